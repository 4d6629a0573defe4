/*
 * Places a square topside node of TOPSIDE_NODE_SIZE at a pixel position and finds its grid cell by
 * integer division of that position.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.general.PlaneOfExistence;

public class TopsideNode extends Node {

	private static final long serialVersionUID = 1L;
	
	public TopsideNode(int pos_x, int pos_y, PlaneOfExistence plane) {
		position.set(pos_x, pos_y, plane);
		height = TOPSIDE_NODE_SIZE;
		width = TOPSIDE_NODE_SIZE;
		
		node_x = (short) (pos_x / TOPSIDE_NODE_SIZE);
		node_y = (short) (pos_y / TOPSIDE_NODE_SIZE);
	}

	
}
