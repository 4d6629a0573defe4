/*
 * Exercises the game's own data structures and objects directly, most of them inside a running
 * level 1 that Host starts. The sparse-array test drives MySparseArray through put, append, remove
 * and clear, and reads its order back through valueAt. The ant and attack tests build single
 * objects on the live colony's planes and step them by hand, calling move, update and
 * checkToUpdateImage themselves. The long-run test instead lets Host play frames and compares
 * snapshots of positions taken before and after.
 */
package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.ants.Ant;
import com.evrabex.antzwarz.game.ants.AntWorker;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MySparseArray;
import com.evrabex.antzwarz.game.npc.NPCAnt;
import com.evrabex.antzwarz.game.objects.Attack;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.game.objects.TargetableObject;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The game objects the play rests on: the sparse arrays that hold ants, tasks and attacks, an
 * ant reaching its move point, an attack's blast, and a level left running for minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameObjectsTest
{
	/**
	 * Joins the values in index order; each key here has its own letter, so the string shows the
	 * order the keys are held in, and an empty array gives "".
	 */
	private static String keysAndValues(MySparseArray<String> array)
	{
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < array.size(); i++)
		{
			s.append(array.valueAt(i)).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void sparseArrayKeepsKeyOrderThroughPutAppendAndRemove()
	{
		// Capacity 2, so the five insertions below have to grow the array.
		MySparseArray<String> array = new MySparseArray<String>(2);
		array.append(5, "e");
		array.append(9, "i");
		array.put(1, "a");
		// Key 3 is appended after 9, below the largest key, yet the expected string puts it
		// second: append must still keep keys sorted.
		array.append(3, "c");
		array.put(7, "g");
		assertEquals("a c e g i", keysAndValues(array));
		// Put on a held key replaces its value, so the size stays 5.
		array.put(5, "E");
		assertEquals(5, array.size());
		assertEquals("E", array.get(5));
		assertNull(array.get(4));

		// removing keys, one of them not held, keeps the others in order
		array.remove(3);
		array.remove(9);
		// Key 4 is not held; removing it must leave the rest unchanged.
		array.remove(4);
		assertEquals("a E g", keysAndValues(array));
		assertEquals("g", array.get(7));
		array.remove(1);
		// Key 8 is above the largest held key, 7, so it goes at the end.
		array.append(8, "h");
		assertEquals("E g h", keysAndValues(array));

		// After clear the array must still accept new keys.
		array.clear();
		assertEquals(0, array.size());
		assertNull(array.get(5));
		array.append(2, "b");
		assertEquals("b", keysAndValues(array));
	}

	@Test
	public void antReachesItsMovePointWithoutPassingIt()
	{
		Host.startInLevel1();
		AntColony colony = Game.this_player;
		AntWorker ant = new AntWorker();
		// The ant starts at 600,660 on the tunnels plane.
		ant.set(new GamePoint(600, 660, colony.tunnels), colony);
		assertTrue(ant.speed > 0);
		ant.move_to_position.set(630, 700);
		ant.setAngleAndVelocity();
		// The target is 30 right and 40 down, 50 away; atan2(40, 30) is about 53.13 degrees, so
		// rotation is about 36.87.
		assertEquals(90 - Math.toDegrees(Math.atan2(40, 30)), ant.rotation, 0.01);
		assertFalse(ant.atMoveToPosition());

		// For example, speed 3 gives ceil(50 / 3) = 17 moves: the first 16 each get closer without
		// arriving, and the 17th lands on the point.
		int steps = (int) Math.ceil(50 / ant.speed);
		float last_distance = ant.position.distanceSquared(ant.move_to_position);
		for (int i = 1; i < steps; i++)
		{
			ant.move();
			float distance = ant.position.distanceSquared(ant.move_to_position);
			assertTrue(distance < last_distance);
			assertFalse(ant.atMoveToPosition());
			last_distance = distance;
		}
		// The last move must stop exactly on the target, with the drawn position matching and the
		// plane unchanged.
		ant.move();
		assertTrue(ant.atMoveToPosition());
		assertEquals(630, ant.position.x, 0);
		assertEquals(700, ant.position.y, 0);
		assertEquals(ant.position.x, ant.draw_position.x, 0);
		assertSame(colony.tunnels, ant.position.plane);
		// A move made at the target leaves the ant where it is.
		ant.move();
		assertEquals(630, ant.position.x, 0);
		assertEquals(700, ant.position.y, 0);

		// the walk cycle moves on every ANIMATION_IMAGE_CHANGE_TIME steps taken
		ant.texture_change_time = Constants.ANIMATION_IMAGE_CHANGE_TIME - 1;
		// One below ANIMATION_IMAGE_CHANGE_TIME the frame stays at texture 0; once the counter
		// reaches it, the next check moves to texture 1.
		ant.checkToUpdateImage(colony.ant_worker_textures);
		assertSame(colony.ant_worker_textures[0], ant.texture);
		ant.texture_change_time++;
		ant.checkToUpdateImage(colony.ant_worker_textures);
		assertSame(colony.ant_worker_textures[1], ant.texture);
	}

	/** fires a level 1 shot of alliance at a point dx right of the statue and lets it blast */
	private static int damageTo(Statue statue, float dx, int alliance)
	{
		// Health is put back at the end, so each call measures only its own shot and the statue
		// survives repeated calls.
		int health = statue.health;
		Attack attack = new Attack();
		GamePoint from = new GamePoint(statue.position.x - 200, statue.position.y, Game.game.topside);
		GamePoint to = new GamePoint(statue.position.x + dx, statue.position.y, Game.game.topside);
		attack.set(from, to, 1, 0, 1f, alliance);
		int updates = 0;
		// At most 200 updates, so a shot that never finishes fails the assert below instead of
		// looping forever.
		while (!attack.isDone() && updates < 200)
		{
			attack.update();
			updates++;
		}
		assertTrue(attack.isDone());
		int damage = health - statue.health;
		statue.health = health;
		return damage;
	}

	@Test
	public void attackHitsWhatIsInItsRadiusAndOnlyThat()
	{
		Host.startInLevel1();
		Statue statue = Game.game.npcs.get(0).statues.get(0);
		int player = Game.this_player.alliance;
		// the blast reaches an object whose centre is nearer than the radius plus a third of its
		// mean side
		float reach = Constants.ATTACK_RADIUS_1 + (statue.width + statue.height) / 6f;
		// If the statue were 60 by 40, reach would be the radius plus 100 / 6, about 16.67; one
		// unit inside hits, one outside misses, and a shot of the statue's own alliance does no
		// damage.
		assertEquals(Constants.ATTACK_DAMAGE_1, damageTo(statue, 0, player));
		assertEquals(Constants.ATTACK_DAMAGE_1, damageTo(statue, reach - 1, player));
		assertEquals(0, damageTo(statue, reach + 1, player));
		assertEquals(0, damageTo(statue, 0, statue.alliance));
	}

	/**
	 * Snapshots each position into a new Point, in the list's order, for moved to compare against.
	 */
	private static List<Point> positions(List<? extends TargetableObject> objects)
	{
		List<Point> points = new ArrayList<Point>();
		for (TargetableObject o : objects)
		{
			points.add(new Point(o.position));
		}
		return points;
	}

	/**
	 * Counts objects that moved more than one unit (squared distance over 1); before must be in
	 * the same order as objects.
	 */
	private static int moved(List<? extends TargetableObject> objects, List<Point> before)
	{
		int count = 0;
		for (int i = 0; i < objects.size(); i++)
		{
			if (objects.get(i).position.distanceSquared(before.get(i)) > 1)
			{
				count++;
			}
		}
		return count;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void levelRunsForMinutes() throws Exception
	{
		Host host = Host.startInLevel1();
		Game game = Game.game;
		// The ants field is private; its values are copied into a plain list so the indices match
		// the snapshot later.
		Field f = AntColony.class.getDeclaredField("ants");
		f.setAccessible(true);
		MySparseArray<Ant> colony_ants = (MySparseArray<Ant>) f.get(Game.this_player);
		List<Ant> ants = new ArrayList<Ant>();
		for (int i = 0; i < colony_ants.size(); i++)
		{
			ants.add(colony_ants.valueAt(i));
		}
		MyGrowableArray<TargetableObject> topside = new MyGrowableArray<TargetableObject>(16);
		// Gathers the topside objects within 5000 of the plane's centre and keeps only the NPC
		// ants.
		game.topside.objects_within.getObjects(topside, new GamePoint(game.topside.width / 2, game.topside.height / 2, game.topside), 5000);
		List<NPCAnt> enemies = new ArrayList<NPCAnt>();
		for (int i = 0; i < topside.count; i++)
		{
			if (topside.get(i) instanceof NPCAnt)
			{
				enemies.add((NPCAnt) topside.get(i));
			}
		}
		assertFalse(ants.isEmpty());
		assertFalse(enemies.isEmpty());
		List<Point> ants_at = positions(ants);
		List<Point> enemies_at = positions(enemies);

		// 30 seconds is 600 frames of 50 ms.
		host.waitSeconds(30);
		assertTrue(moved(ants, ants_at) > 0);
		assertTrue(moved(enemies, enemies_at) > 0);
		host.waitSeconds(120);
		// After 150 seconds the game must have made more than 2400 updates and still be the same
		// game in state 4, the game state.
		assertTrue(game.update_count > 120 * 20);
		assertSame(game, Game.game);
		assertEquals(4, com.evrabex.antzwarz.general.AntwarsApplication.current_state);
	}
}
