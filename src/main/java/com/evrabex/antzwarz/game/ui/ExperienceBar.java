/*
 * Draws a fill bar whose width is research/max_research of 498, keeping its left edge fixed as the
 * bar grows.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class ExperienceBar extends DrawableEntity {
	public ExperienceBar() {
		position.set(UserInterface.ui_horizontal_center_aligned+316,
				UserInterface.ui_vertical_center_aligned+91);
		width = 498;
		height = 19;
		setTexture(R.drawable.ui_experience_bar_forground);
	}
	
	public void drawAsUiElement(float view_area,
			float research, float max_research) {
		if (research > max_research) research = max_research;
		
		// Research 1 of 2 gives width 249 and x moved left 124.5, which is half the empty part.
		drawTextureAsUiElement(view_area, texture,
				position.x-(width/2)*((max_research-research)/max_research),
				position.y,
				width*(research/max_research), height);
	}
}
