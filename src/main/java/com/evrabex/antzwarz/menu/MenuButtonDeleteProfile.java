/*
 * Builds a narrowed paper button for one profile-grid row, with textures alternating by row
 * parity, and records which profile slot the row refers to.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;

public class MenuButtonDeleteProfile extends MenuButton
{
	public MenuButtonDeleteProfile(int x_, int y_, int which_, String name_)
	{
		loadCommon(which_, name_);
		
		// Rows count from 1 but the slot index is zero-based, so row 1 refers to slot 0.
		delete_profile_index = y_-1;
		// 15% of 250 is 37.5, giving width 212 and press width 232 after truncation; the x shift
		// of 18.75 keeps the left edge where a full-width grid button's left edge would be.
		float shrink_amount = width*.15f;
		width = (int)(width-shrink_amount);
		press_width = (int)(press_width-shrink_amount);
		
		if(y_%2==0)
			setTexture(R.drawable.menu_paper_1);
		else
			setTexture(R.drawable.menu_paper_0);
		
		position.set(button_base_x+shrink_amount/2+button_spacing_x*x_,button_base_y-y_*button_spacing_y);
	}
	
	public int delete_profile_index;
}
