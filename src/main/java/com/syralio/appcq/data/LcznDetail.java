/*
 * Holds a detail entry with an H5 URL, document id and title, author, and a string type.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class LcznDetail implements Serializable {
	public String h5url;
	public String name;
	public String type;
	public int docId;
	public String docTitle;
	public String author;
	public String title;
}
