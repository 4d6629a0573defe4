/*
 * A single test starts the game, checks the first state (state 2, no active profile, the name
 * prompt on screen), then taps the suggested name and checks that a profile exists and the main
 * menu buttons show.
 */
package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.startup.AntwarsActivity;
import com.evrabex.antzwarz.startup.AntwarsGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: loading, then the menu with the forced create-profile overlay; a suggested name makes
 * the profile and shows the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startShowsTheMenuAndAFirstProfileIsMade()
	{
		Host host = Host.start();
		// The GL surface view must be the first child of the activity's layout.
		assertTrue(AntwarsActivity.layout.getChildAt(0) instanceof AntwarsGLSurfaceView);
		// Checks that a drawable resource decodes under Robolectric.
		assertNotNull(BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.ant_dead));
		assertEquals(2, AntwarsApplication.current_state);
		assertNull(AntwarsApplication.active_profile);
		String screen = host.screen();
		assertTrue(screen, screen.contains("what shall you be known as:"));

		host.tap(220, 363);
		assertNotNull(AntwarsApplication.active_profile);
		screen = host.screen();
		assertTrue(screen, screen.contains("menu_play at 620,170"));
		assertTrue(screen, screen.contains("text \"options\""));
	}
}
