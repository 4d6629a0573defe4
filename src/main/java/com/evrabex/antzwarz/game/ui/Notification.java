/*
 * Reusable notification record: set() overwrites the type, the message, an optional jump position
 * and the game update count at which it was set.
 */
package com.evrabex.antzwarz.game.ui;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MyString;
import com.evrabex.antzwarz.general.GamePoint;

public class Notification {
	public MyString message = new MyString(32);
	public GamePoint goto_position = new GamePoint();
	public int created_at;
	public int type;
	public boolean has_position = true;
	
	public void set(int which, String string, GamePoint position) {
		type = which;
		if (position != null) {
			goto_position.set(position);
			has_position = true;
		} else {
			has_position = false;
		}
		// Zeroing length first makes add replace the old text instead of appending to it.
		message.length = 0;
		message.add(string);
		created_at = Game.game.update_count;
	}
}
