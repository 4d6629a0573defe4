/*
 * Enemy tunnel entrance: a 50-unit targetable object snapped to a tile centre, with fixed priority
 * and 100 health, that draws a health bar once damaged.
 */
package com.evrabex.antzwarz.game.npc;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.objects.TargetableObject;
import com.evrabex.antzwarz.game.world.Topside;

public class NPCTunnelEntrance 
	extends TargetableObject {
	
	private static final long serialVersionUID = 1L;

	public NPCTunnelEntrance(float x, float y, Topside topside, int alliance_id) {
		// Snaps to the centre of a 50-unit cell, so x 130 gives 2*50+25 = 125.
		position.set((int)(x/50)*50+25.0f, (int)(y/50)*50+25.0f, topside);

		target_priority = 3;
		alliance = alliance_id;
		health = 100;
		
		object_type = GAME_OBJECT_TUNNEL_ENTRANCE;
		height = 50;
		width = 50;
		texture = topside.tileset.topside_entrance;
	}

	@Override
	public float getBonusRangeSquared() {
		// Extra range of two thirds of the width, squared: a width of 50 gives about 33.3, or
		// about 1111 squared.
		float temp = width*0.6666667f;
		return temp*temp;
	}
	@Override
	public void drawNoRotation() {
		super.drawNoRotation();
		
		if (health < 100)
			drawHealthBar(100);
	}
	
	public void initAfterLoaded() {
		texture = Game.game.topside.tileset.topside_entrance;
	}
}
