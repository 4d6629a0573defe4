package com.evrabex.antzwarz.general;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.game.world.Node;
import com.evrabex.antzwarz.game.world.Tile;
import com.evrabex.antzwarz.startup.AntwarsRenderer;

import java.io.Serializable;

/**
 * A whole villiage, and outdoors area, the inside of a small dungeon, etc I
 * refer to just as a "plane". This class contains information about and
 * controls actions for any such "plane".
 * 
 */
public abstract class PlaneOfExistence implements Serializable, Constants {

	private static final long serialVersionUID = 1L;

	public int plane_type = PLANE_BASIC;

	public GamePoint position = new GamePoint(this);

	public float zoom = 1;
	public Point last_touch = new Point();
	private float last_finger_distance;
	public Point world_move_amount = new Point();
	public int width = 0;
	public int height = 0;
	protected Tile[][] tiles;


	/**
	 * Move the world depending on the users recent finger movements
	 */
	public void moveWorld() {

		// Pan speed scales with zoom so a finger drag covers the same on-screen distance at any
		// zoom.
		position.x += world_move_amount.x * zoom;
		position.y += world_move_amount.y * zoom;
		// Each call keeps 90% of the momentum, so a fling decays geometrically; below 0.1 it is
		// cut to zero so it stops exactly.
		world_move_amount.x *= SCREEN_SCROLL_DEACCLERATION;
		world_move_amount.y *= SCREEN_SCROLL_DEACCLERATION;
		if (Math.abs(world_move_amount.x) < 0.1f) {
			world_move_amount.x = 0;
		}
		if (Math.abs(world_move_amount.y) < 0.1f) {
			world_move_amount.y = 0;
		}
	}

	/**
	 * prevent the user from scrolling off the edge of the world
	 */
	public void fixCurrentLocation() {

		// Half-extents of the visible area in world units: at zoom 1 that is 240 tall, and with
		// view_ratio 1.5 it is 360 wide.
		float drawn_height = VIEW_AREA * zoom;
		float drawn_width = AntwarsRenderer.view_ratio * drawn_height;

		// A view wider than half the world is centred instead of clamped; width / 2 is integer
		// division.
		if (drawn_width >= this.width / 2) {
			this.position.x = this.width / 2;
		} else if (position.x - drawn_width < 0) {

			// move the UI boundries left
			Game.game.user_interface.boundry_draw_left += drawn_width
					- this.position.x;

			this.position.x = drawn_width;
		} else if (position.x + drawn_width > this.width) {

			// move the UI boundries right
			Game.game.user_interface.boundry_draw_right += this.position.x
					+ drawn_width - this.width;

			this.position.x = this.width - drawn_width;
		}

		// Same rules on the vertical axis, checked separately from the horizontal one.
		if (drawn_height >= this.height / 2) {
			this.position.y = this.height / 2;
		} else if (position.y - drawn_height < 0) {
			// move the UI boundries bottom
			Game.game.user_interface.boundry_draw_bottom += drawn_height
					- this.position.y;
			this.position.y = drawn_height;
		} else if (position.y + drawn_height > this.height) {
			// move the UI boundries top
			Game.game.user_interface.boundry_draw_top += this.position.y
					+ drawn_height - this.height;

			this.position.y = this.height - drawn_height;
		}

	}

	/**
	 * calculate the distance between two fingers, and store for later checking
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void prepareToZoom(float x1, float y1, float x2, float y2) {

		float dx = x2 - x1;
		float dy = y2 - y1;
		// Baseline for the next zoom call; this must be called when the second finger goes down or
		// the first zoom step jumps.
		last_finger_distance = (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * calculate how much the two fingers have spread/squeezed together and
	 * zoom in or out accordingly
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void zoom(float x1, float y1, float x2, float y2) {

		float dx = x2 - x1;
		float dy = y2 - y1;
		float new_finger_distance = (float) Math.sqrt(dx * dx + dy * dy);

		float zoom_sensitivity = 400.0f;

		// Spreading the fingers gives a negative amount, which zooms in; a 40 pixel spread gives
		// -0.1.
		float zoom_amount = (last_finger_distance - new_finger_distance)
				/ zoom_sensitivity;
		// Caps each step at 0.1 so one large pinch event cannot jump the zoom.
		if (zoom_amount > ZOOM_MAX_AMOUNT) {
			zoom_amount = ZOOM_MAX_AMOUNT;
		} else if (zoom_amount < -ZOOM_MAX_AMOUNT) {
			zoom_amount = -ZOOM_MAX_AMOUNT;
		}

		zoom(zoom_amount);
		// Stored after each step so every call measures only the change since the previous event.
		last_finger_distance = new_finger_distance;
	}


    /**
     * zoom in or out by a specified amount
     * @param zoom_amount
     */
	private void zoom(double zoom_amount) {

		// Zoom is clamped to the range 0.6 to 1.6 after each change.
		zoom = (float) (zoom + zoom_amount);

        float max_zoom = MAXIMUM_ZOOM;
        float min_zoom = MINIMUM_ZOOM;
		if (zoom > max_zoom) {
			zoom = max_zoom;
		} else if (zoom < min_zoom) {
			zoom = min_zoom;
		}
	}

	/**
	 * if a tile is on screen, draw it
	 */
	protected void drawTiles() {

		int length = tiles.length;
		for (int i = 0; i < length; i++) {
			int length2 = tiles[i].length;
			for (int j = 0; j < length2; j++) {
				Tile current_tile = tiles[i][j];
				if (current_tile.onScreen()) {
					current_tile.drawNoRotation();
				}
			}
		}
	}

	/**
	 * Method used to handle user touches
	 * 
	 * @param x
	 * @param y
	 * @return the node. null means nothing was touched
	 */
    public abstract Node getNodeAtPoint(float x, float y);

	/**
	 * @param x
	 * @param y
	 * @return the object. null means nothing was touched
	 */
	public abstract GameObject getObjectAtPoint(float x, float y);
	public abstract void draw();

	/**
	 * given a point, return the tile where that point is. Returned value will be null if the point is not on the map.
	 * @param x
	 * @param y
     * @return
     */
	public Tile getTileAtPoint(float x, float y) {

		// Tiles are 150 world units square; a point at (320, 10) maps to tile [2][0].
		int x_pos = (int)(x / TILE_SIZE);
		int y_pos = (int)(y / TILE_SIZE);

		// The x < 0 and y < 0 checks are needed because the int cast truncates toward zero, so -50
		// would otherwise give index 0. Assumes every column has the same length as tiles[0].
		return x_pos < 0 || x_pos >= tiles.length || y_pos < 0 ||
                y_pos >= tiles[0].length || x < 0 || y < 0 ?
                null : tiles[x_pos][y_pos];


	}

}
