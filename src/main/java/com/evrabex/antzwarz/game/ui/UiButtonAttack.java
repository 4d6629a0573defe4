/*
 * Attack button that draws its on texture at the same size while Game.game.attacking_mode is set,
 * and the normal button otherwise.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.Texture;

public class UiButtonAttack extends UiButton {
	private Texture on_texture;

	public UiButtonAttack(int type) {
		super(type);
		// Loaded after super, so load has already set the size and position.
		on_texture = getTexture(R.drawable.ui_button_attack_on);
	}
	
	public void drawAsUiElement(float view_area) {
		if (Game.game.attacking_mode) {
			drawTextureAsUiElement(view_area, on_texture,
					position.x, position.y, width, height);
		} else {
			super.drawAsUiElement(view_area);
		}
	}
}
