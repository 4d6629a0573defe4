/*
 * Runs one worker ant each tick. It re-reads its stats from the colony, decays its health, then
 * either follows its default movement or works its task, and finally moves and updates its
 * quadtree placement. Task logic runs only once the ant reaches its current move-to point, and
 * each handler then sets the next move-to point, so the work proceeds as a cycle of arrivals.
 * Tasks on plane type 2 and tasks on tunnel planes first route the ant onto the right plane. The
 * resource field is both the load the ant carries and what draw() renders beside it.
 */
package com.evrabex.antzwarz.game.ants;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.objects.Resource;
import com.evrabex.antzwarz.game.world.Tunnels;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Point;

public class AntWorker extends Ant {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Load the ant is carrying: either the task's resource or the colony's dirt, and null when
	 * empty-handed.
	 */
	private Resource resource;
	
	/**
	 * The targeted or carried particle of the resource, with -1 meaning none; for dirt it is just
	 * a random texture index.
	 */
	public int particle_index;
	
	public AntWorker() {
		super();
	}
	
	/**
	 * Start, move-to and draw positions all equal start, so the ant begins at rest; the health,
	 * speed and sight values come from the colony's worker settings.
	 */
	public void set(GamePoint start, AntColony ant_colony) {
		super.clear();
		object_id = Game.getNextObjectId();
		position.set(start);
		move_to_position.set(start);
		draw_position.set(start);
		my_colony = ant_colony;
		alliance = my_colony.alliance;
		target_priority = 3;
		object_type = 0;
		health = my_colony.ant_worker_max_health;
		speed = my_colony.ant_worker_speed;
		sight = my_colony.ant_worker_sight;
		height = 22;
		width = 22;
		
		texture = my_colony.ant_worker_textures[0];
		
		particle_index = -1;
		resource = null;
	}
	
	/**
	 * Reselects the texture from the colony's worker textures by the stored index, for an ant that
	 * was loaded rather than set.
	 */
	public void initAfterLoaded() {
		texture = my_colony.ant_worker_textures[current_texture_index];
	}
	
	public void update() {
		// Re-read every tick so changes to the colony's worker speed and sight reach existing
		// ants.
		speed = my_colony.ant_worker_speed;
		sight = my_colony.ant_worker_sight;
		// The health loss rate depends on whether a task is assigned.
		updateHealth(my_colony.ant_worker_max_health, task == null ? my_colony.ant_health_loss_no_task : my_colony.ant_health_loss_task, ANT_EAT_TIME);
		if (task == null) {
			updateDefaultMoveTo();
		} else {
			updateForTask();
		}
		move();
		updateQuadTreeWithin();
	}
	
	private void updateForTask() {
		// Nothing is decided until the move-to point is reached; the handlers below then choose
		// the next one.
		if (atMoveToPositionForTask()) {
			// A plane change waits until the tunnel path is used up, that is, until the ant stands
			// at the exit or entrance it was routed to.
			if (want_to_change_planes && tunnelnode_path.count == 0) {
				changePlanes();
			}
			if (task.position.plane.plane_type == 2) {
				updateForTopsideTask();
			} else {
				updateForTunnelTask();
			}
			setAngleAndVelocity();
		}
	}
	
	private boolean atMoveToPositionForTask() {
		boolean at_position;
		// Foraging and mining on plane type 2 count as arrived within speed plus a buffer, so the
		// ant can stop beside a particle rather than exactly on it.
		if (position.plane.plane_type == 2 && 
		   (task.task_type == 2 || task.task_type == 3)) {
			float buffer = speed + RESOURCE_PARTICLE_SIZE_MOVE_TO_BUFFER;
			at_position = position.squareContains(move_to_position, buffer);
		} else {
			at_position = atMoveToPosition();
		}
		return at_position;
	}
	
	private void updateForTopsideTask() {
		// An ant still on a tunnel plane first paths to the exit the colony picks for the task
		// position, and is flagged to change planes on arrival.
		if (position.plane.plane_type == 1) {
			want_to_change_planes = true;
			getAndSetPathTo(my_colony.exitTunnelsToArriveAt(task.position).position);
		} else {
			switch (task.task_type) {
				case 2:
				case 3:
					handleTaskForageAndMine();
					break;
				case 4:
					updateBuildTowerTask();
					break;
				case 5:
					updateBuildSuperAnt();
					break;
				case 6:
					updateDigEntranceTask();
					break;
				case 7:
				case 8:
				case 9:
				case 10:
					updateUpgradeTowerTask();
					break;
				case 11:
					updateBuildStatueTask();
					break;
			}
		}
	}
	
	/**
	 * Timed job: each tick at the task adds one to task_time. Keeping move_to on the task means
	 * the ant arrives there again every tick until the threshold finishes it.
	 */
	private void updateBuildSuperAnt() {
		task.task_time++;
		if (task.task_time >= ANT_SUPER_BUILD_TIME) {
			task.finished = true;
		}
		move_to_position.set(task.position);
	}

	private void updateUpgradeTowerTask() {
		task.task_time++;
		if (task.task_time >= my_colony.tower_upgrade_time) {
			task.finished = true;
		}
		move_to_position.set(task.position);
	}
	
	private void updateBuildStatueTask() {
		task.task_time++;
		if (task.task_time >= STATUE_BUILD_TIME) {
			task.finished = true;
		}
		move_to_position.set(task.position);
	}

	private void updateBuildTowerTask() {
		task.task_time++;
		if (task.task_time >= my_colony.tower_build_time) {
			task.finished = true;
		}
		move_to_position.set(task.position);
	}

	private void updateDigEntranceTask() {
		// Each visit to the entrance adds one tick of digging and hands the ant dirt. Arriving at
		// the drop point falls into the else branch, which empties the ant and sends it back, so
		// the dig time advances once per round trip.
		if (atPosition(task.position)) {
			resource = my_colony.dirt;
			particle_index = (int) (Game.s_random.next() * resource.particle_textures.length);
			task.task_time++;
			if (task.task_time >= my_colony.tunnel_entrance_dig_time) {
				task.finished = true;
			}
			/* try a few random points around the entrance to drop the dirt */
			for (int i = 0; i < 5; i++) {
				// A random angle in [0, 2π) gives a point 50 units from the entrance; the first of
				// up to five tries that lands on a tile becomes the drop point.
				double temp_angle = (Game.s_random.next() * 6.283185307179586);
				float x = task.position.x + (float) (50 * Math.cos(temp_angle));
				float y = task.position.y + (float) (50 * Math.sin(temp_angle));
				if (position.plane.getTileAtPoint(x, y) != null) {
					move_to_position.set(x, y);
					return;
				}
			}
			// If all five tries miss a tile, the dirt is dropped where the ant stands.
			move_to_position.set(position);
		} else {
			resource = null;
			move_to_position.set(task.position);
		}
	}

	private void handleTaskForageAndMine() {
		Resource task_resource = (Resource) task.object;
		if (resource == null) {
			if (particle_index > -1) {
				Point resource_position = task_resource.convertParticleToWorld(task_resource.particles[particle_index]);
				// Pickup needs both closeness to the particle and quantity left in it; otherwise a
				// new particle is requested below.
				if (atResourceParticlePosition(resource_position) && task_resource.particles[particle_index].quantity > 0) {
					// Carry the load to the nearest tunnel entrance; the else branch delivers it
					// on arrival there.
					move_to_position.set(my_colony.getTunnelEntranceClosestToPoint(position));
					resource = task_resource;
					resource.particlePickedUp(particle_index);
					task.task_time++;
					return;
				}
			} 
			checkToSetParticleIndex(task_resource);
		} else {
			// Carrying and arrived: type 2 adds the resource's quality to food, type 3 to
			// minerals.
			if (task.task_type == 2) {
				my_colony.food += resource.quality;
			} else if (task.task_type == 3) {
				my_colony.minerals += resource.quality;
			}
			resource = null;
			checkToSetParticleIndex(task_resource);
		}
	}
	
	private boolean atResourceParticlePosition(Point resource_position) {
		float buffer = speed + RESOURCE_PARTICLE_SIZE_MOVE_TO_BUFFER;
		return position.squareContains(resource_position, buffer);
	}
	
	/**
	 * The resource writes the next particle point into move_to_position. On failure this ant is
	 * done, and the task ends once every assigned ant is done; particle_index is copied from the
	 * resource in either case.
	 */
	private void checkToSetParticleIndex(Resource task_resource) {
		if (!task_resource.tryToAssignResourceParticlePoint(move_to_position)) {
			done_with_task = true;
			if (task.allAntsDoneWithTask()) {
				task.finished = true;
			}
		}
		particle_index = task_resource.particle_index;
	}
	
	private void updateForTunnelTask() {
		// From plane type 2, go to the nearest colony entrance and drop the old tunnel path.
		if (position.plane.plane_type == 2) {
			want_to_change_planes = true;
			move_to_position.set(my_colony.getTunnelEntranceClosestToPoint(position));
			tunnelnode_path.clear();
		} else if (position.plane != task.position.plane) {
			want_to_change_planes = true;
			Point exit = ((Tunnels) position.plane).getTunnelExitClosestToPoint(position);
			getAndSetPathTo(exit);
		} else {
			switch (task.task_type) {
				case 12:
					handleTaskDigTunnel();
					break;
				case 13:
					handleTaskSetFlag();
					break;
				case 14:
				case 15:
				case 16:
					handleTaskDigRoom();
					break;
				case 19:
					handleTaskFarm();
					break;
			}
		}
	}

	private void handleTaskFarm() {
		// Within 12 units, task_time accrues and every FARM_TIME ticks yields one food.
		// Subtracting keeps the leftover ticks, and this task is never marked finished here.
		if (task.position.squareContains(position, 12.0f)) {
			task.task_time++;
			if (task.task_time >= FARM_TIME) {
				my_colony.food += 1;
				task.task_time -= FARM_TIME;
			}
			move_to_position.set(task.position);
		} else {
			getAndSetPathTo(task.position);
		}
	}

	private void handleTaskDigRoom() {
		if (handleDiggingPath()) {
			// Room work starts only after the path to it is fully dug.
			if (task.position.squareContains(position, 12.0f)) {
				task.task_time++;
				if (task.task_time >= TUNNEL_ROOM_DIG_TIME) {
					task.finished = true;
				}
				move_to_position.set(task.position);
			} else {
				getAndSetPathTo(task.position);
			}
		}
	}
	
	private void handleTaskSetFlag() {
		if (task.position.squareContains(position, 12.0f)) {
			task.task_time++;
			if (task.task_time >= FLAG_BUILD_TIME) {
				task.finished = true;
			}
			move_to_position.set(task.position);
		} else {
			getAndSetPathTo(task.position);
		}
	}

	private void handleTaskDigTunnel() {
		if (handleDiggingPath()) {
			// The tunnel task is this ant's share done once the path has nothing left to dig.
			done_with_task = true;
			if (task.allAntsDoneWithTask()) {
				task.finished = true;
			}
		}
	}
	
	/* returns true once there is nothing left to dig on the task's path */
	private boolean handleDiggingPath() {
		// Digging cycle: walk to the next node, dig it, carry the dirt to the nearest exit, then
		// come back; get_to is the node currently being worked.
		Point get_to = task.node_to_go_to.position;
		// Carrying dirt means following the path to the exit. When the path is empty the dirt is
		// dropped, and the ant paths back, reporting done if nothing remains to dig.
		if (resource == my_colony.dirt) {
			if (tunnelnode_path.count == 0) {
				resource = null;
				getAndSetPathTo(get_to);
				if (task.path_to_dig.count == 0) {
					return true;
				}
			} else {
				moveToNextPointInPath();
			}
		} else if (task.path_to_dig.count == 0) {
			return true;
		} else if (task.path_to_dig.get(0).status == 2) {
			task.digNode(my_colony.tunnels);
			getAndSetPathTo(get_to);
		} else if (atPosition(get_to)) {
			task.digNode(my_colony.tunnels);
			resource = my_colony.dirt;
			particle_index = (int) (Game.s_random.next() * resource.particle_textures.length);
			Point exit = ((Tunnels) position.plane).getTunnelExitClosestToPoint(position);
			getAndSetPathTo(exit);
		} else {
			getAndSetPathTo(get_to);
		}
		return false;
	}

	public void draw() {
		checkToUpdateImage(my_colony.ant_worker_textures);
		super.draw();
		if (resource != null) {
			// The particle is drawn ahead of the ant along its velocity, about 4 × 0.8 = 3.2 times
			// the velocity from draw_position.
			resource.drawParticle(particle_index, draw_position.x + (velocity.x * 4.0f * 0.79999995f), draw_position.y + (velocity.y * 4.0f * 0.79999995f), rotation);
		}
	}
	
	/**
	 * Also drops any carried load and particle, so the next task starts empty-handed.
	 */
	public void clearTask() {
		super.clearTask();
		resource = null;
		particle_index = -1;
	}
}
