/*
 * Wraps a serializable list of Cat entries under the name banner, exposed through a plain getter
 * and setter.
 */
package com.syralio.appcq.data;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The list stays null until setBanner is called, and the setter stores the given reference
	 * without copying it.
	 */
	private List<Cat> banner;

	public List<Cat> getBanner() {
		return this.banner;
	}

	public void setBanner(List<Cat> banner) {
		this.banner = banner;
	}
}
