/*
 * Provides the OpenGL ES 2.0 surface drawn by AntwarsRenderer, and sends every touch event to
 * AntwarsApplication.receivedInput, returning true so each counts as handled.
 */
package com.evrabex.antzwarz.startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.evrabex.antzwarz.general.AntwarsApplication;

public class AntwarsGLSurfaceView extends GLSurfaceView
{
    @SuppressLint("NewApi")
    public AntwarsGLSurfaceView(Context context)
    {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new AntwarsRenderer());
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event)
    {
		AntwarsApplication.receivedInput(event);
		return true;  // don't pass it to GLSurfaceView - we'll handle it all here
	}
}
