/*
 * Holds one notice parsed from JSON together with its attachments. The notice and the
 * NoticeFileDTO type of its attachments are both Serializable.
 */
package com.syralio.appcq.data;

import java.io.Serializable;
import java.util.List;

/**
 * A hospital notice. gmt_createtime holds epoch milliseconds as text; content is HTML.
 */
public class NoticeDTO implements Serializable {

	private int id;
	private String title;
	/**
	 * Kept as text, so it has to be parsed, for example with Long.parseLong, before it can be used
	 * as a time.
	 */
	private String gmt_createtime;
	private String content;
	/**
	 * Null when the reply has no fileList key.
	 */
	private List<NoticeFileDTO> fileList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGmt_createtime() {
		return gmt_createtime;
	}

	public void setGmt_createtime(String gmt_createtime) {
		this.gmt_createtime = gmt_createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<NoticeFileDTO> getFileList() {
		return fileList;
	}

	public void setFileList(List<NoticeFileDTO> fileList) {
		this.fileList = fileList;
	}
}
