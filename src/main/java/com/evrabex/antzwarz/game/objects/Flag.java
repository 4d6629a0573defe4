package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.R;
import com.evrabex.antzwarz.game.world.Tunnels;

/**
 * Marks a spot in the colony's tunnels where an entrance is to be dug; building an entrance uses
 * up the oldest flag.
 */
public class Flag extends GameObject
{
	private static final long serialVersionUID = 1L;

	/**
	 * t is the tunnels plane the flag stands in; the flag is 50 by 50 world units whatever the
	 * zoom.
	 */
	public Flag(float x, float y, Tunnels t)
	{
		position.set(x, y, t);
		width = 50;
		height = 50;
		setTexture(R.drawable.flag);
	}

	/**
	 * Textures are not saved, so the flag's is set again after loading.
	 */
	public void initAfterLoaded()
	{
		// getTexture loads the image again when it is not valid.
		setTexture(R.drawable.flag);
	}
}
