package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.ui.Tutorial;
import com.evrabex.antzwarz.game.ui.TutorialPressButton;
import com.evrabex.antzwarz.game.ui.TutorialSlideButton;
import com.evrabex.antzwarz.game.ui.UserInterface;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.startup.AntwarsRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The tutorial of campaign level 1: the player does what each stage's text, press hint and slide
 * hint ask, tapping where the hint points.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest
{
	/**
	 * The okay button of the tutorial's dialogs, tapped to go past a text stage.
	 */
	private static final int OKAY_X = 400, OKAY_Y = 354;

	/** start, make a profile, and start campaign level 1 on normal */
	private static Host startLevel1()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 170);
		host.tap(301, 130);
		host.tap(540, 380);
		return host;
	}

	/**
	 * Reads a private field by reflection; getDeclaredField only looks at the object's own class,
	 * and any reflection failure is rethrown unchecked so the test fails with its cause.
	 */
	private static Object field(Object o, String name)
	{
		try
		{
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** @return the tutorial's stage and sub-stage, as 4.2 for stage 4, sub-stage 2 */
	private static String stage()
	{
		// Plain string joining, so stage 1 sub-stage 10 reads "1.10" and does not equal "1.1".
		return field(Tutorial.tutorial, "current_stage") + "." + field(Tutorial.tutorial, "current_sub_stage");
	}

	/**
	 * UI points run from 0 to 2 * area upward and from 0 to 2 * area * view_ratio across, so y = 0
	 * maps to the bottom screen row (HEIGHT) and y = 2 * area to the top (0).
	 */
	private static float[] screenOfUi(Point p)
	{
		float area = UserInterface.ui_view_area_scaled;
		return new float[] { p.x * Host.WIDTH / (2 * area * AntwarsRenderer.view_ratio), Host.HEIGHT - p.y * Host.HEIGHT / (2 * area) };
	}

	/**
	 * The camera point maps to the screen's centre, one screen pixel spans zoom world units, and y
	 * is flipped: a point 10 * zoom right of the camera lands at WIDTH / 2 + 10.
	 */
	private static float[] screenOfWorld(Point p)
	{
		Point camera = Game.game.active_plane.position;
		float zoom = Game.game.active_plane.zoom;
		return new float[] { Host.WIDTH / 2 + (p.x - camera.x) / zoom, Host.HEIGHT / 2 - (p.y - camera.y) / zoom };
	}

	/** taps where the press hint points */
	private static void tapHint(Host host)
	{
		TutorialPressButton hint = (TutorialPressButton) field(Tutorial.tutorial, "press_button");
		float[] at = hint.position_is_in_world ? screenOfWorld(hint.position) : screenOfUi(hint.position);
		host.tap(at[0], at[1]);
	}

	/** drags a slider along the slide hint, from where the hint is to where it ends */
	private static void slideHint(Host host)
	{
		TutorialSlideButton hint = (TutorialSlideButton) field(Tutorial.tutorial, "slide_button");
		float[] from = screenOfUi(hint.position);
		float[] to = screenOfUi(hint.end_position);
		host.drag(from[0], from[1], to[0], to[1]);
	}

	/** drags the view the way the slide hint moves until the sub-stage changes */
	private static void slideViewAsHinted(Host host)
	{
		String before = stage();
		// Drags at most 8 times and stops once the sub-stage moves on; the caller asserts which
		// stage it reached.
		for (int i = 0; i < 8 && stage().equals(before); i++)
		{
			TutorialSlideButton hint = (TutorialSlideButton) field(Tutorial.tutorial, "slide_button");
			// The hint's y is negated because screen y grows downward while UI y grows upward.
			float dx = hint.end_position.x - hint.position.x, dy = hint.position.y - hint.end_position.y;
			// Scales the drag to 100 pixels on each side of 400,240, whatever the length of the
			// hint.
			float scale = 100 / (float) Math.hypot(dx, dy);
			host.drag(400 - dx * scale, 240 - dy * scale, 400 + dx * scale, 240 + dy * scale);
			host.waitSeconds(1);
		}
	}

	private static void waitForStage(Host host, String wanted)
	{
		// Waits up to 240 game seconds; the assert after it shows the stage actually reached.
		for (int i = 0; i < 240 && !stage().equals(wanted); i++)
		{
			host.waitSeconds(1);
		}
		assertEquals(wanted, stage());
	}

	@Test
	public void theTutorialIsFollowedToItsEndAndDeclinedOnTheNextRun()
	{
		Host host = startLevel1();
		assertTrue(host.screen(), host.screen().contains("welcome back commander"));
		assertEquals("1.1", stage());
		// 536,354 takes the tutorial; 264,354, used further down and in the next test, declines
		// it.
		host.tap(536, 354);
		assertEquals("2.1", stage());
		host.tap(150, 120);
		// A tap away from what the stage asks for leaves the stage as it was.
		assertEquals("2.1", stage());
		host.tap(OKAY_X, OKAY_Y);
		host.tap(OKAY_X, OKAY_Y);

		// forage: topside, the food, 2 workers, create
		assertEquals("4.1", stage());
		assertTrue(host.screen(), host.screen().contains("tutorial_press"));
		tapHint(host);
		assertEquals("4.2", stage());
		// A tap away from the hint sends the tutorial to sub-stage 4.6, whose hint leads back to
		// 4.2.
		host.tap(591, 459);
		assertEquals("4.6", stage());
		tapHint(host);
		assertEquals("4.2", stage());
		tapHint(host);
		assertEquals("4.3", stage());
		slideHint(host);
		assertEquals("4.4", stage());
		tapHint(host);
		assertEquals("5.1", stage());
		assertTrue(host.state(), host.state().contains("forage ants 2"));
		host.tap(OKAY_X, OKAY_Y);
		host.tap(OKAY_X, OKAY_Y);

		// the patrol: attack mode, bring it on screen, attack it, watch
		assertEquals("7.2", stage());
		tapHint(host);
		assertEquals("7.3", stage());
		slideViewAsHinted(host);
		assertEquals("7.4", stage());
		tapHint(host);
		assertEquals("8.1", stage());
		host.tap(OKAY_X, OKAY_Y);
		waitForStage(host, "10.1");
		host.tap(OKAY_X, OKAY_Y);

		// dig: home, the dig-to spot, 1 worker, create, the dig-from spot
		tapHint(host);
		assertEquals("11.2", stage());
		tapHint(host);
		assertEquals("11.5", stage());
		tapHint(host);
		assertEquals("11.6", stage());
		tapHint(host);
		assertEquals("12.1", stage());
		assertTrue(host.state(), host.state().contains("dig tunnel ants 1"));
		host.tap(OKAY_X, OKAY_Y);
		host.tap(OKAY_X, OKAY_Y);
		host.tap(OKAY_X, OKAY_Y);

		// all larvae to warriors, then wait for five
		assertEquals("15.1", stage());
		tapHint(host);
		assertEquals("15.2", stage());
		slideHint(host);
		assertEquals("15.3", stage());
		tapHint(host);
		assertEquals("16.1", stage());
		waitForStage(host, "17.1");
		host.tap(OKAY_X, OKAY_Y);

		// the statue: topside, attack mode, remove the old attack, attack the statue
		tapHint(host);
		assertEquals("18.2", stage());
		tapHint(host);
		assertEquals("18.4", stage());
		tapHint(host);
		assertEquals("18.5", stage());
		slideViewAsHinted(host);
		assertEquals("18.6", stage());
		tapHint(host);
		assertEquals("19.1", stage());
		host.tap(OKAY_X, OKAY_Y);
		assertEquals("20.1", stage());
		assertFalse(Tutorial.isPaused());
		assertFalse(host.screen(), host.screen().contains("tutorial_"));

		// the next run of the level declines it
		host.tap(68, 23);
		host.waitSeconds(0.5);
		host.tap(655, 295);
		host.tap(620, 170);
		host.tap(301, 130);
		host.tap(540, 380);
		assertEquals("1.1", stage());
		host.tap(264, 354);
		assertTrue(host.screen(), host.screen().contains("this statue on your own."));
		host.tap(OKAY_X, OKAY_Y);
		assertNull(Tutorial.tutorial);
		// A rising update count shows the game runs on once the tutorial is declined.
		int before = Game.game.update_count;
		host.waitSeconds(1);
		assertTrue(Game.game.update_count > before);
	}

	@Test
	public void theHintsLeadToWhatTheStageChecksWaitFor()
	{
		Host host = startLevel1();
		host.tap(264, 354);
		host.tap(OKAY_X, OKAY_Y);
		Game game = Game.game;
		UserInterface ui = game.user_interface;

		// the slide hints of the forage and dig stages end on 2 and 1 ants
		ui.slider_ant_amount.minimum_value = 1;
		ui.slider_ant_amount.maximum_value = 3;
		ui.setAntAmountSlider(ui.getAntsSlidingBarLocationAt2().x);
		assertEquals(2, ui.slider_ant_amount.current_value);
		ui.setAntAmountSlider(ui.getAntsSlidingBarLocationAt1().x);
		assertEquals(1, ui.slider_ant_amount.current_value);

		// the command centre's hint ends on the all-warriors corner
		assertFalse(ui.tutorialIsWarriorSliderAt100());
		Point corner = ui.getWarriorsSlidingBarEndLocation();
		ui.setAntTypeSlider(corner.x, corner.y);
		assertTrue(ui.tutorialIsWarriorSliderAt100());

		// an attack counts only on its own target, and the statue stage wants the others gone
		host.tap(732, 457);
		assertFalse(game.tutorialNPCAntGroupIsDead());
		Point statue = game.tutorialStatuePosition();
		game.createAttackTask(statue.x, statue.y);
		assertTrue(game.tutorialAttackTaskOnStatueCreated());
		// The attack on the statue does not count for the stage that wants the ant group attacked.
		assertFalse(game.tutorialAttackTaskCreatedAndInRightLocation());
		assertFalse(game.tutorialAllNotNeededAttackTasksDeleted());
		// The statue attack is the only attack task at this point, so index 0 is that task.
		game.removeAttackTask(Game.this_player.attack_tasks.valueAt(0));
		assertTrue(game.tutorialAllNotNeededAttackTasksDeleted());
		Point group = game.tutorialGetNPCAntGroupPosition();
		game.createAttackTask(group.x, group.y);
		assertTrue(game.tutorialAttackTaskCreatedAndInRightLocation());
		assertFalse(game.tutorialAttackTaskOnStatueCreated());
	}

	@Test
	public void heroicLevel1StartsWithoutTheTutorial()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 170);
		host.tap(301, 130);
		// 345,380 switches to heroic, which is checked on the screen before the level starts.
		host.tap(345, 380);
		assertTrue(host.screen(), host.screen().contains("text \"heroic\""));
		host.tap(540, 380);
		assertTrue(host.state(), host.state().contains("level 1 type 1"));
		assertNull(Tutorial.tutorial);
		assertFalse(host.screen(), host.screen().contains("menu_yes"));
	}
}
