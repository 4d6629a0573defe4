/*
 * Cannon button. Pressing it turns firing mode off, or turns it on only when the player's cooldown
 * is over. Drawing shows an on texture in firing mode, and otherwise the button plus a cooldown
 * overlay that shrinks as the cooldown runs down.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class UiButtonDeathCannon extends UiButton {
	private Texture cooldown_texture;
	private Texture on_texture;
	
	public UiButtonDeathCannon(int type) {
		super(type);
		cooldown_texture = DrawableEntity.getTexture(
				R.drawable.ui_button_cannon_cooldown);
		on_texture = DrawableEntity.getTexture(
				R.drawable.ui_button_cannon_on);
	}
	
	public void checkToActivate() {
		Game game = Game.game;
		if (game.firing_cannon_mode) {
			game.firing_cannon_mode = false;
		} else if (Game.this_player.current_cannon_cooldown <= 0) {
			game.user_interface.enqueueStatus(
					"press where you want to fire the cannon");
			game.firing_cannon_mode = true;
		}
	}
	
	public void drawAsUiElement(float view_area) {
		if (Game.game.firing_cannon_mode) {
			drawTextureAsUiElement(view_area, on_texture, position.x,
					position.y, width, height);
		} else {
			super.drawAsUiElement(view_area);
			int current_cannon_cooldown =
					Game.this_player.current_cannon_cooldown;
			if (current_cannon_cooldown > 0) {
				// Cooldown 30 of 120 gives 0.25: the overlay is 37.5 of 150 high and moved 56.25
				// in y, so it stays against one edge.
				float cooldown_percent = (float)current_cannon_cooldown/
						(float)Game.this_player.cannon_cooldown;
				DrawableEntity.setVaryingTextureBuffer(1,
						1-cooldown_percent);
				drawTextureAsUiElement(view_area, cooldown_texture,
						position.x,
						position.y-((height/2)*(1-cooldown_percent)),
						width, height*cooldown_percent);
				// Restores the default buffer so later draws do not use the varied one.
				DrawableEntity.setDefaultTextureBuffer();
			}
		}
	}
}
