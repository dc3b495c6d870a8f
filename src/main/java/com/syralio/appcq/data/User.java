/*
 * Holds the signed-in user's profile, credentials and session flags, where role and auth_states
 * hold the string codes named in Role and States.
 */
package com.syralio.appcq.data;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

	private static final long serialVersionUID = -1154380720485116681L;
	public String userid;
	public String password;
	public String name;
	/**
	 * Several string fields start empty rather than null, role starts as default and auth_states
	 * as unauth, which match Role.DEFAULT and States.UNAUTH.
	 */
	public String position = ""; // 职务
	public String tel;
	public String dept_name = "";// 科室
	public String resultCode;
	public String resultExt;
	public String img_url = "";
	public String role = "default";  // default reg old full
	public String dingding_user_id;
	public List<Long> department;
	public String cellnumber;
	public String station_name = "";
	public String stationId = "";
	public String departId = "";
	public String auth_states = "unauth"; // unauth authing authfatal authed
	public String token; // 凭据

	public boolean isLoginIm;// 是否登录云通讯

	/**
	 * The Role and States fields are static but not final, so they are not compile-time constants
	 * and cannot be switch labels; compare them with equals.
	 */
	public static class Role {
		 public static String DEFAULT = "default";
		 public static String REG = "reg";
		 public static String OLD = "old";
		 public static String FULL = "full";
	}

	public static class States {
		 public static String UNAUTH = "unauth";
		 public static String AUTHING = "authing";
		 public static String AUTHFATAL = "authfatal";
		 public static String AUTHED = "authed";
	}

	/**
	 * Sets only name; every other field keeps its initial value.
	 */
	public User(String name) {
		super();
		this.name = name;
	}

	public User() {
		super();
	}

}
