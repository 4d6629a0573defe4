package com.evrabex.antzwarz.game.objects;

import com.evrabex.antzwarz.general.GamePoint;
import com.evrabex.antzwarz.general.Texture;
import com.evrabex.antzwarz.startup.DrawableEntity;

/**
 * The body left where an ant died. Its colony counts life down once an update and recycles it at
 * 0; it fades out as life runs down.
 */
public class DeadAnt extends GameObject
{
	private static final long serialVersionUID = 1L;

	/** updates left before the body is gone, from DEAD_ANT_LIFE down to 0 */
	public int life;

	/**
	 * Sets a (new or recycled) body at a copy of point, with its full life.
	 */
	public void set(GamePoint point, Texture dead_texture)
	{
		position.set(point);
		texture = dead_texture;
		width = DEAD_ANT_SIZE;
		height = DEAD_ANT_SIZE;
		life = DEAD_ANT_LIFE;
	}

	/**
	 * Textures are not saved, so the colony's dead ant texture is set again after loading.
	 */
	public void initAfterLoaded(Texture dead_texture)
	{
		texture = dead_texture;
	}

	/**
	 * Draws the body with its alpha falling from 1 to 0 as life runs out.
	 */
	@Override
	public void drawNoRotation()
	{
		// Full life gives alpha 1 and half life 0.5; the clamp keeps alpha within 0 to 1 when life
		// is outside 0 to DEAD_ANT_LIFE.
		float alpha = (float) life / DEAD_ANT_LIFE;
		if (alpha < 0)
		{
			alpha = 0;
		}
		else if (alpha > 1)
		{
			alpha = 1;
		}
		DrawableEntity.setAlpha(alpha);
		super.drawNoRotation();
		// Alpha is shared shader state, so it is put back to 1 for the draws that follow.
		DrawableEntity.setAlpha(1);
	}
}
