/*
 * Holds a name and a code string for one detail entry.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class PchDetail implements Serializable{
	public String name;
	public String code;
}
