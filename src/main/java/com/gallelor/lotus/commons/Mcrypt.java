/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key and IV fixed in each instance.
 * The cipher is created with NoPadding, so encryption pads the text with spaces to a 16-byte
 * multiple itself and returns raw bytes. Decryption takes a hex string, converts it with
 * hexToBytes and returns raw bytes, leaving any trailing padding spaces in place. bytesToHex and
 * hexToBytes let callers move between the byte and hex forms.
 */
package com.gallelor.lotus.commons;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Mcrypt {
    private String iv = "fedcba9876543210";
    private String SecretKey = "0123456789abcdef";
    private IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
    private SecretKeySpec keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");
    private Cipher cipher;

    public Mcrypt() {
        try {
            // If the transformation is unavailable, the exception is only printed and cipher stays
            // null. Later encrypt or decrypt calls then fail inside their try blocks and surface
            // as the wrapped Exception.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            // Values below 16 get a leading zero so every byte yields exactly two hex digits: 0x0A
            // becomes "0a". Masking with 0xFF turns negative bytes into their unsigned value, so
            // -1 becomes "ff".
            if ((data[i] & 0xFF) < 16) {
                str = str + "0" + Integer.toHexString(data[i] & 0xFF);
            } else {
                str = str + Integer.toHexString(data[i] & 0xFF);
            }
        }
        return str;
    }

    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() < 2) {
            return null;
        } else {
            // Takes two characters per byte; with an odd length the last character is ignored, so
            // "abc" yields the single byte 0xab.
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }

    private static String padString(String source) {
        int paddingChar = 32;
        int size = 16;
        // The cipher takes the text's bytes, so the padding counts bytes: a non-ASCII character is
        // more than one.
        int x = source.getBytes().length % size;
        // When the byte length is already a multiple of 16, x is 0 and a full 16 spaces are added,
        // so a 16-byte text becomes 32 bytes, while a 5-byte text gets 11 spaces.
        int padLength = size - x;

        for (int i = 0; i < padLength; i++) {
            source += (char) paddingChar;
        }

        return source;
    }

    public byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) {
            throw new Exception("Empty string");
        }

        try {
            // Init runs on every call, so each message starts from the fixed IV, independent of
            // earlier calls and of the last mode used.
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            // With NoPadding the decoded input must be a multiple of 16 bytes. Any other length
            // makes doFinal throw, which reaches the caller as an Exception whose message starts
            // with "[decrypt]".
            return cipher.doFinal(hexToBytes(code));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }

        try {
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            // padString guarantees a 16-byte multiple as long as getBytes uses the same charset
            // here as it did inside padString.
            return cipher.doFinal(padString(text).getBytes());
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }
}
