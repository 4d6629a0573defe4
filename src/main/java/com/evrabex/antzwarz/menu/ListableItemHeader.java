/*
 * Defines a list header entry with a 90-high background and a size-30 name centred across the
 * screen. It uses vertical modifiers of 30 for the name and 20 for the description.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.general.FontDrawer;

public class ListableItemHeader extends ListableItem
{
	private static final long serialVersionUID = 1L;
	
	public ListableItemHeader(String item_name, String item_description)
	{
		name = item_name;
		description = item_description;
	}
	
	@Override
	public int getBackgroundHeight()
	{
		return 90;
	}
	
	@Override
	public int getBackgroundHeightModifier()
	{
		return 0;
	}
	
	@Override
	public int nameHeightModifier()
	{
		return 30;
	}
	@Override
	public int descriptionHeightModifier()
	{
		return 20;
	}
	
	@Override
	public int getNameX()
	{
		// Centres the name on x 400 past menu_center_align_value, so a 200-wide name starts at 300
		// plus that value.
		float length = FontDrawer.getStringLength(name, getNameFontSize());
		return ((int)(Menu.menu_center_align_value + 400 - (length) / 2));
	}
	
	@Override
	public int getNameFontSize()
	{
		return 30;
	}
	
	@Override
	public int getDescriptionX()
	{
		// The description stays at x 0, unlike the centred name.
		return 0;
	}
}
