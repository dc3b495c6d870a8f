/*
 * Describes the state of one conference by id, with total and online user counts and a per-user
 * state list, all reached through getters and setters.
 */
package com.syralio.appcq.data;

import java.io.Serializable;
import java.util.List;

public class ConfStateBO  implements Serializable {
	private String confid ;
	 
	/**
	 * state, user_count_all and user_count_online are boxed Integers, so each is null until set,
	 * and unboxing an unset one throws NullPointerException.
	 */
	private Integer state ;
	
	private Integer user_count_all ;
	 
	private Integer user_count_online ;
	
	/**
	 * setConfUserStateList stores the list reference as given, so later changes to the caller's
	 * list show through here.
	 */
	private List<ConfUserStateBO> confUserStateList ;

	public String getConfid() {
		return confid;
	}

	public void setConfid(String confid) {
		this.confid = confid;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getUser_count_all() {
		return user_count_all;
	}

	public void setUser_count_all(Integer user_count_all) {
		this.user_count_all = user_count_all;
	}

	public Integer getUser_count_online() {
		return user_count_online;
	}

	public void setUser_count_online(Integer user_count_online) {
		this.user_count_online = user_count_online;
	}

	public List<ConfUserStateBO> getConfUserStateList() {
		return confUserStateList;
	}

	public void setConfUserStateList(List<ConfUserStateBO> confUserStateList) {
		this.confUserStateList = confUserStateList;
	}	
}
