/*
 * Shows the active profile's difficulty as a named menu button and lets a touch step it down or
 * up. changeDifficulty compares the touch x with the button's x position and moves the difficulty
 * between EASY and the profile's unlocked limit. After a change it refreshes the label and saves
 * the profile. Both draw methods add small side arrows only in the directions where a further step
 * is allowed.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.FontDrawer;

public class DifficultyButton extends MenuButton
{
	public DifficultyButton()
	{
		// which_button holds the difficulty value itself, which setName turns into the label and
		// its width at font size 20.
		which_button = AntwarsApplication.active_profile.difficulty;
		setName();
		
		width = 250;
		height = 60;
		
		press_width = width + 20;
		press_height = height + 10;
		
		setTexture(getMenuButtonTexture());
		
		position.set(button_base_x + (0 * button_spacing_x), 100);
	}
	
	private void setName()
	{
		name = Game.getDifficultyString(which_button);
		text_width = FontDrawer.getStringLength(name, 20);
	}
	
	public void changeDifficulty(float touch_x)
	{
		boolean changed = false;
		
		// A touch exactly at position x falls into the else branch and tries to raise the
		// difficulty.
		if(touch_x < position.x)
		{
			if(AntwarsApplication.active_profile.difficulty > EASY)
			{
				AntwarsApplication.active_profile.difficulty--;
				changed = true;
			}
		}
		else
		{
			if(AntwarsApplication.active_profile.difficulty < AntwarsApplication.active_profile.unlocked_difficulty)
			{
				AntwarsApplication.active_profile.difficulty++;
				changed = true;
			}
		}
		
		//difficulty changed
		if(changed)
		{
			which_button = AntwarsApplication.active_profile.difficulty;
			setName();
			// Saving happens only after a real change, so taps at either limit do not rewrite the
			// profile.
			AntwarsApplication.active_profile.save();
		}
	}
	
	@Override
	public void drawAsUiElementWithName(float view_area)
	{
		super.drawAsUiElementWithName(view_area);
		
		if(AntwarsApplication.active_profile.difficulty > EASY)
		{
			drawTextureAsUiElement(view_area, left_arrow, position.x - 85, position.y, 25, 25);
		}
		if(AntwarsApplication.active_profile.difficulty < AntwarsApplication.active_profile.unlocked_difficulty)
		{
			drawTextureAsUiElement(view_area, right_arrow, position.x + 85, position.y, 25, 25);
		}
	}
	
	@Override
	public void drawAsUiElementShiftedWithName(float view_area, float x_shift, float y_shift)
	{
		super.drawAsUiElementShiftedWithName(view_area, x_shift, y_shift);
		
		if(AntwarsApplication.active_profile.difficulty > EASY)
		{
			drawTextureAsUiElement(view_area, left_arrow, position.x - 85 + x_shift, position.y + y_shift, 25, 25);
		}
		if(AntwarsApplication.active_profile.difficulty < AntwarsApplication.active_profile.unlocked_difficulty)
		{
			drawTextureAsUiElement(view_area, right_arrow, position.x + 85 + x_shift, position.y + y_shift, 25, 25);
		}
	}
}
