/*
 * Holds the panels and buttons of one menu screen and rebuilds them on each setState call. The old
 * lists are cleared first. Shared items such as the back button are added next, then the items for
 * the chosen screen, and finally a title panel if the screen has one. draw paints the panels, then
 * the buttons, then an optional briefing text, all shifted by position; update moves that offset
 * by a given amount. Titles and texts come from helpers keyed on the active profile,
 * Game.load_which_level and the school screen, and these are read when setState runs.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.player.Upgrade;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class MenuState implements Constants
{
	/**
	 * Screen code last passed to setState; the switch in setState reads it.
	 */
	public int which_state;
	public MyGrowableArray<MenuPanel> panels;
	public MyGrowableArray<MenuButton> buttons;
	/**
	 * Offset added to every drawn item; update accumulates moves into it.
	 */
	public Point position;
	
	/**
	 * Scratch point that draw reuses for the shifted text origin.
	 */
	private Point temp_point;
	/**
	 * Null means the screen draws no briefing text.
	 */
	private String briefing_text;
	/**
	 * Right x limit handed to the text drawer, before the position shift is added.
	 */
	private int briefing_text_end;
	private Point briefing_text_position;
	
	public MenuState()
	{
		// Both lists start with room for 8 and are emptied, not replaced, on each state change.
		panels = new MyGrowableArray<MenuPanel>(8);
		buttons = new MyGrowableArray<MenuButton>(8);
		position = new Point();
		temp_point = new Point();
		
		briefing_text_position = new Point();
	}
	
	public void setState(int new_state)
	{	
		// Clearing first keeps the old screen's items from mixing with the new ones.
		this.clearLastState();
		
		this.which_state = new_state;
		String title = null;
		// Reset so that a screen which sets no text draws none; title likewise stays null unless a
		// case sets it.
		briefing_text = null;
		
		// The text box spans from center+175 to center+625, a column 450 wide, starting at y 345.
		briefing_text_position.set(Menu.menu_center_align_value + 175,345);
		briefing_text_end = Menu.menu_center_align_value + 625;
		
		// Home gets the thin button background. Every other screen gets a back button and the
		// large background, panel kind 4.
		if(new_state == MENU_STATE_HOME)
		{
			this.panels.add(new MenuPanel(MENU_PANEL_HOME_BUTTONS_BG));
		}
		else
		{
			this.buttons.add(new MenuButton(MENU_BUTTON_BACK, "back"));
			this.panels.add(new MenuPanel(4));
		}
		
		// The profile shortcut appears on every screen except home and the profile screen itself.
		if(new_state != MENU_STATE_MY_PROFILE && new_state != MENU_STATE_HOME)
		{
			this.buttons.add(new MenuButton(MENU_STATE_MY_PROFILE, "my profile"));
		}		
		
		switch(this.which_state)
		{
			// main menu
			case MENU_STATE_HOME:
			{		
								
				this.panels.add(new MenuPanel(MENU_PANEL_LOGO));
				
				// Home buttons are numbered 0 to 4 by their first argument. Slot 4 is text only,
				// so getButtonPressed never returns it.
				this.buttons.add(new MenuButton(0,MENU_STATE_PLAY,""));
				this.buttons.add(new MenuButton(1,MENU_STATE_SCHOOL,"school"));
				this.buttons.add(new MenuButton(2,MENU_STATE_OPTIONS,"options"));
				this.buttons.add(new MenuButton(3,MENU_STATE_SELECT_PROFILE,"profiles"));
				this.buttons.add(new MenuButton(4,MENU_BUTTON_TEXT_ONLY,""));
				
				// Only one of the two music buttons is added, matching the current option.
				if(AntwarsApplication.options.music_enabled == true)
				{
					this.buttons.add(new MenuButton(MENU_BUTTON_MUSIC_ON,""));
				}
				else
				{
					this.buttons.add(new MenuButton(MENU_BUTTON_MUSIC_OFF,""));
				}
			}
			break;
			
			// profile selection
			case MENU_STATE_SELECT_PROFILE:
			{
				// count is the list size, so null slots are visited by the loop but skipped.
				int count = Profile.current_profiles.getCount();
				// add_y starts at 1 and advances only for non-null profiles, so null slots take no
				// place.
				int add_y = 1;

				title = "select profile";
				
				for(int i = 0; i < count; i++)
				{
					if(Profile.current_profiles.get(i) != null)
					{
						this.buttons.add(new MenuButtonSelectProfile(0, add_y, MENU_BUTTON_SELECT_PROFILE, Profile.current_profiles.get(i)));					
												
						// No delete button is added for the entry equal to the active profile's
						// name.
						if(!AntwarsApplication.active_profile.name.equals(Profile.current_profiles.get(i)))
						{
							this.buttons.add(new MenuButtonDeleteProfile(1, add_y, MENU_BUTTON_DELETE_PROFILE, "delete"));
						}	
						
						add_y++;					
					}
				}
				
				// Example: two profiles fill places 1 and 2, so while count is below
				// MAX_PROFILE_COUNT the create button takes place 3.
				if(count < MAX_PROFILE_COUNT)
				{
					this.buttons.add(new MenuButtonSelectProfile(0, add_y++, MENU_BUTTON_CREATE_PROFILE, "create new"));								
				}
			}
			break;
			
			// level select
			case MENU_STATE_PLAY:
			{		
				// Arrow buttons are added only when more than one level type is unlocked.
				if(AntwarsApplication.active_profile.unlockedLevelTypes() > 1)
				{
					this.buttons.add(new ArrowButton(MENU_BUTTON_LEFT_ARROW));
					this.buttons.add(new ArrowButton(MENU_BUTTON_RIGHT_ARROW));
				}
				
				// A level type with no case here adds no map, title or level buttons.
				switch(AntwarsApplication.active_profile.active_level_type)
				{
					case CAMPAIGN_1_LEVEL:
					{						
						title = "campaign 1";
					
						this.panels.add(new MenuPanel(MENU_PANEL_CAMPAIGN_1_MAP));
						
						// Campaign 1 offers levels 1 to 12 and campaign 2 offers 13 to 24,
						// matching the ranges that getLevelTitle and getBriefingInfo cover.
						this.buttons.add(new LevelButton(1));
						this.buttons.add(new LevelButton(2));
						this.buttons.add(new LevelButton(3));
						this.buttons.add(new LevelButton(4));
						this.buttons.add(new LevelButton(5));
						this.buttons.add(new LevelButton(6));
						this.buttons.add(new LevelButton(7));
						this.buttons.add(new LevelButton(8));
						this.buttons.add(new LevelButton(9));
						this.buttons.add(new LevelButton(10));
						this.buttons.add(new LevelButton(11));
						this.buttons.add(new LevelButton(12));
													
						// Resume appears only if the profile reports a valid saved campaign game.
						if(AntwarsApplication.active_profile.hasValidSavedCampaignGame())
						{
							this.buttons.add(new MenuButton(MENU_BUTTON_RESUME_SAVED_CAMPAIGN_LEVEL,"resume saved"));
						}
					}
					break;
					
					case CAMPAIGN_2_LEVEL:
					{						
						title = "campaign 2";
					
						this.panels.add(new MenuPanel(MENU_PANEL_CAMPAIGN_2_MAP));
						
						this.buttons.add(new LevelButton(13));
						this.buttons.add(new LevelButton(14));
						this.buttons.add(new LevelButton(15));
						this.buttons.add(new LevelButton(16));
						this.buttons.add(new LevelButton(17));
						this.buttons.add(new LevelButton(18));
						this.buttons.add(new LevelButton(19));
						this.buttons.add(new LevelButton(20));
						this.buttons.add(new LevelButton(21));
						this.buttons.add(new LevelButton(22));
						this.buttons.add(new LevelButton(23));
						this.buttons.add(new LevelButton(24));
													
						if(AntwarsApplication.active_profile.hasValidSavedCampaignGame())
						{
							this.buttons.add(new MenuButton(MENU_BUTTON_RESUME_SAVED_CAMPAIGN_LEVEL,"resume saved"));
						}
					}
					break;
					
					case SKIRMISH_LEVEL:
					{
						title = "skirmish level";
						
						// Skirmish reuses the briefing layout: difficulty, start button, text
						// background and a fixed welcome text.
						this.buttons.add(new DifficultyButton());

						this.buttons.add(new MenuButton(1,5,MENU_BUTTON_START,""));
												
						this.panels.add(new MenuPanel(MENU_PANEL_BRIEFING_TEXT_BG));
						briefing_text = getSkirmishBriefingText();		
						
						if(AntwarsApplication.active_profile.hasValidSavedSkirmishGame())
						{
							this.buttons.add(new MenuButton(MENU_BUTTON_RESUME_SAVED_SKIRMISH_LEVEL,"resume saved"));
						}
					}
					break;
				}				
			}
			break;
			
			// level briefing
			case MENU_STATE_BRIEFING:
			{				
				// Title and text both depend on Game.load_which_level, so it must be set before
				// entering this state. Outside 1 to 24 both are null, which gives no title panel
				// and no text.
				title = getLevelTitle();
				
				this.buttons.add(new DifficultyButton());
								
				this.buttons.add(new MenuButton(1,5,MENU_BUTTON_START,""));
				
				this.panels.add(new MenuPanel(MENU_PANEL_BRIEFING_TEXT_BG));
				
				briefing_text = getBriefingInfo();
			}
			break;
			
			// school
			case MENU_STATE_SCHOOL:
			{				
				this.buttons.add(new ArrowButton(MENU_BUTTON_LEFT_ARROW));
				this.buttons.add(new ArrowButton(MENU_BUTTON_RIGHT_ARROW));
				
				this.panels.add(new MenuPanel(MENU_PANEL_BRIEFING_TEXT_BG));
				
				// school_screen picks both the title and the text. Values outside 0 to 11 give
				// empty strings, which still add a title panel that shows no text.
				title = getSchoolTitle(AntwarsApplication.active_profile.school_screen);
				briefing_text = getSchoolText(AntwarsApplication.active_profile.school_screen);
				
			}
			break;
			
			// options
			case MENU_STATE_OPTIONS:
			{
				title = "options";
				// Each option pairs a text-only label, first argument 0, with its option button,
				// first argument 1, sharing a second argument from 1 to 4.
				this.buttons.add(new MenuButton(0, 1, MENU_BUTTON_TEXT_ONLY, "game speed"));
				this.buttons.add(new OptionButton(1, 1, OPTION_BUTTON_GAME_SPEED, ""));
				
				this.buttons.add(new MenuButton(0, 2, MENU_BUTTON_TEXT_ONLY, "ui scale"));
				this.buttons.add(new OptionButton(1, 2, OPTION_BUTTON_UI_SCALE, ""));
				
				this.buttons.add(new MenuButton(0, 3, MENU_BUTTON_TEXT_ONLY, "auto save"));
				this.buttons.add(new OptionButton(1, 3, OPTION_BUTTON_ENABLE_AUTO_SAVE, ""));
				
				this.buttons.add(new MenuButton(0, 4, MENU_BUTTON_TEXT_ONLY, "in game ads"));
				this.buttons.add(new OptionButton(1, 4, OPTION_BUTTON_ENABLE_IN_GAME_ADS, ""));
			}
			break;
			
			// my profile
			case MENU_STATE_MY_PROFILE:
			{
				Profile profile = AntwarsApplication.active_profile;
				
				title = profile.name;
				
				// Shows one less than the unlocked level; for example, unlocked level 5 shows
				// "level: 4".
				this.buttons.add(new MenuButton(0, 1, MENU_BUTTON_TEXT_ONLY, "level: " + (profile.getUnlockedLevel()-1)));
				
				this.buttons.add(new MenuButton(0, 2, MENU_BUTTON_TEXT_ONLY, Game.getDifficultyString(profile.unlocked_difficulty)));
				
				this.buttons.add(new MenuButton(1, 1, MENU_BUTTON_TEXT_ONLY, "gold " + profile.gold));
				this.buttons.add(new MenuButton(1, 2, MENU_BUTTON_STORE, ""));
				
				Upgrade[] active_upgrades = profile.getActiveUpgrades();
								
				for(int i = 0; i < active_upgrades.length; i++)
				{
					// Slots below the unlocked count show the profile's upgrade and the rest show
					// a locked placeholder. With 4 slots and 2 unlocked, slots 0 and 1 are real
					// and slots 2 and 3 are locked.
					if(i < profile.unlockedUpgradeCount())
					{						
						this.buttons.add(new UpgradeButton(i, active_upgrades[i]));
					}
					else
					{
						this.buttons.add(new UpgradeButton(i, UpgradeButton.locked));						
					}
				}
			}
			break;
		}	
		
		// Added last, so the title is drawn after the background and any map panel.
		if(title != null)
		{	
			this.panels.add(new MenuTitle(MENU_PANEL_TITLE, title));
		}
	}
	
	/**
	 * Panels are drawn first, then buttons, then the briefing text.
	 */
	public void draw(float view_area)
	{
		MenuButton temp_button;
		MenuPanel temp_panel;
		
		int count = this.panels.count;
		
		for(int i = 0; i < count; i++)
		{
			temp_panel = this.panels.get(i);	
			temp_panel.drawAsUiElementShifted(view_area, this.position.x, this.position.y);
		}
		
		count = this.buttons.count;
		for(int i = 0; i < count; i++)
		{						
			temp_button = this.buttons.get(i);	
			
			temp_button.drawAsUiElementShiftedWithName(view_area, this.position.x, this.position.y);
		}
		
		if(this.briefing_text != null)
		{
			// The text origin is the stored start point plus the screen offset.
			this.temp_point.set(briefing_text_position.x + this.position.x, briefing_text_position.y + this.position.y);
			// The right limit and the last argument, the start x, get the same shift, so the whole
			// text box moves with the screen.
			FontDrawer.drawString(view_area, this.briefing_text, this.temp_point, briefing_text_end + this.position.x,  20, this.briefing_text_position.x + this.position.x);
			// Restores the default texture buffer after the text is drawn, as MenuTitle also does.
			DrawableEntity.setDefaultTextureBuffer();
		}
	}
	
	public void clearLastState()
	{
		this.panels.clear();
		this.buttons.clear();
	}
	
	/**
	 * Returns the first button in insertion order that is not text-only and contains the point, or
	 * null when none does. The point is tested as given, without the position offset.
	 */
	public MenuButton getButtonPressed(float x, float y)
	{
		int count = this.buttons.count;
		
		for(int i = 0; i < count; i++)
		{			
			// Integer.MIN_VALUE marks text-only buttons
			if(this.buttons.get(i).which_button != MENU_BUTTON_TEXT_ONLY && this.buttons.get(i).contains(x, y) == true)
			{
				return this.buttons.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Adds the move to the offset. setState never resets position, so the offset carries over
	 * between screens.
	 */
	public void update(Point amount_to_move)
	{
		this.position.x += amount_to_move.x;
		this.position.y += amount_to_move.y;
	}
	
	/**
	 * Reads the active profile's name on each call.
	 */
	private static String getSkirmishBriefingText()
	{
		return "welcome commander " + AntwarsApplication.active_profile.name + ".  we found some mostly abandoned statues for you to destroy.  unfortunately they probably won't stay abandoned for long.";
	}
	
	/**
	 * Lessons 3, 4 and 6 each span two text screens, so screens 3–4, 5–6 and 8–9 share a title.
	 * Unmatched numbers give an empty string.
	 */
	public String getSchoolTitle(int which_school_screen)
	{
		String title = "";
		
		switch(which_school_screen)
		{
			case 0:
			{
				title = "school";
			}
			break;
			
			case 1:
			{
				title = "lesson 1: gameplay";
			}
			break;
			
			case 2:
			{
				title = "lesson 2: tasks";
			}
			break;
			
			case 3:
			case 4:
			{
				title = "lesson 3: ants";
			}
			break;
			
			case 5:
			case 6:
			{
				title = "lesson 4: resources";
			}
			break;
			
			case 7:
			{
				title = "lesson 5: combat";
			}
			break;
			
			case 8:
			case 9:
			{
				title = "lesson 6: tunnels";
			}
			break;
			
			case 10:
			{
				title = "lesson 7: entrances";
			}
			break;
			
			case 11:
			{
				title = "lesson 8: have fun!";
			}
			break;
		}
		
		return title;
	}
	
	/**
	 * Screen numbers match the 0 to 11 of getSchoolTitle; other numbers give an empty string.
	 */
	public String getSchoolText(int which_school_screen)
	{
		String text = "";
		String name = AntwarsApplication.active_profile.name;
		
		switch(which_school_screen)
		{
			case 0:
			{
				text = "welcome to ant warz school commander " + name + "!  here you will learn about your colony and what it takes to be a successful commander.";
			}
			break;
			
			case 1:
			{
				text = "to control your colony you assign ants to tasks.  to create a task tap a location, select the task, then select the number of ants to complete the task.";
			}
			break;
			
			case 2:
			{
				text = "tasks include foraging food, mining minerals, digging tunnels, and attacking enemies.  you will discover more tasks while commanding your colony.";
			}
			break;
			
			case 3:
			{					
				text = "your colony has 6 types of ants: workers, warriors, scientists, larva, queens and super ants.  all have a specific role within the colony.";
			}
			break;
			
			case 4:
			{				
				text = "workers build towers, collect resources, dig tunnels and more.  worker and super ants attack your enemies while scientists convert minerals into upgrades for your colony. Your queens produce larva to populate your colony.";			
			}
			break;
			
			case 5:
			{					
				text = "as commander, you need to manage the colony's food, minerals, and tunnel space.  food is constantly eaten by all ants to stay alive.  minerals are consumed by scientists to research upgrades and tunnel space determines how large your colony can be.";
			}
			break;
			
			case 6:
			{					
				text = "to forage food click on food in the world and assign workers to forage it.  mining minerals is done the same way, but with minerals.  to increase space allowing for more ants, you need to assign workers to dig tunnels underground.";
			}
			break;
			
			case 7:
			{					
				text = "towers, warriors and super ants are used to destroy your enemies. use warriors to assault the enemy while towers defend your home.  super ants, once created, cannot be controlled but will charge the nearest statue and not stop until they die.";
			}
			break;
			
			case 8:
			{					
				text = "your tunnels, which hold your queens, scientists and larva, reside underground.  your tunnel system determines how many ants your colony can support.  the more tunnels you dig the more space you will have to house ants.";
			}
			break;
			
			case 9:
			{					
				text = "after your scientists have unlocked rooms, you can dig rooms underground to increase the preformance of queens and scientists.  later in the game you can create farms to for your workers to harvest an unlimited supply of food.";
			}
			break;
			
			case 10:
			{					
				text = "you can dig new entrances to your tunnels to give your warriors mobility on the battlefield and access points for droping off resources.  you can raise flags underground to mark a location for future tunnel entrances.";
			}
			break;
			
			case 11:
			{					
				text = "thats the end of ant warz school! we hope you have fun playing, we sure had a lot of fun making it.  and remember, ant warz it not a super easy game and will take some time to get the hang of, don't give up too easily. :)";
			}
			break;
		}
		
		return text;
	}
	
	/**
	 * Depends on Game.load_which_level and puts the active profile's name into some texts. Any
	 * level outside 1 to 24 returns null, which draw treats as no text.
	 */
	public static String getBriefingInfo()
	{
		String temp;
		String name = AntwarsApplication.active_profile.name;
		
		switch(Game.load_which_level)
		{
			case 1:
			{
				temp = "welcome commander " + name + ".  the 'humants', as i've heard them call themselves, have created a giant gold statue pledging their allegiance to the evil humans.  we must stop this madness.  destroy it.";
			}
			break;
			
			case 2:
			{
				temp = "well done commander " + name + ".  unfortunately that does not look like that was it.  more statues have been found, destroy them too.";
			}
			break;
			
			case 3:
			{
				temp = "ah ha, destruction is fun! more statues need destroying!  we should build some of our own at some point...";
			}
			break;
			
			case 4:
			{
				temp = "looks like you really stirred the hornet's nest destroying those last few statues.  these humants won't go down without a fight.  well we wouldn't want to disappoint them now would we...";
			}
			break;
			
			case 5:
			{
				temp = "commander " + name + "!  one of our colonies constructed a statue of our own!  protect it for 12 minutes or destroy the 2 humants statues nearby to claim this land.";
			}
			break;
			
			case 6:
			{
				temp = "commander " + name + ",  the next statues we found are located in an area with an abundance of minerals.  make sure you put your scientists to good use.";
			}
			break;
			
			case 7:
			{
				temp = "" + name + "!  one of our colonies needs your " + "help destroying the last statue in the area.  you will be entering in the middle of a battle " + "that is not going in our favor.  good luck commander, you will need it.";
			}
			break;
			
			case 8:
			{
				temp = "more statues of our own!  the humants really don't like where we placed them so expect agitated humants.  commander " + name + ",  make sure at least 1 is still standing 16 minutes from now.";
			}
			break;
			
			case 9:
			{
				temp = "the humants are making a bold move towards the human dwelling!  they have set up multiple statues in the area the humans call 'the patio'.  destroy them before they are seen by the humans!";
			}
			break;
			
			case 10:
			{
				temp = "ijaij buuyhqwn kjmasdfjio jb oqkn ijahfuhe nkna a a a a a a help.";
			}
			break;
			
			case 11:
			{
				temp = "commander " + name + ", one of our colonies was surrounded just as they finished putting up a statue of their own.  we need you to protect it for at least 20 minutes while clearing the area of all the humant statues.  you are our last hope commander.";
			}
			break;
			
			case 12:
			{
				temp = "commander " + name + ", this appears to be the end.  the humants in their final hoorah have constructed a new ginormous status worshipping the humans endless water device. take it down now!";
			}
			break;
			
			case 13:
			{
				temp = "welcome to the front yard commander " + name + ".  found a couple of statues for you to warm up on.  there are not any minerals around here though, hope you are okay with that.";
			}
			break;
			
			case 14:
			{
				temp = "time to build some statues of our own!  1) gain vision of a big open space.  2) create the task.  3) throw as many workers at it as you can, and wait.  patiently.";
			}
			break;
			
			case 15:
			{
				temp = "great job building those statues on your own!  now another one of our colonies needs help protecting the ones they built.  make sure at least one of them is standing 15 minutes from now";
			}
			break;
			
			case 16:
			{
				temp = "commander " + name + "!  we found an area that is filled with humants and statues.  no need to kill them all, but bring down most of them please.";
			}
			break;
			
			case 17:
			{
				temp = "lots of minerals, lots of humants, and very little food.  sounds like a party!  claim this land as our own!";
			}
			break;
			
			case 18:
			{
				temp = "one of your colonies managed to build 3 statues deep in humant territory. unfortunantly they are under heavy attack and some look like they will fall.  if they do rebuild them, while taking out all the humant statues in the area";
			}
			break;
			
			case 19:
			{
				temp = "we found some more statues dedicated to the endless water device!  destroy them!";
			}
			break;
			
			case 20:
			{
				temp = "i don't know what that is commander " + name + ", but bring it needs to come down.  don't kill it too fast though, it will probably make them angry.";
			}
			break;
			
			case 21:
			{
				temp = "more statues to kill!  or protect ours for 20 minutes, either will be sufficient";
			}
			break;
			
			case 22:
			{
				temp = "we need more statues to be built!  either build 4, or clear the area of the humant's statues and we will build them later";
			}
			break;
			
			case 23:
			{
				temp = "protect our statues and bring down theirs.  the front yard is almost ours!";
			}
			break;
			
			case 24:
			{
				temp = "good luck commander " + name + "...";
			}
			break;
			
			default:
			{
				temp = null;
			}
		}	
		
		return temp;
	}
	
	/**
	 * Covers the same level range as getBriefingInfo. It returns null outside 1 to 24, and
	 * setState then adds no title panel.
	 */
	public static String getLevelTitle()
	{
		String temp;
		
		switch(Game.load_which_level)
		{
			case 1:
			{
				temp = "ant rebellion";
			}
			break;
			
			case 2:
			{
				temp = "that was not it?";
			}
			break;
			
			case 3:
			{
				temp = "this means war";
			}
			break;
			
			case 4:
			{
				temp = "awoken the hive";
			}
			break;
			
			case 5:
			{
				temp = "a game of statues";
			}
			break;
			
			case 6:
			{
				temp = "einstein's playground";
			}
			break;
			
			case 7:
			{
				temp = "last statue standing";
			}
			break;
			
			case 8:
			{
				temp = "angry humants";
			}
			break;
			
			case 9:
			{
				temp = "patio invasion";
			}
			break;
			
			case 10:
			{
				temp = "the humants strike back";
			}
			break;
			
			case 11:
			{
				temp = "hunting season";
			}
			break;
			
			case 12:
			{
				temp = "this is it";
			}
			break;
			
			case 13:
			{
				temp = "welcome to the front";
			}
			break;
			
			case 14:
			{
				temp = "our turn";
			}
			break;
			
			case 15:
			{
				temp = "protection detail";
			}
			break;
			
			case 16:
			{
				temp = "statue land";
			}
			break;
			
			case 17:
			{
				temp = "newton's sandbox";
			}
			break;
			
			case 18:
			{
				temp = "league of statues";
			}
			break;
			
			case 19:
			{
				temp = "three toy lets";
			}
			break;
			
			case 20:
			{
				temp = "what is that";
			}
			break;
			
			case 21:
			{
				temp = "pew pew unicorn";
			}
			break;
			
			case 22:
			{
				temp = "antz the builder";
			}
			break;
			
			case 23:
			{
				temp = "forever after";
			}
			break;
			
			case 24:
			{
				temp = "the antz of us";
			}
			break;
			
			default:
			{
				temp = null;
			}
		}
		
		return temp;
	}
}
