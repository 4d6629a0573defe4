/*
 * Static hub of the app loop: update() applies any pending state switch, steps sound, measures
 * frame time, drains queued touch input into the active ApplicationState and then updates it,
 * while draw() renders that state inside the default shader. State switches always pass through
 * the loading screen: setting next_state makes the next update() show loading, and a later call
 * either resumes preserve_state or tears down the menu or game and builds the target. Touch events
 * arrive through receivedInput, are copied into pooled objects and queued under a lock until
 * handleInput drains them. Screen-on, background and ad calls are posted to the activity's UI
 * thread.
 */
package com.evrabex.antzwarz.general;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyMotionEvent;
import com.evrabex.antzwarz.game.myutils.MyObjectPool;
import com.evrabex.antzwarz.game.myutils.MyQueue;
import com.evrabex.antzwarz.game.myutils.MySoundPlayer;
import com.evrabex.antzwarz.menu.Menu;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.player.SavedGame;
import com.evrabex.antzwarz.startup.AntwarsActivity;
import com.evrabex.antzwarz.startup.AntwarsCallListener;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;
import com.evrabex.antzwarz.startup.Loading;

public abstract class AntwarsApplication implements Constants
{
	public static final int NO_VERSION = -1;

	/**
	 * Screen that update, draw, input and back presses are routed to; it is null until the first
	 * state switch sets it.
	 */
	public static ApplicationState active;

	public static PlaneOfExistence basic_plane = new BasicPlane();
	
	public static AntwarsActivity activity;

	public static Loading loading = null;
	
	public static Menu menu = null;

	public static Game game = null;
	
	// -1631: no saved game to load, 1: campaign, 2: skirmish
	public static int load_saved_game = SavedGame.NO_SAVED_GAME;
	
	/**
	 * When set, the next pass through the loading screen reactivates and resumes this state
	 * instead of building a new menu or game, then clears it.
	 */
	public static ApplicationState preserve_state = null;

	// 0: none, 1: loading, 2: menu, 4: gameplay
	public static int current_state = NO_STATE;

	/**
	 * Target of a pending switch; any value other than NO_STATE makes update() run updateState.
	 * Starting at the menu means the first update() begins the switch to it.
	 */
	public static int next_state = APP_STATE_MENU;

	/**
	 * Volatile so the polling loop in waitForGameSaveToBeComplete sees a change made on another
	 * thread.
	 */
	public static volatile boolean saving_game = false;

	/** Game.update_count when the last auto save started; a new game resets it to 0. */
	public static int last_save_update_count = 0;

	/**
	 * Recycles event objects between receivedInput and handleInput, so a touch allocates only when
	 * the pool is empty.
	 */
	private static MyObjectPool<MyMotionEvent> action_event_memory = new MyObjectPool<MyMotionEvent>(32);

	private static MyQueue<MyMotionEvent> action_events = new MyQueue<MyMotionEvent>();

	/**
	 * Length of one fixed game step, and the divisor of last_gameloop_ratio.
	 */
	public static int gameloop_every_ms = GAMELOOP_NORMAL_MILLISECONDS;
	
	public static long last_gameloop_time, last_gameloop_delta;
	/**
	 * Milliseconds accumulated toward the next game step; restartTimer resets it.
	 */
	private static int update_execution_time;
	public static float last_gameloop_ratio;

	public static Profile active_profile = null;
	public static Options options = null;

	public static AntwarsCallListener call_listener = new AntwarsCallListener();

	public static int version;

	public static boolean show_briefing_on_game_start = false;
	
	public static boolean showing_pause_ad = false;
	public static boolean showing_game_ad = false;
	public static boolean showing_menu_ad = false;
	
	/**
	 * updateState calls this after each rebuild, so the time spent tearing down and loading is not
	 * counted in the first frame's delta.
	 */
	public static void restartTimer()
	{
		update_execution_time = 0;
		last_gameloop_time = SystemClock.uptimeMillis();
	}

	public static void update()
	{
		if (next_state != NO_STATE)
		{
			updateState();
		}
		MySoundPlayer.update();
		updateGameloopTime();
		handleInput();
		updateActive();
	}

	private static void updateGameloopTime()
	{
		long time = SystemClock.uptimeMillis();
		// Example: with gameloop_every_ms 20 and 30 ms since the last call, delta is 30 and the
		// ratio 1.5.
		last_gameloop_delta = time - last_gameloop_time;
		last_gameloop_time = time;
		last_gameloop_ratio = last_gameloop_delta / (float) gameloop_every_ms;
	}

	private static void updateActive()
	{
		// The game advances at most one fixed step per call and keeps the remainder: with a 20 ms
		// step and deltas of 45 then 5, the first call steps and leaves 25, and the second steps
		// again and leaves 10. Other states update on every call.
		if (current_state == APP_STATE_GAME)
		{
			update_execution_time += last_gameloop_delta;
			if (update_execution_time >= gameloop_every_ms)
			{
				active.update();
				update_execution_time -= gameloop_every_ms;
			}
		}
		else
		{
			active.update();
		}
	}

	/**
	 * Copies the platform event into a pooled MyMotionEvent and queues it under the action_events
	 * lock shared with handleInput. It then sleeps the calling thread outside that lock to
	 * throttle input, with a separate delay for the game state.
	 */
	public static synchronized void receivedInput(MotionEvent event)
	{
		synchronized (action_events)
		{
			MyMotionEvent my_event = getMotionEventObject();
			my_event.set(event);
			action_events.enqueue(my_event);
		}

		try
		{
			Thread.sleep(current_state == APP_STATE_GAME ? HANDLE_INPUT_EVERY_MILLISECONDS_GAME : HANDLE_INPUT_EVERY_MILLISECONDS_DEFAULT);
		}
		catch (InterruptedException exc)
		{}
	}

	private static MyMotionEvent getMotionEventObject()
	{
		return action_event_memory.hasObject() ? action_event_memory.get() : new MyMotionEvent();
	}

	/**
	 * Each dequeued event goes to the active state and is then returned to the pool for
	 * receivedInput to reuse.
	 */
	private static void handleInput()
	{
		synchronized (action_events)
		{
			while (action_events.count > 0)
			{
				MyMotionEvent event = action_events.dequeue();
				active.handleInput(event);
				action_event_memory.add(event);
			}
		}
	}

	/**
	 * Runs once per update() while a switch is pending, in at least two passes. The first pass
	 * only puts the loading screen in place so that it is shown; a later pass finishes the switch.
	 */
	private static void updateState()
	{
		if (current_state != APP_STATE_LOADING)
		{
			showPauseAd();
			current_state = APP_STATE_LOADING;
			active = loading;
			loading.reactivateTextures();
			AntwarsRenderer.active_plane = active.active_plane;
		}
		else if (preserve_state != null)
		{
			// The kept state is resumed as it is, with no teardown and no construction.
			active = preserve_state;
			active.reactivateTextures();
			current_state = next_state;
			next_state = NO_STATE;
			AntwarsRenderer.active_plane = active.active_plane;
			preserve_state = null;
		}
		else
		{
			// The old menu and game are released before the target is built, so both never live at
			// the same time.
			if (menu != null)
			{
				menu.cleanup();
				menu = null;
				System.gc();
			}
			if (game != null)
			{
				game.cleanup();
				Game.game = null;
				game = null;
				System.gc();
			}
			if (next_state == APP_STATE_GAME)
			{
				keepScreenOn();
				
				// A new or loaded game does not start while an earlier save is still being
				// written.
				if (saving_game)
				{
					waitForGameSaveToBeComplete();
				}
				game = null;
				
				if (load_saved_game != SavedGame.NO_SAVED_GAME)
				{
					// If loading fails, checkToLoadSavedGame sets next_state to the menu and
					// leaves current_state at loading, so the next update() comes back through
					// this branch and builds the menu.
					checkToLoadSavedGame();
				}
				else
				{
					game = new Game();
					current_state = APP_STATE_GAME;
					next_state = NO_STATE;
					active = game;
				}
			}
			else
			{
				dontKeepScreenOn();
				menu = new Menu(basic_plane);
				current_state = APP_STATE_MENU;
				next_state = NO_STATE;
				active = menu;
				hidePauseAd();
				showMenuAd();
			}
			// Reached on every rebuild path, including a failed load, where active is still the
			// loading screen.
			active.reactivateTextures();
			AntwarsRenderer.active_plane = active.active_plane;
			restartTimer();
		}

	}

	/**
	 * Polls every 100 ms; after 10 s it clears saving_game itself and returns.
	 */
	private static void waitForGameSaveToBeComplete()
	{
		long start = System.currentTimeMillis();
		
		while (saving_game)
		{
			if (System.currentTimeMillis() - start > 10000)
			{
				saving_game = false;
			}
			else
			{
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException exc)
				{
				
				}
			}
		}
	}

	/**
	 * Loads the slot named by load_saved_game from the active profile. A null result, which also
	 * covers a value matching neither slot, clears that slot, saves the profile and redirects the
	 * switch to the menu. On success initAfterLoaded runs before the game becomes active. In both
	 * cases the request is cleared.
	 */
	private static void checkToLoadSavedGame()
	{
		if (load_saved_game != SavedGame.NO_SAVED_GAME)
		{
			switch (load_saved_game)
			{
				case SavedGame.CAMPAIGN_SAVED_GAME:
					game = active_profile.loadSavedCampaignGame();
				break;
				case SavedGame.SKIRMISH_SAVED_GAME:
					game = active_profile.loadSavedSkirmishGame();
				break;
			}
			if (game == null)
			{
				switch (load_saved_game)
				{
					case SavedGame.CAMPAIGN_SAVED_GAME:
						active_profile.clearSavedCampaignGame();
					break;
					case SavedGame.SKIRMISH_SAVED_GAME:
						active_profile.clearSavedSkirmishGame();
					break;
				}
				active_profile.save();
				next_state = APP_STATE_MENU;
			}			
			else
			{
				game.initAfterLoaded();
				current_state = APP_STATE_GAME;
				next_state = NO_STATE;
				active = game;
			}
			load_saved_game = SavedGame.NO_SAVED_GAME;
		}
		
	}

	/**
	 * Each frame's draw of the active state is wrapped in the default shader.
	 */
	public static void draw()
	{
		DrawableEntity.activateShader(DrawableEntity.default_shader);

		active.draw();

		DrawableEntity.deactivateShader(DrawableEntity.default_shader);
	}

	/**
	 * Has an effect only while the game state is current.
	 */
	public static void pauseGame()
	{
		if (current_state == APP_STATE_GAME)
		{
			game.pause();
		}
	}

	public static void handleBackPressed()
	{
		if (active != null)
		{
			active.handleBackPressed();
		}
	}

	/**
	 * Each screen, background and ad call is posted with runOnUiThread, so the activity runs it on
	 * its UI thread rather than on the caller's thread.
	 */
	public static void keepScreenOn()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.keepScreenOn();
			}
		});
	}

	public static void dontKeepScreenOn()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.dontKeepScreenOn();
			}
		});
	}

	public static void moveActivityToBackground()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				activity.moveTaskToBack(true);
			}
		});
	}
	
	public static void showPauseAd()
	{
		// The flag flips at once on the calling thread, so repeated calls made before the UI
		// thread runs post only one request; the other show and hide methods follow the same
		// pattern.
		if (!showing_pause_ad)
		{
			showing_pause_ad = true;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.showPauseAd();
				}
			});
		}
	}

	public static void hidePauseAd()
	{
		if (showing_pause_ad)
		{
			showing_pause_ad = false;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.hidePauseAd();
				}
			});
		}
	}

	public static void showGameAd()
	{
		if (!showing_game_ad)
		{
			showing_game_ad = true;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.showGameAd();
				}
			});
		}
	}

	public static void hideGameAd()
	{
		if (showing_game_ad)
		{
			showing_game_ad = false;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.hideGameAd();
				}
			});
		}
	}

	public static void showMenuAd()
	{
		if (!showing_menu_ad)
		{
			showing_menu_ad = true;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.showMenuAd();
				}
			});
		}
	}

	public static void hideMenuAd()
	{
		if (showing_menu_ad)
		{
			showing_menu_ad = false;
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.hideMenuAd();
				}
			});
		}
	}

}
