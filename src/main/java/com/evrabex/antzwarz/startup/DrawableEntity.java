package com.evrabex.antzwarz.startup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * Base of everything drawn with GLES20: a quad of width x height centred on position. Holds the
 * shader, the quad's buffers and the texture cache shared by all sprites. Textures are transient;
 * a loaded object gets them back in its initAfterLoaded.
 */
public abstract class DrawableEntity implements Serializable, Constants
{
	private static final long serialVersionUID = 1L;

	public GamePoint position = new GamePoint();
	public int width, height;
	public transient Texture texture;
	public boolean draw_dark;

	public static DrawableEntity object_being_pressed;

	/** the texture bound last, so a draw only binds when it changes */
	protected static Texture last_texture;
	protected static int mvp_handle;
	public static int default_shader;
	private static int position_handle, texture_cords_handle, alpha_handle, dark_handle;

	/** textures by drawable id loaded for the menu; cleanUpMenuTextures frees their GL memory */
	private static HashMap<Integer, Texture> menu_textures = new HashMap<Integer, Texture>();
	/** textures by drawable id loaded for a game */
	private static HashMap<Integer, Texture> game_textures = new HashMap<Integer, Texture>();
	/** textures by drawable id that stay loaded for the whole run */
	private static HashMap<Integer, Texture> preserved_textures = new HashMap<Integer, Texture>();

	/** corners in drawing order: bottom-left, bottom-right, top-left, top-right */
	private static final float[] QUAD = { -0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f };
	/**
	 * GLUtils.texImage2D puts the bitmap's top row at t 0, so t 1 at the bottom corners shows
	 * images upright.
	 */
	private static final float[] DEFAULT_TEXTURE_CORDS = { 0, 1, 1, 1, 0, 0, 1, 0 };
	/** the fog bytes are stored at x*128+y, so the texture's s runs along y and t along x */
	private static final float[] FOG_OF_WAR_TEXTURE_CORDS = { 0, 0, 0, 1, 1, 0, 1, 1 };
	private static final FloatBuffer quad_buffer = newFloatBuffer(QUAD);
	private static final FloatBuffer default_texture_buffer = newFloatBuffer(DEFAULT_TEXTURE_CORDS);
	private static final FloatBuffer fog_of_war_texture_buffer = newFloatBuffer(FOG_OF_WAR_TEXTURE_CORDS);
	/**
	 * Shared and overwritten by each setVaryingTextureBuffer, so only one crop is in effect at a
	 * time.
	 */
	private static final FloatBuffer varying_texture_buffer = newFloatBuffer(DEFAULT_TEXTURE_CORDS);
	/**
	 * Shared scratch space, so these calls belong on the GL thread only.
	 */
	private static final int[] temp_id = new int[1];

	private static final String VERTEX_SHADER =
			"uniform mat4 u_mvp;\n" +
			"attribute vec4 a_position;\n" +
			"attribute vec2 a_texture_cords;\n" +
			"varying vec2 v_texture_cords;\n" +
			"void main() {\n" +
			"  gl_Position = u_mvp * a_position;\n" +
			"  v_texture_cords = a_texture_cords;\n" +
			"}\n";
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n" +
			"uniform sampler2D u_texture;\n" +
			"uniform float u_alpha;\n" +
			"uniform float u_dark;\n" +
			"varying vec2 v_texture_cords;\n" +
			"void main() {\n" +
			"  vec4 colour = texture2D(u_texture, v_texture_cords);\n" +
			"  gl_FragColor = vec4(colour.rgb * u_dark, colour.a * u_alpha);\n" +
			"}\n";

	private static FloatBuffer newFloatBuffer(float[] values)
	{
		// GL reads these from outside the Java heap, so they need a direct buffer in native byte
		// order; 4 bytes per float.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		// Rewound so GL reads from the first float.
		buffer.position(0);
		return buffer;
	}

	/**
	 * Builds the default shader in the current GL context; the renderer calls it from
	 * onSurfaceCreated.
	 */
	static void createShader()
	{
		default_shader = GLES20.glCreateProgram();
		GLES20.glAttachShader(default_shader, compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(default_shader, compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(default_shader);
		mvp_handle = GLES20.glGetUniformLocation(default_shader, "u_mvp");
		alpha_handle = GLES20.glGetUniformLocation(default_shader, "u_alpha");
		dark_handle = GLES20.glGetUniformLocation(default_shader, "u_dark");
		position_handle = GLES20.glGetAttribLocation(default_shader, "a_position");
		texture_cords_handle = GLES20.glGetAttribLocation(default_shader, "a_texture_cords");
		// A new program or context: the next draw must bind its texture again.
		last_texture = null;
	}

	private static int compileShader(int type, String source)
	{
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	/**
	 * A new GL context holds none of the cached textures: they are marked invalid and uploaded
	 * again by the reactivate methods or the next getTexture.
	 */
	static void textureContextLost()
	{
		markInvalid(menu_textures);
		markInvalid(game_textures);
		markInvalid(preserved_textures);
		// The old context's texture ids mean nothing now, so the next draw must bind whatever it
		// uses.
		last_texture = null;
	}

	private static void markInvalid(HashMap<Integer, Texture> cache)
	{
		for (Texture t : cache.values())
		{
			// The Texture objects stay in the cache, so sprites holding them keep working once
			// they are reloaded.
			t.valid = false;
		}
	}

	public static void activateShader(int shader)
	{
		GLES20.glUseProgram(shader);
		// Every sprite is this unit quad, scaled and moved by the modelview matrix.
		GLES20.glEnableVertexAttribArray(position_handle);
		GLES20.glVertexAttribPointer(position_handle, 2, GLES20.GL_FLOAT, false, 0, quad_buffer);
		GLES20.glEnableVertexAttribArray(texture_cords_handle);
		setDefaultTextureBuffer();
		// Alpha and darkening are reset so no earlier fade or dark draw carries over.
		setAlpha(1f);
		GLES20.glUniform1f(dark_handle, 1f);
	}

	public static void deactivateShader(int shader)
	{
		GLES20.glDisableVertexAttribArray(position_handle);
		GLES20.glDisableVertexAttribArray(texture_cords_handle);
	}

	public static void setDefaultTextureBuffer()
	{
		setTextureBuffer(default_texture_buffer);
	}

	/**
	 * @param buffer 8 floats: bottom-left, bottom-right, top-left, top-right
	 */
	public static void setTextureBuffer(FloatBuffer buffer)
	{
		GLES20.glVertexAttribPointer(texture_cords_handle, 2, GLES20.GL_FLOAT, false, 0, buffer);
	}

	/**
	 * Crops the next draws to the left keep_from_left of the image, less cut_from_top of its top.
	 */
	public static void setVaryingTextureBuffer(float keep_from_left, float cut_from_top)
	{
		// keep_from_left 0.5 and cut_from_top 0.25 give s from 0 to 0.5 and t from 0.25 to 1: the
		// left half, less the top quarter.
		varying_texture_buffer.put(0, 0).put(1, 1);
		varying_texture_buffer.put(2, keep_from_left).put(3, 1);
		varying_texture_buffer.put(4, 0).put(5, cut_from_top);
		varying_texture_buffer.put(6, keep_from_left).put(7, cut_from_top);
		setTextureBuffer(varying_texture_buffer);
	}

	public static void setFogOfWarTextureBuffer()
	{
		setTextureBuffer(fog_of_war_texture_buffer);
	}

	public static void setAlpha(float alpha)
	{
		GLES20.glUniform1f(alpha_handle, alpha);
	}

	public static void startDarkDraw()
	{
		GLES20.glUniform1f(dark_handle, 0.5f);
	}

	public static void stopDarkDraw()
	{
		GLES20.glUniform1f(dark_handle, 1f);
	}

	/**
	 * @return the texture of the drawable id, loaded on first use and again after it was freed;
	 *         the same Texture object stays with the id, so holders of it stay valid
	 */
	public static Texture getTexture(int id)
	{
		// Preserved textures are looked up first; the shown methods keep each id in only one
		// cache.
		Texture t = preserved_textures.get(id);
		if (t == null)
		{
			t = menu_textures.get(id);
		}
		if (t == null)
		{
			t = game_textures.get(id);
		}
		if (t == null)
		{
			t = new Texture(id, 0);
			t.valid = false;
			// Textures loaded while switching to the menu go with the menu's, so
			// cleanUpMenuTextures frees them too.
			boolean for_menu = AntwarsApplication.current_state == APP_STATE_MENU || AntwarsApplication.next_state == APP_STATE_MENU;
			(for_menu ? menu_textures : game_textures).put(id, t);
		}
		if (!t.valid)
		{
			// Loaded lazily, so a texture freed or lost with the context is uploaded again on its
			// next use.
			loadTexture(t);
		}
		return t;
	}

	/**
	 * like getTexture, but the texture stays loaded through cleanUpMenuTextures
	 */
	public static Texture getTextureAndPreserve(int id)
	{
		Texture t = getTexture(id);
		// Removed from the other caches so cleanUpMenuTextures will not free it.
		menu_textures.remove(id);
		game_textures.remove(id);
		preserved_textures.put(id, t);
		return t;
	}

	/**
	 * decodes the drawable, halved when texture_size is 1, into a new GL texture
	 */
	private static void loadTexture(Texture t)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false keeps the image's pixel size independent of the screen density.
		options.inScaled = false;
		// A sample size of 2 halves each side: 256 by 256 decodes to 128 by 128, a quarter of the
		// memory.
		options.inSampleSize = AntwarsRenderer.texture_size == 1 ? 2 : 1;
		Bitmap bitmap = BitmapFactory.decodeResource(AntwarsActivity.res, t.resource, options);
		// The new texture is left bound, so the upload below fills it.
		t.gl_texture = generateAndSetGLES20Texture();
		myTexImage2D(bitmap);
		// The pixels are now in GL memory, so the bitmap's memory is released at once.
		bitmap.recycle();
		t.valid = true;
	}

	/**
	 * frees the texture's GL memory; a cached one is loaded again by its next getTexture
	 */
	public static void invalidateTexture(Texture t)
	{
		if (t == null || !t.valid)
		{
			return;
		}
		temp_id[0] = t.gl_texture;
		GLES20.glDeleteTextures(1, temp_id, 0);
		t.valid = false;
		// glGenTextures may hand the freed id out again, so the next draw must not skip its bind.
		if (last_texture == t)
		{
			last_texture = null;
		}
	}

	/**
	 * frees the menu's textures when a game starts; the preserved ones stay
	 */
	public static void cleanUpMenuTextures()
	{
		for (Texture t : menu_textures.values())
		{
			// The map entries stay, so getTexture or reactivateMenuTextures reloads them later.
			invalidateTexture(t);
		}
	}

	public static void reactivateGameTextures()
	{
		reloadInvalid(game_textures);
		reloadInvalid(preserved_textures);
	}

	public static void reactivateMenuTextures()
	{
		reloadInvalid(menu_textures);
		reloadInvalid(preserved_textures);
	}

	/**
	 * uploads again the textures of the cache that were freed or lost with the GL context
	 */
	private static void reloadInvalid(HashMap<Integer, Texture> cache)
	{
		for (Texture t : cache.values())
		{
			if (!t.valid)
			{
				loadTexture(t);
			}
		}
	}

	/**
	 * @return a new GL texture, left bound, with linear filtering and clamped edges
	 */
	public static int generateAndSetGLES20Texture()
	{
		GLES20.glGenTextures(1, temp_id, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, temp_id[0]);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// The new texture is now bound, not last_texture, so the next draw must bind again.
		last_texture = null;
		return temp_id[0];
	}

	/**
	 * uploads the bitmap into the bound texture
	 */
	public static void myTexImage2D(Bitmap bitmap)
	{
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	private static void bind(Texture tex)
	{
		// Skipping the bind holds only while every other bind or delete also resets last_texture.
		if (last_texture != tex)
		{
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex.gl_texture);
			last_texture = tex;
		}
	}

	private static void drawQuad()
	{
		// Projection times modelview, in that order: swapping them would apply the projection
		// first.
		Matrix.multiplyMM(AntwarsRenderer.mvp_matrix, 0, AntwarsRenderer.projection_matrix, 0,
				AntwarsRenderer.modelview_matrix, 0);
		GLES20.glUniformMatrix4fv(mvp_handle, 1, false, AntwarsRenderer.mvp_matrix, 0);
		// The strip's corners bottom-left, bottom-right, top-left, top-right make two triangles
		// covering the quad.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * draws tex centred on (x, y) in world space, seen from the active plane's position
	 */
	public static void drawTextureNoRotation(Texture tex, float x, float y, int w, int h)
	{
		if (tex == null)
		{
			return;
		}
		bind(tex);
		Point camera = AntwarsRenderer.active_plane.position;
		// Eye at z 1 above the camera's point, looking at z 0 with +y up, so the camera's point is
		// the screen centre.
		Matrix.setLookAtM(AntwarsRenderer.modelview_matrix, 0, camera.x, camera.y, 1, camera.x, camera.y, 0, 0, 1, 0);
		Matrix.translateM(AntwarsRenderer.modelview_matrix, 0, x, y, 0);
		// Scaled after the move, so the unit quad becomes w by h centred on (x, y).
		Matrix.scaleM(AntwarsRenderer.modelview_matrix, 0, w, h, 1);
		drawQuad();
	}

	/**
	 * draws tex centred on (x, y) in UI space: the origin at the bottom left, 2 * view_area high
	 * and 2 * view_area * view_ratio wide, as touches are mapped by
	 * MyMotionEvent.modifyForProjectionMatrix
	 */
	public static void drawTextureAsUiElement(float view_area, Texture tex, float x, float y, float w, float h)
	{
		if (tex == null)
		{
			return;
		}
		bind(tex);
		Matrix.setIdentityM(AntwarsRenderer.modelview_matrix, 0);
		// view_area 10 at ratio 1.5 maps x 0 to -15, the left edge, and y 0 to -10, the bottom.
		Matrix.translateM(AntwarsRenderer.modelview_matrix, 0, x - view_area * AntwarsRenderer.view_ratio, y - view_area, 0);
		Matrix.scaleM(AntwarsRenderer.modelview_matrix, 0, w, h, 1);
		drawQuad();
	}

	/**
	 * @return whether a w x h box centred on p can be seen around the active plane's position
	 */
	public static boolean onScreen(Point p, int w, int h)
	{
		float half_height = VIEW_AREA * AntwarsRenderer.active_plane.zoom;
		float half_width = half_height * AntwarsRenderer.view_ratio;
		Point camera = AntwarsRenderer.active_plane.position;
		// Half the box size is added, so a sprite partly on screen counts as on it.
		return Math.abs(p.x - camera.x) <= half_width + w / 2f && Math.abs(p.y - camera.y) <= half_height + h / 2f;
	}

	public boolean onScreen()
	{
		return onScreen(position, width, height);
	}

	public void draw()
	{
		drawNoRotation();
	}

	public void drawNoRotation()
	{
		drawTextureNoRotation(texture, position.x, position.y, width, height);
	}

	public void drawAsUiElement(float view_area)
	{
		drawTextureAsUiElement(view_area, texture, position.x, position.y, width, height);
	}

	public void drawAsUiElementShifted(float view_area, float x_shift, float y_shift)
	{
		drawTextureAsUiElement(view_area, texture, position.x + x_shift, position.y + y_shift, width, height);
	}

	public boolean contains(float x, float y)
	{
		// Edges count; dividing by 2f keeps half of an odd width such as 5 at 2.5.
		return Math.abs(x - position.x) <= width / 2f && Math.abs(y - position.y) <= height / 2f;
	}

	public void setTexture(int id)
	{
		texture = getTexture(id);
	}

	public void setTextureAndPreserve(int id)
	{
		texture = getTextureAndPreserve(id);
	}
}
