/*
 * Holds one node of a coded tree: its code, parent code, level and name.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class Jlgj implements Serializable {
	public int id;
	public int code;
	public int parentcode;
	public String level;
	public String name;
}
