/*
 * Holds a detail entry with two names, a directory, an H5 page URL, a web root and an integer
 * type.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class JlgjDetail implements Serializable {
	public String id;
	public String cname;
	public String ename;
	public String dirname;
	public String h5url;
	public String webroot;
	public int type;
}
