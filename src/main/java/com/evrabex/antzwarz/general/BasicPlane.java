package com.evrabex.antzwarz.general;

import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.game.world.Node;

/**
 * Plane with no content: nothing is drawn and hit tests always return null.
 */
public class BasicPlane extends PlaneOfExistence
{
	private static final long serialVersionUID = 1L;

	public void draw()
	{
		//empty plane used by the menu, nothing to draw
	}

	public GameObject getObjectAtPoint(float x, float y)
	{
		return null;
	}

	public Node getNodeAtPoint(float x, float y)
	{
		return null;
	}
}
