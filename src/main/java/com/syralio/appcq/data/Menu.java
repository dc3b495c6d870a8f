/*
 * Pairs a place id with a place name; the empty constructor leaves placeid at 0 and place null.
 */
package com.syralio.appcq.data;

public class Menu {
	public int placeid;
	public String place;
	
	
	
	public Menu() {
		super();
	}

	public Menu(int placeid, String place) {
		super();
		this.placeid = placeid;
		this.place = place;
	}
}
