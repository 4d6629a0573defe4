/*
 * Mutable holder for a single public float value.
 */
package com.evrabex.antzwarz.game.myutils;

public class MyFloat {
	public float value;
}
