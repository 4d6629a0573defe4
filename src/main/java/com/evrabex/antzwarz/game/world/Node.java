/*
 * Abstract map cell with grid coordinates, a status value and at most one GameObject. removeObject
 * clears that slot only when passed the object it currently holds.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.general.RotateableDrawableEntity;

import java.io.Serializable;

public abstract class Node extends RotateableDrawableEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public int node_x;
	public int node_y;
	public GameObject object;
	public int status;
	
	public void removeObject(GameObject o)
	{
		if (object == o)
			object = null;
	}
}
