/*
 * Abstract tile with grid indices i and j. It is diggable unless a subclass overrides that, and
 * subclasses set up from a Tileset in initAfterLoaded.
 */
package com.evrabex.antzwarz.game.world;

import com.evrabex.antzwarz.startup.DrawableEntity;

public abstract class Tile extends DrawableEntity{

	private static final long serialVersionUID = 1L;
	protected int i;
	protected int j;
	
	public boolean isDiggable(){return true;};
	
	public abstract void initAfterLoaded(Tileset tileset);
}
