/*
 * Spatial index storing elements by position in a tree of rectangles, each node holding up to 16
 * elements of its own. Once a node is full, later inserts split it into four half-size quadrants
 * and descend by comparing the position with the node's center; elements already stored stay where
 * they are. Circle queries skip nodes the circle misses and test each stored element with its own
 * intersectsWith. Removal follows the same descent, so an element is found only if its position
 * still leads to the node it was inserted into.
 */
package com.evrabex.antzwarz.game.myutils;

import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.Point;

import java.io.Serializable;

public class MyQuadTree<T extends MyQuadTreeElement> implements Constants, Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Per-node limit, and also the fixed size of each node's objects array, so inserts beyond it
	 * go to the children.
	 */
	private static final int MAX_QUADTREE_OBJECTS_STORED = 16;
	protected Point center;
	protected float width;
	protected float height;
	public boolean subdivided;
	protected MyFixedArray<T> objects;
	
	/* sub quad trees */
	protected MyQuadTree<T> top_left;
	protected MyQuadTree<T> top_right;
	protected MyQuadTree<T> bottom_left;
	protected MyQuadTree<T> bottom_right;
	
	public MyQuadTree(float set_center_x, float set_center_y, float set_width, float set_height) {
		center = new Point();
		objects = new MyFixedArray<T>(MAX_QUADTREE_OBJECTS_STORED);
		subdivided = false;
		set(set_center_x, set_center_y, set_width, set_height);
	}
	
	public void set(float set_center_x, float set_center_y, float set_width, float set_height) {
		center.set(set_center_x, set_center_y);
		width = set_width;
		height = set_height;
	}
	
	/* divides this node into four sub nodes */
	public boolean subdivide() {
		boolean return_val = true;
		// Returns false and changes nothing if the node is already split.
		if (subdivided) {
			return_val = false;
		} 
		else {
			/* set up variables */
			float new_width = width / 2.0f;
			float new_height = height / 2.0f;
			float half_new_width = new_width / 2.0f;
			float half_new_height = new_height / 2.0f;
			
			/* create the four quad trees */
			top_left = new MyQuadTree<T>(center.x - half_new_width, center.y + half_new_height, new_width, new_height);
			top_right = new MyQuadTree<T>(center.x + half_new_width, center.y + half_new_height, new_width, new_height);
			bottom_right = new MyQuadTree<T>(center.x + half_new_width, center.y - half_new_height, new_width, new_height);
			bottom_left = new MyQuadTree<T>(center.x - half_new_width, center.y - half_new_height, new_width, new_height);
			subdivided = true;
		}
		return return_val;
	}
	
	/**
	 * Returns the node that stored the object, or null if its point lies outside this node. Points
	 * on a center line go left or down, since only strictly greater coordinates go right or up.
	 */
	public MyQuadTree<T> insert(T object) {
		/* return NULL if not within */
		MyQuadTree<T> return_val = this;
		
		if (!contains(object.position.x, object.position.y)) {
			return_val = null;
		} else {
			/* if there is room in this node, insert. */
			if (objects.count < MAX_QUADTREE_OBJECTS_STORED) {
				objects.add(object);
			} else {
				/* find proper sub quad tree to insert in */
				if (!subdivided) {
					subdivide();
				}
				if (object.position.x > center.x) {
					if (object.position.y > center.y) {
						return_val = top_right.insert(object);
					} else {
						return_val = bottom_right.insert(object);
					}
				} else {
					if (object.position.y > center.y) {
						return_val = top_left.insert(object);
					} else {
						return_val = bottom_left.insert(object);
					}
				}
			}
		}
		return return_val;
	}
	
	/**
	 * Checks this node's own list first, then descends only into the quadrant the current position
	 * selects.
	 */
	public boolean remove(T object) {
		/* check to see if its in this node, return */
		if (objects.remove(object) != null) {
			return true;
		}
		if (!subdivided) {
			return false;
		}
		if (object.position.x > center.x) {
			if (object.position.y > center.y) {
				return top_right.remove(object);
			} else {
				return bottom_right.remove(object);
			}
		} else {
			if (object.position.y > center.y) {
				return top_left.remove(object);
			} else {
				return bottom_left.remove(object);
			}
		}
	}
	
	/**
	 * Appends matches to objects_out without clearing it. Here center is the query point, while
	 * partOfQuadTree reads the node's own center through this.center.
	 */
	public void getObjects(MyGrowableArray<T> objects_out, Point center, int radius) {
		/* if it doesn't contain circle, skip it */
		if (!partOfQuadTree(center, radius)) {
			return;
		}

		/* add all objects that are in this tree that intersect with given circle */
		for (int i = 0, count = objects.count; i < count; i++) {
			final T object = objects.get(i);
			if (object.intersectsWith(center, radius)) {
				objects_out.add(object);
			}
		}
		
		/* check to see if sub-quadtrees contain objects */
		if (subdivided) {
			top_left.getObjects(objects_out, center, radius);
			top_right.getObjects(objects_out, center, radius);
			bottom_left.getObjects(objects_out, center, radius);
			bottom_right.getObjects(objects_out, center, radius);
		}
	}
	
	/* returns true if the circle with the given center and radius overlaps this node */
	protected boolean partOfQuadTree(Point center, int radius) {
		// Far case: beyond radius plus half-size on either axis. Near case: within a half-size on
		// an axis. Otherwise the corner distance is checked; e.g. node (0,0) 100×100 and circle
		// (60,60) radius 15 give 10² + 10² = 200 ≤ 225, so it overlaps.
		boolean return_value = true;
		float circle_distance_x = center.x - this.center.x;
		float circle_distance_y = center.y - this.center.y;
		
		if (circle_distance_x < 0) {
			circle_distance_x = -circle_distance_x;
		}
		if (circle_distance_y < 0) {
			circle_distance_y = -circle_distance_y;
		}
		
		float half_width = width / 2.0f;
		float half_height = height / 2.0f;
		
		if (circle_distance_x > radius + half_width || circle_distance_y > radius + half_height) {
			return_value = false;
		} else if (circle_distance_x <= half_width || circle_distance_y < half_height) {
			return_value = true;
		} else {
			circle_distance_x -= half_width;
			circle_distance_x *= circle_distance_x;
			circle_distance_y -= half_height;
			circle_distance_y *= circle_distance_y;
			return_value = (circle_distance_x + circle_distance_y <= radius * radius);
		}
		
		return return_value;
	}
	
	/* returns true if this quadtree contains the point x,y */
	public boolean contains(float point_x, float point_y) {
		// Inclusive on all four edges, so a point on a shared border lies inside both neighbouring
		// children; insert's comparisons decide which one receives it.
		float half_width = width / 2.0f;
		float half_height = height / 2.0f;
		boolean return_val = true;
		return_val &= center.x >= point_x - half_width;
		return_val &= center.x <= point_x + half_width;
		return_val &= center.y >= point_y - half_height;
		return_val &= center.y <= point_y + half_height;

		return return_val;
	}
}
