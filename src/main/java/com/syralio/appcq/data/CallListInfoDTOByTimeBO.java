/*
 * Groups call records under one date string and serves as the element type of CallDetailInfoBO's
 * call list.
 */
package com.syralio.appcq.data;

import java.io.Serializable;
import java.util.List;

public class CallListInfoDTOByTimeBO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String call_date;
	
	public List<CallListInfoDTO> callList;
}
