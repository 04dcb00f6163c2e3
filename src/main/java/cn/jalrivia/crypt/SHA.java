/*
 * Lowercase hex SHA-1, SHA-256, SHA-384 and SHA-512 digests of text, each a single call into
 * Commons Codec DigestUtils.
 */
package cn.jalrivia.crypt;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * SHA摘要，小写十六进制（UTF-8）
 */
public class SHA {

    /**
     * SHA-1
     */
    public static String shaEncrypt(String plainText) {
        return DigestUtils.sha1Hex(plainText);
    }

    /**
     * Returns 64 hex characters; the 384 and 512 variants return 96 and 128.
     */
    public static String sha256Encrypt(String plainText) {
        return DigestUtils.sha256Hex(plainText);
    }

    public static String sha384Encrypt(String plainText) {
        return DigestUtils.sha384Hex(plainText);
    }

    public static String sha512Encrypt(String plainText) {
        return DigestUtils.sha512Hex(plainText);
    }

}
