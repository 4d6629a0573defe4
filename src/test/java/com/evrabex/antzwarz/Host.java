package com.evrabex.antzwarz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evrabex.antzwarz.game.AntColony;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MySoundPlayer;
import com.evrabex.antzwarz.game.objects.Task;
import com.evrabex.antzwarz.game.ui.Tutorial;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.FontDrawerChar;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.startup.AntwarsActivity;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the start and the tests: it runs the real AntwarsActivity, plays the GL
 * thread (surface created and changed, then a frame every FRAME_MS of Robolectric's clock), the
 * touch screen, the back key and the activity's pause and resume, and reads back the screen.
 */
public class Host
{
	/**
	 * the surface's size in pixels; tap coordinates and the positions screen reports assume 800 by
	 * 480
	 */
	public static final int WIDTH = 800, HEIGHT = 480;
	/**
	 * 50 ms a frame makes 20 frames a second of Robolectric's clock
	 */
	public static final int FRAME_MS = 50;

	public ActivityController<AntwarsActivity> controller;
	public AntwarsActivity activity;
	private final AntwarsRenderer renderer = new AntwarsRenderer();
	/**
	 * while set, frames advance only the clock and draw nothing
	 */
	private boolean paused;
	/**
	 * set at a first finger's down and passed with every later event of the gesture, as a
	 * MotionEvent's down time must be
	 */
	private long down_time;

	/**
	 * starts the game as a new process would: no state kept in memory, the files as they are
	 */
	public static Host start()
	{
		// gives every media source a 3000 ms duration, so the shadow player can prepare and play
		// the songs
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Host host = new Host();
		host.launch();
		return host;
	}

	/**
	 * starts the game, makes a profile and plays level 1 of campaign 1 with the tutorial declined
	 */
	public static Host startInLevel1()
	{
		Host host = start();
		host.tap(220, 363);
		host.playLevel1();
		return host;
	}

	/** from the main menu, plays level 1 of campaign 1 with the tutorial declined */
	public void playLevel1()
	{
		tap(620, 170);
		tap(301, 130);
		tap(540, 380);
		tap(264, 354);
		tap(400, 354);
	}

	/** runs frames until done holds, at most max_frames, and fails if it never does */
	public void waitFor(int max_frames, BooleanSupplier done)
	{
		for (int i = 0; i < max_frames && !done.getAsBoolean(); i++)
		{
			frames(1);
		}
		assertTrue("not within " + max_frames + " frames\n" + state(), done.getAsBoolean());
	}

	private void launch()
	{
		// statics outlive a test's activity; clearing them first makes each launch start as a new
		// process would
		forgetProcess();
		controller = Robolectric.buildActivity(AntwarsActivity.class).setup();
		activity = controller.get();
		paused = false;
		// Robolectric runs no GL thread, so the host creates the surface and draws frames itself
		surface();
		settle();
	}

	/** what a new process starts without */
	private static void forgetProcess()
	{
		MySoundPlayer.stopSong();
		AntwarsApplication.active = null;
		AntwarsApplication.loading = null;
		AntwarsApplication.menu = null;
		AntwarsApplication.game = null;
		AntwarsApplication.preserve_state = null;
		AntwarsApplication.load_saved_game = -1631;
		AntwarsApplication.current_state = 0;
		// current_state none (0), with the menu (2) as the first state to switch to
		AntwarsApplication.next_state = 2;
		AntwarsApplication.active_profile = null;
		AntwarsApplication.options = null;
		AntwarsApplication.saving_game = false;
		AntwarsApplication.last_save_update_count = 0;
		AntwarsApplication.showing_pause_ad = false;
		AntwarsApplication.showing_game_ad = false;
		AntwarsApplication.showing_menu_ad = false;
		AntwarsApplication.show_briefing_on_game_start = false;
		Game.game = null;
		Game.this_player = null;
		Tutorial.tutorial = null;
		Profile.current_profiles = null;
		Profile.last_profile = null;
	}

	/** the GL view's surface, as a device makes it after each resume */
	private void surface()
	{
		// created before changed, the order a GLSurfaceView calls them in
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
	}

	/** runs frames until no switch of state is pending and the menu is not sliding */
	public void settle()
	{
		// state 1 is loading; bounded at 200 frames so a switch that never ends cannot hang a
		// test, and two more frames follow so the last frame is drawn after it
		for (int i = 0; i < 200 && (AntwarsApplication.next_state != 0 || AntwarsApplication.current_state == 1 || menuSliding()); i++)
		{
			frames(1);
		}
		frames(2);
	}

	private static boolean menuSliding()
	{
		try
		{
			// the menu's private next_state stays non-null while it slides between pages
			Field f = com.evrabex.antzwarz.menu.Menu.class.getDeclaredField("next_state");
			f.setAccessible(true);
			return AntwarsApplication.menu != null && f.get(AntwarsApplication.menu) != null;
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** lets n frames pass; while the activity is paused only the clock runs */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// the clock moves first, so callbacks due within the frame run before it is drawn
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			if (!paused)
			{
				// cleared so that screen reads only the last frame's quads
				ShadowScreenGLES20.frame.clear();
				renderer.onDrawFrame(null);
			}
		}
	}

	public void waitSeconds(double seconds)
	{
		// the count is rounded; 1 second is 20 frames, and under 25 ms gives none
		frames((int) Math.round(seconds * 1000 / FRAME_MS));
	}

	private View glView()
	{
		// the GL view is the layout's first child
		return AntwarsActivity.layout.getChildAt(0);
	}

	private void touch(int action, float[] xs, float[] ys)
	{
		long now = android.os.SystemClock.uptimeMillis();
		// the low byte holds the action without the pointer index; only a first finger's down
		// starts a new gesture time
		if ((action & 0xff) == MotionEvent.ACTION_DOWN)
		{
			down_time = now;
		}
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = ys[i];
		}
		// one pointer per coordinate, with no meta state, buttons, device, edge flags, source or
		// flags, and a precision of 1
		MotionEvent event = MotionEvent.obtain(down_time, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		glView().dispatchTouchEvent(event);
		event.recycle();
		// one frame, so the game takes the event in before the next one comes
		frames(1);
	}

	/** a finger down and up at a screen point (pixels, origin top left) */
	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, new float[] { x }, new float[] { y });
		touch(MotionEvent.ACTION_UP, new float[] { x }, new float[] { y });
		// settles so a switch of state or a menu slide started by the tap is over before the next
		// tap
		settle();
	}

	/** a finger pressed at one point, moved in steps to another and lifted */
	public void drag(float x1, float y1, float x2, float y2)
	{
		int steps = 8;
		touch(MotionEvent.ACTION_DOWN, new float[] { x1 }, new float[] { y1 });
		for (int i = 1; i <= steps; i++)
		{
			// with 8 steps the last move lands exactly on x2, y2
			touch(MotionEvent.ACTION_MOVE, new float[] { x1 + (x2 - x1) * i / steps }, new float[] { y1 + (y2 - y1) * i / steps });
		}
		touch(MotionEvent.ACTION_UP, new float[] { x2 }, new float[] { y2 });
		settle();
	}

	/** two fingers on a level line around (x, y), moved from one distance apart to another */
	public void pinch(float x, float y, float from, float to)
	{
		int steps = 8;
		touch(MotionEvent.ACTION_DOWN, new float[] { x - from / 2 }, new float[] { y });
		// pointer index 1 goes in the bits above ACTION_POINTER_INDEX_SHIFT; the event carries
		// both fingers' coordinates
		int second_down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(second_down, new float[] { x - from / 2, x + from / 2 }, new float[] { y, y });
		// kept past the loop so the fingers lift where they last were
		float d = from;
		for (int i = 1; i <= steps; i++)
		{
			d = from + (to - from) * i / steps;
			touch(MotionEvent.ACTION_MOVE, new float[] { x - d / 2, x + d / 2 }, new float[] { y, y });
		}
		int second_up = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(second_up, new float[] { x - d / 2, x + d / 2 }, new float[] { y, y });
		touch(MotionEvent.ACTION_UP, new float[] { x - d / 2 }, new float[] { y });
		// only two frames, without settling
		frames(2);
	}

	public void back()
	{
		activity.onBackPressed();
		settle();
	}

	/** the activity leaves the screen; the GL thread stops */
	public void pause()
	{
		controller.pause();
		paused = true;
		frames(1);
	}

	/** the activity comes back; as on a device, the GL view gets a new surface */
	public void resume()
	{
		controller.resume();
		paused = false;
		surface();
		settle();
	}

	/** the activity is destroyed, the process ends, and the game is started again */
	public void restart()
	{
		// the lifecycle runs pause, stop and destroy in that order, so a paused activity is not
		// paused again
		if (!paused)
		{
			controller.pause();
		}
		controller.stop().destroy();
		// waits for a save the destroy may have started, so the new launch reads finished files
		waitForSave();
		launch();
	}

	/** a save in progress finishes on its own thread before the process ends */
	public static void waitForSave()
	{
		// waits at most 1000 x 10 ms, 10 seconds, and then goes on without failing
		for (int i = 0; i < 1000 && AntwarsApplication.saving_game; i++)
		{
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	// ---------------------------------------------------------------- reading the screen

	private static final String GLYPHS = "abcdefghijklmnopqrstuvwxyz0123456789()!,?:'/\\%$";

	/** @return the drawable's name of each texture id that the game has loaded */
	private static Map<Integer, String> textureNames() throws Exception
	{
		Map<Integer, String> names_by_resource = new HashMap<Integer, String>();
		// maps each drawable's resource id to its field name in R.drawable
		for (Field f : R.drawable.class.getFields())
		{
			names_by_resource.put(f.getInt(null), f.getName());
		}
		Map<Integer, String> names = new HashMap<Integer, String>();
		for (String cache : new String[] { "menu_textures", "game_textures", "preserved_textures" })
		{
			Field f = DrawableEntity.class.getDeclaredField(cache);
			f.setAccessible(true);
			for (Object t : ((Map<?, ?>) f.get(null)).values())
			{
				// keyed by GL id, since a drawn quad records only that
				names.put(((Texture) t).gl_texture, names_by_resource.get(((Texture) t).resource));
			}
		}
		return names;
	}

	/** @return the character whose glyph the texture coordinates pick out of the font */
	private static Map<String, Character> glyphs() throws Exception
	{
		Field f = FontDrawer.class.getDeclaredField("characters");
		f.setAccessible(true);
		FontDrawerChar[] characters = (FontDrawerChar[]) f.get(null);
		Map<String, Character> glyphs = new HashMap<String, Character>();
		glyphs.put(key(characters[43].texture_cords), '.');
		for (char c : GLYPHS.toCharArray())
		{
			glyphs.put(key(characters[FontDrawer.getTextureIndex(c)].texture_cords), c);
		}
		return glyphs;
	}

	private static String key(float[] cords)
	{
		// rounded to thousandths so small float differences cannot split one glyph into two keys;
		// 0.1234 gives 123
		return Math.round(cords[0] * 1000) + "," + Math.round(cords[1] * 1000);
	}

	/**
	 * What the last frame drew: the UI's sprites with their centre and size and its text with
	 * where it starts, in the screen's pixels (origin top left, as taps take them), then the
	 * world's sprites counted by name.
	 */
	public String screen()
	{
		try
		{
			return readScreen();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	private String readScreen() throws Exception
	{
		Map<Integer, String> names = textureNames();
		Map<String, Character> glyphs = glyphs();
		StringBuilder out = new StringBuilder(state()).append('\n');
		TreeMap<String, Integer> world = new TreeMap<String, Integer>();
		StringBuilder text = null;
		String text_at = null;
		float text_end = 0, text_y = 0, text_height = 0;
		for (ShadowScreenGLES20.Quad q : ShadowScreenGLES20.frame)
		{
			String name = names.containsKey(q.gl_texture) ? names.get(q.gl_texture) : "generated";
			// the length of a matrix column times half the surface, since clip space spans 2
			// units: 0.1 on an 800 wide surface gives 40 pixels, with or without rotation
			float w = (float) Math.hypot(q.mvp[0], q.mvp[1]) * WIDTH / 2;
			float h = (float) Math.hypot(q.mvp[4], q.mvp[5]) * HEIGHT / 2;
			float x = (q.mvp[12] + 1) / 2 * WIDTH;
			float y = (1 - q.mvp[13]) / 2 * HEIGHT;
			// skips a quad that lies wholly off screen, its centre farther from the middle than
			// half the screen plus half the sprite
			if (Math.abs(x - WIDTH / 2) >= WIDTH / 2 + w / 2 || Math.abs(y - HEIGHT / 2) >= HEIGHT / 2 + h / 2)
			{
				continue;
			}
			if (Math.abs(q.mvp[14]) > 0.05f)
			{
				// world space: the camera's look-at moves it off the UI's depth
				world.merge(name, 1, Integer::sum);
				continue;
			}
			boolean glyph = name != null && name.startsWith("font_");
			if (glyph)
			{
				Character c = glyphs.get(key(q.texture_cords));
				float left = x - w / 2;
				// a glyph joins the text on its line if it is within 1 pixel in y and in height
				// and its gap is under one glyph height; a gap over a quarter of the height reads
				// as a space, so at h = 20 a gap of 6 is a space and 21 starts new text
				if (text != null && Math.abs(y - text_y) < 1 && Math.abs(h - text_height) < 1 && left - text_end < h)
				{
					if (left - text_end > h / 4)
					{
						text.append(' ');
					}
				}
				else
				{
					flushText(out, text, text_at);
					text = new StringBuilder();
					text_at = Math.round(left) + "," + Math.round(y);
					text_y = y;
					text_height = h;
				}
				text.append(c == null ? '?' : c);
				text_end = x + w / 2;
				continue;
			}
			// any sprite other than a glyph ends the text being read
			flushText(out, text, text_at);
			text = null;
			out.append("  ").append(name).append(" at ").append(Math.round(x)).append(',').append(Math.round(y))
					.append(" size ").append(Math.round(w)).append('x').append(Math.round(h)).append('\n');
		}
		flushText(out, text, text_at);
		// the world's sprites come out sorted by name, from the TreeMap
		if (!world.isEmpty())
		{
			out.append("  world:");
			for (Map.Entry<String, Integer> e : world.entrySet())
			{
				out.append(' ').append(e.getKey()).append(" x").append(e.getValue());
			}
			out.append('\n');
		}
		return out.toString();
	}

	private static void flushText(StringBuilder out, StringBuilder text, String at)
	{
		if (text != null)
		{
			out.append("  text \"").append(text).append("\" at ").append(at).append('\n');
		}
	}

	/** the state machine's state, and in a game its view, the colony's figures and the tasks */
	public String state()
	{
		StringBuilder s = new StringBuilder();
		// indexed by current_state, so it covers states 0 to 4 only, and 3 has no label
		String[] states = { "none", "loading", "menu", "", "game" };
		s.append("[").append(states[AntwarsApplication.current_state]);
		if (paused)
		{
			s.append(", activity paused");
		}
		if (shadowOf(activity).isTaskMovedToBack())
		{
			s.append(", moved to background");
		}
		if (AntwarsApplication.active_profile != null)
		{
			s.append(", profile ").append(AntwarsApplication.active_profile.name).append(" gold ").append(AntwarsApplication.active_profile.gold);
		}
		MediaPlayer song = song();
		s.append(", music ").append(song != null && song.isPlaying() ? "playing" : "stopped");
		s.append(", ads shown:").append(AntwarsApplication.showing_menu_ad ? " menu" : "").append(AntwarsApplication.showing_game_ad ? " game" : "")
				.append(AntwarsApplication.showing_pause_ad ? " pause" : "");
		Game game = Game.game;
		// the game's figures are shown only in state 4 with a game made
		if (AntwarsApplication.current_state == 4 && game != null)
		{
			AntColony colony = Game.this_player;
			s.append("]\n[level ").append(game.which_level).append(" type ").append(game.level_type).append(" goal ").append(game.game_type)
					.append(game.game_state == 2 ? ", paused" : "").append(", view ").append(game.active_plane == game.topside ? "topside" : "tunnels")
					.append(" camera ").append(Math.round(game.active_plane.position.x)).append(',').append(Math.round(game.active_plane.position.y))
					.append(" zoom ").append(String.format("%.2f", game.active_plane.zoom)).append(", ui state ").append(game.user_interface.ui_state);
			s.append("]\n[colony food ").append(colony.food).append(" minerals ").append(colony.minerals).append(" research ").append(colony.research)
					.append(" space ").append(colony.space).append('/').append(colony.max_space).append(" workers ").append(colony.ant_counts[0])
					.append(" warriors ").append(colony.ant_counts[1]).append(" scientists ").append(colony.ant_counts[2]).append(" queens ")
					.append(colony.ant_counts[3]).append(" supers ").append(colony.ant_counts[4]).append(" larvae ").append(colony.ant_counts[5])
					.append(" eggs ").append(colony.ant_counts[6]).append(" rooms ").append(colony.rooms.count).append(" statues ").append(colony.statues.count);
			s.append("]\n[tasks");
			for (int i = 0; i < colony.tasks.size(); i++)
			{
				Task t = colony.tasks.valueAt(i);
				s.append(" | ").append(t.name).append(" ants ").append(t.ants.count).append(" at ").append(Math.round(t.position.x)).append(',')
						.append(Math.round(t.position.y));
			}
		}
		return s.append("]").toString();
	}

	/**
	 * null until a song has been made
	 */
	static MediaPlayer song()
	{
		try
		{
			Field f = MySoundPlayer.class.getDeclaredField("song");
			f.setAccessible(true);
			return (MediaPlayer) f.get(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
