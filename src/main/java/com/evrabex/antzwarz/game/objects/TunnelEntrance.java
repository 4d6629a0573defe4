/*
 * Puts a 50x50 tunnel-entrance marker for a colony on the topside, using the colony's entrance
 * sight range and the tileset's entrance texture.
 */
package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.world.Topside;

public class TunnelEntrance extends GameObject {
    private static final long serialVersionUID = 1L; //for saving

    public int sight;
    private AntColony my_colony;


    public TunnelEntrance(float x, float y, Topside topside, AntColony colony){
        position.set(x, y, topside);
        my_colony = colony;

        object_type = 13;
        height = 50;
        width = 50;
        sight = my_colony.tunnel_entrance_sight;
        texture = topside.tileset.topside_entrance;
    }

    //load the correct texture
    public void initAfterLoaded() {
        // Takes the texture from the current game's topside, because a loaded save needs the live
        // tileset.
        texture = Game.game.topside.tileset.topside_entrance;
    }


}
