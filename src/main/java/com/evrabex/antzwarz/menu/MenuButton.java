/*
 * Draws a labelled menu button whose texture, size and position depend on its button kind.
 * loadCommon sets these up first, then the button is placed in one of three ways: by set() for
 * fixed-place kinds, by the column/row grid constructor, or by the home-column constructor.
 * Drawing layers an optional backdrop, then the button itself through Button, then the name
 * centered on the button's x, all between preDraw and postDraw.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.myutils.MyRandom;
import com.evrabex.antzwarz.general.Button;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class MenuButton extends Button
{
	protected String name;
	protected float text_width;
	
	protected static final Texture left_arrow = getTexture(R.drawable.menu_arrow_left);
	protected static final Texture right_arrow = getTexture(R.drawable.menu_arrow_right);
	protected static final Texture big_left_arrow = getTexture(R.drawable.menu_arrow_big_left);
	protected static final Texture big_right_arrow = getTexture(R.drawable.menu_arrow_big_right);
	protected static final int arrow_size = 25;
	protected static final int arrow_offset = 85;
	
	protected static final Texture button_bg = getTexture(R.drawable.menu_bg_4);
	
	/**
	 * Home-column layout: each row step moves home_button_spacing_y lower, so row 4 gives
	 * 310-224=86, the same height set() uses for the music and sound icons.
	 */
	public static int home_button_base_x = 620;
	protected static int home_button_base_y = 310;
	protected static int home_button_spacing_y = 56;
	
	/**
	 * Grid layout for the column/row constructors and the profile buttons: column 1, row 2 gives x
	 * 260+280=540 and y 385-2*57=271.
	 */
	public static int button_base_x = 260;
	public static int button_spacing_x = 280;
	protected static final int button_base_y = 385;
	protected static final int button_spacing_y = 57;
	
	public MenuButton()
	{
	}
	
	public int getMenuButtonTexture()
	{
		// Picks one of two paper textures depending on whether MyRandom.random() falls below 0.5;
		// kinds without a dedicated texture use it, so two buttons of the same kind may look
		// different.
		if(MyRandom.random() < 0.5f)
			return R.drawable.menu_paper_0;
		else
			return R.drawable.menu_paper_1;
	}
	/**
	 * Must run before any positioning. It sets the kind, the label, the default 250x60 size and a
	 * press area 20 wider and 10 taller. The label width is measured at font size 20, the size
	 * both draw methods use when centering it.
	 */
	protected void loadCommon(int which_, String name_)
	{
		which_button=which_;
		name = name_;
		text_width = FontDrawer.getStringLength(name, 20);
		
		width = 250;
		height = 60;
		
		press_width=width+20;
		press_height=height+10;
        
		switch(which_)
		{
			case MENU_STATE_MY_PROFILE: setTexture(R.drawable.menu_paper_1); break;
			case MENU_BUTTON_MUSIC_OFF: setTexture(R.drawable.icon_music_off); break;
			case MENU_BUTTON_MUSIC_ON: setTexture(R.drawable.icon_music_on); break;
			case MENU_BUTTON_SFX_OFF: setTexture(R.drawable.icon_sound_off); break;
			case MENU_BUTTON_SFX_ON: setTexture(R.drawable.icon_sound_on); break;
			case MENU_BUTTON_DECLINE: setTexture(R.drawable.menu_no); break;
			case MENU_BUTTON_CONFIRM: setTexture(R.drawable.menu_yes); break;
			case MENU_BUTTON_STORE: setTexture(R.drawable.menu_store); break;
			case MENU_BUTTON_START: setTexture(R.drawable.menu_start); break;
			case MENU_BUTTON_BACK: setTexture(R.drawable.menu_paper_0); break;
			case MENU_STATE_PLAY: setTexture(R.drawable.menu_play); break;
			
			default: setTexture(getMenuButtonTexture()); break;
		}
	}
	public MenuButton(int which_, String name_)
	{
		set(which_, name_);
	}
	/**
	 * Reruns loadCommon, so calling set() again resets size and texture before placing. Unlisted
	 * kinds land at center align + 275, y 210 (240 minus half of 60).
	 */
	public void set(int which_, String name_)
	{
		loadCommon(which_, name_);
		switch(which_)
		{
			case MENU_STATE_MY_PROFILE:
				position.set(Menu.menu_right_align_value + 800-width/2, height/2); break;
			
			// music icons
			case MENU_BUTTON_MUSIC_OFF: 
			case MENU_BUTTON_MUSIC_ON: 
				position.set(home_button_base_x, home_button_base_y-home_button_spacing_y*4); 
				// The icons shrink after loadCommon, so the press area is recomputed here as
				// 55x55; otherwise it would stay 270x70.
				width=50;height=50;
				press_width=width+5;press_height=height+5;
				break;
			// sound icons
			case MENU_BUTTON_SFX_OFF: 
			case MENU_BUTTON_SFX_ON: 
				position.set(home_button_base_x+40, home_button_base_y-home_button_spacing_y*4); 
				width=50;height=50;
				press_width=width+5;press_height=height+5;
				break;
			
			case MENU_BUTTON_RESUME_SAVED_SKIRMISH_LEVEL:
			case MENU_BUTTON_RESUME_SAVED_CAMPAIGN_LEVEL:
				position.set(Menu.menu_center_align_value + 400, height/2); break;
			
			// no
			case MENU_BUTTON_DECLINE:
				position.set(button_base_x,117);
				break;
			// yes
			case MENU_BUTTON_CONFIRM:
				position.set(button_base_x+button_spacing_x,117);
				break;
			case MENU_BUTTON_BACK: position.set(width/2, height/2); break;
			
			default: position.set(Menu.menu_center_align_value + 400-width/2, 240-height/2); break;
		}
	}
	/**
	 * x_ picks the column and y_ counts rows downward. set() is not called, so fixed-place kinds
	 * built this way stay on the grid.
	 */
	public MenuButton(int x_, int y_, int which_, String name_)
	{
		loadCommon(which_, name_);
		position.set(button_base_x+button_spacing_x*x_,button_base_y-y_*button_spacing_y);
	}
	public MenuButton(int y_, int which_, String name_)
	{
		loadCommon(which_, name_);
		position.set(home_button_base_x, home_button_base_y-home_button_spacing_y*y_);
	}
	/**
	 * Only back, profile and the two resume-save kinds get the button_bg backdrop, drawn 50 wider
	 * and 25 taller than the button and beneath it.
	 */
	public void drawAsUiElementWithName(float max_y)
	{
		preDraw();
		if(which_button==MENU_BUTTON_BACK || which_button==MENU_STATE_MY_PROFILE || 
			which_button==MENU_BUTTON_RESUME_SAVED_SKIRMISH_LEVEL || which_button==MENU_BUTTON_RESUME_SAVED_CAMPAIGN_LEVEL)
			DrawableEntity.drawTextureAsUiElement(max_y, button_bg, position.x, position.y, width+50, height+25);
		
		super.drawAsUiElement(max_y);
		if(name!=null && name.length()>0)
		{
			FontDrawer.drawString(max_y, name, position.x-text_width/2, position.y, 20);
			DrawableEntity.setDefaultTextureBuffer();
		}
		postDraw();
	}
	
	/**
	 * Same layering as drawAsUiElementWithName, with the backdrop, button and label all offset by
	 * (x_, y_).
	 */
	public void drawAsUiElementShiftedWithName(float max_y, float x_, float y_)
	{
		preDraw();
		if(which_button==MENU_BUTTON_BACK || which_button==MENU_STATE_MY_PROFILE || 
			which_button==MENU_BUTTON_RESUME_SAVED_SKIRMISH_LEVEL || which_button==MENU_BUTTON_RESUME_SAVED_CAMPAIGN_LEVEL)
			DrawableEntity.drawTextureAsUiElement(max_y, button_bg, position.x+x_, position.y+y_, width+50, height+25);
		super.drawAsUiElementShifted(max_y, x_, y_);
		if(name!=null && name.length()>0)
		{
			FontDrawer.drawString(max_y, name, position.x+x_-text_width/2, position.y+y_, 20);
			DrawableEntity.setDefaultTextureBuffer();
		}
		postDraw();
		
	}
}
