/*
 * Describes a group operation between a sender and a target, each given by id and name, with an
 * operation type drawn from the Type codes.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class SenderInfo implements Serializable {

	public SenderInfo() {
		super();
	}

	/**
	 * This constructor does not set type, so type stays 0, which matches none of the Type codes.
	 */
	public SenderInfo(String senderId, String toId, String senderName,
			String toName) {
		super();
		this.senderId = senderId;
		this.toId = toId;
		this.senderName = senderName;
		this.toName = toName;
	}

	public String senderId;
	public String toId;
	public String senderName;
	public String toName;
	public int type;//操作类型

	/**
	 * Type is a static nested class of int constants, so a value such as SenderInfo.Type.QUITGROUP
	 * can serve as a switch case label.
	 */
	public static class Type {
		public static final int CREATEGROUP = 1;
		public static final int QUITGROUP = 2;
		public static final int INVITEOTHERJOINGROUP = 3;
		public static final int MODIFYGROUPNAME = 4;
		public static final int STRANGEWARN = 5;
	}

}
