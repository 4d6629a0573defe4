package com.evrabex.antzwarz.player;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.myutils.MyGrowableArray;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.menu.Menu;
import com.evrabex.antzwarz.menu.PurchaseableItem;

import junit.framework.Assert;

/**
 * A store item whose name, description, textures and cost are derived from which and level by
 * load(); only which and level are persisted, so load() must be run again after reading a saved
 * upgrade.
 */
public class Upgrade extends PurchaseableItem
{
	// Values that get saved to the file (the order should never change):
	// ==================================================================
	
	/** serialVersionUID used for file saving */
	private static final long serialVersionUID = 1L;
	
	// INTs:
	public int which = 0;  	// which upgrade this is
	/**
	 * Starts at 1 for a buyable upgrade; level 0 would make getUpgradeCost() index upgrade_costs
	 * at -1.
	 */
	public int level = 0;		// the upgrade's level
	
	// Values that don't get saved to the file (can be in any order):
	// ==============================================================
	
	// INTs
	public int active_index = -1;
	
	// COMPLEX OBJECTS:
	public transient Texture texture;
	public transient Texture extra_texture;
	/**
	 * Shared list of upgrades offered in the store, rebuilt from the active profile by
	 * setNotOwnedUpgrades().
	 */
	public static MyGrowableArray<Upgrade> store_upgrades = new MyGrowableArray<Upgrade>(16);
	public static int replacing_upgrade = -1;
	
	// STATIC:
	private static final int[][] upgrade_costs = {
		{200, 800}, {400, 1600}, {600, 2400}, {150, 450, 1350}, {250, 750, 2250}, {350, 1050, 3150}, {100, 200, 400, 800, 1600}, {150, 300, 600, 1200, 2400}, {200, 400, 800, 1600, 3200}};
	
	/**
	 * makes a list of upgrades not yet owned by the user
	 */
	public static void setNotOwnedUpgrades()
	{
		int i = 0;
		store_upgrades.clear();
		// Covers types 0 to 21, every type load() knows apart from the placeholder values -2 and
		// -1; adding a type means raising this bound and adding cases to all three switches.
		for(i=0; i < 22; i++)
		{
			store_upgrades.add(new Upgrade(i));
		}
		
		// now remove the upgrades that the user already owns:
		MyGrowableArray<Upgrade> upgrades = AntwarsApplication.active_profile.upgrades;
		// For each owned upgrade, the store copy is either removed when maxed or raised to the
		// next level to buy. Example: owned level 2 with max 5 leaves a level 3 offer in the
		// store.
		for(i=0; i < upgrades.count; i++)
		{
			for(int j=0; j < store_upgrades.count; j++)
			{
				if(store_upgrades.get(j).which == upgrades.get(i).which)
				{
					if(upgrades.get(i).level >= upgrades.get(i).getMaxLevel())
					{
						// the player has maxed out this upgrade so we remove it from the store entirely
						store_upgrades.remove(j);
						// Step back so the element shifted into slot j by the removal is not
						// skipped.
						j--;
					}
					else
					{
						// the player is not maxed out on this upgrade
						store_upgrades.get(j).level = upgrades.get(i).level + 1;
						// Reload so the cost and description match the raised level.
						store_upgrades.get(j).load();
					}
				}
			}
		}
	}

	/*********************************************************************************************
	 * WARNING: This constructor is the only place where anything can be initialized with       *
	 * non-default values!!!                                                                     *
	 *********************************************************************************************/
	/**
	 * creates an upgrade
	 * @param which_upgrade - the type of the new upgrade
	 */
	public Upgrade(int which_upgrade)
	{
		which = which_upgrade;
		
		level = 1;  // the upgrades in the store are the first level you can buy for that upgrade
		// Must come after level is set, because the cost lookup and the description both depend on
		// level.
		load();
	}
	
	/**
	 * sets the name, description, textures and cost of this upgrade based on its type and level
	 */
	public void load()
	{
		// -2 and -1 are placeholder entries that have a texture and a cost row but no level
		// amount.
		switch(which)
		{
		case -2:
			name = "locked";
			description = "";
			texture = getTexture(R.drawable.upgrade_locked);
			break;
		case -1:
			name = "no upgrade";
			description = "a pure waste of space";
			texture = getTexture(R.drawable.no_upgrade);
			break;
		case 0:
			name = "improved ants";
			description = "ants lose health " + getLevelAmount() + "% slower";
			texture = getTexture(R.drawable.ant_egg);
			break;
		case 1:
			name = "improved workers";
			description = "workers move " + getLevelAmount() + "% faster";
			texture = getTexture(R.drawable.ant_worker_0);
			break;
		case 2:
			name = "improved warriors";
			description = "warriors have " + getLevelAmount() + " more health";
			texture = getTexture(R.drawable.ant_warrior_1_0);
			break;
		case 3:
			name = "improved scientists";
			description = "scientists research " + getLevelAmount() + "% faster";
			texture = getTexture(R.drawable.ant_scientist_1_0);
			break;
		case 4:
			name = "improved queens";
			description = "queens are born " + getLevelAmount() + "% faster";
			texture = getTexture(R.drawable.ant_queen_1_0);
			break;
		case 5:
			name = "improved super ants";
			description = "super ants have " + getLevelAmount() + "% more health";
			texture = getTexture(R.drawable.ant_super_1_0);
			break;
		case 6:
			name = "improved towers";
			description = "towers build and upgrade " + getLevelAmount() + "% faster";
			texture = getTexture(R.drawable.tower_1_base);
			extra_texture = getTexture(R.drawable.tower_1_turret);
			break;
		case 7:
			name = "improved death cannon";
			description = "reduces the death cannon cooldown by " + getLevelAmount() + "%";
			texture = getTexture(R.drawable.attack_3_11);
			break;
		case 8:
			name = "improved attacks";
			description = "attacks do " + getLevelAmount() + " more damage";
			texture = getTexture(R.drawable.task_attack);
			break;
		case 9:
			name = "improved entrances";
			description = "entrances are dug " + getLevelAmount() + "% faster";
			texture = getTexture(R.drawable.topside_entrance_grass);
			break;
		case 10:
			name = "improved rooms";
			description = "all rooms grant " + getLevelAmount() + " more space";
			texture = getTexture(R.drawable.task_dig);
			break;
		case 11:
			name = "improved research labs";
			description = "for each research lab scientists have a " + getLevelAmount() + "% chance to not consume a mineral";
			texture = getTexture(R.drawable.tun_room_lab);
			break;
		case 12:
			name = "improved egg chambers";
			description = "for each egg chamber upon death ants have a " + getLevelAmount() + "% chance to revive";
			texture = getTexture(R.drawable.tun_room_egg);
			break;
		case 13:
			name = "improved farms";
			description = "for each farm ants lose health " + getLevelAmount() + "% slower";
			texture = getTexture(R.drawable.tun_room_farm);
			break;
		case 14:
			name = "improved tunnels";
			description = "tunnels give " + getLevelAmount() + "% more space";
			texture = getTexture(R.drawable.tun_hill);
			break;
		case 15:
			name = "improved queens 2";
			description = "queens produce ants " + getLevelAmount() + "% faster";
			texture = getTexture(R.drawable.ant_queen_2_0);
			break;
		case 16:
			name = "improved entrances 2";
			description = "entrances can see " + getLevelAmount() + "% farther";
			texture = getTexture(R.drawable.topside_entrance_dirt);
			break;
		case 17:
			name = "improved towers 2";
			// The literal "0" is appended after the amount, so level 2 reads as "2 more damage and
			// have 20% more health".
			description = "tower do " + getLevelAmount() + " more damage and have " + getLevelAmount() + "0% more health";
			texture = getTexture(R.drawable.tower_2_base);
			extra_texture = getTexture(R.drawable.tower_2_turret);
			break;
		case 18:
			name = "improved rooms 2";
			description = "rooms can support " + getLevelAmount() + " more ants";
			texture = getTexture(R.drawable.task_new_entrance);
			break;
		case 19:
			name = "improved attacks 2";
			description = "increase attack radius by " + getLevelAmount() + "%";
			texture = getTexture(R.drawable.attack_2_11);
			break;
		case 20:
			name = "improved statues";
			// Health is shown as three times the build bonus; at level 2 that is 30% health and
			// 10% faster building.
			description = "your statues have " + (getLevelAmount() * 3) + "% more health and build " + getLevelAmount() + "% faster";
			texture = getTexture(R.drawable.statue_ant_small);
			break;
		case 21:
			name = "improved upgraded towers";
			description = "your upgraded towers gain a " + getLevelAmount() + "% benefit";
			texture = getTexture(R.drawable.tower_3_base);
			extra_texture = getTexture(R.drawable.tower_3_turret);
			break;
		default:
			// should not be reached
			Assert.assertTrue(false);
			break;
		}
		// Marks this store item as an upgrade purchase.
		purchase_type = 1;
		// Has to come after the switch, since every branch depends only on which and level.
		cost = getUpgradeCost();
	}
	
	/**
	 * gets the amount of the benefit for this upgrade at the specific level, calculated using a formula
	 */
	public int getLevelAmount()
	{
		int amount = -1;
		switch(which)
		{
		case 0:
			amount = level * 1;
			break;
		case 1:
			amount = level * 2;
			break;
		case 2:
			amount = level * 2;
			break;
		case 3:
			amount = level * 2;
			break;
		case 4:
			amount = level * 10;
			break;
		case 5:
			amount = level * 10;
			break;
		case 6:
			amount = level * 5;
			break;
		case 7:
			amount = level * 5;
			break;
		case 8:
			amount = level;
			break;
		case 9:
			amount = level * 7;
			break;
		case 10:
			amount = level;
			break;
		case 11:
			amount = level * 2;
			break;
		case 12:
			amount = level * 2;
			break;
		case 13:
			amount = level * 2;
			break;
		case 14:
			amount = level * 2;
			break;
		case 15:
			amount = level * 2;
			break;
		case 16:
			amount = level * 7;
			break;
		case 17:
			amount = level;
			break;
		case 18:
			amount = level;
			break;
		case 19:
			amount = level * 3;
			break;
		case 20:
			amount = level * 5;
			break;
		case 21:
			amount = level * 5;
			break;
		default:
			// should not be reached
			Assert.assertTrue(false);
			break;
		}
		return amount;
	}

	/**
	 * gets the type of cost (in terms of max level) that is associated with this upgrade
	 */
	public int getUpgradePurchaseType()
	{
		int purchase_type = -1;
		switch(which)
		{
		case -2:
		case -1:
		case 2:
		case 3:
		case 15:
		case 19:
			purchase_type = 8;
			break;
		case 0:
		case 1:
		case 5:
		case 6:
		case 7:
		case 21:
			purchase_type = 7;
			break;
		case 4:
		case 9:
		case 16:
			purchase_type = 6;
			break;
		case 8:
		case 12:
		case 17:
			purchase_type = 5;
			break;
		case 11:
		case 14:
			purchase_type = 4;
			break;
		case 10:
		case 20:
			purchase_type = 3;
			break;
		case 13:
		case 18:
			purchase_type = 1;
			break;
		default:
			Assert.assertTrue(false);
			break;
		}
		return purchase_type;
	}
	
	/**
	 * gets the max level of this upgrade, which is based on its purchase type
	 */
	public int getMaxLevel()
	{
		int max_level = -1;
		switch(getUpgradePurchaseType())
		{
		case 0:
		case 1:
		case 2:
			max_level = 2;
			break;
		case 3:
		case 4:
		case 5:
			max_level = 3;
			break;
		case 6:
		case 7:
		case 8:
			max_level = 5;
			break;
		default:
			Assert.assertTrue(false);
			break;
		}
		return max_level;
	}
	
	/**
	 * gets the cost of the upgrade associated with this object
	 */
	private int getUpgradeCost()
	{
		// Throws ArrayIndexOutOfBoundsException if level is below 1 or above getMaxLevel().
		return upgrade_costs[getUpgradePurchaseType()][level - 1];
	}
	
	/**
	 * gets the height of the background rectangle
	 */
	@Override
	public int getBackgroundHeight()
	{
		return 150;
	}
	
	/**
	 * gets the amount by which to reduce the y value of the background rectangle
	 */
	@Override
	public int getBackgroundHeightModifier()
	{
		return 20;
	}

	
	/**
	 * gets the amount by which the name of the store item will be lowered (or raised if the value is negative)
	 * from the default spot of the top of the item
	 */
	@Override
	public int nameHeightModifier()
	{
		return 7;
	}
	
	/**
	 * gets the amount by which the description of the store item will be lowered (or raised if the value is negative)
	 * from the default spot of the top of the item
	 */
	@Override
	public int descriptionHeightModifier()
	{
		return 100;
	}
	
	/**
	 * gets the x position in pixels on the menu that the name of this item should be at
	 */
	@Override
	public int getNameX()
	{
		return Menu.menu_center_align_value + 100;
	}
	
	/**
	 * gets the x position in pixels on the menu that the description of this item should be at
	 */
	@Override
	public int getDescriptionX()
	{
		return Menu.menu_center_align_value + 175;
	}
	
	/**
	 * gets the size in pixels of the font for the name of the item
	 */
	@Override
	public int getNameFontSize()
	{
		return 20;
	}
	
	/**
	 * gets which BG texture this item should use
	 */
	@Override
	public int whichBGTexture()
	{
		return 1;
	}
}
