/*
 * Manages a modal overlay over the menu whose state selects its content. The states are a
 * scrollable item list (store, upgrade selection, achievements), a purchase confirmation, profile
 * creation, or profile-deletion confirmation. setAs must be called to change state: it rebuilds
 * the item list and restores or resets the scroll offset, kept in
 * AntwarsRenderer.active_plane.position.y. drawItems measures the list height into max_height,
 * which the next draw() uses to clamp scrolling. getButtonPressed maps touches back to items with
 * the same per-item spacing drawItems uses.
 */
package com.evrabex.antzwarz.menu;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.general.FontDrawer;
import com.evrabex.antzwarz.general.Point;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.player.Profile;
import com.evrabex.antzwarz.player.Upgrade;
import com.evrabex.antzwarz.startup.AntwarsRenderer;
import com.evrabex.antzwarz.startup.DrawableEntity;

public class MenuOverlay implements Constants
{
	private MyGrowableArray<ListableItem> items = new MyGrowableArray<ListableItem>(16);
	private MenuPanel overlay_bg = new MenuPanel(MENU_PANEL_OVERLAY_BACKGROUND);
	private MenuPanel overlay_fg = new MenuPanel(MENU_PANEL_OVERLAY_FOREGROUND);
	private MenuPanel top_paper = new MenuPanel(MENU_PANEL_OVERLAY_PAPER);
	
	public Texture listable_bg_skinny = DrawableEntity.getTexture(R.drawable.menu_paper_2);
	public Texture listable_bg_fat = DrawableEntity.getTexture(R.drawable.menu_paper_4);
	
	private int state;
	/**
	 * Starts at 1000 so scrolling is clamped loosely until the first drawItems pass measures the
	 * real list height.
	 */
	private float max_height = 1000f;
	/**
	 * Filled by setAs for the delete-confirmation state from delete_profile_index, which the
	 * caller must set before calling setAs.
	 */
	public Profile delete_profile;
	public int delete_profile_index;
	public PurchaseableItem confirm_purchase_item = null;
	
	/**
	 * Remembered scroll offsets, so the store and upgrade lists reopen where the user left them.
	 */
	private float store_y = 0f, upgrades_y = 0f;
	
	public MenuButton button_decline = new MenuButton(MENU_BUTTON_DECLINE, "");
	public MenuButton button_confirm = new MenuButton(MENU_BUTTON_CONFIRM, "");
	
	/**
	 * Left and right wrap bounds for the overlay's paragraph text.
	 */
	private int font_x_begin = Menu.menu_center_align_value + 180;
	private int font_x_end = Menu.menu_center_align_value + 620;
	
	/**
	 * Tolerance for scroll clamping and for drawing names slightly below the visible top.
	 */
	private final static int MAX_SCROLL_EXTRA = 20;
	
	private NewProfileButton[] new_profile_buttons = new NewProfileButton[]{
		new NewProfileButton(1),
		new NewProfileButton(2),
		new NewProfileButton(3),
		new NewProfileButton(4),
	};
	
	/**
	 * The old state is read before state_ overwrites it, so the outgoing list's scroll offset is
	 * saved rather than the incoming one's.
	 */
	public void setAs(int state_)
	{
		// remember the scroll position of the store and upgrade lists
		if(state==MENU_OVERLAY_STORE)
			store_y = AntwarsRenderer.active_plane.position.y;
		else if(state==MENU_OVERLAY_SELECT_UPGRADE)
			upgrades_y = AntwarsRenderer.active_plane.position.y;
		
		items.clear();
		confirm_purchase_item = null;
		state=state_;
		
		if(state_==MENU_OVERLAY_STORE)
			AntwarsRenderer.active_plane.position.set(0,store_y);
		else if(state_==MENU_OVERLAY_SELECT_UPGRADE)
			AntwarsRenderer.active_plane.position.set(0,upgrades_y);
		else
			AntwarsRenderer.active_plane.position.set(0,0);
		// The plane's motion is cleared together with its position.
		AntwarsRenderer.active_plane.world_move_amount.set(0,0);
		
		switch(state)
		{
			case MENU_OVERLAY_SELECT_UPGRADE:
				items.add(new ListableItemHeader("activate upgrade", ""));
				Upgrade[] active_upgrades = AntwarsApplication.active_profile.getActiveUpgrades();
				items.add(new ListableItemTitle("currently active", ""));
				boolean no_upgrade = false;
				// The replacing_upgrade slot shows its upgrade, or the no_upgrade placeholder when
				// empty.
				if(active_upgrades[Upgrade.replacing_upgrade] != null)
					items.add(active_upgrades[Upgrade.replacing_upgrade]);
				else
				{
					items.add(UpgradeButton.no_upgrade);
					no_upgrade = true;
				}
				items.add(new ListableItemTitle("select upgrade to activate", ""));
				
				// If no selectable upgrade was added, the store hint is shown instead.
				int added = addSelectableUpgrades(active_upgrades);
				
				// When a real upgrade is active, the placeholder is offered after the selectable
				// list as a choice, so it appears exactly once either way.
				if(!no_upgrade)
					items.add(UpgradeButton.no_upgrade);
				if(added == 0)
					items.add(new ListableItemTitle("purchase upgrades at the store", ""));
				
				items.add(new ListableItemTitle("cancel", ""));
				break;
			
			case MENU_OVERLAY_STORE:
				Upgrade.setNotOwnedUpgrades();
				items.add(new ListableItemHeader("ant warz store", ""));
				items.add(new ListableItemTitle("you currently have "+AntwarsApplication.active_profile.gold+" gold", ""));
				
				Profile p = AntwarsApplication.active_profile;
				// Offers at most one slot purchase: the first unbought of the four in order, or
				// none once all four are bought.
				if(!p.purchasedFirstUpgradeSlot())
				{
					items.add(new MoreUpgradeSlots(1));
				}
				else if(!p.purchasedSecondUpgradeSlot())
				{
					items.add(new MoreUpgradeSlots(2));
				}
				else if(!p.purchasedThirdUpgradeSlot())
				{
					items.add(new MoreUpgradeSlots(3));
				}
				else if(!p.purchasedFourthUpgradeSlot())
				{
					items.add(new MoreUpgradeSlots(4));
				}
				
				populateItems(Upgrade.store_upgrades);
				items.add(new ListableItemTitle("cancel", ""));
				break;
				
			case MENU_OVERLAY_CREATE_PROFILE:
				for(int i=0;i<new_profile_buttons.length;i++){
					new_profile_buttons[i].setName(Profile.getAName());
				}
				break;
			case MENU_OVERLAY_CONFIRM_DELETE_PROFILE:
				// Cleared first so a missing name leaves nothing to draw, since
				// drawConfirmDeleteProfile skips a null profile.
				delete_profile = null;
				String name = Profile.current_profiles.get(delete_profile_index);
				if(name != null)
					delete_profile = Profile.load(name);
				break;
		}
	}
	
	/**
	 * Returns how many owned upgrades were added, leaving out any whose which matches an upgrade
	 * in any active slot; empty slots are skipped.
	 */
	private int addSelectableUpgrades(Upgrade[] active_upgrades)
	{
		int added = 0;
		int size = AntwarsApplication.active_profile.upgrades.count;
		
		for(int i=0;i<size;i++)
		{
			boolean select_it = true;
			Upgrade upgrade = AntwarsApplication.active_profile.upgrades.get(i);
			for(int j=0;j<active_upgrades.length;j++)
			{
				if(active_upgrades[j]!=null && active_upgrades[j].which == upgrade.which)
				{
					select_it = false;
					break;
				}
			}
			if(select_it)
			{
				items.add(upgrade);
				added++;
			}
		}
		return added;
	}
	
	public void draw()
	{
		overlay_bg.drawAsUiElement(240);
		// The foreground and top paper are skipped only for store and upgrade selection;
		// achievements still draws them.
		if(state!=MENU_OVERLAY_STORE && state!=MENU_OVERLAY_SELECT_UPGRADE)
		{
			overlay_fg.drawAsUiElement(240);
			top_paper.drawAsUiElement(240);
		}
		
		// max_height is total list height minus 460, so a short list gives a value below -20 and
		// pins the scroll at 0. Between -20 and 0 the upper-bound check runs last, so a list 450
		// tall (max_height -10) ends up at -10.
		if(max_height>-MAX_SCROLL_EXTRA)
		{
			if(AntwarsRenderer.active_plane.position.y < 0)
				AntwarsRenderer.active_plane.position.y = 0;
			if(AntwarsRenderer.active_plane.position.y > max_height)
				AntwarsRenderer.active_plane.position.y = max_height;
		}
		else
			AntwarsRenderer.active_plane.position.y = 0;
		
		switch(state)
		{
			case MENU_OVERLAY_SELECT_UPGRADE:
			case MENU_OVERLAY_STORE:
			case MENU_OVERLAY_ACHIEVEMENTS:
				drawItems();
				break;
			case MENU_OVERLAY_CONFIRM_PURCHASE:
				drawConfirmPurchase();
				break;
			case MENU_OVERLAY_CREATE_PROFILE:
				drawCreateProfile();
				break;
			case MENU_OVERLAY_CONFIRM_DELETE_PROFILE:
				drawConfirmDeleteProfile();
				break;
		}
	}
	
	private void drawConfirmDeleteProfile()
	{
		if(delete_profile != null)
		{
			temp_point.set(font_x_begin,400);
			// getUnlockedLevel()-1 is shown as the last level beaten.
			FontDrawer.drawString(240, "are you sure you want to delete the profile "+delete_profile.name+", which has "+delete_profile.gold+" gold and has beaten level "+(delete_profile.getUnlockedLevel()-1), temp_point, font_x_end, 20);
			temp_point.set(font_x_begin,250);
			FontDrawer.drawString(240, "this cannot be undone!", temp_point, font_x_end, 20);
			
			DrawableEntity.setDefaultTextureBuffer();
			
			button_decline.drawAsUiElementWithName(240);
			button_confirm.drawAsUiElementWithName(240);
		}
	}
	
	private void drawCreateProfile()
	{
		temp_point.set(font_x_begin,400);
		FontDrawer.drawString(240, "hello feared commander and welcome to ant warz!", temp_point, font_x_end, 20);
		temp_point.set(font_x_begin,300);
		FontDrawer.drawString(240, "what shall you be known as:", temp_point, font_x_end, 20);
		
		DrawableEntity.setDefaultTextureBuffer();
		for(int i=0;i<new_profile_buttons.length;i++)
			new_profile_buttons[i].drawAsUiElementWithName(240);
	}
	
	private void drawConfirmPurchase()
	{
		temp_point.set(font_x_begin,400);
		int remaining = 0;
		// Any other item type leaves remaining at 0 and shows no question line.
		if(confirm_purchase_item instanceof Upgrade)
		{
			Upgrade u = (Upgrade) confirm_purchase_item;
			FontDrawer.drawString(240, "are you sure you want to purchase "+u.name+" level "+(u.level)+" for "+u.cost+" gold?", temp_point, font_x_end, 20);
			remaining = AntwarsApplication.active_profile.gold-u.cost;
		}else if(confirm_purchase_item instanceof MoreUpgradeSlots)
		{
			MoreUpgradeSlots u = (MoreUpgradeSlots) confirm_purchase_item;
			FontDrawer.drawString(240, "are you sure you want to purchase "+u.name+" for "+u.cost+" gold?", temp_point, font_x_end, 20);
			remaining = AntwarsApplication.active_profile.gold-u.cost;
		}
		
		temp_point.set(font_x_begin,275);
		FontDrawer.drawString(240, "you currently have "+AntwarsApplication.active_profile.gold+" gold, and after the purchase you will have "+remaining+".", temp_point, font_x_end, 20);
		
		DrawableEntity.setDefaultTextureBuffer();
		
		button_decline.drawAsUiElementWithName(240);
		button_confirm.drawAsUiElementWithName(240);
	}
	
	private void drawItems()
	{
		// Starts at -460 so the final value is how far the list can scroll past one screen.
		float temp_max_height = -460;
		int size = items.count;
		if(size>0)
		{
			// The list starts 440 down the screen plus the scroll offset, and y moves down by each
			// item's name and description heights.
			float y = 440+AntwarsRenderer.active_plane.position.y;
			for(int i=0;i<size;i++)
			{
				ListableItem item = items.get(i);
				if(item==DrawableEntity.object_being_pressed)
				DrawableEntity.startDarkDraw();
				DrawableEntity.setDefaultTextureBuffer();
				// Backgrounds are drawn for every item, visible or not; only text and icons are
				// culled.
				DrawableEntity.drawTextureAsUiElement(240, whichTexture(item.whichBGTexture()), Menu.menu_center_align_value + 400, y-item.getBackgroundHeightModifier(), 800, item.getBackgroundHeight());
				if(y >= -MAX_SCROLL_EXTRA && y <= 560)
				{
					float x = item.getNameX();
					// x advances by drawString's return value so the level text starts 10 past the
					// end of the name.
					x+=FontDrawer.drawString(240, item.name, item.getNameX(), y, item.getNameFontSize());
					
					if(item instanceof Upgrade)
					{
						Upgrade uitem = (Upgrade)item;
						if(uitem != UpgradeButton.no_upgrade)
						FontDrawer.drawString(240, "("+uitem.level+"/"+uitem.getMaxLevel()+")", 10f+x, y, 20);
						
						DrawableEntity.setDefaultTextureBuffer();
						float w = 40, h = 40;
						// some upgrade icons are half width or half height
						switch(uitem.which){
							// These kinds use a 20x40 icon and tunnels a 40x20 one; all others are
							// 40x40.
							case UPGRADE_IMPROVED_QUEENS:
							case UPGRADE_IMPROVED_SUPER_ANTS:
							case UPGRADE_IMPROVED_QUEENS_2:
							case UPGRADE_IMPROVED_STATUES:
								w = 20;
								break;
							case UPGRADE_IMPROVED_TUNNELS:
								h = 20;
								break;
						}
						
						DrawableEntity.drawTextureAsUiElement(240, uitem.texture,
							item.getNameX()+35, y-40, w, h);
						// The extra texture is drawn over the base icon at the same place and
						// size.
						if(uitem.extra_texture != null)
						{
							DrawableEntity.drawTextureAsUiElement(240, uitem.extra_texture,
								item.getNameX()+35, y-40, w, h);
						}
					}
					if(state==MENU_OVERLAY_STORE && item instanceof PurchaseableItem)
					{
						PurchaseableItem pitem = (PurchaseableItem)item;
						if(pitem.purchase_type == GOLD_PURCHASEABLE)
							FontDrawer.drawString(240, "cost "+pitem.cost+"g", Menu.menu_center_align_value + 550, y, 20);
					}//pitem
				}//y
				// One item with font 20, zero modifiers and an empty-height description adds
				// 20+16=36; alone it leaves max_height at -424, which pins scrolling.
				temp_max_height+=item.getNameFontSize()+item.nameHeightModifier();
				y-=item.getNameFontSize()+item.nameHeightModifier();
				
				// Descriptions use a narrower visible band (0 to 500) than names (-20 to 560).
				if(y >= 0 && y <= 500)
				{
					temp_point.set(item.getDescriptionX(),y);
					FontDrawer.drawString(240, item.description, temp_point, Menu.menu_center_align_value + 550, 16);
				}//y
				temp_max_height+=item.descriptionHeightModifier()+16;
				y-=item.descriptionHeightModifier()+16;
				if(item==DrawableEntity.object_being_pressed)
				DrawableEntity.stopDarkDraw();
			}//i
			// Updated only when the list has items, so an empty list keeps the previous height for
			// clamping.
			max_height = temp_max_height;
		}//size > 0
		else FontDrawer.drawString(240, "nothing to display", 100, 300, 20);
		DrawableEntity.setDefaultTextureBuffer();
	}
	/**
	 * 0 selects the skinny background; any other value selects the fat one.
	 */
	private Texture whichTexture(int which)
	{
		if(which == 0)
			return listable_bg_skinny;
		return listable_bg_fat;
	}
	private void populateItems(MyGrowableArray<Upgrade> all_upgrades)
	{
		int size = all_upgrades.count;
		for(int i=0;i<size;i++)
		{
			items.add(all_upgrades.get(i));
		}
	}
	
	/**
	 * click_y is measured downward from the list top in content coordinates, using the same extent
	 * per item as drawItems. Bounds are inclusive, so a shared edge goes to the earlier item. For
	 * extents 36 and 60, a click at 50 returns 1 and one past 96 returns -1.
	 */
	public int getListableItemIndex(float click_y)
	{
		int current = 0;
		for(int i=0;i<items.count;i++)
		{
			ListableItem item = items.get(i);
			int extent = item.getNameFontSize()+item.nameHeightModifier()+16+item.descriptionHeightModifier();
			if(click_y >= current && click_y <= current+extent)
				return i;
			current += extent;
		}
		return -1;
	}
	public int getItemCount(){return items.count;}
	public ListableItem get(int i){return items.get(i);}
	public NewProfileButton getNewProfileButtonPressed(float x, float y)
	{
		for(int i=0;i<new_profile_buttons.length;i++)
		{
			if(new_profile_buttons[i].contains(x, y))
				return new_profile_buttons[i];
		}
		return null;
	}
	public DrawableEntity getButtonPressed(float x, float y)
	{
		switch(state)
		{
			case MENU_OVERLAY_SELECT_UPGRADE:
			case MENU_OVERLAY_STORE:
			case MENU_OVERLAY_ACHIEVEMENTS:
				// Converts screen y into list coordinates; with scroll 0, a touch at y 480 maps to
				// 0, the top of the header.
				int i = getListableItemIndex(480-y+AntwarsRenderer.active_plane.position.y);
				// Rejects both a miss (-1) and the header at index 0.
				if(i <= 0)
					break;
				ListableItem li = get(i);
				// Only items with a 150-high background or the last item (cancel) respond; titles
				// in between are ignored.
				if(li.getBackgroundHeight()==150f || i==getItemCount()-1)
					return li;
				break;
			case MENU_OVERLAY_CONFIRM_PURCHASE:
			case MENU_OVERLAY_CONFIRM_DELETE_PROFILE:
				if(button_decline.contains(x,y))
					return button_decline;
				if(button_confirm.contains(x,y))
					return button_confirm;
				break;
			case MENU_OVERLAY_CREATE_PROFILE:
				for(int j=0;j<new_profile_buttons.length;j++)
				{
					if(new_profile_buttons[j].contains(x,y))
						return new_profile_buttons[j];
				}
				break;
		}
		return null;
	}
	
	/**
	 * One scratch point shared by every overlay instance, reset before each paragraph is drawn.
	 */
	private static Point temp_point = new Point();
}
