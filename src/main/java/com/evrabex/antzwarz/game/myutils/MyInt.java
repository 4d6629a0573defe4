/*
 * Mutable holder for a single public int value.
 */
package com.evrabex.antzwarz.game.myutils;

public class MyInt {
	public int value;
}
