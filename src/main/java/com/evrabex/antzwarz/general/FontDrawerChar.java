/*
 * Turns one glyph's pixel rectangle in the font texture, given as centre, width and height, into a
 * width-to-height ratio for scaling and the eight corner texture coordinates, divided by
 * FONT_TEXTURE_SIZE.
 */
package com.evrabex.antzwarz.general;

import com.evrabex.antzwarz.startup.DrawableEntity;

public class FontDrawerChar extends DrawableEntity
{
	public float width_percent;
	public float[] texture_cords = new float[8];

	public FontDrawerChar(float x, float y, float width, float height)
	{
		width_percent = width / height;
		width /= FONT_TEXTURE_SIZE;
		height /= FONT_TEXTURE_SIZE;
		x /= FONT_TEXTURE_SIZE;
		y /= FONT_TEXTURE_SIZE;
		texture_cords[0] = x - width / 2;
		texture_cords[1] = y + height / 2;
		texture_cords[2] = x + width / 2;
		texture_cords[3] = y + height / 2;
		texture_cords[4] = x - width / 2;
		texture_cords[5] = y - height / 2;
		texture_cords[6] = x + width / 2;
		texture_cords[7] = y - height / 2;
	}
}
