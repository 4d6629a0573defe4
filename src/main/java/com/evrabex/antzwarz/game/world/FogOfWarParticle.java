/*
 * One cell of the fog grid, holding its grid coordinates, its per-frame update status, the
 * alliance bits that see it this frame, its fog opacity and whether it was ever explored.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.general.Constants;

import java.io.Serializable;

public class FogOfWarParticle implements Serializable, Constants{	
	
	private static final long serialVersionUID = 1L;
	
	
	public int status; // 1 inactive, 2 seen by this alliance, 3 seen by another alliance
		
	public int alliance_has_vision;
	
	/**
	 * The value starts hidden and is only lowered by this player's vision, never raised.
	 */
	public short fog_amount = FogOfWar.fog_of_war_hidden_color;
	
	public boolean fully_seen;
	
	public int node_x;
	public int node_y;
	
	public FogOfWarParticle(int node_x, int node_y) {
		status = FOG_OF_WAR_NODE_NOT_BEING_UPDATED;
		
		this.node_x = node_x;
		this.node_y = node_y;
	}
}
