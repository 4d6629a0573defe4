/*
 * Builds one text-and-icon button of the pause menu from its type code. The constructor stores the
 * type, and load() picks the position, label, icon and touch size. drawAsUiElement draws the label
 * at position and the icon in a fixed column at the same height. contains tests touches against a
 * box that reaches mostly to the right of position.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.Button;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class PauseButton extends Button {
	private String text;
	private Texture icon;
	
	public PauseButton(int type) {
		which_button = type;
		load();
	}
	
	/**
	 * Defaults of 225 by 80 apply unless a case changes the width; an unlisted type leaves text
	 * and icon null.
	 */
	protected void load() {
		press_width = 225;
		press_height = 80;

		switch (which_button) {
		case PAUSE_BUTTON_RESUME:
			position.set(UserInterface.ui_horizontal_center_aligned+500,
					UserInterface.ui_vertical_center_aligned+340);
			text = "resume";
			icon = DrawableEntity.getTexture(R.drawable.icon_pause_play);
			break;
		case PAUSE_BUTTON_START_GAME:
			position.set(UserInterface.ui_horizontal_center_aligned+548,
					UserInterface.ui_vertical_center_aligned+100);
			text = "start";
			icon = DrawableEntity.getTexture(R.drawable.icon_pause_play);
			break;
		case PAUSE_BUTTON_RESTART:
			position.set(UserInterface.ui_horizontal_center_aligned+500,
					UserInterface.ui_vertical_center_aligned+260);
			text = "restart";
			icon = DrawableEntity.getTexture(R.drawable.icon_pause_restart);
			break;
		case PAUSE_BUTTON_QUIT:
			press_width = 150;
			position.set(UserInterface.ui_horizontal_center_aligned+572,
					UserInterface.ui_vertical_center_aligned+180);
			text = "quit";
			icon = DrawableEntity.getTexture(R.drawable.icon_pause_menu);
			break;
		case PAUSE_BUTTON_NEXT_LEVEL:
			press_width = 300;
			position.set(UserInterface.ui_horizontal_center_aligned+453,
					UserInterface.ui_vertical_center_aligned+340);
			text = "next level";
			icon = DrawableEntity.getTexture(R.drawable.icon_pause_play);
			break;
		// The MUSIC_OFF type is labelled "music on" and MUSIC_ON is labelled "music off", the
		// reverse of the constant names.
		case PAUSE_BUTTON_MUSIC_OFF:
			position.set(UserInterface.ui_horizontal_center_aligned+473,
					UserInterface.ui_vertical_center_aligned+100);
			text = "music on";
			icon = DrawableEntity.getTexture(R.drawable.pause_music_on);
			break;
		case PAUSE_BUTTON_MUSIC_ON:
			position.set(UserInterface.ui_horizontal_center_aligned+461,
					UserInterface.ui_vertical_center_aligned+100);
			text = "music off";
			icon = DrawableEntity.getTexture(R.drawable.pause_music_off);
			break;
		}
	}
	
	public void drawAsUiElement(float view_area) {
		FontDrawer.drawString(view_area, text, position.x, position.y, FONT_SIZE_XLARGE);
		
		// Resets the texture buffer after the text is drawn so the icon is drawn with the default
		// one.
		DrawableEntity.setDefaultTextureBuffer();
		drawTextureAsUiElement(view_area, icon, UserInterface.ui_horizontal_center_aligned+680, position.y, 40, 40);
	}
	
	/**
	 * With press_width 225 the box spans about x-28 to x+253, covering the label that starts at
	 * position.x, and 40 above and below position.y.
	 */
	public boolean contains(float x, float y) {
		return x >= position.x-(press_width/8) &&
				x <= position.x+(press_width*9/8) &&
				y >= position.y-(press_height/2) &&
				y <= position.y+(press_height/2);
	}
}
