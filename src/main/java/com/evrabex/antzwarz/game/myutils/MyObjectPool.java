/*
 * Bounded stack of spare objects for reuse. add keeps an object only while fewer than max_count
 * are held, and get pops the last one, so callers check hasObject first.
 */
package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

public class MyObjectPool<TValue> implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private MyGrowableArray<TValue> objects;
	private int max_count;
	
	public MyObjectPool(final int pool_max_amount) {
		objects = new MyGrowableArray<TValue>(8);
		max_count = pool_max_amount;
	}
	
	public int getCount() {
		return objects.count;
	}
	
	public boolean hasObject() {
		return objects.count > 0;
	}
	
	public TValue get() {
		return objects.remove(objects.count - 1);
	}
	
	public void add(final TValue object) {
		if (objects.count < max_count) { 
			objects.add(object); 
		}
	}
}
