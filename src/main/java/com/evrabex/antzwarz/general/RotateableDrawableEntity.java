package com.evrabex.antzwarz.general;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

/* 
 * A drawable entity that can be drawn rotated.
 */

public abstract class RotateableDrawableEntity extends DrawableEntity {

	private static final long serialVersionUID = 1L;
	public float rotation;
	/**
	 * Shared scratch space: slots 0 to 15 hold the rotation and 16 to 31 the product. Being
	 * static, it requires all drawing to happen on one thread.
	 */
	private static float[] rotation_temp_matrix = new float[32];

	@Override
	public void draw() {

		if (texture != null) {

			// -------------------------
			// set the texture and modelview matrix, and draw
			// -------------------------

			// bind the texture
			if (last_texture != texture) {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.gl_texture);
				last_texture = texture;
			}

			// set the view, move the image, rotate it, stretch it,
			// etc
			Matrix.setLookAtM(AntwarsRenderer.modelview_matrix, 0,
					AntwarsRenderer.active_plane.position.x,
					AntwarsRenderer.active_plane.position.y, 1,
					AntwarsRenderer.active_plane.position.x,
					AntwarsRenderer.active_plane.position.y, 0, 0, 1, 0);

			Matrix.translateM(AntwarsRenderer.modelview_matrix, 0, position.x,
					position.y, 0);

			// Near-zero angles skip the rotation multiply.
			if (rotation > 0.001f || rotation < -0.001f) {
				myRotateMatrix(AntwarsRenderer.modelview_matrix, rotation, 0,
						0, -1);
			}

			// Scaling happens last, so it applies to the unit quad before rotation and
			// translation.
			Matrix.scaleM(AntwarsRenderer.modelview_matrix, 0, width, height, 0);

			Matrix.multiplyMM(AntwarsRenderer.mvp_matrix, 0,
					AntwarsRenderer.projection_matrix, 0,
					AntwarsRenderer.modelview_matrix, 0);

			// send the mvp matrix to the shader
			GLES20.glUniformMatrix4fv(mvp_handle, 1, false,
					AntwarsRenderer.mvp_matrix, 0);

			// Draws the 4-vertex quad assumed to be already bound as the current vertex
			// attributes.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		}
	}

	/**
	 * Draw any arbitrary texture with the given values instead of using this
	 * drawable entities values
	 * 
	 * @param tex
	 *            texture to use
	 * @param x
	 *            x screen position
	 * @param y
	 *            y screen position
	 * @param angle
	 *            angle to display at
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	public static void drawTexture(Texture tex, float x, float y, float angle,
			int w, int h) {

		if (tex != null) {

			// //////////
			// set the texture and modelview matrix
			// /////////

			// bind the texture, if necessary
			if (last_texture != tex) {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.gl_texture);
				last_texture = tex;
			}

			// set the view, move the image, rotate it, stretch it,
			// etc
			Matrix.setLookAtM(AntwarsRenderer.modelview_matrix, 0,
					AntwarsRenderer.active_plane.position.x,
					AntwarsRenderer.active_plane.position.y, 1,
					AntwarsRenderer.active_plane.position.x,
					AntwarsRenderer.active_plane.position.y, 0, 0, 1, 0);

			Matrix.translateM(AntwarsRenderer.modelview_matrix, 0, x, y, 0);

			if (angle > 0.001f || angle < -0.001f) {
				myRotateMatrix(AntwarsRenderer.modelview_matrix, angle, 0, 0,
						-1);
			}

			Matrix.scaleM(AntwarsRenderer.modelview_matrix, 0, w, h, 0);

			Matrix.multiplyMM(AntwarsRenderer.mvp_matrix, 0,
					AntwarsRenderer.projection_matrix, 0,
					AntwarsRenderer.modelview_matrix, 0);

			// send the mvp matrix to the shader
			GLES20.glUniformMatrix4fv(mvp_handle, 1, false,
					AntwarsRenderer.mvp_matrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		}
	}

	/**
	 * rotate the matrix and store the results in the supplied old matrix,
	 * instead of creating a new one
	 * 
	 * @param old_matrix
	 *            the matrix to rotate
	 * @param angle
	 *            amount to rotate
	 * @param ax
	 *            rotation x
	 * @param ay
	 *            rotation y
	 * @param az
	 *            rotation z
	 */
	private static void myRotateMatrix(float[] old_matrix, float angle,
			float ax, float ay, float az) {

		Matrix.setRotateM(rotation_temp_matrix, 0, angle, ax, ay, az);
		// The result goes to a separate half of the array because multiplyMM must not write over
		// its own inputs; it is then copied back over old_matrix.
		Matrix.multiplyMM(rotation_temp_matrix, 16, old_matrix, 0,
				rotation_temp_matrix, 0);
		System.arraycopy(rotation_temp_matrix, 16, old_matrix, 0, 16);
	}

}
