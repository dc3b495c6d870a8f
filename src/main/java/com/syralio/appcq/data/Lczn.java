/*
 * Holds one node of a coded tree, linked upward through parentcode, with a level and a name.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class Lczn implements Serializable {
	public int code;
	public int parentcode;
	public String level;
	public String name;
}
