/*
 * Represents one square tunnel node on a grid of TUNNEL_NODE_SIZE cells. Each node starts as
 * TUNNEL_NODE_NOT_DUG with an id taken from a counter shared by all nodes, and it answers
 * grid-distance tests against other nodes. Both dig markers draw the shared x_texture, so
 * loadStaticTextures must run before either draw method is called.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class TunnelNode extends Node {
	
	/** Marker texture drawn on nodes involved in digging */
	public static Texture x_texture;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static and not serialized; each construction takes the next value.
	 */
	private static int id_count = 0;
	
	public float f_score;
	public float g_score;
	public float h_score;
	/** Number of associated neighbor nodes */
	public int node_neighbors = 0;
	
	public int id;
	
	
	public TunnelNode(float tile_x, float tile_y, PlaneOfExistence plane, Tileset tileset) {
		
		position.set(tile_x, tile_y, plane);
		height = TUNNEL_NODE_SIZE;
		width = TUNNEL_NODE_SIZE;
		
		// The float coordinate is truncated toward zero before the cast to short; with a node size
		// of 50, for example, x = 130.0 gives column 2.
		node_x = (short) (int) (tile_x / TUNNEL_NODE_SIZE);
		node_y = (short) (int) (tile_y / TUNNEL_NODE_SIZE);
		
		status = TUNNEL_NODE_NOT_DUG;
		id = id_count++;
	}
	
	public static void loadStaticTextures() {
		x_texture = DrawableEntity.getTexture(R.drawable.x);
	}
	
	/** Is the given Node adjacent to this one */
	public boolean borders(TunnelNode node) {
		// Tests for a grid distance of at most 1 on each axis, so a node borders itself and its
		// eight surrounding cells. For example, (5,5) and (6,4) border each other, but (5,5) and
		// (7,4) do not.
		int diff_x = this.node_x - node.node_x;
		int diff_y = this.node_y - node.node_y;
		return ( diff_x >= -1 && diff_x <= 1 &&
				 diff_y >= -1 && diff_y <= 1 );
	}
	
	public boolean roomsWillCollide(TunnelNode node) {
		// Same test with a reach of 2, which covers a 5x5 block: (5,5) and (7,4) collide, while
		// (5,5) and (8,5) do not.
		int diff_x = this.node_x - node.node_x;
		int diff_y = this.node_y - node.node_y;
		return ( diff_x >= -2 && diff_x <= 2 &&
				 diff_y >= -2 && diff_y <= 2 );
	}
	
	
	public void setTexture (int res, int rot) {
		setTexture(res);
		rotation = rot;
	}
	
	public void drawAsDigFrom() {
		drawTextureNoRotation(x_texture, position.x, position.y, width, height);
	}
	
	public void drawAsPartOfDigPath() {
		drawTextureNoRotation(x_texture, position.x, position.y, width, height);
	}
	
}
