/*
 * Stand-in for the com.viettel.security library, which can't be had: written from its callers.
 * Encrypts with AES-GCM from the JDK's javax.crypto, keyed by the SHA-256 of the key last set
 * (the empty key before any setInputKey). Ciphertext is the random IV and the sealed text in
 * Base64 on one line; decrypting text that is no ciphertext of that key throws.
 */
package com.viettel.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PassTranformer {

    private static final int IV_LENGTH = 12;
    private static String inputKey = "";

    public static void setInputKey(String key) {
        inputKey = key;
    }

    public static String encrypt(String text) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] data = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, data, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decrypt(String text) throws Exception {
        byte[] data = Base64.getDecoder().decode(text.trim());
        byte[] plain = cipher(Cipher.DECRYPT_MODE, data).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(inputKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv, 0, IV_LENGTH));
        return cipher;
    }
}
