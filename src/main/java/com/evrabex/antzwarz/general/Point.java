package com.evrabex.antzwarz.general;

import java.io.Serializable;

/**
 * A 2d point or vector in world or UI units.
 */
public class Point implements Serializable
{
	private static final long serialVersionUID = 1L;

	public float x;
	public float y;

	public Point()
	{}

	public Point(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Point(Point p)
	{
		x = p.x;
		y = p.y;
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void set(Point p)
	{
		x = p.x;
		y = p.y;
	}

	/**
	 * Squared, with no square root, for comparing against squared distances.
	 */
	public float distanceSquared(Point p)
	{
		return distanceSquared(p.x, p.y);
	}

	public float distanceSquared(float px, float py)
	{
		float dx = px - x;
		float dy = py - y;
		return dx * dx + dy * dy;
	}

	/**
	 * true when p lies within the square of half side half around this point
	 */
	public boolean squareContains(Point p, float half)
	{
		// Edges count, and it is a square, so it reaches half * sqrt(2) along a diagonal.
		return Math.abs(p.x - x) <= half && Math.abs(p.y - y) <= half;
	}

	/**
	 * the angle in radians of the direction from this point towards p
	 */
	public float angleRadians(Point p)
	{
		// atan2 takes y first; the result lies in -pi to pi, and 0 when p equals this point.
		return (float) Math.atan2(p.y - y, p.x - x);
	}

	/**
	 * scales this vector to length 1; a zero vector stays zero
	 */
	public void normalize()
	{
		float length = (float) Math.sqrt(x * x + y * y);
		if (length > 0)
		{
			x /= length;
			y /= length;
		}
	}
}
