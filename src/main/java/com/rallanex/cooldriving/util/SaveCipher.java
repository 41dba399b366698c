/*
 * Seals the save text so it can be stored as a string and checked when read back. encrypt draws a
 * fresh 12-byte nonce for each call, so the same text encrypts differently every time; decrypt
 * takes the nonce back from the first 12 bytes.
 */
package com.rallanex.cooldriving.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * Encrypts the save with AES-GCM under a key made from the given key string, as Base64 of the
 * nonce followed by the sealed text. The tag makes decrypt throw for anything that this class did
 * not encrypt under the same key.
 */
public class SaveCipher {
    private static final int NONCE_LENGTH = 12;

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        byte[] nonce = new byte[NONCE_LENGTH];
        new SecureRandom().nextBytes(nonce);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag, which doFinal appends after the ciphertext: 10 bytes of text seal to 26,
        // the nonce brings that to 38, and Base64 turns 38 bytes into 52 characters.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(128, nonce));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[NONCE_LENGTH + sealed.length];
        System.arraycopy(nonce, 0, out, 0, NONCE_LENGTH);
        System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The nonce is read in place from the first NONCE_LENGTH bytes. The rest, ciphertext and
        // tag, is opened in one doFinal, which throws a GeneralSecurityException when the tag does
        // not match.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(128, in, 0, NONCE_LENGTH));
        return new String(cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // Only the first 16 bytes of the SHA-256 hash are kept, giving an AES-128 key; hashing
        // fixes the length, so a key string of any length works.
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
