/*
 * Defines a list title entry with a 70-high background and a size-20 name centred across the
 * screen. It uses vertical modifiers of 20 for the name and 30 for the description.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.general.FontDrawer;

public class ListableItemTitle extends ListableItem
{
	private static final long serialVersionUID = 1L;
	
	public ListableItemTitle(String item_name, String item_description)
	{
		name = item_name;
		description = item_description;
	}
	
	@Override
	public int getBackgroundHeight()
	{
		return 70;
	}
	
	@Override
	public int getBackgroundHeightModifier()
	{
		return 0;
	}
	
	@Override
	public int nameHeightModifier()
	{
		return 20;
	}
	@Override
	public int descriptionHeightModifier()
	{
		return 30;
	}
	
	@Override
	public int getNameX()
	{
		// A 100-wide name gives 400 minus 50, so it starts at 350 plus the align value, truncated
		// to an int.
		float length = FontDrawer.getStringLength(name, getNameFontSize());
		return ((int)(Menu.menu_center_align_value + 400 - (length) / 2));
	}
	
	@Override
	public int getNameFontSize()
	{
		return 20;
	}
	
	@Override
	public int getDescriptionX()
	{
		// The description stays at x 0 while the name is centred.
		return 0;
	}
}
