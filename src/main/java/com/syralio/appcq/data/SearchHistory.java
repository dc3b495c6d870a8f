/*
 * Records one search string with a type code; the one-argument constructor leaves type at 0, which
 * is not among the listed codes 1 to 4.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class SearchHistory implements Serializable{
	public String content;
	public int type;// 1 电话簿 2 讨论组 3 会诊会议 4 联系人

	public SearchHistory() {
		super();
	}

	public SearchHistory(String content) {
		super();
		this.content = content;
	}

	public SearchHistory(String content, int type) {
		super();
		this.content = content;
		this.type = type;
	}

}
