/*
 * Maps one call-history record to the CallListInfoDTO table through xUtils annotations, with each
 * public field bound to a column of its own.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 通话信息
 */
@Table(name = "CallListInfoDTO")
public class CallListInfoDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Column id is the primary key. The field user_id is stored under the column name userid, so
	 * hand-written queries must use the column name.
	 */
	@Column(name = "id",isId=true)  
	public long id;
	
	@Column(name = "call_id")  
	public String call_id;

	@Column(name = "call_type")  
	public String call_type;
	
	@Column(name = "user_call_type")
	public String user_call_type;

	@Column(name = "user_name")  
	public String user_name;

	@Column(name = "position")  
	public String position;

	@Column(name = "call_time")  
	public String call_time;

	/**
	 * talk_time starts at zero on a new object, while people_count stays null until set.
	 */
	@Column(name = "talk_time")  
	public Long talk_time=(long) 0;

	@Column(name = "is_listening")  
	public String is_listening;
	
	@Column(name = "userid")
	public String user_id;
	
	@Column(name = "people_count")
	public Integer people_count;
}
