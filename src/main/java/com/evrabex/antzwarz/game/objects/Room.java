/*
 * An underground room whose kind is derived from the digging task that created it; load sets its
 * fixed 75 by 75 size and texture and runs again after deserialization.
 */
package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.general.GamePoint;

public class Room extends GameObject
{
	private static final long serialVersionUID = 1;

    public Task task;

	public Room(GamePoint point, int created_from_task)
	{
		position.set(point);

        // Any task other than the lab or egg-chamber digs produces a food farm.
        if (created_from_task == TASK_DIG_RESEARCH_LAB)
        {
            object_type = GAME_OBJECT_RESEARCH_LAB;
        }
        else if (created_from_task == TASK_DIG_EGG_CHAMBER)
        {
            object_type = GAME_OBJECT_EGG_CHAMBER;
        }
        else
        {
            object_type = GAME_OBJECT_FOOD_FARM;
        }

        load();
	}

    private void load()
    {
        height = 75;
        width = 75;

        switch (object_type)
        {
            case GAME_OBJECT_RESEARCH_LAB: setTexture(R.drawable.tun_room_lab); break;
            case GAME_OBJECT_EGG_CHAMBER: setTexture(R.drawable.tun_room_egg); break;
            case GAME_OBJECT_FOOD_FARM: setTexture(R.drawable.tun_room_farm); break;
        }
    }

	/**
	 * Restores the texture after loading by rerunning the same size and texture setup.
	 */
	public void initAfterLoaded()
	{
    	load();
	}
}
