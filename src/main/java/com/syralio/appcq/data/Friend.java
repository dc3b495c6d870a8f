/*
 * Holds a contact's profile as public strings: names, position, mobile, avatar, department and
 * station fields, plus create and modify times.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class Friend implements Serializable {

	public String avatar;
	public String departName;
	public String department;
	public String gmtCreatetime;
	public String gmtModifytime;
	public String mobile;
	public String stationId;
	public String stationName;
	public String userName;
	public String userPosition;
	public String userid;
}
