package com.lorrovik.lib.xcommon.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCryptHelper {

    /**
     * AES of message with key (16, 24 or 32 bytes), PKCS5 padding and no IV, so the key alone
     * decrypts it. A key of another length throws IllegalArgumentException.
     */
    public static byte[] encrypt(byte[] message, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // PKCS5 always pads, so the output is the next multiple of 16 above the length: 20
            // bytes give 32, and 16 give 32.
            return cipher.doFinal(message);
        } catch (GeneralSecurityException e) {
            // Wrapped as unchecked so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
