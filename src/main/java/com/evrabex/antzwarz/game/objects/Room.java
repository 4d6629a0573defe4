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

        // Task 14 makes a lab room (15), task 15 an egg room (16), and any other task a farm room
        // (17).
        if (created_from_task == 14)
        {
            object_type = 15;
        }
        else if (created_from_task == 15)
        {
            object_type = 16;
        }
        else
        {
            object_type = 17;
        }

        load();
	}

    private void load()
    {
        height = 75;
        width = 75;

        switch (object_type)
        {
            case 15: setTexture(R.drawable.tun_room_lab); break;
            case 16: setTexture(R.drawable.tun_room_egg); break;
            case 17: setTexture(R.drawable.tun_room_farm); break;
        }
    }

	/**
	 * Textures are not serialised, so they are set again after loading.
	 */
	public void initAfterLoaded()
	{
    	load();
	}
}
