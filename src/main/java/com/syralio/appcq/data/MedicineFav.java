/*
 * Maps a saved drug entry to the MedicineFav table through xUtils annotations, keyed by the id
 * column.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MedicineFav")
public class MedicineFav implements Serializable{
	@Column(name = "id", isId = true)
	public long id;
	@Column(name = "code")
	public String code;
	@Column(name = "title")
	public String title;
	@Column(name = "type")
	public int type; // 0 药典 1 方剂 2 本草 3 常用药典
	@Column(name = "h5url")
	public String h5url;
	@Column(name = "fav")
	public int fav; // 0 不收藏 1收藏

	public MedicineFav() {
	}

	/**
	 * Sets every column except id, which keeps its default of 0; type and fav take the codes
	 * listed beside those fields.
	 */
	public MedicineFav(String code, String title, int type, String h5url, int fav){
		this.code = code;
		this.title = title;
		this.type = type;
		this.h5url = h5url;
		this.fav = fav;
	}
}
