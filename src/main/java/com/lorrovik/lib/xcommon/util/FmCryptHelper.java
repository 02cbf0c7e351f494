/*
 * Encrypts the string's default-charset bytes with AESCryptHelper and returns the result
 * Base64-encoded as text.
 */
package com.lorrovik.lib.xcommon.util;

public class FmCryptHelper {
	public static String encrypt(String message, byte[] key) {
		byte[] encrypted_bytes = AESCryptHelper.encrypt(message.getBytes(), key);
		return new String(Base64Coder.encode(encrypted_bytes));
	}
}
