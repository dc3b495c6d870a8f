/*
 * Holds a named detail entry with an H5 page URL and an integer type.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class JyscDetail implements Serializable {
	public String id;
	public String name;
	public String h5url;
	public int type;
}
