/*
 * Turns the scientist's time into research calls on the colony while the colony has minerals. With
 * no task it researches at rate 1 while wandering. With a task it walks to the task position and
 * researches at double rate within 12 of it. Speed is read from the colony each update, so a
 * change to ant_scientist_speed applies to existing scientists.
 */
package com.evrabex.antzwarz.game.ants;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Texture;

public class AntScientist extends Ant {
	private static final long serialVersionUID = 1;
	
	/**
	 * Transient, so it is not saved; initAfterLoaded rebuilds it from which_textures.
	 */
	public transient Texture[] textures;
	
	private int last_research_time;
	/**
	 * Index of the texture set picked by the colony, kept so the textures can be looked up again
	 * after loading.
	 */
	private int which_textures;
	
	public void set(GamePoint point, AntColony my_colony) {
		super.clear();
		
		this.object_id = Game.getNextObjectId();
		this.position.set(point);
		this.move_to_position.set(point);
		this.draw_position.set(point);
		this.my_colony = my_colony;
		this.alliance = this.my_colony.alliance;
		this.target_priority = 2;
		this.object_type = 2;
		
		this.health = this.my_colony.ant_scientist_max_health;
		this.speed = this.my_colony.ant_scientist_speed;
		this.sight = 60;
		
		this.width = 24;
		this.height = 24;
		
		this.which_textures = my_colony.getAntScientistTextures();
		this.textures = my_colony.ant_textures[2][this.which_textures];
	}
	
	public void update() {
		speed = my_colony.ant_scientist_speed;
		
		updateHealth(my_colony.ant_scientist_max_health, my_colony.ant_scientist_health_loss, ANT_EAT_TIME);
		
		if (task == null) {
			checkToResearch(1);
			updateDefaultMoveTo();
		}
		else {
			updateforTask();
		}
		
		move();
		
		updateQuadTreeWithin();
	}
	
	
	private void updateforTask() {
		// Progress is reset while walking, so research builds up only on arrival.
		if (!atMoveToPosition()) {
			last_research_time = 0;
		}
		else {
	        if (task.position.squareContains(position, 12.0f)) {
	        	checkToResearch(2);
	       		move_to_position.set(task.position);
	        }
	        else {
	    		getAndSetPathTo(task.position);
	        }
      		setAngleAndVelocity();
		}
	}
	
	private void checkToResearch(int scale) {
		if (my_colony.minerals <= 0) {
			last_research_time = 0;
		}
		else {
			// Adds 100 per update times the scale. For example, a research time of 1000 gives one
			// research call every 10 updates at scale 1, or every 5 at scale 2.
			last_research_time += (100 * scale);
			if (last_research_time >= my_colony.ant_scientist_research_time && my_colony.minerals > 0) {
				last_research_time -= my_colony.ant_scientist_research_time;
				my_colony.research();
			}
		}
	}
	
	public void draw() {
		checkToUpdateImage(textures);
		super.draw();
	}
	
	@Override
	public void initAfterLoaded() {
		textures = my_colony.ant_textures[2][which_textures];
		texture = textures[current_texture_index];
	}
}
