/*
 * Hex MD5 digests of text via Commons Codec. The char[] overload builds a String and hashes that,
 * so it matches the String form.
 */
package cn.jalrivia.crypt;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5摘要，32位小写十六进制（UTF-8）
 */
public class Md5 {

    public static String MD5Encode(String plainText) {
        return DigestUtils.md5Hex(plainText);
    }

    public static String MD5Encode(char[] plainText) {
        return DigestUtils.md5Hex(String.valueOf(plainText));
    }

}
