package com.evrabex.antzwarz;

import static com.evrabex.antzwarz.WorldTest.startLevel;
import static com.evrabex.antzwarz.WorldTest.tapWorld;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.general.PlaneOfExistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tasks: a tap offers the tasks that fit the spot, the slider picks the ants, a tap on a task
 * changes its ants or deletes it, and the ants carry it out until its "task finished" notice.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest
{
	/** centres the shown plane on a world point, as a player panning there would */
	private static void look(Host host, float x, float y)
	{
		// Setting the position alone is not enough: fixCurrentLocation and clearBoundries run too,
		// and one frame passes so the next tap or screen dump sees the moved view.
		PlaneOfExistence plane = Game.game.active_plane;
		plane.position.set(x, y);
		plane.fixCurrentLocation();
		Game.game.user_interface.clearBoundries();
		host.frames(1);
	}

	/**
	 * Returns the first task of the player's colony with this name, or null if there is none; the
	 * tests use null to tell that a task has finished or been deleted.
	 */
	private static Task task(String name)
	{
		AntColony colony = Game.this_player;
		for (int i = 0; i < colony.tasks.size(); i++)
		{
			if (colony.tasks.valueAt(i).name.equals(name))
			{
				return colony.tasks.valueAt(i);
			}
		}
		return null;
	}

	@Test
	public void tasksAreCreatedChangedDeletedAndCarriedOut()
	{
		Host host = Host.startInLevel1();
		Game game = Game.game;
		AntColony colony = Game.this_player;
		// Taken before any task so the end of the test can show that the dig added nodes and the
		// room added space.
		int dug = colony.tunnels.active_nodes.count;
		int space = colony.max_space;

		// dig: undug ground offers only the dig task, then a dug node is picked to dig from
		tapWorld(host, 400, 500);
		// The button's place is checked before it is tapped, so a moved button fails here rather
		// than as a tap on nothing.
		assertTrue(host.screen().contains("ui_button_task_create at 605,167"));
		host.tap(605, 167);
		assertTrue(game.looking_for_dig_from_location);
		tapWorld(host, 512.5f, 562.5f);
		assertNotNull(task("dig tunnel"));
		assertTrue(task("dig tunnel").path_to_dig.count > 0);

		// flag: a dug node near the top offers dig and flag
		tapWorld(host, 537.5f, 612.5f);
		host.tap(373, 240);
		host.tap(605, 167);
		assertNotNull(task("set flag"));

		// topside: a tower on seen ground, exploring in the dark
		host.tap(732, 457);
		tapWorld(host, 275, 150);
		assertTrue(host.screen().contains("tower_1_base at 464,242"));
		host.tap(464, 240);
		host.tap(605, 167);
		Task tower = task("build tower");
		assertEquals(1, tower.ants.count);
		tapWorld(host, 700, 400);
		host.tap(282, 240);
		host.tap(605, 167);
		Task explore = task("explore");
		assertEquals(1, explore.ants.count);
		// The explore task took the only free warrior, so none is left for the delete below to
		// give back.
		assertEquals(0, colony.getFreeAntCount(1));

		// the flag finishes and frees its worker; the tower takes it
		for (int i = 0; i < 40 && colony.flags.count == 0; i++)
		{
			host.waitSeconds(1);
		}
		assertEquals(1, colony.flags.count);
		assertNull(task("set flag"));
		tapWorld(host, 275, 150);
		// A tap on the tower that has a task opens that task (state 4) instead of offering a new
		// one.
		assertEquals(4, game.user_interface.ui_state);
		host.tap(486, 281);
		host.tap(605, 158);
		assertEquals(2, tower.ants.count);

		// the explore task is deleted and its warrior is free again
		tapWorld(host, 700, 400);
		host.tap(141, 185);
		host.frames(1);
		assertNull(task("explore"));
		assertEquals(1, colony.getFreeAntCount(1));

		// Waits up to 60 game seconds for every task left, the dig and the tower, to finish.
		for (int i = 0; i < 60 && colony.tasks.size() > 0; i++)
		{
			host.waitSeconds(1);
		}
		assertEquals(0, colony.tasks.size());
		assertTrue(colony.tunnels.active_nodes.count > dug);
		assertTrue(colony.max_space > space);
		look(host, 275, 240);
		String screen = host.screen();
		// (?s) lets .* run across the lines of the dump.
		assertTrue(screen, screen.matches("(?s).*world:.* tower_1_base x1 .*"));
	}

	@Test
	public void eachSpotOffersTheTasksThatFit()
	{
		Host host = startLevel(1, 7);
		Game game = Game.game;
		// a dug node deep in the tunnels: dig, and the rooms researched so far (lab, egg chamber)
		look(host, 387.5f, 487.5f);
		tapWorld(host, 387.5f, 487.5f);
		String screen = host.screen();
		assertTrue(screen, screen.contains("task_dig at 282,242") && screen.contains("tun_room_lab at 373,242") && screen.contains("tun_room_egg at 464,242"));
		assertFalse(screen, screen.contains("tun_room_farm") || screen.contains("task_flag"));
		host.tap(600, 322);
		// a dug node near the top, away from the exits: a flag too
		look(host, 862.5f, 787.5f);
		tapWorld(host, 862.5f, 787.5f);
		assertTrue(host.screen().contains("task_flag"));
		host.tap(600, 322);
		// the top rows under an exit allow nothing
		look(host, 512.5f, 887.5f);
		tapWorld(host, 512.5f, 887.5f);
		assertEquals(1, game.user_interface.ui_state);

		host.tap(732, 457);
		// a tower offers the upgrades researched (sight, tank)
		look(host, 325, 375);
		tapWorld(host, 325, 375);
		screen = host.screen();
		assertTrue(screen, screen.contains("tower_sight at") && screen.contains("tower_tank at"));
		assertFalse(screen, screen.contains("tower_siege at") || screen.contains("tower_gatling at"));
		host.tap(600, 322);
		// a seen food pile is taken at once, to the ant slider
		tapWorld(host, 200, 350);
		assertEquals(3, game.user_interface.ui_state);
		assertEquals("forage", game.user_interface.task_name);
		host.tap(600, 322);
		// seen empty ground: explore, attack, tower, super ant, entrance; no statue in this level
		tapWorld(host, 375, 325);
		screen = host.screen();
		assertTrue(screen, screen.contains("_base at 464,242") && screen.contains("ant_super_3_0 at 282,328") && screen.contains("topside_entrance_grass at 373,328"));
		assertFalse(screen, screen.contains("statue_ant_small"));
		host.tap(600, 322);

		// a level that builds statues offers one where a statue fits on seen ground
		host = startLevel(2, 14);
		host.tap(732, 457);
		// Looks on a 50-unit grid up to 150 each way round the first entrance, and stops at the
		// first fit because x stays 0 until one is found.
		com.evrabex.antzwarz.general.Point entrance = Game.this_player.tunnel_entrances.get(0).position;
		float x = 0, y = 0;
		for (int dx = -150; dx <= 150 && x == 0; dx += 50)
		{
			for (int dy = -150; dy <= 150 && x == 0; dy += 50)
			{
				// For example, entrance.x 237 and dx -150 give 87, then (int)(87 / 50) * 50 = 50.
				int gx = (int) ((entrance.x + dx) / 50) * 50, gy = (int) ((entrance.y + dy) / 50) * 50;
				// The tap goes 10 units inside the corner, and that point must be empty so the tap
				// lands on ground, not on another object.
				if (Game.game.topside.canAddStatue(gx, gy, 105, 210) && Game.game.topside.getObjectAtPoint(gx + 10, gy + 10) == null)
				{
					x = gx + 10;
					y = gy + 10;
				}
			}
		}
		assertTrue(x > 0);
		look(host, x, y);
		tapWorld(host, x, y);
		assertTrue(host.screen().contains("statue_ant_small"));
	}

	/** taps a world point, picks the task button at the screen point and creates it with one ant */
	private static Task create(Host host, float x, float y, int button_x, int button_y, String name)
	{
		look(host, x, y);
		tapWorld(host, x, y);
		if (button_x > 0)
		{
			host.tap(button_x, button_y);
		}
		host.tap(259, 281);
		host.tap(605, 167);
		Task task = task(name);
		assertNotNull(name, task);
		assertEquals(name, 1, task.ants.count);
		return task;
	}

	@Test
	public void finishedTasksChangeTheColony()
	{
		Host host = startLevel(1, 7);
		Game game = Game.game;
		AntColony colony = Game.this_player;
		int supers = colony.ant_counts[4];
		int entrances = colony.tunnel_entrances.count;
		int free_workers = colony.getFreeAntCount(0);
		Task lab = create(host, 387.5f, 487.5f, 373, 240, "dig research lab");
		Task egg = create(host, 612.5f, 412.5f, 464, 240, "dig egg chamber");
		Task flag = create(host, 862.5f, 787.5f, 373, 240, "set flag");
		host.tap(732, 457);
		Task tower = create(host, 375, 325, 464, 240, "build tower");
		Task sight = create(host, 425, 275, 464, 240, "sight tower");
		Task ant = create(host, 325, 225, 282, 326, "build super ant");
		Task entrance = create(host, 175, 275, 373, 326, "dig entrance");
		// Each of the seven tasks took one worker.
		assertEquals(free_workers - 7, colony.getFreeAntCount(0));

		for (Task t : new Task[] { lab, egg, flag, tower, sight, ant, entrance })
		{
			// Marking them finished skips the work; a single frame is enough to apply all seven
			// and free their ants, as the asserts that follow show.
			t.finished = true;
		}
		host.frames(1);
		assertEquals(0, colony.tasks.size());
		assertEquals(free_workers, colony.getFreeAntCount(0));
		assertEquals(2, colony.rooms.count);
		assertEquals(15, colony.tunnels.getObjectAtPoint(362.5f, 512.5f).object_type);
		assertEquals(16, colony.tunnels.getObjectAtPoint(612.5f, 412.5f).object_type);
		// the flag is used up by the entrance built after it: its column is the new exit
		assertEquals(0, colony.flags.count);
		assertEquals(34, colony.tunnels.exit_nodes.get(colony.tunnels.exit_nodes.count - 1).node_x);
		assertEquals(2, colony.tunnels.nodes[34][colony.tunnels.getHeightInNodes() - 1].status);
		assertEquals(12, game.topside.getObjectAtPoint(375, 325).object_type);
		assertEquals(2, ((com.evrabex.antzwarz.game.objects.Tower) game.topside.getObjectAtPoint(425, 275)).tower_type);
		assertEquals(supers + 1, colony.ant_counts[4]);
		assertEquals(entrances + 1, colony.tunnel_entrances.count);
		assertEquals(13, game.topside.getObjectAtPoint(175, 275).object_type);

		// the finished tasks say so on the banner, one after the other (notices that wait too long
		// are dropped)
		String seen = "";
		// 20 times 10 frames gives each notice time to show; every task name is kept once, in the
		// order it first appears.
		for (int i = 0; i < 20; i++)
		{
			host.frames(10);
			String screen = host.screen();
			int at = screen.indexOf(" task finished");
			// For a dump holding "dig research lab task finished", the text from the opening quote
			// up to " task finished" is "dig research lab".
			if (at > 0 && !seen.contains(screen.substring(screen.lastIndexOf('"', at) + 1, at)))
			{
				seen += screen.substring(screen.lastIndexOf('"', at) + 1, at) + ";";
			}
		}
		assertEquals("dig research lab;dig egg chamber;", seen);
	}

	@Test
	public void antsAreAssignedFromTheFreeOnesAndReleased()
	{
		Host.startInLevel1();
		AntColony colony = Game.this_player;
		// Level 1 starts with three free workers.
		assertEquals(3, colony.getFreeAntCount(0));
		Task task = Game.getTaskObject();
		task.set(new com.evrabex.antzwarz.general.GamePoint(275, 150, Game.game.topside), 4, colony, null);
		// Added to the colony's tasks by hand, under its id, as a task made through the menu would
		// be.
		colony.tasks.append(task.task_id, task);
		// asked for more than are free, it gets the free ones
		colony.assignAntsToTask(task, 0, 5);
		assertEquals(3, task.ants.count);
		assertEquals(0, colony.getFreeAntCount(0));
		assertSame(task, task.ants.get(0).task);
		// The third argument counts the ants the task already has: 0 free plus 3 on the task gives
		// 3, and below, 2 free plus 0 gives 2.
		assertEquals(3, colony.getMaxAntCountForTask(0, 4, task.ants.count));
		colony.removeAntsFromTask(task.ants, 2);
		assertEquals(1, task.ants.count);
		assertEquals(2, colony.getFreeAntCount(0));
		// work in a room takes one ant per room, however many are free
		assertEquals(2, colony.getMaxAntCountForTask(0, 4, 0));
		assertEquals(1, colony.getMaxAntCountForTask(0, 19, 0));
		// a building task keeps waiting without ants; exploring ends without them
		colony.removeAntsFromTask(task.ants, 1);
		assertFalse(task.checkToEndTaskEarly(colony));
		// The same task turned into the type that ends early once it has no ants.
		task.set(task.position, 0, colony, null);
		assertTrue(task.checkToEndTaskEarly(colony));
	}

	@Test
	public void resourcesComeInAndLarvaeHatch()
	{
		Host host = Host.startInLevel1();
		AntColony colony = Game.this_player;
		// Counts the ants of types 0 to 2 only, so the hatched larva shows up as one more here.
		int ants = colony.ant_counts[0] + colony.ant_counts[1] + colony.ant_counts[2];
		host.tap(732, 457);
		// the seen minerals at 200,350 with all three workers
		tapWorld(host, 200, 350);
		assertEquals("mine", Game.game.user_interface.task_name);
		host.tap(486, 281);
		host.tap(605, 167);
		assertEquals(3, task("mine").ants.count);
		for (int i = 0; i < 60 && colony.minerals == 0; i++)
		{
			host.waitSeconds(1);
		}
		assertTrue(colony.minerals > 0);
		// the half-grown larva hatches into an ant
		for (int i = 0; i < 30 && colony.ant_counts[0] + colony.ant_counts[1] + colony.ant_counts[2] == ants; i++)
		{
			host.waitSeconds(1);
		}
		assertEquals(ants + 1, colony.ant_counts[0] + colony.ant_counts[1] + colony.ant_counts[2]);

		// the seen food at 350,250: a frame where the food rises is a worker coming home with it
		host.tap(600, 322);
		tapWorld(host, 200, 350);
		// Opening the mine task again and moving its slider to 259,281 frees workers, so the
		// forage below can take at least two.
		host.tap(259, 281);
		host.tap(605, 158);
		tapWorld(host, 350, 250);
		assertEquals("forage", Game.game.user_interface.task_name);
		host.tap(486, 281);
		host.tap(605, 167);
		assertTrue(task("forage").ants.count >= 2);
		boolean rose = false;
		// The food is compared every frame, and only a rise of exactly 4 in one frame counts; it
		// gives up after 1200 frames.
		for (int i = 0; i < 1200 && !rose; i++)
		{
			int food = colony.food;
			host.frames(1);
			rose = colony.food == food + 4;
		}
		assertTrue(rose);
	}

	@Test
	public void roomsTakeTheirWorkOneAntARoom()
	{
		Host host = startLevel(1, 7);
		Game game = Game.game;
		AntColony colony = Game.this_player;
		// research reaches the farm
		colony.research = 1799;
		colony.research();
		assertEquals(3, colony.room_research_level);
		Task lab = create(host, 387.5f, 487.5f, 373, 240, "dig research lab");
		Task egg = create(host, 612.5f, 412.5f, 464, 240, "dig egg chamber");
		Task farm = create(host, 787.5f, 512.5f, 282, 326, "dig farm");
		// A chained assignment, so all three rooms finish in the same frame.
		lab.finished = egg.finished = farm.finished = true;
		host.frames(1);
		assertEquals(3, colony.rooms.count);

		// each room offers its work at once, for one ant however many are free
		String[] work = { "research", "breed", "farm" };
		float[][] at = { { 387.5f, 487.5f }, { 612.5f, 412.5f }, { 787.5f, 512.5f } };
		Task[] tasks = new Task[3];
		for (int i = 0; i < 3; i++)
		{
			look(host, at[i][0], at[i][1]);
			tapWorld(host, at[i][0], at[i][1]);
			assertEquals(work[i], game.user_interface.task_name);
			assertEquals(1, game.user_interface.slider_ant_amount.maximum_value);
			host.tap(486, 281);
			host.tap(605, 167);
			tasks[i] = task(work[i]);
			assertEquals(1, tasks[i].ants.count);
		}
		assertEquals(2, tasks[0].ants.get(0).object_type);
		assertEquals(3, tasks[1].ants.get(0).object_type);
		assertEquals(0, tasks[2].ants.get(0).object_type);
		// a room at work offers no second task: a tap there opens the one it has
		tapWorld(host, 787.5f, 512.5f);
		assertEquals(4, game.user_interface.ui_state);
		host.tap(600, 322);

		// they go to their rooms and work there
		for (int i = 0; i < 90 && !atTheirRooms(tasks); i++)
		{
			host.waitSeconds(1);
		}
		assertTrue(atTheirRooms(tasks));
		// the farmer counts the time to its next food
		for (int i = 0; i < 40 && tasks[2].task_time == 0; i++)
		{
			host.frames(1);
		}
		assertTrue(tasks[2].task_time > 0);
	}

	private static boolean atTheirRooms(Task[] tasks)
	{
		for (Task t : tasks)
		{
			// An ant within 12 units of its task's position counts as being at its room.
			if (!t.position.squareContains(t.ants.get(0).position, 12))
			{
				return false;
			}
		}
		return true;
	}

	@Test
	public void aStatueIsBuiltWhereItFits()
	{
		Host host = startLevel(2, 14);
		Game game = Game.game;
		AntColony colony = Game.this_player;
		assertEquals(5, game.game_type);
		host.tap(732, 457);
		com.evrabex.antzwarz.general.Point entrance = colony.tunnel_entrances.get(0).position;
		int x = 0, y = 0;
		for (int dx = -150; dx <= 150 && x == 0; dx += 50)
		{
			for (int dy = -150; dy <= 150 && x == 0; dy += 50)
			{
				int gx = (int) ((entrance.x + dx) / 50) * 50, gy = (int) ((entrance.y + dy) / 50) * 50;
				if (game.topside.canAddStatue(gx, gy, 105, 210) && game.topside.getObjectAtPoint(gx + 10, gy + 10) == null)
				{
					// Keeps the grid corner itself, not the tap point, because the task's position
					// is checked against it below.
					x = gx;
					y = gy;
				}
			}
		}
		assertTrue(x > 0);
		look(host, x + 10, y + 10);
		tapWorld(host, x + 10, y + 10);
		String screen = host.screen();
		java.util.regex.Matcher button = java.util.regex.Pattern.compile("statue_ant_small at (\\d+),(\\d+)").matcher(screen);
		assertTrue(screen, button.find());
		host.tap(Integer.parseInt(button.group(1)), Integer.parseInt(button.group(2)) - 2);
		host.tap(486, 281);
		host.tap(605, 167);
		Task statue = task("build statue");
		assertNotNull(statue);
		// the statue stands on its grid corner while it is built, and is not counted yet
		assertEquals(x, statue.position.x, 0.01f);
		assertEquals(y, statue.position.y, 0.01f);
		assertEquals(14, game.topside.getObjectAtPoint(x + 10, y + 10).object_type);
		assertEquals(0, colony.statues.count);
		assertEquals(1, colony.statues_being_built.count);

		// nearly done: the workers finish it
		statue.task_time = statue.max_task_time - 2;
		for (int i = 0; i < 60 && colony.statues.count == 0; i++)
		{
			host.waitSeconds(1);
		}
		assertEquals(1, colony.statues.count);
		assertEquals(0, colony.statues_being_built.count);
		assertNull(task("build statue"));
	}
}
