package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.startup.AntwarsActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;

/**
 * Pausing a game (the pause panel), the auto save when the activity pauses, resuming a saved game
 * from the play screen, and the in-game ad.
 */
@RunWith(RobolectricTestRunner.class)
public class PauseAndSaveTest
{
	/**
	 * The game's update rate as these tests count it, so 10 seconds of play is 200 updates and an
	 * 11 second wait passes the 200 update gap between auto saves.
	 */
	private static final int UPDATES_A_SECOND = 20;

	/** the colony's figures and the tasks, as the host prints them */
	private static String colonyAndTasks(Host host)
	{
		// Everything the host prints before the colony's part is dropped, so only the game's own
		// state is compared.
		String state = host.state();
		// Throws if the state has no "[colony" at all, since indexOf then gives -1.
		return state.substring(state.indexOf("[colony"));
	}

	/**
	 * The window keeps the screen on while a game runs and drops the flag when it pauses.
	 */
	private static boolean screenKeptOn(Host host)
	{
		return (host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/**
	 * Pause, wait a second because a tap right after the pause is ignored, then quit.
	 */
	private static void pauseAndQuit(Host host)
	{
		host.tap(68, 23);
		host.waitSeconds(1);
		host.tap(556, 295);
	}

	@Test
	public void pausePanelResumesRestartsAndQuits()
	{
		Host host = Host.startInLevel1();
		Game game = Game.game;
		host.waitSeconds(1);
		assertEquals(1, game.game_state);
		assertFalse(AntwarsApplication.showing_pause_ad);
		assertTrue(screenKeptOn(host));

		host.tap(68, 23);
		assertEquals(2, game.game_state);
		assertTrue(AntwarsApplication.showing_pause_ad);
		assertFalse(screenKeptOn(host));
		String screen = host.screen();
		assertTrue(screen, screen.contains("text \"paused\"") && screen.contains("text \"resume\" at 491,149"));
		// a tap right after the pause is ignored, and a paused game does not advance
		host.tap(491, 149);
		assertEquals(2, game.game_state);
		int updates = game.update_count;
		host.waitSeconds(1);
		assertEquals(updates, game.update_count);

		// After the wait the same tap is taken and the game resumes.
		host.tap(491, 149);
		assertEquals(1, game.game_state);
		host.waitSeconds(1);
		assertTrue(game.update_count > updates);
		assertFalse(AntwarsApplication.showing_pause_ad);

		// Back pauses the game just as the pause button does.
		host.back();
		assertEquals(2, game.game_state);
		host.waitSeconds(1);
		// Music starts off here, so the first tap turns it on and the second off again.
		host.tap(480, 367);
		assertTrue(AntwarsApplication.options.music_enabled);
		assertTrue(host.state(), host.state().contains("music playing"));
		assertTrue(host.screen().contains("text \"music on\""));
		host.tap(480, 367);
		assertFalse(AntwarsApplication.options.music_enabled);
		assertTrue(host.state().contains("music stopped"));

		// Restart builds a new Game rather than reusing the paused one, and shows the briefing
		// first.
		host.tap(491, 222);
		assertNotSame(game, Game.game);
		assertEquals(4, AntwarsApplication.current_state);
		assertTrue(AntwarsApplication.show_briefing_on_game_start);
		screen = host.screen();
		assertTrue(screen, screen.contains("text \"ant rebellion\"") && screen.contains("text \"start\" at 535,367"));
		host.tap(535, 367);
		assertFalse(AntwarsApplication.show_briefing_on_game_start);
		host.tap(264, 354);
		host.tap(400, 354);
		host.waitSeconds(2);
		assertTrue(Game.game.update_count > 0);

		pauseAndQuit(host);
		assertEquals(2, AntwarsApplication.current_state);
		// Two seconds of play is too short for any gold on quit.
		assertEquals(0, AntwarsApplication.active_profile.gold);
	}

	/** quitting gives gold only after SECONDS_TO_GET_GOLD of play, and keeps it in the profile */
	@Test
	public void quitGivesGoldOnlyAfterTheGoldTime()
	{
		Host host = Host.startInLevel1();
		// Exactly SECONDS_TO_GET_GOLD seconds gives nothing; one second more gives gold.
		Game.game.update_count = Constants.SECONDS_TO_GET_GOLD * UPDATES_A_SECOND;
		pauseAndQuit(host);
		assertEquals(2, AntwarsApplication.current_state);
		assertEquals(0, AntwarsApplication.active_profile.gold);

		host.playLevel1();
		Game.game.update_count = (Constants.SECONDS_TO_GET_GOLD + 1) * UPDATES_A_SECOND;
		// Worked out before the quit, so the profile must gain exactly this much.
		int gold = Game.game.calculateGoldGained(false);
		assertTrue(gold > 0);
		pauseAndQuit(host);
		assertEquals(2, AntwarsApplication.current_state);
		assertEquals(gold, AntwarsApplication.active_profile.gold);
		// Loading the profile again shows the gold was stored, not only held in memory.
		assertEquals(gold, Profile.load(AntwarsApplication.active_profile.name).gold);
	}

	/**
	 * A game left by pausing the activity is saved; after the process ends the play screen
	 * offers it, and it comes back with the same colony and tasks and goes on.
	 */
	@Test
	public void autoSavedGameResumes()
	{
		Host host = Host.startInLevel1();
		// Past 200 updates, so the pause below is allowed to save.
		host.waitSeconds(10);
		host.tap(300, 300);
		host.tap(373, 240);
		host.tap(605, 167);
		host.waitSeconds(1);
		// Pausing the activity writes the save; the state is read afterwards to compare with the
		// resumed game.
		host.pause();
		String before = colonyAndTasks(host);
		assertTrue(before, before.contains("| set flag"));
		// A new process, so the game can only come back from what was stored.
		host.restart();

		host.tap(620, 170);
		String screen = host.screen();
		assertTrue(screen, screen.contains("text \"resume saved\""));
		host.tap(400, 450);
		assertEquals(4, AntwarsApplication.current_state);
		assertEquals(before, colonyAndTasks(host));
		int updates = Game.game.update_count;
		assertTrue(updates > 200);
		host.waitSeconds(1);
		assertTrue(Game.game.update_count > updates);
	}

	/** a skirmish is saved and offered under its own name and button */
	@Test
	public void skirmishGameIsSavedAndResumed()
	{
		Host host = Host.start();
		host.tap(220, 363);
		// Set straight on the profile to pick the skirmish without tapping through the modes.
		AntwarsApplication.active_profile.active_level_type = 10;
		host.tap(620, 170);
		host.tap(540, 380);
		assertEquals(10, Game.game.level_type);
		host.waitSeconds(11);
		host.pause();
		String before = colonyAndTasks(host);
		host.restart();
		// A skirmish fills its own slot and leaves the campaign slot empty.
		assertNull(AntwarsApplication.active_profile.saved_campaign_game);
		assertTrue(AntwarsApplication.active_profile.hasValidSavedSkirmishGame());

		host.tap(620, 170);
		assertTrue(host.screen().contains("text \"resume saved\""));
		host.tap(400, 450);
		assertEquals(4, AntwarsApplication.current_state);
		assertEquals(10, Game.game.level_type);
		assertEquals(before, colonyAndTasks(host));
	}

	/** when a pause of the activity saves, and a switch of state waiting for a save */
	@Test
	public void autoSaveRules()
	{
		Host host = Host.startInLevel1();
		AntwarsApplication.options.auto_save_enabled = false;
		// Long enough for a save, so only the option off stops it.
		host.waitSeconds(11);
		host.pause();
		assertFalse(AntwarsApplication.saving_game);
		assertNull(AntwarsApplication.active_profile.saved_campaign_game);
		host.resume();

		AntwarsApplication.options.auto_save_enabled = true;
		host.pause();
		// The save is still being written when pause returns, so the test waits for it.
		assertTrue(AntwarsApplication.saving_game);
		Host.waitForSave();
		assertNotNull(AntwarsApplication.active_profile.saved_campaign_game);
		int saved_at = AntwarsApplication.last_save_update_count;
		assertEquals(Game.game.update_count, saved_at);

		// no second save within 200 updates of the last
		host.resume();
		host.tap(491, 149);
		// 5 seconds is 100 updates, under the 200 update gap since the last save.
		host.waitSeconds(5);
		host.pause();
		assertFalse(AntwarsApplication.saving_game);
		assertEquals(saved_at, AntwarsApplication.last_save_update_count);
		host.resume();

		// restarting while a save is being written: the new game is made only once it is done
		final Game old_game = Game.game;
		final boolean[] new_game_while_saving = { false };
		// An unfinished save is faked with the flag; the thread clears it after 1.5 seconds and
		// notes whether a new game appeared while it was still set.
		AntwarsApplication.saving_game = true;
		Thread saver = new Thread(() -> {
			long start = System.currentTimeMillis();
			// Bounded to 5 seconds so the thread ends even if no new game ever appears.
			while (System.currentTimeMillis() - start < 5000)
			{
				Game g = Game.game;
				if (g != null && g != old_game)
				{
					new_game_while_saving[0] = AntwarsApplication.saving_game;
					break;
				}
				if (System.currentTimeMillis() - start > 1500)
				{
					AntwarsApplication.saving_game = false;
				}
				try
				{
					Thread.sleep(5);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		});
		saver.start();
		host.tap(491, 222);
		try
		{
			saver.join();
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
		assertNotSame(old_game, Game.game);
		// False means the new game was made only after the flag was cleared.
		assertFalse(new_game_while_saving[0]);
	}

	/** a save of another version is not offered; a damaged save is refused and cleared */
	@Test
	public void savesThatCannotBeResumed() throws Exception
	{
		Host host = Host.startInLevel1();
		host.waitSeconds(11);
		host.pause();
		host.restart();
		Profile profile = AntwarsApplication.active_profile;
		assertTrue(profile.hasValidSavedCampaignGame());

		// A save from another version is neither offered nor loaded.
		profile.saved_campaign_game.version = AntwarsApplication.version + 1;
		host.tap(620, 170);
		assertFalse(host.screen().contains("resume saved"));
		assertNull(profile.loadSavedCampaignGame());
		host.tap(125, 450);
		profile.saved_campaign_game.version = AntwarsApplication.version;

		// Same file naming as the profile: spaces become underscores, with "_SavedCampaignGame"
		// after.
		OutputStream out = host.activity.openFileOutput(profile.name.replace(' ', '_') + "_SavedCampaignGame", Context.MODE_PRIVATE);
		out.write("not a game".getBytes());
		out.close();
		host.tap(620, 170);
		// Loading the damaged save fails, stays in state 2 and clears the save both in memory and
		// in the stored profile.
		host.tap(400, 450);
		assertEquals(2, AntwarsApplication.current_state);
		assertNull(profile.saved_campaign_game);
		assertNull(Profile.load(profile.name).saved_campaign_game);
		host.tap(620, 170);
		assertFalse(host.screen().contains("resume saved"));
	}

	/** the banners in the layout at the bottom, where the game ad goes (the pause ad is at the top) */
	private static int adsAtTheBottom()
	{
		int count = 0;
		for (int i = 0; i < AntwarsActivity.layout.getChildCount(); i++)
		{
			View view = AntwarsActivity.layout.getChildAt(i);
			// A rule is set when its entry in getRules is not zero.
			if (view instanceof AdView && ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0)
			{
				count++;
			}
		}
		return count;
	}

	/** the game ad shows on its cadence while the option is on, and a pause hides it */
	@Test
	public void gameAdShowsOnItsCadence()
	{
		Host host = Host.startInLevel1();
		Game game = Game.game;
		assertEquals(0, adsAtTheBottom());
		// Bounded by the cadence so the loop ends even if no ad ever shows.
		while (!AntwarsApplication.showing_game_ad && game.update_count < Constants.SHOW_GAME_ADS_EVERY)
		{
			host.frames(1);
		}
		// the first comes a quarter of the cadence after the start
		assertEquals(Constants.SHOW_GAME_ADS_EVERY / 4 + 1, game.update_count);
		// One more frame for the ad view to join the layout.
		host.frames(1);
		assertEquals(1, adsAtTheBottom());

		// a pause hides it; with the option off none comes after the same wait again
		host.tap(68, 23);
		assertFalse(AntwarsApplication.showing_game_ad);
		assertEquals(0, adsAtTheBottom());
		AntwarsApplication.options.show_ads_in_game = false;
		host.waitSeconds(1);
		host.tap(491, 149);
		int resumed_at = game.update_count;
		// A little longer than the quarter cadence the first ad took.
		while (!AntwarsApplication.showing_game_ad && game.update_count < resumed_at + Constants.SHOW_GAME_ADS_EVERY / 4 + 10)
		{
			host.frames(1);
		}
		assertFalse(AntwarsApplication.showing_game_ad);
		assertEquals(0, adsAtTheBottom());
	}
}
