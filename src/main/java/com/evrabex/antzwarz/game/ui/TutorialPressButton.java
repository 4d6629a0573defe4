/*
 * Draws the press hint image offset by -50 in x and +95 in y from position. It is drawn in world
 * coordinates under the active plane's zoom when position_is_in_world is set, and as UI otherwise.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class TutorialPressButton extends TutorialButton {
	public boolean position_is_in_world = false;
	
	public TutorialPressButton(int type) {
		super(type);
	}
	
	public void drawAsUiElement(float view_area) {
		float y = position.y+95;
		float x = position.x-50;
		
		if (position_is_in_world) {
			AntwarsRenderer.setProjectionMatrix(VIEW_AREA*Game.game.active_plane.zoom);
			DrawableEntity.drawTextureNoRotation(texture,
					x, y, width, height);
			// Restores the UI projection for the draws that follow.
			AntwarsRenderer.setProjectionMatrix(view_area);
		} else {
			DrawableEntity.drawTextureAsUiElement(view_area, texture,
					x, y, width, height);
		}
	}
}
