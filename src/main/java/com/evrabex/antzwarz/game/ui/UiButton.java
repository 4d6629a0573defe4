/*
 * Configures a HUD button by type code. The constructor stores the type and calls load, which sets
 * the size, screen position and texture, then makes the touch area 30 larger than the drawn size
 * on each axis. Subclasses override load, and the constructor runs that override.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.Button;

public class UiButton extends Button {
	public UiButton(int type) {
		which_button = type;
		load();
	}
	
	protected void load() {
		switch (which_button) {
		case UI_BUTTON_COMMAND_CENTER:
			width = 150;
			height = 75;
			position.set(UserInterface.ui_horizontal_right_aligned+570, 23);
			setTexture(R.drawable.ui_button_command_center);
			break;
		case UI_BUTTON_CHANGE_VIEW:
			width = 150;
			height = 75;
			position.set(UserInterface.ui_horizontal_right_aligned+725, 25);
			setTexture(R.drawable.ui_button_topside);
			break;
		case UI_BUTTON_PAUSE:
			width = 150;
			height = 75;
			// An x of width/2, which is 75, puts the 150-wide button's left edge at 0 when
			// position is its center.
			position.set(width/2,
					UserInterface.ui_vertical_top_aligned+455);
			setTexture(R.drawable.ui_button_pause);
			break;
		case UI_BUTTON_DEATH_CANNON:
			setTexture(R.drawable.ui_button_cannon);
			// These press sizes are replaced after the switch, giving 105 by 180.
			press_width = 75;
			width = 75;
			press_height = 150;
			height = 150;
			position.set(UserInterface.ui_horizontal_right_aligned+772,
					300);
			break;
		case UI_BUTTON_ATTACK:
			width = 75;
			height = 150;
			position.set(UserInterface.ui_horizontal_right_aligned+772,
					140);
			setTexture(R.drawable.ui_button_attack);
			break;
		case UI_BUTTON_TASK_BACK:
			width = 200;
			height = 100;
			// Task dialog buttons are 200 by 100 and are placed relative to the centered UI
			// origin.
			position.set(UserInterface.ui_horizontal_center_aligned+115,
					UserInterface.ui_vertical_center_aligned+150);
			setTexture(R.drawable.ui_button_task_back);
			break;
		case UI_BUTTON_TASK_CANCEL:
			width = 200;
			height = 100;
			position.set(UserInterface.ui_horizontal_center_aligned+620,
					UserInterface.ui_vertical_center_aligned+150);
			setTexture(R.drawable.ui_button_task_cancel);
			break;
		case UI_BUTTON_TASK_DELETE:
			width = 200;
			height = 100;
			position.set(UserInterface.ui_horizontal_center_aligned+115,
					UserInterface.ui_vertical_center_aligned+300);
			setTexture(R.drawable.ui_button_task_delete);
			break;
		case UI_BUTTON_TASK_ACCEPT:
			width = 200;
			height = 100;
			position.set(UserInterface.ui_horizontal_center_aligned+625,
					UserInterface.ui_vertical_center_aligned+330);
			setTexture(R.drawable.ui_button_task_accept);
			break;
		case UI_BUTTON_TASK_CREATE:
			width = 200;
			height = 100;
			position.set(UserInterface.ui_horizontal_center_aligned+625,
					UserInterface.ui_vertical_center_aligned+320);
			setTexture(R.drawable.ui_button_task_create);
			break;
		}
		
		// Applies to every type, including unlisted ones, whose width and height are left
		// untouched.
		press_width = width+30;
		press_height = height+30;
	}
}
