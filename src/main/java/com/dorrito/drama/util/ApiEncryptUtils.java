/*
 * Encrypts and decrypts API text with a shared string key. encrypt turns UTF-8 text into cipher
 * bytes and then Base64, and decrypt reverses both steps in the opposite order. Each call builds
 * its own Cipher, so calls share no state. Every failure is printed and returned as null.
 */
package com.dorrito.drama.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 bytes, so AES-128), carried as standard
 * Base64 without line breaks. The server uses the same scheme.
 */
public class ApiEncryptUtils {

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * @return Base64 of the cipher text, or null if encryption fails
     */
    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key string's UTF-8 bytes are used directly as the AES key, so a key that is not
            // 16, 24 or 32 bytes long fails in init and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes of text become 32 bytes of
            // cipher text and then 44 Base64 characters.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the UTF-8 plain text, or null if the input is not valid Base64 or does not decrypt
     * with this key
     */
    public static String decrypt(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            // Input that is not valid Base64 fails in decode. A wrong key usually fails the
            // padding check in doFinal. Both end in the catch.
            byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
