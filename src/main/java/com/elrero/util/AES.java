/*
 * Turns text into Base64 cipher text and back with one shared string key. Each call builds a fresh
 * Cipher, so concurrent callers share no cipher state. Any failure, such as a bad key length,
 * malformed Base64 or a null argument, reaches the caller as IllegalArgumentException with the
 * original exception as its cause.
 */
package com.elrero.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (a 16-char key gives AES-128); the cipher
 * text travels as Base64 without line breaks.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES encrypt failed", e);
        }
    }

    public static String decrypt(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // Base64 decoding runs first, so text that is not Base64 fails before any decryption
            // is tried.
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(cipherText));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }

    /**
     * The key's UTF-8 byte count must be 16, 24 or 32, so a 16-character key that holds a
     * multi-byte character makes init throw.
     */
    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
    }
}
