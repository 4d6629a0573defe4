/*
 * Array whose add grows the backing store when full, copying only the first count entries into the
 * new array.
 */
package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

public class MyGrowableArray<T> extends MyFixedArray<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	public MyGrowableArray(int start_capacity) {
		super(start_capacity);
	}

	public int add(T object) {
		if (count == capacity) {
			increaseCapacity();
		}
		return super.add(object);
	}

	@SuppressWarnings("unchecked")
	private void increaseCapacity() {
		/* increase capacity to new number */
		int new_capacity = 8;
		// A capacity below 8 jumps to 8; otherwise it doubles, e.g. 0 → 8, 8 → 16, 16 → 32.
		if (capacity >= new_capacity) {
			new_capacity = capacity * 2;
		}
		
		/* copy objects to new array */
		T[] new_objects = (T[])new Object[new_capacity];
		System.arraycopy(objects, 0, new_objects, 0, count);
		
		/* set capacity and objects */
		capacity = new_capacity;
		objects = new_objects;
	}
}
