/*
 * Toggles Game.game.currently_topside and returns the plane that matches it; getView yields null
 * until setViews supplies both planes.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.PlaneOfExistence;

public class UiButtonChangeView extends UiButton {
	public PlaneOfExistence topside;
	public PlaneOfExistence tunnels;
	
	public UiButtonChangeView(int type) {
		super(type);
	}
	
	public void setViews(PlaneOfExistence top,
			PlaneOfExistence tun) {
		topside = top;
		tunnels = tun;
	}
	
	public void changeView() {
		Game.game.currently_topside =
			!Game.game.currently_topside;
		// The texture names the other view: topside shows the tunnels button, and tunnels shows
		// the topside one.
		if (Game.game.currently_topside) {
			setTexture(R.drawable.ui_button_tunnels);
		} else {
			setTexture(R.drawable.ui_button_topside);
		}
	}
	
	public PlaneOfExistence getView() {
		return (Game.game.currently_topside) ? topside : tunnels;
	}
}
