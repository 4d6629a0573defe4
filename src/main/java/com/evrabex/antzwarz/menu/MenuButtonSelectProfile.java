/*
 * Builds a widened profile-grid button whose textures alternate by row in the opposite parity to
 * the delete buttons. It marks the active profile with an arrow at its left edge.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.AntwarsApplication;

public class MenuButtonSelectProfile extends MenuButton
{
	
	public MenuButtonSelectProfile(int x_, int y_, int which_, String name_)
	{
		loadCommon(which_, name_);
		
		// 30% of 250 adds 75, giving width 325 and press width 345; shifting x by 37.5 keeps the
		// left edge aligned with a normal grid button.
		float grow_amount = width*.3f;
		width = (int)(width+grow_amount);
		press_width = (int)(press_width+grow_amount);
		
		if(y_%2==0)
			setTexture(R.drawable.menu_paper_0);	//reverse
		else
			setTexture(R.drawable.menu_paper_1);
		
		position.set(button_base_x+grow_amount/2+button_spacing_x*x_,button_base_y-y_*button_spacing_y);
	}
	
	@Override
	public void drawAsUiElementShiftedWithName(float max_y, float x_, float y_)
	{
		// The arrow is drawn before the super call, so it sits beneath the button's backdrop and
		// texture.
		if(AntwarsApplication.active_profile.name.equals(name))
		{
			drawTextureAsUiElement(max_y, right_arrow, position.x+x_-width/2, position.y+y_, arrow_size, arrow_size);
		}
		super.drawAsUiElementShiftedWithName(max_y, x_, y_);
	}
}
