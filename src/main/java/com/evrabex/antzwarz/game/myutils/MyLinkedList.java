package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

/* simple bi-directional linked list implementation */
public class MyLinkedList<TValue> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public MyLinkedListNode<TValue> head;
	public MyLinkedListNode<TValue> tail;
	public int count;
	
	/**
	 * Removed nodes are recycled, up to 32 of them, to cut down on allocation.
	 */
	private MyObjectPool<MyLinkedListNode<TValue>> object_pool;
	
	/* constructor */
	public MyLinkedList() {
		object_pool = new MyObjectPool<MyLinkedListNode<TValue>>(32);
	}
	
	/* gets a node from the pool, or a new one if the pool is empty */
	private MyLinkedListNode<TValue> getObject() {
		return object_pool.hasObject() ? object_pool.get() : new MyLinkedListNode<TValue>();
	}
	
	/* add to head of linked list */
	public TValue pushFront(TValue value) {
		/* initialization */
		MyLinkedListNode<TValue> new_head;
		MyLinkedListNode<TValue> old_head;
		new_head = getObject();
		new_head.set(value);
		
		if (head == null) {
			head = new_head;
			tail = head;
		} else {
			/* assign vars */
			old_head = head;
			head = new_head;
			/* set pointers */
			old_head.previous = head;
			head.next = old_head;
		}
		
		count++;
		
		// Returns the tail value rather than the pushed value; these are the same only when the
		// list was empty.
		return tail.value;
	}
	
	/* add to tail of linked list */
	public TValue pushBack(TValue value) {
		/* initialization */
		MyLinkedListNode<TValue> new_tail;
		MyLinkedListNode<TValue> old_tail;
		new_tail = getObject();
		new_tail.set(value);
		
		if (head == null) {
			head = new_tail;
			tail = head;
		} else {
			/* assign vars */
			old_tail = tail;
			tail = new_tail;
			/* set pointers */
			old_tail.next = tail;
			tail.previous = old_tail;
		}
		
		count++;
		
		return tail.value;		
	}
	
	/**
	 * Returns null on an empty list, which cannot be told apart from a stored null value.
	 */
	public TValue removeHead() {
		/* initialization */
		TValue value;
		MyLinkedListNode<TValue> old_head;
		
		if (head != null) {
			/* assign item to put back into object pool */
			old_head = head;
			
			// The node is pooled before its value is read; this stays correct because the node is
			// not reused until the next push.
			object_pool.add(old_head);
			
			/* if there is only an item in the head, remove it like this */
			if (head == tail) {
				/* empty list */
				tail = null;
				head = null;
				count--;
				value = old_head.value;
			} else {
				/* set pointers */
				head = head.next;
				// The popped node still holds its value while it sits in the pool; its next link
				// is cleared so a push that reuses it does not link back into the list.
				head.previous = null;
				old_head.next = null;
				count--;
				value = old_head.value;
			}
		} else {
			value = null;
		}
		
		return value;
	}
	
	public TValue removeTail() {
		/* initialization */
		TValue value;
		MyLinkedListNode<TValue> old_tail;
		
		if (tail != null) {
			/* assign item to put back into object pool */
			old_tail = tail;
			
			object_pool.add(old_tail);
			
			/* if there is only one item in the list, remove it like this */
			if (head == tail) {
				/* empty list */
				tail = null;
				head = null;
				count--;
				value = old_tail.value;
			} else {
				/* set pointers */
				tail = tail.previous;
				tail.next = null;
				old_tail.previous = null;
				count--;
				value = old_tail.value;
			}
		} else {
			value = null;
		}
		
		return value;
	}
	
	/* removes all nodes from the list */
	public void clear() {
		while (head != null) {
			removeHead();
		}
	}
}
