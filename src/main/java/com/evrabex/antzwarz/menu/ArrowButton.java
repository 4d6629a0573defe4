/*
 * Builds a 50-unit square menu arrow, 75 when pressed, with a texture and fixed position picked by
 * its left or right type.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;

public class ArrowButton extends MenuButton
{
	public ArrowButton(int type)
	{
		height = 50;
		width = 50;
		press_width = press_height = 75;
		
		which_button = type;
		
		// Types other than the two arrow constants set no texture or position here.
		switch(which_button)
		{
			case MENU_BUTTON_LEFT_ARROW:
			setTexture(R.drawable.menu_arrow_big_left);
			position.set(165, 415);
			break;
			
			case MENU_BUTTON_RIGHT_ARROW:
			setTexture(R.drawable.menu_arrow_big_right);
			position.set(635 + Menu.menu_right_align_value, 415);
			break;
		}
	}
}
