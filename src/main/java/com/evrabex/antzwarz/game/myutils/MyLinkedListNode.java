/*
 * Node of a doubly linked list holding one value; set replaces only the value and leaves the next
 * and previous links untouched.
 */
package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

public class MyLinkedListNode<TValue> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public TValue value;
	
	public MyLinkedListNode<TValue> next;
	public MyLinkedListNode<TValue> previous;
	
	public void set(TValue new_value) {
		value = new_value;
	}
}
