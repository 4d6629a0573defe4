/*
 * Produces a repeatable stream of non-negative floats from an int seed by stepping an int state
 * with multiply-add steps, and offers a static unseeded value from Math.random.
 */
package com.evrabex.antzwarz.game.myutils;

import java.io.Serializable;

public class MyRandom 
	implements Serializable {

	private static final long serialVersionUID = 5104478655828013667L;
	
	private int next;
    public int seed;
    
    public MyRandom(int new_seed) {
    	reseed(new_seed);
    }
    public void reseed(int new_seed) {
    	seed = new_seed;
    	this.next = seed*12345 + 1103515245;
    }
    
    public float next() {

    	this.next = (next*1103515245 + 12345);
    	this.next = this.next+seed^seed;
    	// Int overflow wraps, the remainder stays within 1999999999 either side of zero, and
    	// dividing by -2.01e9 keeps the result below about 0.995 before the sign flip below.
    	float result = next % 2000000000 / -2010000000f;
    	if (result <= 0) {
    		result = 0-result;
    	}
    	return result;

    }
    
    static public float random() {
    	
    	return (float) Math.random() ;
    }
}
