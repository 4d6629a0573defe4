/*
 * A Point that also records which PlaneOfExistence it lies on. The constructors and set overloads
 * assign x, y and the plane together; copying from another GamePoint shares the same plane
 * reference.
 */
package com.evrabex.antzwarz.general;

public class GamePoint extends Point
{
	private static final long serialVersionUID = 1L;

	public PlaneOfExistence plane;

	public GamePoint()
	{}

	public GamePoint(float x, float y, PlaneOfExistence pl)
	{
		super(x, y);
		plane = pl;
	}

	public GamePoint(Point p, PlaneOfExistence pl)
	{
		super(p);
		plane = pl;
	}

	public GamePoint(GamePoint p)
	{
		super(p.x, p.y);
		plane = p.plane;
	}

	public GamePoint(PlaneOfExistence pl)
	{
		plane = pl;
	}

	public void set(float x, float y, PlaneOfExistence pl)
	{
		super.x = x;
		super.y = y;
		plane = pl;
	}

	public void set(Point point, PlaneOfExistence pl)
	{
		super.x = point.x;
		super.y = point.y;
		plane = pl;
	}

	public void set(GamePoint point)
	{
		super.x = point.x;
		super.y = point.y;
		plane = point.plane;
	}

}
