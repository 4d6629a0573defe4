/*
 * Shows one line of pause-screen text chosen by panel type. The paused, victory and defeat titles
 * are drawn very large, and the three info lines at the top left are drawn extra small.
 */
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
	
	private void load() {
		text = "";
		
		switch (which_panel) {
		case PAUSE_PANEL_PAUSED:
			position.set(100, UserInterface.ui_vertical_top_aligned+360);
			text = "paused";
			break;
		case PAUSE_PANEL_VICTORY:
			position.set(100, UserInterface.ui_vertical_top_aligned+360);
			text = "victory";
			break;
		case PAUSE_PANEL_DEFEAT:
			position.set(100, UserInterface.ui_vertical_top_aligned+360);
			text = "defeat";
			break;
		// The level text is built once here, so later changes to level, seed or difficulty do not
		// appear until a new panel is made.
		case PAUSE_PANEL_LEVEL_INFO:
			position.set(10, 16);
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
		// The progress and gold panels start with empty text and draw nothing until a caller
		// assigns the public text field.
		case PAUSE_PANEL_LEVEL_PROGRESS:
			position.set(10, 40);
			break;
		case PAUSE_PANEL_GOLD_GAINED:
			position.set(10, 64);
			break;
		}
	}
	
	public void drawAsUiElement(float view_area) {
		if (text == null) return;
		if (text.length() < 1) return;
		
		switch (which_panel) {
		default:
			FontDrawer.drawString(view_area,
					text, position.x, position.y, FONT_SIZE_XXXLARGE);
			break;
		case PAUSE_PANEL_LEVEL_INFO:
		case PAUSE_PANEL_LEVEL_PROGRESS:
		case PAUSE_PANEL_GOLD_GAINED:
			FontDrawer.drawString(view_area,
					text, position.x, position.y, FONT_SIZE_XSMALL);
			break;
		}
		
	}
}
