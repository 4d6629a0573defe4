/*
 * Fixed-position 50-unit button that ignores its type code and is drawn only while active.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;

public class UiButtonNewQueen extends UiButton {
	public boolean active;

	public UiButtonNewQueen(int type) {
		super(type);
	}
	
	public void load() {
		position.set(UserInterface.ui_horizontal_center_aligned+347,
				UserInterface.ui_vertical_center_aligned+352);
		press_width = 60;
		width = 50;
		press_height = 60;
		height = 50;
		setTexture(R.drawable.ui_check);
	}
	
	/**
	 * The box reaches 200 past the right edge, spanning x-30 to x+230, and it is tested even when
	 * the button is not active.
	 */
	public boolean contains(float x, float y) {
		return x >= position.x-(press_width/2) &&
				x <= position.x+(press_width/2)+200 &&
				y >= position.y-(press_height/2) &&
				y <= position.y+(press_height/2);
	}
	
	public void drawAsUiElement(float view_area) {
		if (active) {
			super.drawAsUiElement(view_area);
		}
	}
}
