package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.world.Topside;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing in the world: the camera (pan with momentum, clamped at the edges with a flashing strip,
 * pinch zoom), the topside/tunnels button with a camera for each view, the notification banner
 * that takes the camera to its place, and the fog of war.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest
{

	/** a level the menu has not unlocked yet, started as the level button would */
	static Host startLevel(int level_type, int which_level)
	{
		// Set the load fields before next_state, because the state switch that settle carries out
		// starts the level from them.
		Host host = Host.start();
		host.tap(220, 363);
		Game.load_level_type = level_type;
		Game.load_which_level = which_level;
		Game.load_difficulty = 2;
		AntwarsApplication.next_state = 4;
		host.settle();
		return host;
	}

	/** taps the shown plane at a world point */
	static void tapWorld(Host host, float x, float y)
	{
		PlaneOfExistence plane = Game.game.active_plane;
		// The camera position is the world point at the screen centre, 400,240. World y grows
		// upward while taps count down from the top, hence 480 minus. Dividing by zoom keeps taps
		// correct after a pinch.
		host.tap((x - plane.position.x) / plane.zoom + 400, 480 - ((y - plane.position.y) / plane.zoom + 240));
	}

	@Test
	public void cameraPansZoomsAndEachViewKeepsItsOwn()
	{
		Host host = Host.startInLevel1();
		Game game = Game.game;
		PlaneOfExistence tunnels = game.active_plane;
		assertSame(Game.this_player.tunnels, tunnels);
		assertEquals(600, tunnels.position.x, 0.5f);

		// a drag to the right moves the camera left, and it glides on after the finger lifts
		host.drag(400, 240, 460, 240);
		float after_drag = tunnels.position.x;
		assertTrue("x " + after_drag, after_drag < 600);
		host.frames(10);
		assertTrue(tunnels.position.x < after_drag);

		// pushed into the left edge, it stops there and the edge strip flashes
		boolean flashed = false;
		// The flash may not show on the first drag, so the test drags up to four times and stops
		// at the first flash.
		for (int i = 0; i < 4 && !flashed; i++)
		{
			host.drag(100, 240, 700, 240);
			flashed = host.screen().contains("ui_boundry_left");
		}
		assertTrue(flashed);
		host.frames(40);
		// At rest the camera centre is 400 at zoom 1, so the left screen edge is at world 400 -
		// 400 = 0.
		assertEquals(400, tunnels.position.x, 0.01f);
		assertFalse(host.screen().contains("ui_boundry_left"));

		// fingers spread zoom in down to 0.6, pinched together out up to 1.6
		host.pinch(400, 240, 100, 400);
		assertEquals(0.6f, tunnels.zoom, 0.001f);
		host.pinch(400, 240, 400, 40);
		// A single pinch may not reach the cap, so the test pinches twice.
		host.pinch(400, 240, 400, 40);
		assertEquals(1.6f, tunnels.zoom, 0.001f);
		// a tap still lands where it points: the dug node near the top offers the flag
		tapWorld(host, 537.5f, 612.5f);
		assertTrue(host.screen().contains("task_flag"));
		host.tap(600, 322);
		// Saved so that returning to the tunnels can be checked against it.
		Point tunnels_camera = new Point(tunnels.position);

		// the topside has its own camera and zoom, and the tunnels keep theirs
		host.tap(732, 457);
		Topside topside = game.topside;
		assertSame(topside, game.active_plane);
		// The toggle button shows the view it leads to.
		assertTrue(host.screen().contains("ui_button_tunnels at 732,457"));
		assertEquals(1f, topside.zoom, 0.001f);
		host.drag(400, 300, 400, 200);
		host.frames(30);
		float topside_y = topside.position.y;
		host.tap(732, 457);
		assertSame(tunnels, game.active_plane);
		assertEquals(1.6f, tunnels.zoom, 0.001f);
		assertEquals(tunnels_camera.x, tunnels.position.x, 0.01f);
		assertEquals(tunnels_camera.y, tunnels.position.y, 0.01f);
		host.tap(732, 457);
		assertEquals(topside_y, topside.position.y, 0.01f);
	}

	@Test
	public void tappingTheBannerTakesTheCameraToTheFinishedTask()
	{
		Host host = Host.startInLevel1();
		Game game = Game.game;
		// a flag on the dug node at column 21, row 24 of the tunnels
		tapWorld(host, 537.5f, 612.5f);
		assertTrue(host.screen().contains("task_flag at 373,242"));
		host.tap(373, 240);
		host.tap(605, 167);
		assertEquals(1, Game.this_player.tasks.size());
		host.tap(732, 457);
		assertSame(game.topside, game.active_plane);

		String screen = "";
		// The test waits up to 60 seconds for the banner.
		for (int i = 0; i < 60 && !screen.contains("task finished"); i++)
		{
			host.waitSeconds(1);
			screen = host.screen();
		}
		assertTrue(screen, screen.contains("text \"set flag task finished\""));
		assertEquals(1, Game.this_player.flags.count);
		host.tap(225, 453);
		assertSame(Game.this_player.tunnels, game.active_plane);
		// This is the centre of node 21,24 at 25 per node: 21*25 + 12.5 = 537.5 and 24*25 + 12.5 =
		// 612.5.
		assertEquals(537.5f, game.active_plane.position.x, 0.01f);
		assertEquals(612.5f, game.active_plane.position.y, 0.01f);
		String screen_tunnels = host.screen();
		assertTrue(screen_tunnels.contains("ui_button_topside at 732,457"));
		assertTrue(screen_tunnels, screen_tunnels.matches("(?s).*world:.* flag x1 .*"));
	}

	@Test
	public void seenGroundStaysExploredAndTheDarkRefusesTasksThatNeedVision()
	{
		Host host = Host.startInLevel1();
		host.tap(732, 457);
		Topside topside = Game.game.topside;
		int alliance = Game.this_player.alliance;
		// the entrance at 225,225 sees 160 around it; 700,400 has never been seen
		assertTrue(topside.thisPlayerHasSeen(275, 150));
		assertFalse(topside.thisPlayerHasSeen(700, 400));
		tapWorld(host, 700, 400);
		String screen = host.screen();
		assertTrue(screen, screen.contains("task_explore at 282,242") && screen.contains("task_attack at 373,242"));
		// In the dark, a third option is never offered.
		assertFalse(screen, screen.contains("at 464,240"));
		host.tap(600, 322);
		// nor is the food pile hidden at 650,400 offered for foraging
		tapWorld(host, 650, 400);
		assertFalse(host.screen().contains("task_forage"));
		host.tap(600, 322);

		// the warrior sent to explore there reveals it
		tapWorld(host, 700, 400);
		host.tap(282, 240);
		host.tap(605, 167);
		for (int i = 0; i < 60 && !topside.allianceHasVision(alliance, 700, 400); i++)
		{
			host.waitSeconds(1);
		}
		assertTrue(topside.thisPlayerHasSeen(700, 400));
		// the fog texture, read at x*128+y as it is drawn, is cleared there and not at 400,700
		assertTrue(fogAlpha(topside, 700, 400) < 101);
		// 400,700 is the swapped point, so it catches x and y trading places in the index.
		assertEquals(128, fogAlpha(topside, 400, 700));

		// called off, it leaves, and the ground stays explored: now a tower may be built there
		tapWorld(host, 700, 400);
		host.tap(141, 185);
		for (int i = 0; i < 60 && topside.allianceHasVision(alliance, 700, 400); i++)
		{
			host.waitSeconds(1);
		}
		assertFalse(topside.allianceHasVision(alliance, 700, 400));
		assertTrue(topside.thisPlayerHasSeen(700, 400));
		tapWorld(host, 720, 420);
		screen = host.screen();
		assertTrue(screen, screen.contains("tower_1_base at 464,242") && screen.contains("topside_entrance_grass at 373,328"));
		host.tap(600, 322);
		tapWorld(host, 650, 400);
		assertEquals("forage", Game.game.user_interface.task_name);
	}

	/** a block partly off the grid is refused by an occupied node on it, past a row or column off it */
	@Test
	public void aBlockPartlyOffTheGridStillChecksItsNodesOnTheGrid()
	{
		Host.startInLevel1();
		Topside topside = Game.game.topside;
		int x = 0, y = 0;
		// This relies on the level having at least one occupied topside node, found by walking
		// each row in turn.
		while (topside.nodes[x][y].object == null)
		{
			x = (x + 1) % topside.nodes.length;
			y += x == 0 ? 1 : 0;
		}
		int max_x = topside.nodes.length, max_y = topside.nodes[0].length;
		// Rows -1 to y include the occupied node at x,y.
		assertFalse(topside.canPlaceObjectAllowOffScreen(x, -1, 1, y + 2, max_x, max_y));
		assertFalse(topside.canPlaceObjectAllowOffScreen(-1, y, x + 2, 1, max_x, max_y));
		// Column -1 alone lies wholly off the grid, so no occupied node is covered.
		assertTrue(topside.canPlaceObjectAllowOffScreen(-1, -1, 1, y + 2, max_x, max_y));
	}

	/** the alpha of the fog texture over a world point, at x*128+y where the fog quad reads it */
	private static int fogAlpha(Topside topside, float x, float y)
	{
		try
		{
			java.lang.reflect.Field f = topside.fog_of_war.getClass().getDeclaredField("fog_of_war");
			f.setAccessible(true);
			java.nio.ByteBuffer fog = (java.nio.ByteBuffer) f.get(topside.fog_of_war);
			// For example, 700,400 reads (28*128 + 16) = 3600. & 0xff turns the signed byte into 0
			// to 255.
			return fog.get((int) (x / 25) * 128 + (int) (y / 25)) & 0xff;
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
