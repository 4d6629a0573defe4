/*
 * Spawns and runs a squad of enemy ants that share one attack task, colony and base level. Both
 * set overloads fix the start point and attack target, scale the ant count by colony difficulty,
 * and take each ant from the game's pool with a move-to point on a circle around the start. Each
 * update runs the living ants. Dead ones are taken out of their quad-tree cell and the sparse
 * array and handed to the npc ant memory, and the group is marked all dead when none remain.
 * Drawing shows only ants the player's alliance can see.
 */
package com.evrabex.antzwarz.game.npc;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MySparseArray;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.world.FogOfWar;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Point;

import java.io.Serializable;

public class NPCAntGroup 
	implements Serializable, Constants {
	
	private static final long serialVersionUID = 1L;
	
	private MySparseArray<NPCAnt> ants;
	private MyGrowableArray<NPCAnt> ants_to_remove;
	private GamePoint start_position;
	public NPCAntColony my_colony;
	public Task attack_task;
	private int npc_group_level;
	private int npc_group_level_variance = 0;
	public boolean is_all_dead;
	public int group_id;
	
	public int time_since_last_notification;

	
	public NPCAntGroup() {
		ants = new MySparseArray<NPCAnt>(8);
		ants_to_remove = new MyGrowableArray<NPCAnt>(4);
		start_position = new GamePoint();
	}
	
	/**
	 * Scratch point shared by both set overloads and getStartMoveToPosition, overwritten on each
	 * use.
	 */
	private static GamePoint temp_point = new GamePoint();
	/**
	 * In this overload the attack task sits at the group's own start point.
	 */
	public void set(int amount, int ant_group_level, float x, float y, PlaneOfExistence plane, NPCAntColony colony) {

		group_id = Game.getNextObjectId();
		is_all_dead = false;
		my_colony = colony;
		start_position.set(x, y, plane);
		npc_group_level = ant_group_level;
		
		temp_point.set(x, y, plane);
		attack_task = Game.getTaskObject();
		attack_task.set(temp_point, TASK_ATTACK, null, null);
		
		// Starting the counter at the threshold lets the first attack notify the player at once,
		// since update raises it above the threshold before any ant fires.
		time_since_last_notification = NPC_ATTACK_GROUP_NOTIFICATION;
		
		amount = getAmountBasedOnDifficulty(amount);
		
		for (int i = 0 ; i < amount ; i++) {
			addAnt(start_position);
		}
	}
	

	public void set(int amount, int ant_group_level, GamePoint start_pos, GamePoint attack_pos, NPCAntColony colony) {
		group_id = Game.getNextObjectId();
		is_all_dead = false;
		my_colony = colony;
		start_position.set(start_pos);
		npc_group_level = ant_group_level;
		
		attack_task = Game.getTaskObject();
		attack_task.set(attack_pos, TASK_ATTACK, null, null);
		time_since_last_notification = NPC_ATTACK_GROUP_NOTIFICATION;
		
		amount = getAmountBasedOnDifficulty(amount);

		for (int i = 0 ; i < amount ; i++) {
			addAnt(start_position);
		}
		
	}
	
	/**
	 * Examples: EASY with 7 gives 5, HEROIC with 3 gives 4, MYTHICAL with 1 gives 3. Zero or
	 * negative amounts pass every branch and become 1, and any other difficulty returns the amount
	 * unchanged.
	 */
	private int getAmountBasedOnDifficulty(int amount) {
		
		//adjust ants based on colony difficulty
		if (my_colony.difficulty == EASY) {
			if (amount >= 7) {
				return amount-2;
				
			} else if (amount >= 4) {
				return amount-1;
				
			} else if (amount >= 2) {
				return amount+0;
				
			} else if (amount >= 1) {
				return amount+0;
			}
			
		} else if (my_colony.difficulty == HEROIC) {
			if (amount >= 7) {
				return amount+2;
				
			} else if (amount >= 4) {
				return amount+1;
				
			} else if (amount >= 2) {
				return amount+1;
				
			} else if (amount >= 1) {
				return amount+0;
			}
			
		} else if (my_colony.difficulty == LEGENDARY) {
			if (amount >= 7) {
				return amount+3;
				
			} else if (amount >= 4) {
				return amount+2;
				
			} else if (amount >= 2) {
				return amount+2;
				
			} else if (amount >= 1) {
				return amount+1;
			}
			
		} else if (my_colony.difficulty == MYTHICAL) {
			if (amount >= 7) {
				return amount+4;
				
			} else if (amount >= 4) {
				return amount+4;
				
			} else if (amount >= 2) {
				return amount+3;
				
			} else if (amount >= 1) {
				return amount+2;
			}
		}
		
		if (amount < 1) {
			return 1;
		}

		return amount;
	}


	public void update(FogOfWar fog_of_war) {
		int size;
		
		size = ants.size();
		
		// Counts group updates since the last attack notification, and NPCAnt resets it to zero
		// when it notifies.
		time_since_last_notification++;
		
		//update everything
		for (int i = 0 ; i < size ; i++) {
			NPCAnt ant = ants.valueAt(i);
			// Dead ants are only collected here so that the valueAt indexes stay valid while the
			// loop runs over the sparse array.
			if (ant.health <= 0) {
				//remove it
				if (ant.tree_within != null) {
					ant.tree_within.remove(ant);
					ant.tree_within = null;
				}
				ants_to_remove.add(ant);
				Game.npc_ant_memory.add(ant);
			}
			else {
				ant.update(fog_of_war);
			}
		}
		//remove on death objects
		size = ants_to_remove.count;
		// Pops from the end of the removal list until it is empty, so the list is cleared for the
		// next update.
		while (size > 0) {
			NPCAnt ant = ants_to_remove.remove(--size);
			//remove object from sparse array, ant->object_id is the key
			ants.remove(ant.object_id);
		}
		
		//set to all dead
		if (ants.size() == 0) {
			is_all_dead = true;
		}
	}
	

	public void addAnt(Point start) {
		
		NPCAnt ant = Game.getNPCAntObject();
		
		// Levels alternate between base and base plus one, so with level 2 the spawned ants get 2,
		// 3, 2, 3.
		ant.set(start_position, getStartMoveToPosition(), npc_group_level+npc_group_level_variance, this);
		
		ants.append(ant.object_id, ant);
		
		//add variance to prevent all of them having the same level
		npc_group_level_variance++;
		npc_group_level_variance %= 2;
	}
	
	private GamePoint getStartMoveToPosition() {
		float x, y;
		// The angle comes from the seeded generator, and the point lies 50 units from the start,
		// so angle 0 gives start x plus 50 at the same y.
		double temp_angle = Game.s_random.next()*Math.PI*2;
		x = start_position.x + (float)(Math.cos(temp_angle) * 50);
		y = start_position.y + (float)(Math.sin(temp_angle) * 50);
		temp_point.set(x, y, Game.game.topside);
		return temp_point;
	}
	

	public void draw(int this_player_alliance, Topside topside) {
		

		int size = ants.size();
		for (int i = 0 ; i < size ; i++) {
			NPCAnt ant = ants.valueAt(i);
			// alliances_vision is a bit mask, and an ant is drawn only if it shares a bit with the
			// player's alliance, is on the current plane and is on screen.
			if ((ant.alliances_vision&this_player_alliance)!= 0) {
				if (ant.onPlane()) {
					if (ant.onScreen()) {
						ant.draw();
					}
				}
			}
		}
	}
	/**
	 * Refreshes each ant's vision mask from the topside at its position, and draw then tests that
	 * mask.
	 */
	public void setAlliancesVision(Topside topside) {
		int size = ants.size();
		for (int i = 0 ; i < size ; i++) {
			NPCAnt ant = ants.valueAt(i);
			ant.alliances_vision = topside.getVision(ant.position.x, ant.position.y);
		}
	}
	
	//////////////////
	//     LOAD     //
	//////////////////
	public void initAfterLoaded() {
		// Passes the reload step to each ant so its texture is restored.
		int count = ants.size();
		for (int i = 0 ; i < count ; i++) {
			NPCAnt ant = ants.valueAt(i);
			ant.initAfterLoaded();
		}
	}
}
