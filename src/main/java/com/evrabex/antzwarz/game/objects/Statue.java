/*
 * A targetable statue whose level fixes its health, size, food and mineral values. Non-NPC statues
 * have their health scaled and use the ant texture. At level 10 it also tracks which
 * tenth-of-health bands have triggered reinforcements.
 */
package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.general.PlaneOfExistence;

import junit.framework.Assert;

public class Statue extends TargetableObject
{
	private static final long serialVersionUID = 1;
	public int level;
	public int food;
	public int minerals;
	public int max_health; //saved here for convenience
	public float draw_alpha = 1;
	private boolean npc_statue;
	/**
	 * Allocated only at level 10, where it has one flag per 10% health band.
	 */
	private boolean[] thresholds;

	public Statue(int statue_level, int x, int y, PlaneOfExistence plane, int alliance_id, boolean npc_player, float statue_health_scaler)
	{	
	    position.set(x, y, plane);
	    object_id = Game.getNextObjectId();
	    level = statue_level;
	    alliance = alliance_id;
	    object_type = GAME_OBJECT_STATUE;
	    target_priority = 2;
        alliances_vision = ALLIANCE_ALL; //all alliances

	    loadStatue(npc_player, statue_health_scaler);
	}

	private void loadStatue(boolean is_npc, float statue_health_scaler)
	{
		npc_statue = is_npc;

		// Only levels 1 to 5 and 10 are accepted; any other level fails the assertion. Width is
		// half the height at every level except 5, which is square.
		switch (level)
	    {
	    case 1:
	    	max_health = STATUE_LVL_1_HEALTH;
	    	height = STATUE_LVL_1_SIZE;
	    	width = (int)(height * 0.5f);
	    	food = STATUE_LVL_1_FOOD;
		   	minerals = STATUE_LVL_1_MINERALS;
	      	break;
	    case 2:
	      	max_health = STATUE_LVL_2_HEALTH;
	      	height = STATUE_LVL_2_SIZE;
	       	width = (int)(height * 0.5f);
	       	food = STATUE_LVL_2_FOOD;
	     	minerals = STATUE_LVL_2_MINERALS;
	       	break;
	   	case 3:
	       	max_health = STATUE_LVL_3_HEALTH;
	       	height = STATUE_LVL_3_SIZE;
	       	width = (int)(height * 0.5f);
	       	food = STATUE_LVL_3_FOOD;
	       	minerals = STATUE_LVL_3_MINERALS;
	       	break;
	   	case 4:
	    	max_health = STATUE_LVL_4_HEALTH;
	    	height = STATUE_LVL_4_SIZE;
	    	width = (int)(height * 0.5f);
	    	food = STATUE_LVL_4_FOOD;
	    	minerals = STATUE_LVL_4_MINERALS;
	    	break;
		case 5:
	    	max_health = STATUE_LVL_5_HEALTH;
	    	width = STATUE_LVL_5_SIZE;
	    	height = width;
	    	food = STATUE_LVL_5_FOOD;
	    	minerals = STATUE_LVL_5_MINERALS;
	    	break;
		case 10:
	    	max_health = STATUE_LVL_10_HEALTH;
	    	height = STATUE_LVL_10_SIZE;
	    	width = (int)(height * 0.5f);
	    	food = STATUE_LVL_10_FOOD;
	    	minerals = STATUE_LVL_10_MINERALS;
	    	thresholds = new boolean[10];
	    	break;
	    default:
	    	Assert.assertTrue(false);
	    }

		if (!npc_statue)
	    {
	    	// The int is multiplied by a float and truncated: 1000 with a scaler of 1.5 gives
	    	// 1500, and with 0.333 it gives 333.
	    	max_health *= statue_health_scaler;
	    }

	    sight = height;

		loadTexture();
	
	    // Set after scaling, so the statue starts at full scaled health.
	    health = max_health;
	}

	private void loadTexture()
    {
    	if (npc_statue)
    	{
    		if (level == 5)
    		{
    			texture = getTexture(R.drawable.statue_toilet);
    		}
    		else
    		{
    			texture = getTexture(R.drawable.statue_human);
    		}
    	}
    	else
    	{
    		texture = getTexture(R.drawable.statue_ant);
    	}
    }

	@Override public float getBonusRangeSquared()
	{
		// Two thirds of the width, squared: a width of 60 gives 40 and then 1600.
		float temp = width * 0.6666667f;
		return temp * temp;
	}
    
	/**
	 * Only the texture is restored; levels, health and thresholds come from the saved fields.
	 */
	public void initAfterLoaded()
	{
		loadTexture();
	}

	public boolean provideReinforcements() //provides reinforcements once for each 10% health band reached
    {
    	if (level != 10)
    	{
    		return false;
    	}
    	else
    	{
    		boolean provide_reinforcements = false;
    		float percent = (float)health / (float)max_health;
    		// Maps health to a band index: 85% gives band 8. Full health gives 10, which is out of
    		// range and triggers nothing, so reinforcements start only after damage. Each band
    		// fires once.
    		int threshold = (int)(percent * thresholds.length);
    		
    		if (threshold >= 0 && threshold < thresholds.length && thresholds[threshold] == false)
    		{
    			provide_reinforcements = true;
    			thresholds[threshold] = true;
    		}
    		
    		return provide_reinforcements;	
    	}
    }
}
