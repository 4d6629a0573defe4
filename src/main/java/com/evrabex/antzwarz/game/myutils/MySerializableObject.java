/*
 * An empty Serializable class that carries only a fixed serial version number.
 */
package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

public class MySerializableObject 
	implements Serializable{

	private static final long serialVersionUID = 1L;
	
}
