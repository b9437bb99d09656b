/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 32-character lowercase hex form; any
 * exception, including a null argument, yields an empty string.
 */
package com.solmera.xyzs.utils;

import java.security.MessageDigest;

public class MD5Utils {
    /**
     * 32位小写MD5(UTF-8)
     */
    public static String encryption(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 prints as ff,
                // not as a negative value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
