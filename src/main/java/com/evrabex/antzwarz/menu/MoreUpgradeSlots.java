/*
 * Defines a gold-bought item that unlocks an upgrade slot, with its name and cost set from its
 * number. Slot 1 costs 500, slot 2 costs 1000, slot 3 costs 8000 and slot 4 costs 32000. Any other
 * number fails the JUnit assertion and throws, so only 1 to 4 construct. The overrides return
 * fixed layout values for drawing: heights, text offsets, name and description x taken from the
 * center alignment, name font size 20, and background texture 1.
 */
package com.evrabex.antzwarz.menu;

import junit.framework.Assert;

public class MoreUpgradeSlots extends PurchaseableItem
{
private static final long serialVersionUID = 1L;
	
	public int which_purchasable_upgrade;
	
	public MoreUpgradeSlots(int which)
	{
		this.purchase_type = GOLD_PURCHASEABLE;
		this.description = "unlocks an upgrade slot";
		
		this.which_purchasable_upgrade = which;
		
		// set name and cost
		switch(this.which_purchasable_upgrade)
		{
			case 1:
			{
				this.name = "upgrade slot";
				this.cost = 500;
			}
			break;
			
			case 2:
			{
				this.name = "additional upgrade slot";
				this.cost = 1000;
			}
			break;
			
			case 3:
			{
				this.name = "additional upgrade slot";
				this.cost = 8000;
			}
			break;
			
			case 4:
			{
				this.name = "additional upgrade slot";
				this.cost = 32000;
			}
			break;
			
			default:
			{
				Assert.assertTrue(false);
			}
		}
	}

	@Override
	public int getBackgroundHeight()
	{
		return 150;
	}

	@Override
	public int getBackgroundHeightModifier() 
	{
		return 20;
	}

	@Override
	public int nameHeightModifier()
	{
		return 7;
	}

	@Override
	public int descriptionHeightModifier()
	{
		return 120;
	}

	@Override
	public int getNameX() 
	{
		return (Menu.menu_center_align_value + 100);
	}

	@Override
	public int getDescriptionX() 
	{
		return (Menu.menu_center_align_value + 175);
	}

	@Override
	public int getNameFontSize() 
	{
		return 20;
	}

	@Override
	public int whichBGTexture() 
	{
		return 1;
	}
}
