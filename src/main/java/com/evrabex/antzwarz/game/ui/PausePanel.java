package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Panel;

public class PausePanel extends Panel {
	public String text;
	
	public PausePanel(int which) {
		which_panel = which;
		load();
	}
	
	/**
	 * Types 5 and 6 keep empty text, so they draw nothing until a caller sets text.
	 */
	private void load() {
		text = "";
		
		switch (which_panel) {
		case 1:
			position.set(100, UserInterface.ui_vertical_top_aligned+360);
			text = "paused";
			break;
		case 2:
			position.set(100, UserInterface.ui_vertical_top_aligned+360);
			text = "victory";
			break;
		case 3:
			position.set(100, UserInterface.ui_vertical_top_aligned+360);
			text = "defeat";
			break;
		case 4:
			position.set(10, 16);
			// Campaign levels show level and difficulty; other games show the random seed so the
			// map can be reproduced.
			if (Game.game.isCampaignLevel()) {
				text = "campaign "+Game.game.level_type+" level "+
						Game.game.which_level+" "+Game.getDifficultyString(
								Game.game.difficulty)+" difficulty";
			} else {
				text = "seed "+Game.s_random.seed+", "+
						Game.getDifficultyString(Game.game.difficulty)+
						" difficulty";
			}
			break;
		case 5:
			position.set(10, 40);
			break;
		case 6:
			position.set(10, 64);
			break;
		}
	}
	
	public void drawAsUiElement(float view_area) {
		// Null or empty text draws nothing.
		if (text == null) return;
		if (text.length() < 1) return;
		
		// Types 4 to 6 are small 16-size info lines; every other type uses the large 60-size
		// title.
		switch (which_panel) {
		default:
			FontDrawer.drawString(view_area,
					text, position.x, position.y, 60);
			break;
		case 4:
		case 5:
		case 6:
			FontDrawer.drawString(view_area,
					text, position.x, position.y, 16);
			break;
		}
		
	}
}
