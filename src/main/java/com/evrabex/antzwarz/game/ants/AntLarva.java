/*
 * Models both an ordinary larva (object_type 5, set by set) and a queen egg (object_type 6, set by
 * setAsQueen). Each update advances life; larvaReadyToBeBirthed reports when life reaches
 * birth_time, and turnIntoQueen tells the two kinds apart. Only the larva wanders by default
 * movement, while the egg has zero speed and stays put.
 */
package com.evrabex.antzwarz.game.ants;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.GamePoint;

public class AntLarva extends Ant {
	private static final long serialVersionUID = 1;
	
	/**
	 * Updates lived so far, compared with birth_time.
	 */
	private int life;
	private int birth_time;
	
	public void set(GamePoint point, AntColony my_colony) {
		super.clear();
		
		this.object_id = Game.getNextObjectId();
		this.position.set(point);
		this.move_to_position.set(point);
		this.draw_position.set(point);
		this.my_colony = my_colony;
		this.alliance = this.my_colony.alliance;
		this.target_priority = 2;
		this.object_type = 5;
		
		this.health = 3;
		this.speed = 0.50000006F;
		this.sight = 20;
		
		// Larvae use the shared LARVA_TO_ANT_TIME, while queen eggs take the colony's
		// ant_queen_birth_time.
		this.birth_time = LARVA_TO_ANT_TIME;
		
		texture = this.my_colony.ant_larva_textures[0];
		height = 10;
		width = 10;
		
		life = 0;
	}
	public void setAsQueen(GamePoint point, AntColony my_colony) {
		super.clear();
		
		this.object_id = Game.getNextObjectId();
		this.position.set(point);
		this.move_to_position.set(point);
		this.draw_position.set(point);
		this.want_to_change_planes = false;
		this.my_colony = my_colony;
		this.alliance = this.my_colony.alliance;
		this.target_priority = 2;
		this.object_type = 6;
		
		this.health = 3;
		this.sight = 20;
		
		this.birth_time = this.my_colony.ant_queen_birth_time;
		
		texture = this.my_colony.ant_egg_texture;
		height = 16;
		width = 16;
		
		this.speed = 0;
		this.rotation = 0;
		this.velocity.set(0,0);
		
		life = 0;
	}
	
	public void update() {
		// object type 5 is a larva, 6 a queen egg that stays put
		if (object_type == 5) {
			updateDefaultMoveTo();
			
			move();
		}
		
		life ++;
		
		updateQuadTreeWithin();
	}
	
	public boolean larvaReadyToBeBirthed() {
		return life >= birth_time;
	}
	public boolean turnIntoQueen() {
		return object_type == 6;
	}

	public void setAsHalfBorn() {
		// Starts life at half of LARVA_TO_ANT_TIME, so a larva needs half as many updates to be
		// ready. The same value is used for eggs, whose birth_time differs.
		life = LARVA_TO_ANT_TIME / 2;
	}

	public void draw() {
		// Only the larva animates; the egg keeps its single texture.
		if (object_type == 5) {
			checkToUpdateImage(my_colony.ant_larva_textures);
		}
		super.draw();
	}
	
	@Override
	public void initAfterLoaded() {
		// After loading, the texture is looked up again from the colony, using the saved frame
		// index for larvae.
		if (object_type == 6) {
			texture = my_colony.ant_egg_texture;
		}
		else {
			texture = my_colony.ant_larva_textures[current_texture_index];
		}
	}
}
