/*
 * Gives every colony ant its shared movement, health and task handling; each subclass's update
 * usually runs updateHealth, then default or task movement, then move and updateQuadTreeWithin.
 * Movement works through move_to_position: a new target is picked only once the current one is
 * reached. On the topside the ant heads for the nearest tunnel entrance. In the tunnels it follows
 * tunnelnode_path one waypoint at a time. When want_to_change_planes is set and the path is empty,
 * changePlanes moves the ant to the node that node_to_node pairs with the node it stands on.
 */
package com.evrabex.antzwarz.game.ants;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.objects.MoveableObject;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.world.Node;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.game.world.TunnelNode;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Point;

public abstract class Ant extends MoveableObject {
	private static final long serialVersionUID = 1;
	
	public static Point temp_point = new Point();
	
	public AntColony my_colony;
	public boolean done_with_task;
	/**
	 * Grows by 100 per updateHealth call and is drained in steps of the scaled health-loss time,
	 * so any remainder carries over.
	 */
	public int time_since_health_loss;
	/**
	 * Counts updates while the ant is hurt, and stops at eat_time; reaching eat_time is one of the
	 * conditions for eating.
	 */
	public int time_since_eaten;
	/**
	 * Acted on only after the ant reaches its move target with an empty path, so it first walks to
	 * the crossing point.
	 */
	public boolean want_to_change_planes;
	
	
	public Task task;
	
	/**
	 * Remaining tunnel waypoints, consumed from the front each time the current move target is
	 * reached.
	 */
	protected MyGrowableArray<TunnelNode> tunnelnode_path = new MyGrowableArray<TunnelNode>(16);
	
	/**
	 * Resets per-life state so that set can reinitialise an existing instance; every shown
	 * subclass calls it first in set.
	 */
	protected void clear() {
		want_to_change_planes = false;
		
		time_since_health_loss = 0;
		time_since_eaten = 0;
		
		tunnelnode_path.clear();

		task = null;
		done_with_task = false;
		tree_within = null;
		texture_change_time = 0;
		current_texture_index = 0;
		
		velocity.set(0,0);
		rotation = 0;
		speed = 0;
		alliances_vision = 0;
	}
	
	protected void updateDefaultMoveTo() {
		if (atMoveToPosition()) {
			// The plane change runs before the new target is computed, so the target is chosen on
			// the plane the ant has just moved to.
			if (want_to_change_planes && tunnelnode_path.count == 0) {
				changePlanes();
			}
			
			calculateNewDefaultMoveToPosition();
			setAngleAndVelocity();
		}
	}
	protected void changePlanes() {
		want_to_change_planes = false;
		// Looks up the node under the ant on its current plane, then copies the position of the
		// node it maps to.
		Node node = my_colony.node_to_node.get(position.plane.getNodeAtPoint(position.x, position.y));
		position.set(node.position);
	}
	protected void calculateNewDefaultMoveToPosition() {
		// plane type 2 is the topside
		if (position.plane.plane_type == 2) {
			calculateNewDefaultMoveToPositionTopside();
		}
		else {
			calculateNewDefaultMoveToPositionTunnels();
		}
	}
	private void calculateNewDefaultMoveToPositionTunnels() {
		if (tunnelnode_path.count == 0) {
			// The ant is in tunnels other than its own colony's, so it paths to the node that
			// exitTunnelsToArriveAt gives for the task position and flags a plane change.
			if (position.plane != my_colony.tunnels) {
				want_to_change_planes = true;
				TunnelNode planechange_node = (TunnelNode) my_colony.exitTunnelsToArriveAt(task.position);
				getAndSetPathTo(planechange_node.position);
			}
			else {
				// Keeps drawing random tunnel points until one lies outside the arrival tolerance;
				// otherwise the next update would count as arrived at once.
				do {
					move_to_position.set(my_colony.tunnels.getNewMoveToPoint(position));
				} while(atMoveToPosition());
				
				getAndSetPathTo(move_to_position);
			}
		}
		else {
			moveToNextPointInPath();
		}
	}
	protected void getAndSetPathTo(Point end_point) {
		// generatePath fills tunnelnode_path. An empty result means heading straight for
		// end_point; otherwise the first waypoint becomes the target.
		my_colony.tunnels.generatePath(tunnelnode_path, position, end_point);
		if (tunnelnode_path.count == 0) {
			move_to_position.set(end_point);
		}
		else {
			moveToNextPointInPath();
		}
	}
	protected void moveToNextPointInPath() {
		// remove(0) pops the front waypoint, so the path shrinks by one each time a waypoint is
		// reached.
		move_to_position.set(tunnelnode_path.remove(0).position);
	}
	private void calculateNewDefaultMoveToPositionTopside() {
		// On the topside, any target reached leads to the closest tunnel entrance. The path is
		// cleared because the walk on the topside is direct.
		want_to_change_planes = true;
		move_to_position.set(my_colony.getTunnelEntranceClosestToPoint(position));
		tunnelnode_path.clear();
	}
	protected boolean atPosition(Point p) {
		// The tolerance grows with speed, so an ant moving up to speed per step does not step past
		// the point; for example, speed 1.5 gives 2.0.
		float dist = speed + .5f;
		return position.squareContains(p, dist);
	}
	protected void updateHealth(int max_health, int health_loss_time, int eat_time) {
		time_since_health_loss += 100;
		// The threshold is scaled per colony. For example, 5000 with a scaler of 1 costs one
		// health every 50 updates.
		checkToLossHealth((int)(health_loss_time * my_colony.farm_health_loss_scaler));
		
		if (health < max_health && time_since_eaten < eat_time) {
			time_since_eaten ++;
		}
		// Eating needs the full eat_time, room for the whole food_to_health gain, and food above
		// zero. For example, with max 10 and gain 3, health 7 eats but health 8 waits.
		if (canAndShouldEat(max_health, eat_time)) {
			eat(eat_time);
		}
	}
	private void checkToLossHealth(int health_loss_time) {
		if (time_since_health_loss >= health_loss_time) {
			health--;
			time_since_health_loss -= health_loss_time;
		}
	}
	private void eat(int eat_time) {
		my_colony.food--;
		health += my_colony.food_to_health;
		// time_since_eaten never passes eat_time, so this subtraction brings it back to zero.
		time_since_eaten -= eat_time;
		if (my_colony.food == 0) {
			Game.game.user_interface.addNotification(4, "we are out of food", null);
		}
	}
	private boolean canAndShouldEat(int max_health, int eat_time) {
		return (time_since_eaten >= eat_time && 
				max_health - health >= my_colony.food_to_health &&
				my_colony.food > 0);
	}
	
	public boolean larvaReadyToBeBirthed() {
		return false;
	}
	
	public boolean turnIntoQueen() {
		return false;
	}
	
	/**
	 * Setting move_to_position to the current position makes the next update count as arrived, so
	 * a new target is picked at once.
	 */
	public void assignTask(Task t) {
		task = t;
		want_to_change_planes = false;
		tunnelnode_path.clear();
		move_to_position.set(position);
	}
	public void clearTask() {
		task = null;
		want_to_change_planes = false;
		tunnelnode_path.clear();
		move_to_position.set(position);
	}
	
	/**
	 * Keeps the ant registered in the topside quad tree while it is on the topside.
	 */
	public void updateQuadTreeWithin() {
		// Off the topside the ant leaves the quad tree. On it, the ant is reinserted whenever it
		// moves outside the bounds of its current tree node.
		if (position.plane.plane_type != 2) {
			if (tree_within != null) {
				tree_within.remove(this);
				tree_within = null;
			}
		}
		else {
			if (tree_within == null) {
				tree_within = ((Topside) this.position.plane).objects_within.insert(this);
			}
			else if (tree_within != null && !tree_within.contains(position.x, position.y)) {
				tree_within.remove(this);
				tree_within = ((Topside) this.position.plane).objects_within.insert(this);
			}
		}
	}
	
	public abstract void initAfterLoaded();
	public abstract void set(GamePoint position_to_start_at, AntColony my_colony);
	public abstract void update();
}
