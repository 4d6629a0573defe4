/*
 * Fixed-capacity char buffer that appends strings and drops any characters past max.
 */
package com.evrabex.antzwarz.game.myutils;

public class MyString {
	public int length = 0;
	public char[] string;
	public MyString(int max) {
		string = new char[max];
	}
	public void add(String s) {
		int size = s.length();
		for (int i = 0 ; i < size && length < string.length ; i++, length++) {
			string[length] = s.charAt(i);
		}
	}
}
