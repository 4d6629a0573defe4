package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.world.TopsideNode;
import com.evrabex.antzwarz.general.RotateableDrawableEntity;
import com.evrabex.antzwarz.startup.AntwarsRenderer;

/**
 * Anything that exists on a plane of the game world: ants, resources, tasks, rooms, entrances.
 */
public abstract class GameObject extends RotateableDrawableEntity
{
	private static final long serialVersionUID = 1L;

	/** one of the GAME_OBJECT_* values (0 when the subclass does not need one) */
	public int object_type;
	/** bit mask of the alliances that currently see this object */
	public int alliances_vision;
	/** the topside nodes this object occupies, so they can be released again */
	public MyGrowableArray<TopsideNode> within_nodes = new MyGrowableArray<TopsideNode>(4);

	/**
	 * true when this object is on the plane being shown
	 */
	public boolean onPlane()
	{
		// Compared by reference: the object must hold the very PlaneOfExistence instance being
		// shown, not an equal one.
		return position.plane == AntwarsRenderer.active_plane;
	}
}
