package com.syralio.appcq.data;

import java.io.Serializable;

/**
 * One member of a phone meeting. state is the code PhoneMeetingActivity and
 * PhoneMeetingInviteItemView compare with 1 to 4.
 */
public class ConfUserStateBO implements Serializable {

	private String userid;
	private String name;
	private int state;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
