/*
 * Each test starts the game with Host.start and taps 220,363 to make a first profile from the
 * suggested name, then drives the profiles screen through further taps and reads
 * AntwarsApplication.active_profile to see which profile is active. Results are checked both on
 * the printed screen and in the app's files directory, which files returns as a sorted set so a
 * comparison does not depend on listing order. To force a load failure, spoil overwrites a stored
 * file with three bytes, and host.restart starts a new process that must read the stored records
 * back.
 */
package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.player.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * Profiles: made from a suggested name, listed, selected and deleted on the profiles screen (13),
 * and the last active one loaded again at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest
{
	@Test
	public void twoProfilesAreMadeOneSelectedOneDeletedAndARestartKeepsTheActiveOne()
	{
		Host host = Host.start();
		host.tap(220, 363);
		String first = active();
		host.tap(620, 338);
		host.tap(298, 209); // create new
		host.tap(580, 363);
		String second = active();
		// The second profile gets its own suggested name, so the two names differ and can be told
		// apart on the screen.
		assertNotEquals(first, second);

		host.tap(298, 152); // the first row
		assertEquals(first, active());
		String screen = host.screen();
		// The active profile's row has no delete button: after the first row is selected, delete
		// shows only beside the second row, at y 209.
		assertTrue(screen, screen.contains("text \"delete\" at 515,209"));
		assertFalse(screen, screen.contains("text \"delete\" at 515,152"));
		host.tap(559, 209); // delete the second
		host.tap(540, 363); // yes
		assertFalse(host.screen().contains(second));

		host.restart();
		assertEquals(first, active());
		assertTrue(host.screen().contains("menu_play at 620,170"));
		// After the restart only the surviving profile's file and the three shared records remain;
		// the deleted profile's file is gone.
		assertEquals(new TreeSet<String>(Arrays.asList(profileFile(first), "antwarz_last_profile", "antwarz_options", "antwarz_profiles")),
				files(host));
	}

	@Test
	public void aLevelUnlockedInThePreviousVersionGivesTheFirstProfileItsBonusAndTheThanksDialogOnce()
	{
		// Writes the older preferences store the app reads at start; the profile made next takes
		// its bonus from it, and the store is emptied afterwards (checked below).
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("AntzwarzPreferences", Context.MODE_PRIVATE);
		preferences.edit().putInt("level_unlocked", 6).commit();
		Host host = Host.start();
		host.tap(220, 363);
		Profile p = AntwarsApplication.active_profile;
		// The bonus is pinned to an exact sum, together with the unlocked level 4 and the one
		// upgrade slot it grants.
		assertEquals(6 * 4 * 40 + 92 + 215 + 356, p.gold);
		assertEquals(4, p.getUnlockedLevel());
		assertEquals(1, p.unlockedUpgradeCount());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(preferences.getAll().isEmpty());

		// A second profile made afterwards starts with no gold, so the bonus goes to the first
		// profile only.
		host.tap(620, 338);
		host.tap(298, 209);
		host.tap(220, 363);
		assertEquals(0, AntwarsApplication.active_profile.gold);
	}

	@Test
	public void createNewShowsOnlyWhileFewerThanFiveProfilesExist()
	{
		Host host = Host.start();
		host.tap(220, 363);
		host.tap(620, 338);
		// The loop adds four profiles to the first; the create-new row sits 57 pixels below the
		// last profile, so count 1 taps y 209 and count 4 taps y 380.
		for (int count = 1; count < 5; count++)
		{
			host.tap(298, 152 + 57 * count); // create new, the row below the last profile
			host.tap(220, 363);
		}
		assertEquals(5, Profile.current_profiles.getCount());
		assertFalse(host.screen().contains("create new"));

		host.tap(559, 152); // delete the first
		host.tap(540, 363);
		assertEquals(4, Profile.current_profiles.getCount());
		assertTrue(host.screen().contains("text \"create new\" at 220,380"));
	}

	@Test
	public void deletingTheLastActiveProfileDropsItsRecordAndTheOnePickedNextIsRemembered()
	{
		Host host = Host.start();
		host.tap(220, 363);
		String first = active();
		host.tap(620, 338);
		host.tap(298, 209);
		host.tap(220, 363);
		String second = active();

		// Calls Profile.delete directly, as the menu does, so the removal of the last-active
		// record and of the profile file can be checked without taps.
		Profile.delete(second);
		assertFalse(files(host).contains("antwarz_last_profile"));
		assertFalse(files(host).contains(profileFile(second)));
		assertEquals(first, Profile.getAProfile().name); // as the menu does after a delete
		host.restart();
		assertEquals(first, active());
		assertEquals(1, Profile.current_profiles.getCount());
	}

	@Test
	public void aProfileFileThatFailsToLoadIsDroppedWhenSelectedAndAtTheStart() throws Exception
	{
		Host host = Host.start();
		host.tap(220, 363);
		String first = active();
		host.tap(620, 338);
		host.tap(298, 209);
		host.tap(220, 363);
		String second = active();

		// With the first profile's file spoiled, tapping its row fails to load it; it is dropped
		// from the list and the second stays active.
		spoil(host, profileFile(first));
		host.tap(298, 152);
		assertEquals(second, active());
		assertFalse(host.screen().contains("text \"" + first + "\""));
		assertEquals(1, Profile.current_profiles.getCount());

		// the last active one fails to load, and the list of profiles with it
		spoil(host, profileFile(second));
		// Both the last active profile and the list fail to load, so the restart comes up with no
		// profile, the create overlay, and no last-profile record.
		spoil(host, "antwarz_profiles");
		host.restart();
		assertNull(AntwarsApplication.active_profile);
		assertTrue(host.screen().contains("what shall you be known as:"));
		assertFalse(files(host).contains("antwarz_last_profile"));
	}

	private static String active()
	{
		return AntwarsApplication.active_profile.name;
	}

	private static String profileFile(String name)
	{
		// Builds the stored name the test expects: spaces become underscores and "_profile" is
		// appended, so "a b" is kept as "a_b_profile".
		return name.replace(' ', '_') + "_profile";
	}

	private static TreeSet<String> files(Host host)
	{
		return new TreeSet<String>(Arrays.asList(host.activity.getFilesDir().list()));
	}

	private static void spoil(Host host, String file) throws Exception
	{
		try (FileOutputStream out = host.activity.openFileOutput(file, Context.MODE_PRIVATE))
		{
			// Three bytes that cannot be read as a profile.
			out.write(new byte[] { 1, 2, 3 });
		}
	}
}
