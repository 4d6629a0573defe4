/*
 * Tutorial prompt buttons. Yes, no and okay are 200 by 50 with fixed positions, while the press
 * and slide images are 200 square and are positioned elsewhere. Only okay carries text, which is
 * drawn centered on the button.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class TutorialButton extends UiButton {
	protected String text;
	protected float text_width;
	
	public TutorialButton(int type) {
		super(type);
		// UiButton's constructor already calls load, which dispatches to this override, so load
		// runs twice; the second run sets the same values.
		load();
	}
	
	/**
	 * Does not call UiButton.load, so the touch size equals the drawn size here instead of the
	 * size plus 30.
	 */
	public void load() {
		switch (which_button) {
		case UI_BUTTON_TUTORIAL_YES:
			width = 200;
			press_width = width;
			height = 50;
			press_height = height;
			position.set(UserInterface.ui_horizontal_center_aligned+550,
					UserInterface.ui_vertical_center_aligned+115);
			setTextureAndPreserve(R.drawable.menu_yes);
			text = "";
			break;
		
		case UI_BUTTON_TUTORIAL_NO:
			width = 200;
			press_width = width;
			height = 50;
			press_height = height;
			position.set(UserInterface.ui_horizontal_center_aligned+250,
					UserInterface.ui_vertical_center_aligned+115);
			setTextureAndPreserve(R.drawable.menu_no);
			text = "";
			break;
		
		case UI_BUTTON_TUTORIAL_OKAY:
			width = 200;
			press_width = width;
			height = 50;
			press_height = height;
			position.set(UserInterface.ui_horizontal_center_aligned+400,
					UserInterface.ui_vertical_center_aligned+115);
			setTextureAndPreserve(R.drawable.menu_paper_1);
			text = "okay";
			break;
		
		case UI_BUTTON_TUTORIAL_PRESS:
			width = 200;
			press_width = width;
			height = 200;
			press_height = height;
			setTextureAndPreserve(R.drawable.tutorial_press);
			text = null;
			break;
		
		case UI_BUTTON_TUTORIAL_SLIDE:
			width = 200;
			press_width = width;
			height = 200;
			press_height = height;
			setTextureAndPreserve(R.drawable.tutorial_slide);
			text = null;
			break;
		}
		
		// Cached so that drawing can center the text by subtracting half of this width from
		// position.x.
		if (text != null)
			text_width = FontDrawer.getStringLength(text, FONT_SIZE_NORMAL);
	}
	
	public void drawAsUiElement(float view_area) {
		super.drawAsUiElement(view_area);
		if (text == null || text.length() <= 0) return;
		
		FontDrawer.drawString(view_area, text, position.x-(text_width/2),
				position.y, FONT_SIZE_NORMAL);
		DrawableEntity.setDefaultTextureBuffer();
	}
}
