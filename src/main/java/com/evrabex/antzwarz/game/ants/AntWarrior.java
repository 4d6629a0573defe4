/*
 * Controls the warrior, which wanders when idle and, with a task, picks a new waypoint each time
 * it arrives. An explore task raises speed by 1.15 and sight by 1.25. An attack task is counted in
 * the colony's attacking_ants through assignTask and clearTask. With a topside task, a warrior in
 * the tunnels paths to the exit first, then picks random tile points around the task. On the
 * topside with an attack task it finds targets through the quad tree and fires through the
 * colony's createAttack.
 */
package com.evrabex.antzwarz.game.ants;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyFloat;
import com.evrabex.antzwarz.game.objects.TargetableObject;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.general.GamePoint;

public class AntWarrior extends Ant {
	private static final long serialVersionUID = 1;
	
	/**
	 * The enemy being chased or fired at, or null when there is none; clearTask empties it.
	 */
	public TargetableObject target;
	/**
	 * Counts in the same units as the rate of fire, 100 per update.
	 */
	protected int time_since_last_fired;
	
	public static MyFloat temp_float = new MyFloat();
	
	public void set(GamePoint point, AntColony my_colony) {
		super.clear();
		
		this.object_id = Game.getNextObjectId();
		this.position.set(point);
		this.move_to_position.set(point);
		this.draw_position.set(point);
		this.my_colony = my_colony;
		this.alliance = this.my_colony.alliance;
		this.target_priority = 5;
		this.object_type = 1;
		
		this.health = this.my_colony.ant_warrior_max_health;
		this.speed = this.my_colony.ant_warrior_speed;
		this.sight = this.my_colony.ant_warrior_sight;
		
		this.height = 28;
		this.width = 28;
		this.texture = this.my_colony.ant_warrior_textures[0];
		
		this.target = null;
		this.time_since_last_fired = 0;
	}
	
	public void update() {
		// The health-loss rate depends on whether the ant has a task.
		updateHealth(my_colony.ant_warrior_max_health, task == null ? my_colony.ant_health_loss_no_task : my_colony.ant_health_loss_task, ANT_EAT_TIME);
		
		if (task == null) {
			speed = my_colony.ant_warrior_speed;
			sight = my_colony.ant_warrior_sight;
			updateDefaultMoveTo();
		}
		else {
			// task type 0 is exploring, 1 is attacking on the topside
			if (task.task_type == 0) {
				speed = my_colony.ant_warrior_speed * 1.15F;
				// The cast truncates; for example, sight 80 becomes 100 and sight 30 becomes 37.
				sight = (int) (my_colony.ant_warrior_sight * 1.25F);
			}
			else {
				speed = my_colony.ant_warrior_speed;
				sight = my_colony.ant_warrior_sight;
			}
			
			if (atMoveToPosition()) {
				updateForTask();
			}
			
			// Fighting happens only for attack tasks while on the topside.
			if (task.task_type == 1 && position.plane.plane_type == 2) {
				updateAttackingStuff();
			}
		}
		
		move();
		
		updateQuadTreeWithin();
	}
	public void assignTask(Task t) {
		task = t;
		want_to_change_planes = false;
		move_to_position.set(position);
		if (task.task_type == 1) {
			// Each increment here is matched by a decrement in clearTask, and only when the task
			// being cleared is an attack task.
			my_colony.attacking_ants ++;
		} 
	}
	public void clearTask() {
		if (task != null && task.task_type == 1) {
			my_colony.attacking_ants --;
		}
		task = null;
		target = null;
		want_to_change_planes = false;
		move_to_position.set(position);
	}
	
	private void updateForTask() {
		// The plane change comes first, so the new target is chosen on the plane the ant has moved
		// to.
		if (want_to_change_planes && tunnelnode_path.count == 0) {
			changePlanes();
		}
		
        if (task.position.plane.plane_type == 2) {
    		updateForTopsideTask();
    	}
        else {
    		updateForTunnelTask();
    	}
  		setAngleAndVelocity();
	}
	
	private void updateAttackingStuff() {
		if (tree_within == null) {
			target = null;
		}
		else {
	        boolean had_target = (target != null);
	        if (updateTarget(my_colony.ant_warrior_acquire_target_range)) {
	        	time_since_last_fired = 0;
	        }
	        
        	if (target != null) {
        		if (targetInRange(my_colony.ant_warrior_range)) {
        			checkToFire(my_colony.ant_warrior_rof);
        			speed = 0;
        		}
        		else {
        			time_since_last_fired = 0;
        			speed = my_colony.ant_warrior_speed;
        		}
        		
        		move_to_position.set(target.position);
	       		setAngleAndVelocity();
	       		
	       		Game.game.handleAntColission(this);
        	}
        	else if (had_target){
        		move_to_position.set(position);
        		speed = my_colony.ant_warrior_speed;
        		setAngleAndVelocity();
        	}
        	else {
        		speed = my_colony.ant_warrior_speed;
        	}
		}
	}
	
	protected boolean targetInRange(int ant_range) {
		// Compares squared distances to avoid a square root. For example, range 30 gives 900, plus
		// the target's bonus range squared.
		return (position.distanceSquared(target.position) < (ant_range * ant_range) + target.getBonusRangeSquared());
	}
	
	protected boolean updateTarget(int range_radius) {
		// Off the topside the target is cleared and true is returned, so the caller restarts the
		// fire timer.
		if (position.plane.plane_type != 2) {
			target = null; 
			return true;
		}
		else {
			TargetableObject old_target = target;
			// A dead target, or one on another plane, is dropped before the quad tree is asked, so
			// it cannot be passed back into the search.
			if (target != null && (target.health <= 0 || target.position.plane != position.plane)) {
				target = null;
			}
			
			target = ((Topside) position.plane).objects_within.getTarget(target, position, range_radius, alliance);
			// True only when the search changed the target.
			return old_target != target;
		}
	}
	
	protected void checkToFire(int ant_rof) {
		time_since_last_fired += 100;
		if (time_since_last_fired >= ant_rof) {
			my_colony.createAttack(this, target.getTargetPosition());
			time_since_last_fired -= ant_rof;
		}
	}
	
	
	private void updateForTunnelTask() {
	}
	private void updateForTopsideTask() {
		// plane type 1 is the tunnels
		if (position.plane.plane_type == 1) {
			want_to_change_planes = true;
			// A topside task reached from the tunnels: path to the tunnel exit that
			// exitTunnelsToArriveAt picks for the task, and flag the plane change.
			getAndSetPathTo(my_colony.exitTunnelsToArriveAt(task.position).position);
		}
		else {
			switch (task.task_type) {
				case 0:
					handleTaskExplore();
				break;
				
				case 1:
					handleTaskAttackTopside(50);
				break;
				
				default:
				break;
			}
		}
	}
	
	// picks a random point on a circle around the task that lies on a tile
	protected void handleTaskAttackTopside(float range) {
		// Makes up to 7 tries. If none lands on a tile, the ant targets its own position, which
		// counts as arrived, so it tries again next update.
		int count = 0;
		while (count < 7) {
			count ++;
			double temp_angle = Game.s_random.next() * (Math.PI * 2);
			float x = task.position.x + (float) (range * Math.cos(temp_angle));
			float y = task.position.y + (float) (range * Math.sin(temp_angle));
			
			if (position.plane.getTileAtPoint(x, y) != null) {
				move_to_position.set(x, y);
				return;
			}
		}
		move_to_position.set(position);
	}
	
	private void handleTaskExplore() {
		// Works like the attack case but on a radius of 100 with 5 tries, so explorers roam wider
		// around the task.
		int count = 0;
		while (count < 5) {
			count ++;
			double temp_angle = Game.s_random.next() * (Math.PI * 2);
			float x = task.position.x + (float) (100 * Math.cos(temp_angle));
			float y = task.position.y + (float) (100 * Math.sin(temp_angle));
			
			if (position.plane.getTileAtPoint(x, y) != null) {
				move_to_position.set(x, y);
				return;
			}
		}
		move_to_position.set(position);
	}
	
	public void draw() {
		checkToUpdateImage(my_colony.ant_warrior_textures);
		super.draw();
	}
	/**
	 * Skips the warrior texture animation; AntSuper calls it after picking its own frame.
	 */
	public void drawNPCAnt() {
		super.draw();
	}
	
	public void push(GamePoint pusher_position) {
		// Moves the ant one unit straight away from the pusher, and keeps draw_position in step so
		// it is drawn at the new spot at once.
		float angle = position.angleRadians(pusher_position);
		
		position.x -= Math.cos(angle);
		position.y -= Math.sin(angle);
		draw_position.set(position);		
		setAngleAndVelocity();
	}
	
	public float getAttackCreationDistance() {
		// Attacks start at 0.375 of the height; for example, height 28 gives 10.5.
		return (height * .375f);
	}
	
	@Override
	public void initAfterLoaded() {
		texture = my_colony.ant_warrior_textures[current_texture_index];
	}
	
	/**
	 * Warriors add no bonus tower damage.
	 */
	public int getBonusTowerDamage() {
		return 0;
	}
}
