/*
 * Builds a numbered level-select button for levels 1 to 24, placed at a fixed map spot and styled
 * by the highest difficulty the active profile has beaten on that level. A LOCKED result marks the
 * button locked, so both draw methods show a small lock icon in its place. Other results pick a
 * difficulty texture, and UNLOCKED also clears beaten. The shifted draw makes unbeaten levels
 * pulse by growing and shrinking width and height one step per call, while beaten ones draw with a
 * small offset. Both draws are wrapped in dark drawing when draw_dark is set.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class LevelButton extends MenuButton
{
	/**
	 * Shared by every instance, and each constructor fetches the lock texture again.
	 */
	private static Texture level_locked;
	
	public boolean locked = false;
	/**
	 * Starts true, and only the LOCKED and UNLOCKED cases clear it.
	 */
	public boolean beaten = true;
	
	boolean growing = true;
	/**
	 * Pulse step added to width and height, moving from 0 to 25 and back as growing flips.
	 */
	private int extra_size = 0;
	
	public LevelButton(int which)
	{
		which_button = which;
		
		name = "" + which;
		text_width = FontDrawer.getStringLength(name, 30);
		
		level_locked = getTexture(R.drawable.upgrade_locked);
		
		// Levels outside 1 to 24 match no case, so their position is never set here.
		load();
		
		//highest difficulty level beaten
		int difficulty = AntwarsApplication.active_profile.highestDifficultyBeaten(which_button);
		
		// The press size equals the normal size of 80, so pressing does not enlarge a level
		// button.
		press_height = press_width = height = width = 80;
		
		switch(difficulty)
		{
			// No texture is set, because the drawing code shows the lock icon instead.
			case LOCKED:
				locked = true;
				beaten = false;
			break;
			
			case UNLOCKED:
				setTexture(R.drawable.lvl_diff_0);
				beaten = false;
			break;
			
			case EASY:
				setTexture(R.drawable.lvl_diff_1);
			break;
			
			case NORMAL:
				setTexture(R.drawable.lvl_diff_2);
			break;
			
			case HEROIC:
				setTexture(R.drawable.lvl_diff_3);
			break;
			
			case LEGENDARY:
				setTexture(R.drawable.lvl_diff_4);
			break;
			
			case MYTHICAL:
				setTexture(R.drawable.lvl_diff_5);
			break;
		}	
	}
	
	private void load()
	{
		switch(which_button)
		{		
			case 1:
				position.set(300 + Menu.menu_center_align_value, 350);
			break;
			
			case 2:
				position.set(605 + Menu.menu_center_align_value, 225);
			break;
			
			case 3:
				position.set(320 + Menu.menu_center_align_value, 135);
			break;
			
			case 4:
				position.set(480 + Menu.menu_center_align_value, 255);
			break;
			
			case 5:
				position.set(230 + Menu.menu_center_align_value, 270);
			break;
			
			case 6:
				position.set(610 + Menu.menu_center_align_value, 130);
			break;
			
			case 7:
				position.set(410 + Menu.menu_center_align_value, 335);
			break;
			
			case 8:
				position.set(635 + Menu.menu_center_align_value, 330);
			break;
			
			case 9:
				position.set(185 + Menu.menu_center_align_value, 150);
			break;
			
			case 10:
				position.set(340 + Menu.menu_center_align_value, 250);
			break;
			
			case 11:
				position.set(460 + Menu.menu_center_align_value, 150);
			break;
			
			case 12:
				position.set(535 + Menu.menu_center_align_value, 350);
			break;
			
			case 13:
				position.set(420 + Menu.menu_center_align_value, 250);
			break;
			
			case 14:
				position.set(250 + Menu.menu_center_align_value, 130);
			break;
			
			case 15:
				position.set(630 + Menu.menu_center_align_value, 130);
			break;
			
			case 16:
				position.set(170 + Menu.menu_center_align_value, 340);
			break;
			
			case 17:
				position.set(550 + Menu.menu_center_align_value, 360);
			break;
			
			case 18:
				position.set(630 + Menu.menu_center_align_value, 240);
			break;
			
			case 19:
				position.set(535 + Menu.menu_center_align_value, 200);
			break;
			
			case 20:
				position.set(310 + Menu.menu_center_align_value, 230);
			break;
			
			case 21:
				position.set(255 + Menu.menu_center_align_value, 300);
			break;
			
			case 22:
				position.set(430 + Menu.menu_center_align_value, 360);
			break;
			
			case 23:
				position.set(180 + Menu.menu_center_align_value, 220);
			break;
			
			case 24:
				position.set(430 + Menu.menu_center_align_value, 140);
			break;
		}
	}
	
	@Override
	public void drawAsUiElementWithName(float view_area)
	{
		if(draw_dark)
		{
			DrawableEntity.startDarkDraw();
		}
		
		if(locked)
		{
			drawTextureAsUiElement(view_area, level_locked, position.x, position.y, 50, 50);
		}
		else
		{
			// The unshifted draw never pulses, so unbeaten levels appear at their plain size.
			super.drawAsUiElement(view_area);
			FontDrawer.drawString(view_area, name, position.x - (text_width / 2), position.y, 30);
			DrawableEntity.setDefaultTextureBuffer();
		}
		
		if(draw_dark)
		{
			DrawableEntity.stopDarkDraw();
		}
	}
	
	@Override
	public void drawAsUiElementShiftedWithName(float view_area, float x_shift, float y_shift)
	{		
		if(draw_dark)
		{
			DrawableEntity.startDarkDraw();
		}
		
		if(locked)
		{
			drawTextureAsUiElement(view_area, level_locked, position.x + x_shift, position.y + y_shift, 50, 50);
		}
		else
		{
			DrawableEntity.setDefaultTextureBuffer();
			if(beaten)
			{
				// Beaten levels are moved 1 less in x and a sixth of height less in y, about 13
				// for a height of 80.
				super.drawAsUiElementShifted(view_area, x_shift - 1, y_shift - (height / 6));
			}
			else
			{
				//pulse unbeaten levels between normal size and 25 larger
				if(growing)
				{
					// At one step per call the cycle takes 50 calls: 0 climbs to 25, growing
					// flips, then it falls back to 0.
					extra_size++;
					if(extra_size == 25)
					{
						growing = false;
					}
				}
				else
				{
					extra_size--;
					if(extra_size == 0)
					{
						growing = true;
					}
				}
				
				// The enlargement is undone right after drawing, so the stored size stays 80 and
				// does not grow frame by frame.
				width += extra_size;
				height += extra_size;
				
				super.drawAsUiElementShifted(view_area, x_shift + 1, y_shift);
				
				width -= extra_size;
				height -= extra_size;
			}
			
			// The label is centred on the shifted position using the width measured at font size
			// 30.
			FontDrawer.drawString(view_area, name, position.x + x_shift - (text_width / 2), position.y + y_shift, 30);
			DrawableEntity.setDefaultTextureBuffer();
		}
		
		if(draw_dark)
		{
			DrawableEntity.stopDarkDraw();
		}
	}
}
