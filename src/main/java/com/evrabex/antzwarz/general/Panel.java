/*
 * Abstract drawable entity whose only added state is the public which_panel integer.
 */
package com.evrabex.antzwarz.general;

import com.evrabex.antzwarz.startup.DrawableEntity;

public abstract class Panel extends DrawableEntity {
	
	public int which_panel;

}
