/*
 * Base for every screen the app loop drives: update() routes input, updates and back presses to
 * it, and the renderer shows its active_plane.
 */
package com.evrabex.antzwarz.general;

import com.evrabex.antzwarz.game.myutils.MyMotionEvent;

import java.io.Serializable;

public abstract class ApplicationState implements Serializable, Constants
{
	private static final long serialVersionUID = 1L;

	public int which_state;
	public PlaneOfExistence active_plane;

	public abstract void handleBackPressed();

	public abstract void draw();

	public abstract void update();

	public abstract void handleInput(MyMotionEvent motion);
	
	public abstract void cleanup();

	public abstract void reactivateTextures();
}
