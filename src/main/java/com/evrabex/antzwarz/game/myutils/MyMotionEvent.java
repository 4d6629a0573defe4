package com.evrabex.antzwarz.game.myutils;

import android.view.MotionEvent;

import com.evrabex.antzwarz.general.Constants;
import com.evrabex.antzwarz.startup.AntwarsRenderer;

/**
 * Copy of the touch fields that are used, so an event can be kept after Android recycles its
 * MotionEvent.
 */
public class MyMotionEvent implements Constants {
	public int count;
	public int action;
	
	public float x1;
	public float y1;
	public float x2; // for second pointer in events that have two pointers (otherwise not used)
	public float y2; // for second pointer in events that have two pointers (otherwise not used)

	public MyMotionEvent() {
		
	}

	public void set(MotionEvent event) {
		count = event.getPointerCount();
		action = event.getAction();
		// The returned pointer id is thrown away.
		event.getPointerId(0);
		x1 = event.getX();
		y1 = event.getY();
		
		if (count == 2) {
			x2 = event.getX(1);
			y2 = event.getY(1);
		} else {
			// With any count other than 2, the second-pointer coordinates are zeroed.
			y2 = (x2 = 0.0f);
		}
	}
	
	public void set(MyMotionEvent event) {
		count = event.count;
		action = event.action;
		x1 = event.x1;
		y1 = event.y1;
		x2 = event.x2;
		y2 = event.y2;
	}
	
	/* change y values so 0 is on bottom */
	public void modifyForProjectionMatrix(float view_area) {
		y1 = AntwarsRenderer.view_height - y1;
		y2 = AntwarsRenderer.view_height - y2;
		
		/* convert to the matrix range that we are using */
		float x_ratio = (view_area * 2) * AntwarsRenderer.view_ratio / AntwarsRenderer.view_width;
		float y_ratio = (view_area * 2) / AntwarsRenderer.view_height;
		x1 *= x_ratio; 
		y1 *= y_ratio;
		x2 *= x_ratio; 
		y2 *= y_ratio;
	}
}
