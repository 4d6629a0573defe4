package com.evrabex.antzwarz.startup;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.PlaneOfExistence;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the game on the GL thread: each frame updates the application and draws it.
 */
public class AntwarsRenderer implements GLSurfaceView.Renderer
{
	public static PlaneOfExistence active_plane;

	public static float[] modelview_matrix = new float[16];
	public static float[] mvp_matrix = new float[16];
	public static float[] projection_matrix = new float[16];

	public static float view_ratio;
	public static int view_width, view_height;
	/** 0: full size textures, 1: half size, for devices with little memory */
	public static int texture_size;

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config)
	{
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		DrawableEntity.createShader();
		// loading is null only on the first surface; any later one is a new GL context holding
		// none of the old GL objects.
		if (AntwarsApplication.loading == null)
		{
			AntwarsApplication.loading = new Loading();
		}
		else
		{
			// a new context after a pause: the textures come back through a pass of loading
			DrawableEntity.textureContextLost();
			// Only when no switch is pending is the current state entered again so its textures
			// reload; a pending switch keeps its target.
			if (AntwarsApplication.next_state == Constants.NO_STATE)
			{
				AntwarsApplication.preserve_state = AntwarsApplication.active;
				AntwarsApplication.next_state = AntwarsApplication.current_state;
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height)
	{
		GLES20.glViewport(0, 0, width, height);
		view_width = width;
		view_height = height;
		// The cast avoids integer division: 1280 by 720 gives 1.777.
		view_ratio = (float) width / height;
	}

	@Override
	public void onDrawFrame(GL10 unused)
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Update runs before draw each frame, so the drawn frame shows this frame's state.
		AntwarsApplication.update();
		AntwarsApplication.draw();
	}

	/**
	 * an orthographic projection view_area high above and below the centre
	 */
	public static void setProjectionMatrix(float view_area)
	{
		// view_area 10 at ratio 1.5 shows x from -15 to 15 and y from -10 to 10; near and far of
		// -10 and 10 take in z from the eye at 1 down to the sprites at 0.
		Matrix.orthoM(projection_matrix, 0, -view_area * view_ratio, view_area * view_ratio, -view_area, view_area, -10, 10);
	}
}
