/*
 * One attachment of a notice, holding its name and the URL to fetch it from. It is bound from JSON
 * by its underscored property names and is Serializable like the NoticeDTO that holds it.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

/**
 * An attachment of a notice.
 */
public class NoticeFileDTO implements Serializable {

	private int id;
	private String file_name;
	private String file_url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}
}
