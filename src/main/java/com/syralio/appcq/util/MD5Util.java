package com.syralio.appcq.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * MD5 of the UTF-8 text as 32 lower-case hex digits; the password is sent this way.
	 */
	public static String str2md5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder buf = new StringBuilder();
			for (byte b : bytes) {
				buf.append(String.format("%02x", b & 0xff));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
