/*
 * FIFO queue on the linked list: enqueue appends at the tail, and dequeue removes from the head,
 * giving null when empty.
 */
package com.evrabex.antzwarz.game.myutils;

public class MyQueue<TValue> extends MyLinkedList<TValue> {
	private static final long serialVersionUID = 1L;
	
	public MyQueue() {
		super();
	}
	
	public TValue dequeue() {
		return removeHead();
	}
	
	public void enqueue(TValue value) {
		pushBack(value);
	}
}
