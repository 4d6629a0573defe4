package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

/**
 * Array with a fixed size and no bounds growth; add past capacity throws
 * ArrayIndexOutOfBoundsException.
 */
public class MyFixedArray<T>  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int capacity;
	public int count;
	protected T[] objects;
	
	@SuppressWarnings("unchecked")
	public MyFixedArray(int start_capacity) {
		objects = (T[])new Object[start_capacity];
		capacity = start_capacity;
	}
	
	/*
	 * returns the index of the object
	 */
	public int add(T object) {
		objects[count] = object;
		return count++;
	}
	
	/*
	 * returns the object at the index that was removed
	 */
	public T remove(int index) {
		T object = objects[index];
		objects[index] = null;
		count--;
		if (index < count) {
			System.arraycopy(objects, index + 1, objects, index, count - index);
		}
		return object;
	}
	
	/*
	 * finds and removes the object, returns the object if successful, null otherwise
	 */
	public T remove(T object) {
		for (int i = 0; i < count; i++) {
			if (objects[i] == object) {
				return remove(i);
			}
		}
		return null;
	}
	
	public T get(int index) {
		return objects[index];
	}
	
	/**
	 * Only resets count; old references stay in the array until they are overwritten.
	 */
	public void clear() {
		count = 0;
	}
	
	public void set(int index, T object) {
		objects[index] = object;
	}

	public boolean contains(T object) {
		for (int i = 0; i < count; i++) {
			if (objects[i] == object) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Indices must be distinct and lower than count; it works in one compaction pass, and any null
	 * already in the array is also dropped.
	 */
	public void removeMultiple(MyGrowableArray<Integer> indices) {
		/* clear out all of the objects */
		T temp;
		int i, j;
		int amount = indices.count;
		for (i = 0; i < amount; i++) {
			objects[indices.get(i)] = null;
		}
		
		/* copy objects into open slots, set count */
		for (i = 0, j = 0; i < count; i++) {
			temp = objects[i];
			if (temp != null) {
				if (i != j) {
					objects[j] = temp;
				}
				j++;
			}
		}
		count = j;
	}
}
