/*
 * Base for touchable buttons: the draw hooks darken the drawing when draw_dark is set, except for
 * text-only buttons.
 */
package com.evrabex.antzwarz.general;

import com.evrabex.antzwarz.startup.DrawableEntity;

public abstract class Button extends DrawableEntity
{
	public int which_button;

	protected int press_width, press_height;
	
	protected void preDraw()
	{
		if (draw_dark && which_button != MENU_BUTTON_TEXT_ONLY)
		{
			startDarkDraw();
		}
	}
	
	protected void postDraw()
	{
		if (draw_dark && which_button != MENU_BUTTON_TEXT_ONLY)
		{
			stopDarkDraw();
		}
	}
	
	/**
	 * The halves use integer division, so a box 51 wide reaches 25 to either side of position.
	 */
	public boolean contains(float x, float y)
	{
		return x >= position.x - press_width / 2 && x <= position.x + press_width / 2 && y >= position.y - press_height / 2
				&& y <= position.y + press_height / 2;
	}
}
