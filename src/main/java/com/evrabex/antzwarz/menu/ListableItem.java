/*
 * Abstract base for entries in a menu list, where each subclass supplies its background height,
 * name and description x positions, vertical modifiers and name font size.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.startup.DrawableEntity;

abstract public class ListableItem extends DrawableEntity
{
	private static final long serialVersionUID = 1L;
	
	//these items are EXPECTED TO HAVE TRANSIENT STUFF
	public transient String name = null;
	public transient String description = null;
	
	public abstract int getBackgroundHeight();
	public abstract int getBackgroundHeightModifier();
	
	public abstract int getNameX();
	public abstract int getDescriptionX();
	
	public abstract int nameHeightModifier();
	public abstract int descriptionHeightModifier();
	
	public abstract int getNameFontSize();
	
	/**
	 * Returns 0 unless a subclass overrides it.
	 */
	public int whichBGTexture()
	{
		return 0;
	}
}
