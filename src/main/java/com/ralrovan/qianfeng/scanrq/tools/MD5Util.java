/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lowercase hex characters.
 */
package com.ralrovan.qianfeng.scanrq.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 小写十六进制MD5；charsetName为空时用平台默认编码
     */
    public static String MD5Encode(String origin, String charsetName) {
        try {
            byte[] bytes = (charsetName == null || charsetName.isEmpty())
                    ? origin.getBytes() : origin.getBytes(charsetName);
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two characters, high nibble first. The & 0xf drops the sign, so
                // (byte) 0xA3 gives "a" and then "3".
                sb.append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked failures are rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
