package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.game.myutils.MyMotionEvent;
import com.evrabex.antzwarz.game.myutils.MyRandom;
import com.evrabex.antzwarz.game.myutils.MySoundPlayer;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.ApplicationState;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Options;
import com.evrabex.antzwarz.general.PlaneOfExistence;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.player.SavedGame;
import com.evrabex.antzwarz.player.Upgrade;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

import junit.framework.Assert;

/**
 * A menu which allows the user to interact with various screens in order to utilize various program wide settings and variables
 *
 */
public class Menu extends ApplicationState
{
	public static MyMotionEvent menu_event = new MyMotionEvent();//i really sort of detest this... but it has a purpose, i suppose
	public static int menu_center_align_value; //if current_resolution is above 480 there is a few extra pixels to our right - use it! - divide by 2
	public static int menu_right_align_value;
	
	private static final long serialVersionUID = 1L;//serialization uid for saving

	boolean state_to_use = false;
	private MenuState state_1 = new MenuState();
	private MenuState state_2 = new MenuState();
	private MenuState current_state;
	private MenuState next_state = null;

	private int overlay_state = MENU_OVERLAY_NONE; //state of the overlay, determines what is rendered and behaves
	
	private int menu_state = MENU_STATE_HOME;//state of the root menu, divided by 10 is the previous menu level
	private int transitioning_count = -1;// draw both current and next_state, move by offset
	private Point menu_position = new Point();
	private Point displacement = new Point();
	private Point velocity = new Point();
	private Point accleration = new Point();
	private MyGrowableArray<MenuPanel> backgrounds = new MyGrowableArray<MenuPanel>(4);//background to render on the menu
	
	private MenuOverlay overlay;

	private int y_offset;
	private int x_offset;
	private int input_state;

	/**
	 * Constructs a new menu when first loading the game
	 *
	 * @param basic_plane the plane of existence to draw in, only plane of existence
	 */
	public Menu(PlaneOfExistence basic_plane)
	{
		//set our textures and defaults
		this.next_state = state_2;
		this.y_offset = 480;
		// The horizontal slide distance is one full view width, scaled by the screen aspect ratio.
		// For a ratio of 5/3 this is 240*5/3*2 = 800.
		this.x_offset = (int)(240.0f * AntwarsRenderer.view_ratio * 2);
		
		// This is the extra width in pixels beyond an 800-wide layout. For a ratio of 2 it is
		// 960-800 = 160, giving a right shift of 160 and a center shift of 80.
		float shift = ((480.0f * AntwarsRenderer.view_ratio) - 800.0f);
		menu_right_align_value = Math.round(shift);
		
		menu_center_align_value = Math.round(shift/2f);
		MenuButton.home_button_base_x = menu_right_align_value + 620;
		MenuButton.button_base_x = menu_center_align_value + 260;
		
		which_state = APP_STATE_MENU;//right now just basic menu
		this.active_plane = basic_plane;//change our plane
		AntwarsRenderer.active_plane = active_plane;//and let the renderer know
		
		//setup text drawing
		FontDrawer.init();
	
		//load some background art, TODO: used when not in a game only
		this.backgrounds.add(new MenuPanel(MENU_PANEL_SCENE_BG_LEFT));
		this.backgrounds.add(new MenuPanel(MENU_PANEL_SCENE_BG_RIGHT));
		this.overlay = new MenuOverlay();

		//TODO:
		//load or create our preferences file and load with previously UNLOCKED items and upgrades,
		//as well as naming convention and how much money BOTH the computer and player have.
		//also options features like volume, languages and joystick note specific info, etc.
		if(AntwarsApplication.active_profile == null)//the activity was probably recently destroyed
		{
			//load the profile system
			Profile.loadExistingProfiles();
			
			//load our current / starting profile
			Profile p = Profile.loadLastActiveProfile();
			if(p == null)
			{
				// With no stored profile, the menu opens on the create-profile overlay.
				// backButtonPressed refuses to close it while active_profile is null.
				overlay_state = MENU_OVERLAY_CREATE_PROFILE;//user should be forced to create a profile
				overlay.setAs(overlay_state);
			}
			else
			{
				//make it permanent
				setProfile(p);
			}

		}

		if(AntwarsApplication.options == null)
			AntwarsApplication.options = Options.load();

		//TODO: be more specific, when paused, etc
		AntwarsApplication.gameloop_every_ms = GAMELOOP_NORMAL_MILLISECONDS;

		//our current state
		current_state = state_1;
		current_state.setState(menu_state);
		input_state = INPUT_DEFAULT;
		// Set to null only after current_state has been set up, so the menu starts idle rather
		// than sliding in; the assignment at the top is overwritten here.
		next_state = null;
		
		Game.s_random_skirmish_seed = (int) (MyRandom.random() * Integer.MAX_VALUE);

		//pre-load a few menu buttons
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_bg_0);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_bg_2);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_bg_4);
		
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.campaign_1_map);
		
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.campaign_2_map);
		
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_paper_0);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_paper_1);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_paper_2);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_paper_3);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_paper_4);
		
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_start);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_store);
		
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_arrow_big_right);
		DrawableEntity.getTexture(com.evrabex.antzwarz.R.drawable.menu_arrow_big_left);//refactor these for the sole purpose of a menu class

	}
	
	/**
	 * sets the given profile as the active profile
	 * @param p
	 */
	private void setProfile(Profile p)
	{
		AntwarsApplication.active_profile = p;
	}
	
	/**
	 * plays the menu music and advances a running transition between menu states
	 */
	public void update()
	{
		if(!MySoundPlayer.songPlaying())
		{
			MySoundPlayer.playSong(com.evrabex.antzwarz.R.raw.menu, false);
			
		}
		
		if(transitioning())
		{
			transitioning_count++;
			// Counts 60 steps, one per update, matching the 3600 = 60*60 divisor used in
			// transitionTo; changing one means changing the other.
			if(transitioning_count < 60)
			{
				velocity.x += accleration.x;
				velocity.y += accleration.y;
				menu_position.x += velocity.x;
				menu_position.y += velocity.y;
				current_state.update(velocity);
				next_state.update(velocity);
		
			}
			else
			{
				// Once the transition ends, next_state becomes null and transitioning() reports
				// false, which re-enables input in handleInput.
				current_state = next_state;//update current_state
				// The per-step integration overshoots by about 1/60 of the offset, so the incoming
				// state is snapped back to the origin once it becomes current.
				current_state.position.set(0,0);//cleanup here
				next_state = null;
				if(current_state.which_state == MENU_STATE_HOME)
					AntwarsApplication.showMenuAd();
			}
			
		}
		
	}
	
	/**
	 * Draws the menu and various overlays and alerts above it
	 */
	public void draw()
	{
		
		AntwarsRenderer.active_plane.moveWorld();
		FontDrawer.setAsDarkWood();
		DrawableEntity.setDefaultTextureBuffer();
		float view_area = 240f;
		AntwarsRenderer.setProjectionMatrix(view_area);

		//draw backgrounds back to front, shifted with the menu position
		for(int i = backgrounds.count; i > 0; i--)
		{
			backgrounds.get(i-1).drawAsUiElementShifted(view_area, this.menu_position.x / 2f, this.menu_position.y / 4f);
		}

		// While an overlay is open, only the overlay is drawn, unless a transition is in progress.
		if(overlay_state == MENU_OVERLAY_NONE)
		{
			current_state.draw(view_area);
		}
		
		if(transitioning())
		{
			next_state.draw(view_area);
		}
		else if(overlay_state != MENU_OVERLAY_NONE)
		{
			overlay.draw();
		}
	}
	
	private boolean transitioning()
	{
		return next_state != null;
	}

	/**
	 * Handles various input events, and does things with each
	 */
	public void handleInput(MyMotionEvent event)
	{
		// Touches are ignored while panels slide, because buttons are moving and both states are
		// being drawn.
		if(transitioning())
		{
			return;
		}
		
		menu_event.set(event);
		// Converts the touch into the 240 half-height projection used by draw, so hit tests match
		// the drawn layout.
		menu_event.modifyForProjectionMatrix(240.0f);//turn to 0-480 coordinate system
		
		// Masks off the pointer index bits so only the action code remains: 0 is down, 1 is up, 2
		// is move.
		int event_type = menu_event.action & 0xff;
		
		if(event_type == 0)//just started a press
		{
			handleFingerDown(menu_event);
		}
		else if(event_type == 2)
		{
			handleScroll(menu_event);
		}
		else if(event_type == 1)//just finished press
		{
			// If the finger was lifted after a drag-scroll, which sets input_state 2, the lift
			// ends the scroll instead of counting as a press.
			if(input_state == INPUT_DRAG)
			{
				this.input_state = INPUT_DEFAULT;
			}
			else
			{
				handleFingerUp(menu_event);
			}
			
			if(DrawableEntity.object_being_pressed != null)
			{
				DrawableEntity.object_being_pressed.draw_dark = false;
				DrawableEntity.object_being_pressed = null;
			}
		}
	}
	
	private void handleFingerDown(MyMotionEvent event)
	{
		
		AntwarsRenderer.active_plane.last_touch.set(event.x1, event.y1);//store last touch
		
		//TODO create a rectangular overlay of screen space, where on first touch nothing will be pressed
		if(overlay_state != MENU_OVERLAY_NONE)
			DrawableEntity.object_being_pressed = overlay.getButtonPressed(event.x1, event.y1);
		else
			DrawableEntity.object_being_pressed = current_state.getButtonPressed(event.x1, event.y1);
		
		
		if(DrawableEntity.object_being_pressed != null)
			DrawableEntity.object_being_pressed.draw_dark = true;	
	}
	
	private void handleScroll(MyMotionEvent event)
	{
		if(DrawableEntity.object_being_pressed != null)
		{
			boolean valid = DrawableEntity.object_being_pressed.contains(event.x1, event.y1);
			
			// In the upgrade and store list overlays, the press stays valid only while the finger
			// is over the same overlay item, since the list may have scrolled under it.
			if(overlay_state == MENU_OVERLAY_STORE || overlay_state == MENU_OVERLAY_SELECT_UPGRADE)
			{
				if(DrawableEntity.object_being_pressed == overlay.getButtonPressed(event.x1, event.y1))
					valid = true;
				else
					valid = false;
				
			}
			
			if(!valid)
			{
				DrawableEntity.object_being_pressed.draw_dark = false;
				DrawableEntity.object_being_pressed = null;
			}
				
		}
		
		
		if(overlay_state == MENU_OVERLAY_NONE)
		{
			//TODO: handle upscrolling / scrolling between menu levels?  FingerSwipeAnimations?
			//no, are these page transitions?
			
		}
		else
		{
			float x = event.x1;
			float y = event.y1;
			
			//scroll the overlay once the finger has moved far enough
			if(input_state == 2 || Math.abs(x - active_plane.last_touch.x) > 15 ||  Math.abs(y - active_plane.last_touch.y) > 15)
			{
				float move_x = x - active_plane.last_touch.x;
				float move_y = y - active_plane.last_touch.y;
				
				move_x /= 3;
				move_y /= 3;
				active_plane.last_touch.set(x, y);
				active_plane.world_move_amount.set(move_x,move_y);
				input_state = INPUT_DRAG;
				if(DrawableEntity.object_being_pressed != null)
				{
					DrawableEntity.object_being_pressed.draw_dark = false;
					DrawableEntity.object_being_pressed = null;
				}
				
			}
		}
	}
	
	private void handleFingerUp(MyMotionEvent event)
	{
		switch(overlay_state)
		{
			case MENU_OVERLAY_NONE:
			{
				handleDefaultPress(event);
			}
			break;
			case MENU_OVERLAY_SELECT_UPGRADE:
			{
				handleUpgradesPress(event);
			}
			break;
			case MENU_OVERLAY_STORE:
			{
				handleStorePress(event);
			}
			break;
			case MENU_OVERLAY_CONFIRM_PURCHASE:
			{
				handleConfirmPurchasePress(event);
			}
			break;
			case MENU_OVERLAY_ACHIEVEMENTS:
			{
				handleAchievementsPress(event);
			}
			break;
			case MENU_OVERLAY_CREATE_PROFILE:
			{
				handleCreateProfilePress(event);
			}
			break;
			case MENU_OVERLAY_CONFIRM_DELETE_PROFILE:
			{
				handleConfirmDeleteProfilePress(event);
			}
			break;
			default:
			{
				Assert.assertTrue(false); //have muxed with state we can't handle
			}
			break;
		}
		
		
		//TODO inside menu we can make "back presses" trigger returning to previous
		//menu state by simply passing last_state when constructing / resetting each menu
	}

	private void handleConfirmDeleteProfilePress(MyMotionEvent event)
	{
		float x = event.x1;
		float y = event.y1;
		
		if(overlay.button_decline.contains(x,y))
		{
			this.overlay_state = MENU_OVERLAY_NONE;
		}
		else if(overlay.button_confirm.contains(x,y))
		{
			// The active profile is never deleted; confirming on it just closes the overlay. After
			// a deletion, some profile is picked as the new active one.
			if(overlay.delete_profile != null && !(overlay.delete_profile.name.equals(AntwarsApplication.active_profile.name)))
			{
				Profile.delete(overlay.delete_profile.name);
				AntwarsApplication.active_profile = Profile.getAProfile();
				
			}
			
			overlay_state = MENU_OVERLAY_NONE;
			current_state.setState(current_state.which_state);
		}
		else
		{
			//do nothing
		}
	}

	private void handleCreateProfilePress(MyMotionEvent event)
	{
		//only buttons are for creating and or picking a new profile
		NewProfileButton new_profile = overlay.getNewProfileButtonPressed(event.x1, event.y1);
		if(new_profile != null)
		{
			Profile p = Profile.createProfile(new_profile.name);
			if(p != null)
			{
				AntwarsApplication.active_profile = p;
					
				p.saveAsLastActiveProfile();
				overlay_state = MENU_OVERLAY_NONE;
				current_state.setState(current_state.which_state);
				
			}
			else
			{
				//alert user create failed, cannot create
			}
			
		}
		
	}

	private void handleStorePress(MyMotionEvent event)
	{
		//only buttons are for purchasing slots and items
		float y = event.y1;
		// Flips the touch y into the overlay's bottom-up list space and adds the scroll offset, so
		// the index matches the scrolled item.
		y = 480f - y;
		y += active_plane.position.y;
		int index = overlay.getListableItemIndex(y);
		// Index 0 is the title and the last index is treated like it, so a press there closes the
		// store.
		if(index <= 0 || index == overlay.getItemCount() - 1)
		{
			overlay_state = MENU_OVERLAY_NONE;//they hit title
		}
		else
		{
			ListableItem item = overlay.get(index);
			
			if(item instanceof MoreUpgradeSlots)
			{
				MoreUpgradeSlots mitem = (MoreUpgradeSlots)item;			
				// For gold purchases (purchase_type 1), a player who cannot afford the item stays
				// in the store and no confirm overlay is shown.
				if(mitem.purchase_type == GOLD_PURCHASEABLE &&  AntwarsApplication.active_profile.gold < mitem.cost)
				{
					//they cannot get
				}
				else
				{
					//good
					overlay_state = MENU_OVERLAY_CONFIRM_PURCHASE;
					overlay.setAs(overlay_state);
					overlay.confirm_purchase_item = (PurchaseableItem)item;
				}	
			}
			else if(item instanceof PurchaseableItem)
			{
				PurchaseableItem pitem = (PurchaseableItem)item;
				
				if(pitem.purchase_type == GOLD_PURCHASEABLE && AntwarsApplication.active_profile.gold < pitem.cost)
				{
					//player can't afford item, under no circumstances can we allow this
				}
				else
				{
					//good, show player what is happening
					overlay_state = MENU_OVERLAY_CONFIRM_PURCHASE;
					overlay.setAs(overlay_state);
					overlay.confirm_purchase_item = (PurchaseableItem)item;	
				}
			}
			else
			{
				overlay_state = MENU_OVERLAY_NONE;
			}
		}	
	}
	
	private void handleAchievementsPress(MyMotionEvent event)
	{
		//any press returns back to the menu
		overlay_state = MENU_OVERLAY_NONE;
	}
	
	private void handleConfirmPurchasePress(MyMotionEvent event)
	{
		float x = event.x1;
		float y = event.y1;
		
		if(overlay.button_decline.contains(x,y))
		{
			overlay_state = MENU_OVERLAY_STORE;
			overlay.setAs(overlay_state);
		}
		else if(overlay.button_confirm.contains(x,y))
		{
			if(overlay.confirm_purchase_item instanceof Upgrade)
			{
				Upgrade upgrade = (Upgrade)overlay.confirm_purchase_item;
				AntwarsApplication.active_profile.unlockUpgrade(upgrade);
			}
			else if(overlay.confirm_purchase_item instanceof MoreUpgradeSlots)
			{
				MoreUpgradeSlots upgrade_slot = (MoreUpgradeSlots)overlay.confirm_purchase_item;
				AntwarsApplication.active_profile.purchaseUpgradeSlot(upgrade_slot);	
			}
			
			overlay_state = MENU_OVERLAY_NONE;
			current_state.setState(current_state.which_state);
		}
		else
		{
			//do nothing
		}
	}
	
	private void handleUpgradesPress(MyMotionEvent event)
	{
		float y = event.y1;
		y = 480f - y;
		y += active_plane.position.y;
		int index = overlay.getListableItemIndex(y);
		
		// Here the close check compares against getItemCount() itself, not count-1 as the store
		// does.
		if(index <= 0 || index == overlay.getItemCount())
		{
			overlay_state = MENU_OVERLAY_NONE;
			Upgrade.replacing_upgrade = -1;
		}
		else
		{
			ListableItem item = overlay.get(index);
			if(item instanceof Upgrade)
			{
				// Choosing an upgrade needs the slot recorded by handleUpgradeButtonPress. Without
				// one, the overlay just closes.
				if(Upgrade.replacing_upgrade == -1)
				{
					//FATAL ERROR
					overlay_state = MENU_OVERLAY_NONE;
				}
				else
				{
					AntwarsApplication.active_profile.activateUpgrade(Upgrade.replacing_upgrade, (Upgrade)item);
					Upgrade.replacing_upgrade = -1;
					overlay_state = MENU_OVERLAY_NONE;
					current_state.setState(current_state.which_state);
				}
				
			}
			else
			{
				overlay_state = MENU_OVERLAY_NONE;
				Upgrade.replacing_upgrade = -1;
			}
		}	

	}
	
	private void handleDefaultPress(MyMotionEvent event)
	{
		//only act when the finger is lifted on the button it went down on
		MenuButton button = this.current_state.getButtonPressed(event.x1, event.y1);
		// A press only counts when the finger lifts on the same button it went down on; otherwise
		// the pending press is dropped.
		if(button == null)
		{
			DrawableEntity.object_being_pressed = null;
		}
		else if(button != DrawableEntity.object_being_pressed)
		{
			DrawableEntity.object_being_pressed = null;	
		}
		else
		{		
			//UPDATE MENU LEVEL
			if(button instanceof DifficultyButton)
			{
				((DifficultyButton)button).changeDifficulty(event.x1);
			}
			else if(button instanceof UpgradeButton)
			{
				 handleUpgradeButtonPress(((UpgradeButton)button).index);
	
			}
			else if(button instanceof LevelButton)
			{
				// Locked levels ignore the press. Unlocked ones set the level to load and slide to
				// state 100.
				if(!(((LevelButton)button).locked))
				{
					Game.load_which_level = button.which_button;//load that one
					menu_state = MENU_STATE_BRIEFING;//only in campaign obviously for now
					transitionTo(menu_state,false,false);
				}
			}
			else if(button instanceof OptionButton)
			{
				((OptionButton)button).handlePress(event.x1,event.y1);
			}	
			else if(button instanceof ArrowButton)
			{
				handleArrowButtonPress(((ArrowButton)button));
			}
			else if(button instanceof MenuButton)
			{
				handleMenuButtonPress(button, button.which_button);
			}
	
		}
		
	}

	private void handleArrowButtonPress(ArrowButton button)
	{			
		if(current_state.which_state == MENU_STATE_SCHOOL)
		{
			if(button.which_button == MENU_BUTTON_RIGHT_ARROW)
			{
				// The school screens cycle through 12 pages in both directions, wrapping 11 to 0
				// and 0 to 11.
				AntwarsApplication.active_profile.school_screen++;
				AntwarsApplication.active_profile.school_screen %= 12;
			}
			else if(button.which_button == MENU_BUTTON_LEFT_ARROW)
			{
				AntwarsApplication.active_profile.school_screen--;
				if(AntwarsApplication.active_profile.school_screen < 0)
					AntwarsApplication.active_profile.school_screen += 12;
			}
			current_state.setState(current_state.which_state);
		}
		else if(current_state.which_state == MENU_STATE_PLAY)
		{
			if(button.which_button == MENU_BUTTON_RIGHT_ARROW)
				AntwarsApplication.active_profile.setNextLevelType();
			else if(button.which_button == MENU_BUTTON_LEFT_ARROW)
				AntwarsApplication.active_profile.setPreviousLevelType();
				
			current_state.setState(current_state.which_state);

		}
		
	}

	/**
	 * Load the state associated with this button click.
	 * @param index the index into the player's unlocked upgrades to change
	 */
	private void handleUpgradeButtonPress(int index)
	{
		//unlocked upgrades limit our ability to change upgrades
		if(index < AntwarsApplication.active_profile.unlockedUpgradeCount())//bounds check
		{
			overlay_state = MENU_OVERLAY_SELECT_UPGRADE;
			Upgrade.replacing_upgrade = index;
			overlay.setAs(overlay_state);
		}
		
	}

	private void handleMenuButtonPress(MenuButton button, int button_pressed)
	{
		//TODO Replace with listable items as childs on at least three different levels
		switch(button_pressed)
		{
			case MENU_BUTTON_TEXT_ONLY:
			{
			}
			break;
			case MENU_BUTTON_BACK:
			{
				//user has hit the back button, they still get this button
				backButtonPressed();
			}
			break;
			
			case MENU_BUTTON_STORE:
			{
				overlay_state = MENU_OVERLAY_STORE;
				overlay.setAs(overlay_state);
			}
			break;
			
			case MENU_BUTTON_MUSIC_OFF:
			{
				AntwarsApplication.options.music_enabled = !AntwarsApplication.options.music_enabled;
				// The music toggle button flips its own id between -16 and -17, so the next press
				// takes the opposite branch.
				button.set(MENU_BUTTON_MUSIC_ON,"");
				AntwarsApplication.options.save();//FEATURE: save options delayed for exit, to reduce writes per second
			}
			break;
			
			case MENU_BUTTON_MUSIC_ON:
			{
				AntwarsApplication.options.music_enabled = !AntwarsApplication.options.music_enabled;
				button.set(MENU_BUTTON_MUSIC_OFF,"");
				AntwarsApplication.options.save();//save to phone when state changes
			}
			break;
			
			case MENU_STATE_MY_PROFILE:
			{
				// Flips menu_state between its positive value and the negative value that marks
				// the profile pages. The transition itself is to state -100, and it slides
				// vertically.
				menu_state *= -1;//enter or leave page transitions
				transitionTo(button_pressed, false, true);//TODO improve this transtion
			}
			break;
	
			case MENU_BUTTON_SELECT_PROFILE:
			{
				//save the old profile
				Profile old = AntwarsApplication.active_profile;
				AntwarsApplication.active_profile.save();
				
				//try and load the new one
				AntwarsApplication.active_profile = Profile.load(button.name);
				// If the chosen profile fails to load, it is removed from the saved list and the
				// previous profile stays active.
				if(AntwarsApplication.active_profile == null)
				{
					//doesn't exist, remove it
					Profile.current_profiles.remove(button.name);
					Profile.current_profiles.save();
					
					//set the old profile as active
					AntwarsApplication.active_profile = old;
				}
				else
				{
					AntwarsApplication.active_profile.saveAsLastActiveProfile();
				}
				
				//update the current_state, user as presumably switched to a different profile than before
				this.current_state.setState(current_state.which_state);
				
			}
			break;
			
			case MENU_BUTTON_CREATE_PROFILE:
			{
				overlay_state = MENU_OVERLAY_CREATE_PROFILE;
				overlay.setAs(overlay_state);
			}
			break;
			
			case MENU_BUTTON_DELETE_PROFILE:
			{
				//user wants to delete this profile...
				overlay.delete_profile_index = ((MenuButtonDeleteProfile)button).delete_profile_index;
				overlay_state = MENU_OVERLAY_CONFIRM_DELETE_PROFILE;
				overlay.setAs(overlay_state);
			}
			break;
			
			
			case MENU_BUTTON_RESUME_SAVED_CAMPAIGN_LEVEL:
			{
				if(AntwarsApplication.active_profile.hasValidSavedCampaignGame())
				{
					AntwarsApplication.load_saved_game = SavedGame.CAMPAIGN_SAVED_GAME;
					AntwarsApplication.next_state = APP_STATE_GAME;
				}
			}
			break;
			
			case MENU_BUTTON_RESUME_SAVED_SKIRMISH_LEVEL:
			{
				if(AntwarsApplication.active_profile.hasValidSavedSkirmishGame())
				{
					AntwarsApplication.load_saved_game = SavedGame.SKIRMISH_SAVED_GAME;
					AntwarsApplication.next_state = APP_STATE_GAME;
				}
			}
			break;
			
			case MENU_BUTTON_START:
			{
				Game.load_level_type = AntwarsApplication.active_profile.active_level_type;
				Game.load_difficulty = AntwarsApplication.active_profile.difficulty;
				AntwarsApplication.next_state = APP_STATE_GAME;
			}
			break;
			
			// Any other id is taken as a menu state to slide forward to.
			default:
			{
				//assume going to menu, but should really only be default
				menu_state = button_pressed;
				transitionTo(menu_state, false, false);
			}
			break;
		}
		
	}

	/**
	 * processes button press and transitions appropriately
	 * @param new_state
	 * @param back_button_pressed
	 * @param profile_state
	 */
	private void transitionTo(int new_state, boolean back_button_pressed, boolean profile_state)
	{
		AntwarsApplication.hideMenuAd();

		// The two MenuState objects take turns, so the state being set up for the transition is
		// never the one currently on screen. Reusing current_state here would overwrite the
		// visible page mid-slide.
		if(state_to_use)//alternate between the two menu states
		{
			state_1.setState(new_state);
			next_state = state_1;
		}
		else
		{
			state_2.setState(new_state);
			next_state = state_2;
		}
		state_to_use = !state_to_use;
		
		if(back_button_pressed)
		{
			if(profile_state)
				displacement.set(0,-y_offset);
			else
				displacement.set(-x_offset,0);
		}
		else
		{
			if(profile_state)
				displacement.set(0,y_offset);
			else
				displacement.set(x_offset,0);
		}
	
		
		next_state.position.set(displacement.x, displacement.y);
		velocity.set(0,0);
		// Constant acceleration of -2d/3600 over 60 steps brings the panel from displacement d to
		// rest at 0: after n steps velocity is -2dn/3600 and the distance covered is
		// d*n(n+1)/3600. At n=60 that is 61/60 of d, so the position is reset exactly in update
		// when the transition ends.
		accleration.set(-(2*displacement.x) / 3600.0f, -(2*displacement.y) / 3600.0f);
		transitioning_count = 0;
		AntwarsApplication.hidePauseAd();
	}
	
	@Override
	public void cleanup()
	{
		DrawableEntity.cleanUpMenuTextures();
	}
	
	@Override
	public void reactivateTextures()
	{
		DrawableEntity.reactivateMenuTextures();
		FontDrawer.loadStaticTextures();
	}

	@Override
	public void handleBackPressed()
	{
		backButtonPressed();
	}

	private void backButtonPressed()
	{
		// An overlay closes on back only when a profile exists, so the create-profile overlay
		// cannot be skipped.
		if(overlay_state != MENU_OVERLAY_NONE)
		{
			if(AntwarsApplication.active_profile != null)
			{
				//we have a profile but we're an overlay, return to default proceeding
				overlay_state = MENU_OVERLAY_NONE;
			}
			else
			{
				//no valid profile, only overlay is create profile, continue
			}
		}
		else if(menu_state == MENU_STATE_HOME)
		{
			//back from the root menu leaves the app
			AntwarsApplication.moveActivityToBackground();
		}
		else if(menu_state < 0)
		{
			// Negative menu states mark the vertical profile pages, and entering one negates
			// menu_state. Negating again restores the state to return to, and the slide runs
			// downward.
			menu_state *= -1;
			transitionTo(menu_state, true, true);
		}
		else
		{
			// Menu levels are encoded in decimal, with each child being parent*10+n, so integer
			// division by 10 gives the parent; for example, 21 goes back to 2. The root state 1 is
			// handled above, so dividing never reaches 0 from here.
			menu_state /= 10;//i.e camapign 20, difficulty 21, back to campaign level level 2
			transitionTo(menu_state, true, false);
		}
	
	}

}
