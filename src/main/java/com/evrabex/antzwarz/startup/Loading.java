package com.evrabex.antzwarz.startup;

import com.evrabex.antzwarz.game.myutils.MyMotionEvent;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.ApplicationState;
import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.menu.MenuPanel;

/**
 * The state shown while the next one is built: the loading art, and nothing to do.
 */
public class Loading extends ApplicationState
{
	private static final long serialVersionUID = 1L;

	private MenuPanel loading_panel = new MenuPanel(PANEL_LOADING);

	public Loading()
	{
		// the loading state draws on the basic plane; nothing in it needs a level's world.
		which_state = APP_STATE_LOADING;
		active_plane = AntwarsApplication.basic_plane;
	}

	/**
	 * back is ignored while the next state is being built.
	 */
	@Override
	public void handleBackPressed()
	{}

	@Override
	public void draw()
	{
		// the projection is set to the view area before the panel is drawn in it.
		AntwarsRenderer.setProjectionMatrix(VIEW_AREA);
		loading_panel.drawAsUiElement(VIEW_AREA);
	}

	@Override
	public void update()
	{}

	@Override
	public void handleInput(MyMotionEvent motion)
	{}

	@Override
	public void cleanup()
	{}

	/**
	 * the menu frees its textures when a game starts, the loading art among them
	 */
	@Override
	public void reactivateTextures()
	{
		// the texture is set again so the loading art can be drawn after the menu freed it.
		loading_panel.setTexture(R.drawable.loading);
	}
}
