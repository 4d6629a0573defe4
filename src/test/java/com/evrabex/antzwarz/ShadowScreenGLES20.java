package com.evrabex.antzwarz;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's screen reader: GL draws nothing under Robolectric, so this keeps, for each quad the
 * game draws in a frame, its bound texture, its matrix and its texture coordinates. Host turns
 * them into the sprites and the text that the screen would show.
 */
@Implements(GLES20.class)
public class ShadowScreenGLES20 extends ShadowGLES20
{
	/** one drawn quad */
	public static class Quad
	{
		public int gl_texture;
		public float[] mvp = new float[16];
		public float[] texture_cords = new float[8];
	}

	/**
	 * Each draw appends a quad; nothing in this class empties the list.
	 */
	public static final List<Quad> frame = new ArrayList<Quad>();
	/**
	 * Shared by all GL calls, so each draw takes whatever texture was bound last.
	 */
	private static int bound_texture;
	private static final float[] mvp = new float[16];
	private static FloatBuffer texture_cords;

	@Implementation
	protected static void glBindTexture(int target, int texture)
	{
		bound_texture = texture;
	}

	@Implementation
	protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset)
	{
		// Copied, so later changes to the game's array leave the kept matrix alone.
		System.arraycopy(value, offset, mvp, 0, 16);
	}

	@Implementation
	protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer ptr)
	{
		// the quad's corners start at -0.5; texture coordinates are never negative
		if (ptr instanceof FloatBuffer && ptr.capacity() == 8 && ((FloatBuffer) ptr).get(0) >= 0)
		{
			// Only the buffer is kept; its values are read when the quad is drawn.
			texture_cords = (FloatBuffer) ptr;
		}
	}

	@Implementation
	protected static void glDrawArrays(int mode, int first, int count)
	{
		Quad quad = new Quad();
		quad.gl_texture = bound_texture;
		System.arraycopy(mvp, 0, quad.mvp, 0, 16);
		// Before any texture coordinates are set, the quad keeps zeros.
		if (texture_cords != null)
		{
			for (int i = 0; i < 8; i++)
			{
				quad.texture_cords[i] = texture_cords.get(i);
			}
		}
		frame.add(quad);
	}
}
