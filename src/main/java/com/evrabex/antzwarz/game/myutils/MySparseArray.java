package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

/**
 * Maps int keys to values kept in key order, read by index like android.util.SparseArray: the
 * keys sit sorted in an int array searched by bisection, the values in a parallel array.
 */
public class MySparseArray<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private int[] keys;
	private Object[] values;
	private int size;

	/**
	 * A capacity below 1 becomes 1, because insertAt grows by doubling keys.length and a length of
	 * 0 would stay 0.
	 */
	public MySparseArray(int capacity) {
		if (capacity < 1) {
			capacity = 1;
		}
		keys = new int[capacity];
		values = new Object[capacity];
	}

	public int size() {
		return size;
	}

	/**
	 * the value at index (0 to size() - 1) in key order
	 */
	@SuppressWarnings("unchecked")
	public T valueAt(int index) {
		return (T)values[index];
	}

	/**
	 * the value for key, null when there is none
	 */
	@SuppressWarnings("unchecked")
	public T get(int key) {
		int index = binarySearch(key);
		if (index < 0) {
			return null;
		}
		return (T)values[index];
	}

	/**
	 * adds the value for key, replacing the value already there
	 */
	public void put(int key, T value) {
		int index = binarySearch(key);
		if (index >= 0) {
			values[index] = value;
			return;
		}
		// A miss gives ~(insertion point), so ~index recovers it: a search result of -3 means the
		// key belongs at index 2.
		insertAt(~index, key, value);
	}

	/**
	 * put, with a fast path for a key larger than every key already held
	 */
	public void append(int key, T value) {
		// A key not above the last one may already be held or belong earlier, so it takes the
		// searched path of put.
		if (size > 0 && key <= keys[size - 1]) {
			put(key, value);
			return;
		}
		insertAt(size, key, value);
	}

	/**
	 * removes the key and its value, if present; the others keep their order
	 */
	public void remove(int key) {
		int index = binarySearch(key);
		if (index < 0) {
			return;
		}
		size--;
		if (index < size) {
			System.arraycopy(keys, index + 1, keys, index, size - index);
			System.arraycopy(values, index + 1, values, index, size - index);
		}
		// Null the freed slot so the array no longer keeps the removed value reachable.
		values[size] = null;
	}

	public void clear() {
		// Only values need clearing: keys at or past size are never read.
		for (int i = 0; i < size; i++) {
			values[i] = null;
		}
		size = 0;
	}

	private void insertAt(int index, int key, T value) {
		if (size == keys.length) {
			int new_capacity = keys.length * 2;
			int[] new_keys = new int[new_capacity];
			Object[] new_values = new Object[new_capacity];
			System.arraycopy(keys, 0, new_keys, 0, size);
			System.arraycopy(values, 0, new_values, 0, size);
			keys = new_keys;
			values = new_values;
		}
		if (index < size) {
			System.arraycopy(keys, index, keys, index + 1, size - index);
			System.arraycopy(values, index, values, index + 1, size - index);
		}
		keys[index] = key;
		values[index] = value;
		size++;
	}

	/**
	 * the index of key, or ~(index where it would go) when absent
	 */
	private int binarySearch(int key) {
		int low = 0;
		int high = size - 1;
		while (low <= high) {
			// The unsigned shift gives the right midpoint even when low + high overflows int.
			int mid = (low + high) >>> 1;
			int mid_key = keys[mid];
			if (mid_key < key) {
				low = mid + 1;
			} else if (mid_key > key) {
				high = mid - 1;
			} else {
				return mid;
			}
		}
		// low is never negative, so ~low always is, and a miss never looks like a found index; a
		// key below all others gives ~0 = -1.
		return ~low;
	}
}
