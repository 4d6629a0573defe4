/*
 * Enemy warrior ant that belongs to an NPC group and its colony. set takes alliance, textures and
 * the attack task from them, and load fills the combat stats from a level table. Each update lets
 * the ant move toward the task, hunt targets within acquire range while it sits in a quad-tree
 * cell, halt to fire once a target is in weapon range, and add its sight to the fog of war. Firing
 * adds time in steps of 100 against the rate of fire and asks the colony to create the attack.
 */
package com.evrabex.antzwarz.game.npc;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.ants.AntWarrior;
import com.evrabex.antzwarz.game.world.FogOfWar;
import com.evrabex.antzwarz.general.GamePoint;

public class NPCAnt 
	extends AntWarrior {

	private static final long serialVersionUID = 1L;

	public int level;
	
	private int rof;
	private int range;
	private int acquire_target_range;
	private float default_speed;
	
	private NPCAntGroup my_group;
	private NPCAntColony my_colony;
	
	/**
	 * Group must be non-null because its colony supplies the alliance and textures, and new_level
	 * must be at least 1 because it indexes the texture table at level-1.
	 */
	public void set(GamePoint pos, GamePoint move_to, int new_level, NPCAntGroup group) {
		super.clear();
		object_id = Game.getNextObjectId();
		my_group = group;
		my_colony = my_group.my_colony;
		alliance = my_colony.alliance;
		target_priority = 5;
		position.set(pos);
		draw_position.set(pos);
		move_to_position.set(move_to);
		target = null;
		task = my_group.attack_task;
		level = new_level;
		object_type = ANT_WARRIOR;
		height = ANT_WARRIOR_SIZE;
		width = ANT_WARRIOR_SIZE;
		
		texture = my_colony.npc_ant_textures[level-1][0];
		load(level);
		setAngleAndVelocity();
	}
	private void load(int level) {
		switch (level) {
		case 1:
			health = 20;
			rof = 2500;
			range = 60;
			sight = 100;
			acquire_target_range = 140;
			speed = 2.5000002f;
			default_speed = speed;
			break;
		case 2:
			health = 30;
			rof = 2350;
			range = 65;
			sight = 110;
			acquire_target_range = 150;
			speed = 2.625f;
			default_speed = speed;
			break;
		case 3:
			health = 45;
			rof = 2200;
			range = 70;
			sight = 120;
			acquire_target_range = 160;
			speed = 2.7500002f;
			default_speed = speed;
			break;
		case 4:
			health = 65;
			rof = 2050;
			range = 75;
			sight = 130;
			acquire_target_range = 170;
			speed = 2.875f;
			default_speed = speed;
			break;
		case 5:
			health = 90;
			rof = 1900;
			range = 80;
			sight = 140;
			acquire_target_range = 180;
			speed = 3.0000002f;
			default_speed = speed;
			break;
		// Levels outside 1 to 5 get the level 1 stats.
		default:
			health = 20;
			rof = 2500;
			range = 60;
			sight = 100;
			acquire_target_range = 140;
			speed = 2.5000002f;
			default_speed = speed;
			break;
		}
	}
	
	public void update(FogOfWar fog_of_war) {
		// On reaching its move-to point, the attack-task handling picks the next movement and the
		// heading is recomputed.
		if (atMoveToPosition()) {
			handleTaskAttackTopside(ENEMY_HOVER_RADIUS);
			setAngleAndVelocity();
		}
		updateAttackingStuff();
		
    	move();		

		updateQuadTreeWithin();

		fog_of_war.addOtherAllianceDynamicVision(alliance, position, sight);
	}
	
	
	private void updateAttackingStuff() {
		// Outside any quad-tree cell the ant drops its target and goes back to default speed.
		if (tree_within == null) {
			target = null;
			speed = this.default_speed;
		}
		else {

			boolean had_target = false;
			if (target != null) {
				had_target = true;
			}
			
			// When updateTarget returns true, the fire timer starts again from zero.
			if (updateTarget(acquire_target_range)) {
				time_since_last_fired = 0;
			}
			
			if (target != null) {
				
				if (targetInRange(range)) {
					checkToFire(rof);
					
					// The ant halts while in range. Out of range it chases at default speed with
					// the timer cleared, so a shot needs a full rof of time spent in range.
					speed = 0;
				}
				else {
					time_since_last_fired = 0;
					speed = default_speed;
				}
				move_to_position.set(target.position);
				setAngleAndVelocity();
				
				Game.game.handleAntColission(this);
			}
			else {
				// When a target is lost, the ant stops where it stands instead of walking on to
				// the old target's position.
				if (had_target) {
					move_to_position.set(position);
					speed = default_speed;
					setAngleAndVelocity();
				}
			}
		}
	}

	@Override
	protected void checkToFire(int rof) {
		
		// With rof 2500 the first shot comes on the 25th call, and later shots every 25 calls,
		// because subtracting rof keeps any excess time.
		time_since_last_fired += 100;
		
		if (time_since_last_fired >= rof) {
			
			my_colony.createAttack(this, target.getTargetPosition());
			time_since_last_fired -= rof;
			
			//send notifications to the player that they are under attack
			if (target.alliance == Game.this_player.alliance) {
				// The group-wide counter allows at most one player notification per
				// NPC_ATTACK_GROUP_NOTIFICATION group updates.
				if (my_group.time_since_last_notification > NPC_ATTACK_GROUP_NOTIFICATION) {
					Game.game.user_interface.checkToAddAttackNotification(NOTIFICATION_ATTACK, "we are under attack", target.position);
					my_group.time_since_last_notification = 0;
				}
			}
		}
	}
	@Override
	public void draw() {
		checkToUpdateImage(my_colony.npc_ant_textures[level-1]);
		super.drawNPCAnt();	
	}
	@Override
	public void initAfterLoaded() {
		// Restores the texture from the colony table using the saved level and frame index.
		texture = my_colony.npc_ant_textures[level-1][current_texture_index];
	}
}
