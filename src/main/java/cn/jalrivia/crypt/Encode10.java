/*
 * Converts a non-negative long to base 62, 63 or 64 through one shared digit alphabet, so the
 * three bases agree on their first 62 digits.
 */
package cn.jalrivia.crypt;

/**
 * 十进制转62/63/64进制，高位在前，数字依次为0-9、a-z、A-Z、_、-
 */
public class Encode10 {

    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-";

    public static String encode62(long n) {
        return encode(n, 62);
    }

    public static String encode63(long n) {
        return encode(n, 63);
    }

    public static String encode64(long n) {
        return encode(n, 64);
    }

    /**
     * Digits are collected least significant first and reversed at the end. The do-while emits one
     * digit even for 0, so 0 gives "0", and 62 in base 62 gives "10".
     */
    private static String encode(long n, int radix) {
        StringBuilder sb = new StringBuilder();
        do {
            sb.append(DIGITS.charAt((int) (n % radix)));
            n /= radix;
        } while (n > 0);
        return sb.reverse().toString();
    }

}
