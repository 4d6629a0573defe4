/*
 * One serializable piece of a resource pile, with its texture-space position, the amount left, its
 * texture index and whether the player has seen it.
 */
package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.general.Point;

import java.io.Serializable;

public class ResourceParticle implements Serializable
{
	private static final long serialVersionUID = 1;
	public Point position;
	public boolean player_has_vision; //has this player seen it already?
	public int quantity;
	public int index;

	public ResourceParticle(float x, float y, boolean been_seen_by_player, int amount, int texture_index)
	{
		position = new Point();
		position.set(x, y);
		player_has_vision = been_seen_by_player;
		// Decremented once per pickup by Resource.particlePickedUp.
		quantity = amount;
		index = texture_index;
   	}
}
