/*
 * Pairs call records grouped by date with the user records they involve, for serializable
 * transfer.
 */
package com.syralio.appcq.data;

import java.io.Serializable;
import java.util.List;

public class CallDetailInfoBO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public List<CallListInfoDTOByTimeBO> callList;

	public List<UserDTO> userList;
}
