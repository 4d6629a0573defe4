/*
 * Runs the super ant, which reuses the warrior's colony stats multiplied by the super scalers and
 * ignores tasks. Each time it reaches its move target it heads for a statue from
 * getNPCStatueToAttack, or for a random topside point when there is none. It picks targets with
 * the inherited updateTarget; in range it stops and fires, out of range it chases. It draws
 * through drawNPCAnt, which skips the warrior's texture animation.
 */
package com.evrabex.antzwarz.game.ants;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.GamePoint;

public class AntSuper extends AntWarrior {
	private static final long serialVersionUID = 1;

	public void set(GamePoint point, AntColony my_colony) {
		super.clear();
		
		this.object_id = Game.getNextObjectId();
		this.position.set(point);
		this.move_to_position.set(point);
		this.draw_position.set(point);
		this.want_to_change_planes = false;
		this.my_colony = my_colony;
		this.alliance = this.my_colony.alliance;
		
		this.target_priority = 5;
		this.object_type = 4;
		
		this.health = Math.round(my_colony.ant_warrior_max_health * my_colony.ant_super_health_scaler);
		this.speed = my_colony.ant_warrior_speed * my_colony.ant_super_speed_scaler;
		this.sight = Math.round(my_colony.ant_warrior_sight * my_colony.ant_super_sight_scaler);

		this.width = 36;
		this.height = 72;
		this.texture = this.my_colony.ant_super_textures[0];
		
		this.target = null;
	}
	
	public void update() {
		// An eat time of Integer.MAX_VALUE keeps the eating condition from being met, so the super
		// ant only loses health, at ant_super_health_loss.
		updateHealth(Math.round(my_colony.ant_warrior_max_health * my_colony.ant_super_health_scaler),
					my_colony.ant_super_health_loss,
					Integer.MAX_VALUE);
		
		if (atMoveToPosition()) {
			GamePoint p = Game.game.getNPCStatueToAttack(alliance);
			if (p == null) {
				// The random value is scaled by the topside width and height.
				move_to_position.set( Game.s_random.next() * Game.game.topside.width, Game.s_random.next() * Game.game.topside.height );
			}
			else {
				move_to_position.set(p);
			}
			setAngleAndVelocity();
		}
		
		updateAttackingStuff();
		
		move();
		
		updateQuadTreeWithin();
	}
	
	private void updateAttackingStuff() {
		// Having no quad tree node means the ant is not on the topside, so it drops its target.
		if (tree_within == null) {
			target = null;
		}
		else {
	        boolean had_target = (target != null);
	        // updateTarget returns true when the target changes, and the fire timer restarts so
	        // each new target gets the full wait.
	        if (updateTarget(my_colony.ant_warrior_acquire_target_range)) {
	        	time_since_last_fired = 0;
	        }
	        
        	if (target != null) {
        		if (targetInRange(Math.round(my_colony.ant_warrior_range * my_colony.ant_super_range_scaler))) {
        			checkToFire(Math.round(my_colony.ant_warrior_rof * my_colony.ant_super_rof_scaler));
        			// Speed 0 holds the ant in place, while setAngleAndVelocity below still turns
        			// it toward the target.
        			speed = 0;
        		}
        		else {
        			time_since_last_fired = 0;
        			speed = my_colony.ant_warrior_speed * my_colony.ant_super_speed_scaler;
        		}
        		
        		move_to_position.set(target.position);
	       		setAngleAndVelocity();
	       		
	       		Game.game.handleAntColission(this);
        	}
        	else if (had_target) {
        		// On losing its target it stops by aiming at its own position and restores its
        		// chase speed.
        		move_to_position.set(position);
        		speed = my_colony.ant_warrior_speed * my_colony.ant_super_speed_scaler;
        		setAngleAndVelocity();
        	}
		}
	}
	
	protected void checkToFire(int ant_rof) {
		// Adds 100 per update. For example, a scaled rate of fire of 500 fires every 5 updates,
		// and the remainder is kept.
		time_since_last_fired += 100;
		if (time_since_last_fired >= ant_rof) {
			my_colony.createAttack(this, target.getTargetPosition());
			time_since_last_fired -= ant_rof;
		}
	}
	
	public void draw() {
		checkToUpdateImage(my_colony.ant_super_textures);
		super.drawNPCAnt();
	}
	
	@Override
	public void initAfterLoaded() {
		texture = my_colony.ant_super_textures[current_texture_index];
	}
}
