/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lowercase hex digits, two per byte.
 */
package com.cyrerex.lib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lowercase hex digits. A null string is hashed as "".
	 */
	public static String getMd5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(hash.length * 2);
			for(byte b : hash) {
				// The high nibble comes first; the mask drops the sign bits a negative byte
				// carries, so byte -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked failures become
			// unchecked ones.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
