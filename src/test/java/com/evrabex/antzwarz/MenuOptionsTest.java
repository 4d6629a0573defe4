/*
 * Drives the main menu through Host's taps and reads the results back from the drawn screen, from
 * Host.state and from AntwarsApplication's fields. Each test starts from Host.start and first taps
 * 220,363, as Host.startInLevel1 does to make a profile. Host.restart ends the process and starts
 * it again from the saved files, so values read after it show what was stored. Several tests then
 * start level 1 to check that a menu choice takes effect in the game.
 */
package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.evrabex.antzwarz.game.ui.UserInterface;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * From the main menu: options (12), the music icon, school (11) and the back key in menus.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuOptionsTest
{
	@Test
	public void optionsChangedInTheMenuSurviveARestartAndApplyAtTheNextGame()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 282);
		host.tap(500, 152); // game speed, left of centre: slow
		host.tap(580, 209); // ui scale, right of centre: large
		host.tap(540, 266); // auto save off
		host.tap(540, 323); // in game ads off

		// Restart clears every static field Host knows of, so the options read back here come from
		// storage.
		host.restart();
		host.tap(620, 282);
		String screen = host.screen();
		// Each value's text is placed by its left edge and its vertical centre.
		assertTrue(screen, screen.contains("text \"slow\" at 511,152"));
		assertTrue(screen, screen.contains("text \"large\" at 505,209"));
		assertTrue(screen, screen.contains("text \"off\" at 520,266"));
		assertTrue(screen, screen.contains("text \"off\" at 520,323"));

		host.back();
		host.playLevel1();
		assertEquals(Constants.GAMELOOP_SLOW_MILLISECONDS, AntwarsApplication.gameloop_every_ms);
		// Large gives a UI view area of 240; the smallest setting gives 240 * 1.3 = 312, so a
		// smaller setting shows more of the UI.
		assertEquals(240f, UserInterface.ui_view_area_scaled, 0.01f);
		host.waitSeconds(32); // past the first game ad's time, 450 updates
		assertFalse(AntwarsApplication.showing_game_ad);
		// Pausing would normally auto save; with auto save off no campaign save file appears.
		host.pause(); // no auto save
		assertFalse(Arrays.toString(host.activity.getFilesDir().list()).contains("SavedCampaignGame"));
	}

	@Test
	public void optionArrowsStepWithinTheirBoundsAndTheOtherEndsApplyInAGame()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 282);
		Options options = AntwarsApplication.options;
		// Game speed starts at 1, so a tap to the right leaves it at 1.
		host.tap(580, 152); // normal is the fastest
		assertEquals(1, options.game_speed);
		host.tap(500, 152);
		host.tap(500, 152); // slow is the slowest
		assertEquals(0, options.game_speed);
		host.tap(580, 152);
		assertEquals(1, options.game_speed);

		host.tap(580, 209);
		host.tap(580, 209); // large is the largest
		assertEquals(2, options.ui_scale);
		// From 2, the first two taps reach 0 and the third finds it already at the bound.
		for (int i = 0; i < 3; i++)
		{
			host.tap(500, 209); // small is the smallest
		}
		assertEquals(0, options.ui_scale);
		assertTrue(host.screen().contains("text \"small\" at 507,209"));

		host.back();
		host.playLevel1();
		assertEquals(Constants.GAMELOOP_NORMAL_MILLISECONDS, AntwarsApplication.gameloop_every_ms);
		assertEquals(240f * 1.3f, UserInterface.ui_view_area_scaled, 0.01f);
	}

	@Test
	public void theMusicIconStopsAndStartsTheMenuSongAndAGameSongFollowsInAGame()
	{
		Host host = Host.start();
		host.tap(220, 363);
		// No MediaPlayer exists until the music is turned on.
		assertNull(Host.song()); // music is off by default
		host.tap(620, 394);
		assertTrue(Host.song().isPlaying());
		assertEquals(R.raw.menu, shadowOf(Host.song()).getSourceResId());
		assertTrue(host.screen().contains("icon_music_on at 620,394"));
		host.tap(620, 394);
		assertTrue(host.state().contains("music stopped"));
		assertTrue(host.screen().contains("icon_music_off at 620,394"));
		host.tap(620, 394);
		assertTrue(Host.song().isPlaying());

		// After restart the music stays on, so the menu song plays at once.
		host.restart();
		assertTrue(Host.song().isPlaying());
		// These three taps start level 1 as playLevel1 begins, and the tutorial prompt is left
		// open.
		host.tap(620, 170);
		host.tap(301, 130);
		host.tap(540, 380);
		host.waitSeconds(5); // the menu song fades out
		assertTrue(Host.song().isPlaying());
		int id = shadowOf(Host.song()).getSourceResId();
		assertTrue(id == R.raw.game1 || id == R.raw.game2 || id == R.raw.game3);
	}

	@Test
	public void schoolArrowsPageBothWaysAndWrapAtTheEnds()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 226);
		assertTrue(host.screen().contains("text \"school\" at 341,65"));
		// Eleven taps forward from the title page reach lesson 8; one more wraps back to the
		// title, and back from the title wraps to lesson 8.
		for (int i = 0; i < 11; i++)
		{
			host.tap(635, 65);
		}
		assertTrue(host.screen().contains("text \"lesson 8: have fun!\""));
		host.tap(635, 65);
		assertTrue(host.screen().contains("text \"school\" at 341,65"));
		host.tap(165, 65);
		assertTrue(host.screen().contains("text \"lesson 8: have fun!\""));
		host.tap(165, 65);
		assertTrue(host.screen().contains("text \"lesson 7: entrances\""));
	}

	@Test
	public void backClosesOverlaysGoesUpAMenuLevelAndSendsTheMainMenuToTheBackground()
	{
		Host host = Host.start();
		// Back does not close the profile overlay that is shown before any profile exists.
		host.back(); // the forced create-profile overlay stays
		assertTrue(host.screen().contains("what shall you be known as:"));
		host.tap(220, 363);
		host.tap(620, 338);
		// The create-new overlay opened from the profile menu closes on back.
		host.tap(298, 209); // create new
		host.back();
		assertTrue(host.screen().contains("text \"select profile\""));
		host.tap(675, 450); // my profile
		host.back();
		assertTrue(host.screen().contains("text \"select profile\""));
		host.back();
		assertTrue(host.screen().contains("menu_play at 620,170"));
		assertFalse(shadowOf(host.activity).isTaskMovedToBack());
		// Back on the main menu moves the task to the background rather than finishing the
		// activity.
		host.back();
		assertTrue(shadowOf(host.activity).isTaskMovedToBack());
	}


}
