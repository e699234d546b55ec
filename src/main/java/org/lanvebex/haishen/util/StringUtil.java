/*
 * Two string helpers: an MD5 hex digest, which ImgFileCache uses for file names, and a digits-only
 * check.
 */
package org.lanvebex.haishen.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

	/**
	 * 字符串的MD5值（32位小写十六进制，UTF-8）
	 */
	public static String MD5Encode(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps each byte positive, so it prints as exactly two digits:
				// -1 gives ff and 10 gives 0a. The 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 是否全为数字（空串不算）
	 */
	public static boolean isNumeric(String str) {
		// The match must cover the whole string, so 007 passes while -1, 1.5 and null fail.
		return str != null && str.matches("[0-9]+");
	}
}
