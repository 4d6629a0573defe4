package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.objects.Statue;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.player.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

/**
 * Campaigns: a level is chosen, briefed and played to a win or a loss; a win pays gold, beats the
 * level and unlocks what follows.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest
{
	@Test
	public void levelOneIsWonFromTheMenuTheNextLevelStartsAndIsLost()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 170);
		host.tap(605, 255); // level 2: locked
		// a locked level opens no briefing, so level 2's title must not show.
		assertFalse(host.screen().contains("that was not it?"));
		host.tap(301, 130);
		String screen = host.screen();
		assertTrue(screen, screen.contains("text \"ant rebellion\"") && screen.contains("text \"normal\""));
		host.tap(540, 380);
		host.tap(264, 354); // no tutorial
		host.tap(400, 354);
		Game level_1 = Game.game;
		assertEquals(1, level_1.which_level);

		// a statue at zero health counts as destroyed, which wins level 1.
		level_1.npcs.get(0).statues.get(0).health = 0;
		host.frames(8); // the panel takes taps 300 ms after the pause
		Profile profile = AntwarsApplication.active_profile;
		screen = host.screen();
		assertTrue(screen, screen.contains("text \"victory\"") && screen.contains("text \"gained " + profile.gold + " gold\""));
		assertTrue(profile.gold > 0);
		// level 1 is recorded as beaten on normal (2); level 2 stays unbeaten (0).
		assertEquals(2, profile.highestDifficultyBeaten(1));
		assertEquals(0, profile.highestDifficultyBeaten(2));
		// the win is saved at once, so the profile read back from storage has the same gold.
		assertEquals(profile.gold, Profile.load(profile.name).gold);

		host.tap(470, 149); // next level
		assertEquals(2, Game.game.which_level);
		assertTrue(host.screen().contains("text \"that was not it?\""));
		host.tap(560, 367); // start
		Game.this_player.food = 0;
		// up to 30 waits of 10 seconds for pause state 3, the defeat panel; the colony has no
		// food.
		for (int i = 0; i < 30 && Game.game.user_interface.pause_state != 3; i++)
		{
			host.waitSeconds(10);
		}
		assertTrue(host.screen().contains("text \"defeat\""));
		host.tap(570, 295); // quit
		host.tap(620, 170);
		screen = host.screen();
		// the level select now shows level 1 beaten on normal and level 2 with nothing beaten.
		assertTrue(screen, screen.contains("lvl_diff_2 at 299,143") && screen.contains("lvl_diff_0 at 606,255"));
		host.tap(675, 450);
		assertTrue(host.screen().contains("text \"gold " + AntwarsApplication.active_profile.gold + "\""));
	}

	/** level 11's tunnels are nine tiles wide, as its neighbours' are */
	@Test
	public void levelElevensTunnelsAreNineTilesWide()
	{
		Host host = Host.start();
		host.tap(220, 363);
		startGame(host, 1, 11, 2);
		assertEquals(9 * 150, Game.this_player.tunnels.width);
		assertEquals(9 * 6, Game.this_player.tunnels.nodes.length);
	}

	/** each goal type's win check and loss check, on a running game whose figures are set */
	@Test
	public void eachGoalTypeIsWonAndLostOnItsOwnTerms() throws Exception
	{
		Host host = Host.start();
		host.tap(220, 363);
		Game g = startGame(host, 1, 1, 3);
		Statue own = new Statue(1, 300, 300, g.topside, Game.this_player.alliance, false, 1f);
		// what wins types 1 to 7: K the statues killed, S the time survived, B the statues built;
		// letters together are all needed, a space separates alternatives
		String[] won = { "K", "S", "KS", "K S", "B", "B K", "BK" };
		// type 4 is won by kills or by time, type 6 by a statue built or by kills, type 7 only by
		// both of those.
		for (int type = 1; type <= 7; type++)
		{
			g.game_type = type;
			for (String parts : new String[] { "K", "S", "B", "KS", "BK" })
			{
				boolean expected = false;
				// a need is met when parts holds all its letters, and any one alternative is
				// enough.
				for (String need : won[type - 1].split(" "))
				{
					expected |= containsAll(parts, need);
				}
				set(g, own, parts, true);
				assertEquals("type " + type + " with " + parts, expected, check(g, "wonGame"));
			}
			set(g, own, "KSB", false);
			assertTrue("type " + type + " with no ants", check(g, "lostGame"));
			set(g, own, "", true);
			// without a statue of the player's own, only types 2 to 4 are lost.
			assertEquals("type " + type + " with no statue", type >= 2 && type <= 4, check(g, "lostGame"));
			set(g, own, "B", true);
			assertFalse("type " + type + " with ants and a statue", check(g, "lostGame"));
		}
	}

	/** the gold of a win or a quit: time, the win bonus and the first-win bonus, by the npc's level */
	@Test
	public void goldFollowsTimeBonusesAndTheEnemysLevel()
	{
		Host host = Host.start();
		host.tap(220, 363);
		Game g = startGame(host, 1, 1, 2);
		// 300 seconds at 20 updates a second.
		g.update_count = 300 * 20;
		// modifier 1069.6 / 12000 on level 1 at normal
		assertEquals(92, g.calculateGoldGained(true)); // (300 + 1400/3 + 800/3)
		// rounded to the nearest: 1033.3 x 0.0891 = 92.1, and 300 x 0.0891 = 26.7.
		assertEquals(27, g.calculateGoldGained(false)); // 300 seconds only
		// once level 1 is beaten on normal, a win there no longer pays the first-win bonus.
		AntwarsApplication.active_profile.beatLevel(1, 2);
		// 766.7 x 0.0891 = 68.3.
		assertEquals(68, g.calculateGoldGained(true)); // beaten on normal: no first-win bonus
		g.which_level = 3;
		// level 3 pays both bonuses in full: 2500 x 0.0891 = 222.8.
		assertEquals(223, g.calculateGoldGained(true)); // (300 + 1400 + 800)
		g.level_type = 10;
		// 2100 x 0.0891 = 187.2.
		assertEquals(187, g.calculateGoldGained(true)); // skirmish: (300 + 1400 + 800/2)
	}

	/** what each win unlocks: next level, upgrade slots, skirmish, difficulties, campaign 2 */
	@Test
	public void winsUnlockAtTheirThresholds()
	{
		Host host = Host.start();
		host.tap(220, 363);
		Profile p = AntwarsApplication.active_profile;
		startGame(host, 1, 1, 3);

		win(host, 1, 3);
		assertEquals(2, p.getUnlockedLevel());
		assertEquals(3, p.unlocked_difficulty);
		// the upgrade slots are a bit set: 1 comes with level 2, 64 with four heroic wins, 2 with
		// level 5 and 32 with level 12.
		assertEquals(0, p.unlocked_upgrade_slots);
		win(host, 2, 3);
		assertEquals(1, p.unlocked_upgrade_slots);
		win(host, 3, 3);
		assertEquals(4, p.unlocked_difficulty);
		assertEquals(1, p.unlocked_upgrade_slots);
		assertFalse(p.levelTypeUnlocked(10));
		win(host, 4, 3);
		assertTrue(p.levelTypeUnlocked(10));
		assertEquals(1 | 64, p.unlocked_upgrade_slots); // four levels beaten on heroic
		win(host, 5, 4);
		assertEquals(4, p.unlocked_difficulty);
		assertEquals(1 | 2 | 64, p.unlocked_upgrade_slots);
		win(host, 6, 4);
		assertEquals(5, p.unlocked_difficulty);
		// levels 7 to 11 are marked beaten directly; only level 12 is played to a win.
		for (int level = 7; level <= 11; level++)
		{
			p.beatLevel(level, 2);
		}
		win(host, 12, 2);
		assertTrue(p.levelTypeUnlocked(2));
		// winning level 12 unlocks level type 2 and makes it the active one.
		assertEquals(2, p.active_level_type);
		assertEquals(1 | 2 | 32 | 64, p.unlocked_upgrade_slots);
		assertEquals(13, p.getUnlockedLevel());
		// level 12 is the last, so the win panel offers no next level.
		assertFalse(host.screen().contains("next level"));

		// every unlock must already be in the saved profile.
		Profile saved = Profile.load(p.name);
		assertEquals(13, saved.getUnlockedLevel());
		assertEquals(p.unlocked_upgrade_slots, saved.unlocked_upgrade_slots);
		assertEquals(5, saved.unlocked_difficulty);
		assertEquals(p.gold, saved.gold);
	}

	/** one win is paid once, whether the review is declined or the game is quit afterwards */
	@Test
	public void aWinIsPaidOnceWhenTheReviewIsDeclinedAndTheGameQuit()
	{
		Host host = Host.start();
		host.tap(220, 363);
		Profile p = AntwarsApplication.active_profile;
		Game g = startGame(host, 1, 7, 2);
		// 90 seconds of play, so the win pays some gold.
		g.update_count = 90 * 20;
		win(host, 7, 2);
		int gold = p.gold;
		assertTrue(gold > 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.frames(5);
		assertFalse(dialog.isShowing());
		// declining the review leaves the win panel (pause state 2) up and pays nothing more.
		assertEquals(2, g.user_interface.pause_state);
		assertEquals(gold, p.gold);
		assertTrue(AntwarsApplication.options.has_asked_to_rate);

		host.tap(570, 295); // quit
		// quitting goes to state 2 and leaves the gold as the win paid it.
		assertEquals(2, AntwarsApplication.current_state);
		assertEquals(gold, AntwarsApplication.active_profile.gold);
		assertEquals(gold, Profile.load(p.name).gold);
	}

	/** "Okay" opens the store page only where some app can show it */
	@Test
	public void reviewOkayOpensTheStoreWhereSomethingHandlesIt()
	{
		Host host = Host.start();
		host.tap(220, 363);
		startGame(host, 1, 7, 2);
		win(host, 7, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.frames(1);
		assertFalse(dialog.isShowing());
		// with no app for the store link, "Okay" starts nothing.
		assertNull(shadowOf(host.activity).getNextStartedActivity());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evrabex.antzwarz"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		// an activity is registered for the store link, and then the same dialog is shown again.
		shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(market, store);
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.frames(1);
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(market.getData(), started.getData());
	}

	/** starts a game the way the menu's start button does */
	private static Game startGame(Host host, int level_type, int level, int difficulty)
	{
		Game.load_level_type = level_type;
		Game.load_which_level = level;
		Game.load_difficulty = difficulty;
		// state 4 is the game; it is built from the load_ fields above.
		AntwarsApplication.next_state = 4;
		host.settle();
		return Game.game;
	}

	/** counts the statues of the running game as all destroyed, as on the given level and difficulty */
	private static void win(Host host, int level, int difficulty)
	{
		Game g = Game.game;
		g.which_level = level;
		g.difficulty = difficulty;
		// the game is paused and then resumed, so the win is found on a running game.
		g.user_interface.pause_state = 1;
		g.resume();
		g.statues_killed = g.statues_to_kill;
		host.frames(8);
		assertEquals(2, g.user_interface.pause_state);
	}

	private static boolean containsAll(String parts, String need)
	{
		for (char c : need.toCharArray())
		{
			if (parts.indexOf(c) < 0)
			{
				return false;
			}
		}
		return true;
	}

	/** K: the statues killed, S: the time survived, B: one statue built; ants or none */
	private static void set(Game g, Statue own, String parts, boolean ants)
	{
		g.statues_to_kill = 1;
		g.statues_killed = parts.contains("K") ? 1 : 0;
		g.seconds_to_win = 60;
		// 60 seconds at 20 updates a second is exactly seconds_to_win.
		g.update_count = parts.contains("S") ? 60 * 20 : 0;
		g.statues_to_build = 1;
		Game.this_player.statues.clear();
		if (parts.contains("B"))
		{
			Game.this_player.statues.add(own);
		}
		// space 0 stands for a colony with no ants.
		Game.this_player.space = ants ? 5 : 0;
	}

	private static boolean check(Game g, String name) throws Exception
	{
		// wonGame and lostGame are private, so they are reached by reflection.
		Method m = Game.class.getDeclaredMethod(name);
		m.setAccessible(true);
		return (Boolean) m.invoke(g);
	}
}
