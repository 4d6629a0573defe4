/*
 * Last-in-first-out stack on the linked list: push adds at the front and pop removes the head.
 */
package com.evrabex.antzwarz.game.myutils;

public class MyStack<TValue>
	extends MyLinkedList<TValue> {

	private static final long serialVersionUID = 1L;

	public MyStack() {
		super();
	}
	
	public TValue pop() {
		return removeHead();
	}
	public void push(TValue v) {
        pushFront(v);
	}
}
