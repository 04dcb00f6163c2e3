/*
 * Thin wrappers over java.util.Base64 that convert text to and from standard Base64, using UTF-8
 * for the string bytes in both directions.
 */
package cn.jalrivia.crypt;

import java.nio.charset.StandardCharsets;

/**
 * 标准Base64（UTF-8）
 */
public class Base64 {

    public static String encode(String plainText) {
        return java.util.Base64.getEncoder().encodeToString(plainText.getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeStr(String base64) {
        // The JDK decoder throws IllegalArgumentException on input that is not valid Base64.
        return new String(java.util.Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

}
