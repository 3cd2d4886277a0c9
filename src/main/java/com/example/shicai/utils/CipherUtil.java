/*
 * Turns text into a 32-character lowercase hex MD5 digest.
 */
package com.example.shicai.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名加密
 */
public class CipherUtil {

	/**
	 * MD5 hex of the UTF-8 bytes of the text.
	 */
	public static String generatePassword(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// Signum 1 reads the digest as unsigned, and %032x restores the leading zeros the
			// number drops, so a digest starting with byte 0x0f prints as "0f…".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these catches only rethrow
			// unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
