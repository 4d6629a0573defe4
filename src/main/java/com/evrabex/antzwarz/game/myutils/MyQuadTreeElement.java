/*
 * Base for elements stored in MyQuadTree, which must report whether they intersect a circle with
 * the given center and radius.
 */
package com.evrabex.antzwarz.game.myutils;

import com.evrabex.antzwarz.game.objects.GameObject;
import com.evrabex.antzwarz.general.Point;

public abstract class MyQuadTreeElement extends GameObject {
	private static final long serialVersionUID = 1L;
	
	public abstract boolean intersectsWith(Point center, int radius);
}
