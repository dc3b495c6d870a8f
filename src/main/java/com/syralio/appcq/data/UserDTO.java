/*
 * A colleague record bound from JSON through its getters and setters. The underscored
 * department_names keeps the JSON key. It is Serializable, so a whole record can be written into a
 * Bundle.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

/**
 * A colleague as the contact, call and user-detail endpoints return it. userid is the
 * dingding user id the IM and call features use.
 */
public class UserDTO implements Serializable {

	private String userid;
	private String name;
	private String mobile;
	private String tel;
	private String avatar;
	private String position;
	/**
	 * One string rather than a list; AddFriendActivity shows it as it is in a single TextView.
	 */
	private String department_names;

	/**
	 * A public field with no accessors, false until something sets it.
	 */
	public boolean isLoginIm;// 是否登录云通讯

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDepartment_names() {
		return department_names;
	}

	public void setDepartment_names(String department_names) {
		this.department_names = department_names;
	}
}
