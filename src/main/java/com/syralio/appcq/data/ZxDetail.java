/*
 * Holds an article entry with image URL, title, tags, source, creation time, click count,
 * description and H5 URL, all as strings.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class ZxDetail implements Serializable{
	public String id;
	public String img_url;
	public String title;
	public String tags;
	public String resource;
	public String create_time;
	public String click_count;
	public String description;
	public String h5_url;
}
