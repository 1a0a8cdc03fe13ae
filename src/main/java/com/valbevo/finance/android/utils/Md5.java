package com.valbevo.finance.android.utils;

import java.security.MessageDigest;

/**
 * Lowercase hex MD5 of the UTF-8 bytes of a string.
 */
public class Md5 {

	public static String encode(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
