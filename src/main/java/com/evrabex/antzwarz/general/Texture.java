/*
 * Pairs a resource id with a GL texture handle; each new texture starts valid.
 */
package com.evrabex.antzwarz.general;

/** 
 * Holds information about a single texture
 */

public class Texture implements Constants {

	public int resource;
	/**
	 * Handle that the draw methods bind with glBindTexture.
	 */
	public int gl_texture;
    public boolean valid;

	public Texture(int resource_id, int texture_id) {

		resource = resource_id;
		gl_texture = texture_id;
        valid = true;
	}
}
