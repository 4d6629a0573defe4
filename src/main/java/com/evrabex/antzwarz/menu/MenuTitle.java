/*
 * Draws a panel and then its title string on top, centered on the panel's x by subtracting half
 * the text width. That width is measured once, at size 26, in the constructor. Both the panel and
 * the text take the shift, and the texture buffer is reset after the text is drawn.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class MenuTitle extends MenuPanel
{
	private String title;
	private float text_width;
	
	public MenuTitle(int which_panel, String title_value)
	{
		super(which_panel);
		this.title = title_value;
		this.text_width = FontDrawer.getStringLength(this.title, 26);
	}

	@Override
	public void drawAsUiElementShifted(float view_area, float shift_x,
			float shift_y) 
	{
		super.drawAsUiElementShifted(view_area, shift_x, shift_y);
		
		FontDrawer.drawString(view_area, this.title, this.position.x + shift_x - this.text_width/2.0f, this.position.y + shift_y, 26);
		DrawableEntity.setDefaultTextureBuffer();
	}
}
