/*
 * Drives the colony's queen, which loses and eats health like other ants and lays eggs over time.
 * With no task she wanders and advances egg production at rate 1. With a task she walks to the
 * task position and lays at double rate while within 12 of it. Each egg comes from
 * Game.getAntLarvaObject, is set as a larva or a queen egg depending on the colony's
 * creating_queen flag, and is added to the colony.
 */
package com.evrabex.antzwarz.game.ants;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.GamePoint;

public class AntQueen extends Ant {
	private static final long serialVersionUID = 1;
	
	/**
	 * Egg progress, advanced by the scale each update and reset while walking to a task or while
	 * the colony has no free space.
	 */
	private int time_since_egg_birthed;

	public void set(GamePoint point, AntColony my_colony) {
		super.clear();
		
		this.object_id = Game.getNextObjectId();
		this.position.set(point);
		this.move_to_position.set(point);
		this.draw_position.set(point);
		this.my_colony = my_colony;
		this.alliance = this.my_colony.alliance;
		this.target_priority = 3;
		this.object_type = 3;
		
		this.health = this.my_colony.ant_queen_max_health;
		this.speed = 1.5000001F;
		this.sight = 120;

		this.width = 24;
		this.height = 48;
		this.texture = this.my_colony.ant_queen_textures[0];
		
		time_since_egg_birthed = 0;
	}
	
	public void update() {
		updateHealth(my_colony.ant_queen_max_health, my_colony.ant_queen_health_loss, ANT_EAT_TIME);
		
		if (task == null) {
			updateDefaultMoveTo();
			updateEggProduction(1);
		}
		else {
			updateforTask();
		}
		
		move();
		
		updateQuadTreeWithin();
	}
	
	private void updateforTask() {
		if (!atMoveToPosition()) {
			time_since_egg_birthed = 0;
		}
		else {
	        // Within 12 of the task she stays and lays; otherwise she paths there through the
	        // tunnels.
	        if (task.position.squareContains(position, 12.0f)) {
	        	updateEggProduction(2);
	       		move_to_position.set(task.position);
	        }
	        else {
	    		getAndSetPathTo(task.position);
	        }
      		setAngleAndVelocity();
		}
	}
	
	private void updateEggProduction(int scale) {
		if (my_colony.space < my_colony.max_space) {
			time_since_egg_birthed += scale;
			
			// The remainder is kept when a birth happens. For example, a birth time of 300 at
			// scale 2 gives one egg every 150 updates, each costing 5 food.
			if (time_since_egg_birthed >= my_colony.ant_queen_birth_larva_time && my_colony.canBirthAnt()) {
				my_colony.food -= 5;
				time_since_egg_birthed -= my_colony.ant_queen_birth_larva_time;
				
	    		AntLarva ant = Game.getAntLarvaObject();
	    		// The queen-egg request is used up by a single egg, and the queen button is
	    		// switched off.
	    		if (my_colony.creating_queen) {
					ant.setAsQueen(position, my_colony);
					my_colony.creating_queen = false;
					Game.game.user_interface.ui_button_queen.active = false;
	    		}
	    		else {
	    			ant.set(position, my_colony);
	    		}
	    		my_colony.addAnt(ant, false);
			}
		}
		else {
			time_since_egg_birthed = 0;
		}
	}
	
	public void draw() {
		checkToUpdateImage(my_colony.ant_queen_textures);
		super.draw();
	}
	
	@Override
	public void initAfterLoaded() {
		texture = my_colony.ant_queen_textures[current_texture_index];
	}
}
