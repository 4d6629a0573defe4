/*
 * Plain holder pairing a status message with its integer enqueued_at stamp.
 */
package com.evrabex.antzwarz.game.ui;

public class Status {
	public String message;
	public int enqueued_at;
	
	public Status() {
		
	}
}
