/*
 * Pairs a numeric id with a type name; the empty constructor leaves id at 0 and type_name null.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class ZxType implements Serializable{
	public int id;
	public String type_name;
	
	
	
	public ZxType() {
		super();
	}
	public ZxType(int id, String type_name) {
		super();
		this.id = id;
		this.type_name = type_name;
	}
}
