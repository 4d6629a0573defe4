/*
 * Builds one fixed menu graphic from a panel kind code. The constructor stores the code, and load
 * then picks the width, height, position and texture for it. Most positions are offset from Menu's
 * alignment values, so those values must be set before a panel is built. A code with no case
 * leaves the inherited fields untouched. MenuState builds these panels for each screen and draws
 * them in the order it adds them.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.Panel;

public class MenuPanel extends Panel
{
	public MenuPanel(int which_panel_value)
	{
		which_panel = which_panel_value;
		// load reads which_panel, so the field must be assigned before this call.
		load();
	}
	
	private void load()
	{
		switch(which_panel)
		{			
			case MENU_PANEL_TITLE:
				// Center alignment plus 400 is the x that most centered panels in this switch
				// share.
				int temp = Menu.menu_center_align_value + 400;
				
				// paper background
				width = 850-230;
				height = 80;	
								
				position.set(temp,415);
				
				setTexture(R.drawable.menu_paper_2);				
			break;
			
			case MENU_PANEL_HOME_BUTTONS_BG:
				// menu bg thin
				width = 300;
				height = 340;
				
				position.set(Menu.menu_right_align_value + 620, 170);
				
				setTexture(R.drawable.menu_bg_0);
				
				break;
			
			case 4:
				// menu bg large
				width = 690;
				height = 690;
				
				position.set(Menu.menu_center_align_value + 400,145);
				
				setTexture(R.drawable.menu_bg_2);
				
				break;

			case 5:
				// menu bg wide
				width = 690;
				height = 345;
				
				position.set(Menu.menu_center_align_value + 400,317);
				
				setTexture(R.drawable.menu_bg_3);
				
				break;
			
			case MENU_PANEL_SCENE_BG_LEFT:
				// main menu bg left

				width = 1000;
				height = 1000;
								
				// x is half the width, which is 500. The right half below uses 1500, exactly one
				// width further, so the two 1000-wide halves sit side by side.
				position.set(width/2, 320);
										
			    setTexture(R.drawable.main_menu_bg_left);
			    
			break;
			
			case MENU_PANEL_SCENE_BG_RIGHT:
				// main menu bg right

				width = 1000;
				height = 1000;
								
				position.set(width/2+1000, 320);
										
			    setTexture(R.drawable.main_menu_bg_right);
			    
			break;
			
			case MENU_PANEL_OVERLAY_BACKGROUND:
				// pause text

				width = 800 + Menu.menu_right_align_value;
				height = 480;
								
				position.set(width/2, height/2);
										
				setTexture(R.drawable.ui_panel_pause_bg);			    
			break;
			
			case MENU_PANEL_OVERLAY_FOREGROUND:
				// menu bg large - 70 px short
				width = Menu.menu_right_align_value + 800 - 70;
				height = 760;
				
				position.set(Menu.menu_center_align_value + 400,103);
				
				setTexture(R.drawable.menu_bg_2);
				
				break;	
				
			case MENU_PANEL_CAMPAIGN_1_MAP:
				// level selector
				
				width = 700;
				height = 350;					
				
				position.set(Menu.menu_center_align_value + 400 ,240);
								
				setTexture(R.drawable.campaign_1_map);
				
			break;
			
			case MENU_PANEL_BRIEFING_TEXT_BG:
				// menu bg title
				
				width = 620;
				height = 280;					
				
				position.set(Menu.menu_center_align_value + 400 ,245);
								
				setTexture(R.drawable.menu_paper_3);				
			break;
			
			case MENU_PANEL_LOGO:
				// the antz wars logo
				
				width = 400;
				height = 400;					
				
				// y is 480 minus half the 400 height, which gives 280.
				position.set(Menu.menu_center_align_value + 230, 480 - height/2);
								
				setTexture(R.drawable.antwars_logo);			
			break;
			
			case MENU_PANEL_OVERLAY_PAPER:
				// menu bg title
				
				width = 620;
				height = 280;					
				
				position.set(Menu.menu_center_align_value + 400 ,300);
								
				setTexture(R.drawable.menu_paper_3);				
			break;
			
			case MENU_PANEL_CAMPAIGN_2_MAP:
				// level selector
				
				width = 700;
				height = 350;					
				
				position.set(Menu.menu_center_align_value + 400 ,240);
								
				setTexture(R.drawable.campaign_2_map);
				
			break; 
			
			case PANEL_LOADING:
				// loading
				
				width = 200;
				height = 50;					
				
				position.set(Menu.menu_center_align_value + 400 ,100);
								
				setTexture(R.drawable.loading);				
			break;
		}
	}

}
