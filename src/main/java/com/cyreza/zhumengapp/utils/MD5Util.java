/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.cyreza.zhumengapp.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	/** 小写十六进制的 MD5 */
	public static String toMD5(String plainText) {
		try {
			byte[] b = MessageDigest.getInstance("MD5").digest(plainText.getBytes());
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < b.length; i++) {
				// Masking to 0..255 keeps a negative byte from printing as a long hex value, and
				// %02x pads each byte to two digits.
				sb.append(String.format("%02x", b[i] & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
