package com.evrabex.antzwarz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyLinkedList;
import com.evrabex.antzwarz.game.myutils.MyMotionEvent;
import com.evrabex.antzwarz.game.myutils.MyQueue;
import com.evrabex.antzwarz.game.objects.DeadAnt;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.BasicPlane;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine under the jobs: a phone call pausing a game, the texture cache through a new GL
 * context and a game's start, what counts as on screen, and the UI's projection agreeing with
 * the mapping of touches.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
	/**
	 * the call reaches the game through the shadow telephony service; one frame later game_state
	 * has gone from 1 to 2, the value Host.state prints as paused
	 */
	@Test
	public void phoneCallPausesAGame()
	{
		Host host = Host.startInLevel1();
		host.waitSeconds(1);
		assertEquals(1, Game.game.game_state);
		TelephonyManager phone = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);
		// only the ringing state matters to the check; the number is just a value the call needs
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		host.frames(1);
		assertEquals(2, Game.game.game_state);
		assertTrue(AntwarsApplication.showing_pause_ad);
		assertTrue(host.screen().contains("text \"paused\""));
	}

	/** a node taken back from the pool links only to its new neighbours, at either end */
	@Test
	public void reusedListNodesEndTheListAtBothEnds()
	{
		MyQueue<Integer> queue = new MyQueue<Integer>();
		queue.enqueue(1);
		queue.enqueue(2);
		queue.enqueue(3);
		queue.dequeue();
		// dequeue gave up the head's node and enqueue took it back; had it kept its old next link,
		// the tail would still point into the chain
		queue.enqueue(4); // the node that held 1
		assertNull(queue.tail.next);

		MyLinkedList<Integer> list = new MyLinkedList<Integer>();
		list.pushBack(1);
		list.pushBack(2);
		list.pushBack(3);
		list.removeTail();
		// removeTail gave up the node that pushFront reuses; a kept previous link would leave the
		// head pointing back into the list
		list.pushFront(0); // the node that held 3
		assertNull(list.head.previous);
	}

	@Test
	public void texturesAreCachedFreedAndBroughtBack()
	{
		Host host = Host.start();
		// makes the profile a first start asks for, leaving the main menu
		host.tap(220, 363);
		Texture play = DrawableEntity.getTexture(R.drawable.menu_play);
		assertSame(play, DrawableEntity.getTexture(R.drawable.menu_play));
		Texture font = DrawableEntity.getTexture(R.drawable.font_white);
		assertTrue(play.valid && font.valid);

		// a new GL context, as after the activity's resume: the menu gets the same textures back
		int gl_texture = play.gl_texture;
		// a renderer other than the host's; surface creation marks every cached texture invalid
		// whichever instance gets it
		new AntwarsRenderer().onSurfaceCreated(null, null);
		assertFalse(play.valid || font.valid);
		// settle draws on the host's renderer, which loads the textures again under new GL ids;
		// the Texture objects stay the same, so only a kept gl_texture goes stale
		host.settle();
		// state 2 is the menu, as in Host.state
		assertEquals(2, AntwarsApplication.current_state);
		assertTrue(play.valid && font.valid);
		assertNotEquals(gl_texture, play.gl_texture);
		assertSame(play, DrawableEntity.getTexture(R.drawable.menu_play));

		// a game frees the menu's textures but not the preserved ones
		host.tap(620, 170);
		host.tap(301, 130);
		host.tap(540, 380);
		// state 4 is the game; font_white is in the preserved cache, so it stays loaded across the
		// switch
		assertEquals(4, AntwarsApplication.current_state);
		assertFalse(play.valid);
		assertTrue(font.valid);

		// kept so the checks below can show that the game outlives the lost context rather than
		// being built again
		Game game = Game.game;
		Texture ant = Game.this_player.ant_worker_textures[0];
		new AntwarsRenderer().onSurfaceCreated(null, null);
		assertFalse(ant.valid || font.valid);
		host.settle();
		assertSame(game, Game.game);
		assertTrue(ant.valid && font.valid);
		assertSame(ant, DrawableEntity.getTexture(R.drawable.ant_worker_0));
		assertTrue(host.screen(), host.screen().contains("ui_button_pause at 68,23"));

		// back in the menu its textures are loaded again
		host.tap(264, 354);
		host.tap(400, 354);
		host.tap(68, 23);
		host.waitSeconds(1);
		host.tap(556, 295);
		assertEquals(2, AntwarsApplication.current_state);
		assertTrue(play.valid);
		assertTrue(host.screen().contains("menu_play at 620,170"));
	}

	@Test
	public void onScreenAndContainsTakeTheBoxesEdges()
	{
		BasicPlane plane = new BasicPlane();
		plane.position.set(1000, 500);
		AntwarsRenderer.active_plane = plane;
		// 800 / 480 = 1.667, so at zoom 1 the view reaches 400 to each side and 240 up and down;
		// the body's half sizes are 15 and 10
		AntwarsRenderer.view_ratio = 800 / 480f;
		DeadAnt body = new DeadAnt();
		body.width = 30;
		body.height = 20;

		// the view reaches 240 * zoom up and down, and view_ratio times that sideways
		body.position.set(1000 + 400 + 15, 500 + 240 + 10);
		// a body whose edge lies exactly on the view's edge still counts as on screen; one unit
		// further out it does not
		assertTrue(body.onScreen());
		body.position.set(1000 + 400 + 16, 500);
		assertFalse(body.onScreen());
		body.position.set(1000, 500 - 240 - 11);
		assertFalse(body.onScreen());
		// at zoom 2 the reach doubles to 800 sideways and 480 up and down
		plane.zoom = 2;
		body.position.set(1000 - 800 - 15, 500 - 480 - 10);
		assertTrue(body.onScreen());
		body.position.set(1000 - 800 - 16, 500);
		assertFalse(body.onScreen());

		body.position.set(100, 50);
		// with half sizes 15 and 10 around 100,50, the corners 115,40 and 85,60 are inside, and
		// half a unit past an edge is out
		assertTrue(body.contains(115, 40));
		assertTrue(body.contains(85, 60));
		assertFalse(body.contains(115.5f, 50));
		assertFalse(body.contains(100, 60.5f));
	}

	/**
	 * a sprite drawn at a UI point shows at the pixel that a touch maps back to that point, on
	 * surfaces of two shapes and at two UI scales
	 */
	@Test
	public void uiProjectionAndTouchMappingAgree()
	{
		Host.start();
		Texture tex = DrawableEntity.getTexture(R.drawable.menu_play);
		// surface ratios of 1.667 and 2.133 and two view areas, with points at the origin and off
		// the integer grid
		int[][] surfaces = { { 800, 480 }, { 1280, 600 } };
		float[] view_areas = { 240, 264 };
		float[][] points = { { 68, 23 }, { 500.5f, 340 }, { 0, 0 } };
		AntwarsRenderer renderer = new AntwarsRenderer();
		for (int[] surface : surfaces)
		{
			renderer.onSurfaceChanged(null, surface[0], surface[1]);
			for (float view_area : view_areas)
			{
				AntwarsRenderer.setProjectionMatrix(view_area);
				for (float[] p : points)
				{
					ShadowScreenGLES20.frame.clear();
					DrawableEntity.drawTextureAsUiElement(view_area, tex, p[0], p[1], 10, 10);
					float[] mvp = ShadowScreenGLES20.frame.get(0).mvp;
					MyMotionEvent touch = new MyMotionEvent();
					// mvp[12] and mvp[13] are the sprite's centre in clip space (-1 to 1); this
					// turns them into pixels, y flipped for a top left origin; for example mvp[12]
					// = 0 on an 800 wide surface gives x = 400
					touch.x1 = (mvp[12] + 1) / 2 * surface[0];
					touch.y1 = (1 - mvp[13]) / 2 * surface[1];
					touch.modifyForProjectionMatrix(view_area);
					assertEquals(p[0], touch.x1, 0.01);
					assertEquals(p[1], touch.y1, 0.01);
				}
			}
		}
		// puts back the 800 by 480 surface, so that what follows maps pixels as Host.screen does
		renderer.onSurfaceChanged(null, Host.WIDTH, Host.HEIGHT);
	}
}
