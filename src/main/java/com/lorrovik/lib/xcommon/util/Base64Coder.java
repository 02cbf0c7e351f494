package com.lorrovik.lib.xcommon.util;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Base64Coder {

    /**
     * Base64 of in on one line, without line breaks.
     */
    public static char[] encode(byte[] in) {
        // NO_WRAP leaves out line breaks but keeps the '=' padding.
        return Base64.encodeToString(in, Base64.NO_WRAP).toCharArray();
    }

    /**
     * Base64 of the UTF-8 bytes of s.
     */
    public static String encodeString(String s) {
        return new String(encode(s.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * MD5 of the UTF-8 bytes of s as 32 lower-case hex digits, safe to use as a file name.
     */
    public static String getMD5HashString(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as unsigned. %032x keeps leading zeros, so the result
            // always has 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
