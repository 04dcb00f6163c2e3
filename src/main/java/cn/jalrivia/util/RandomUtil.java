/*
 * Random strings from Commons Lang's secure() generator: a 32-character alphanumeric nonce, and
 * digit strings of a chosen length that may start with 0.
 */
package cn.jalrivia.util;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * 随机数工具类
 */
public class RandomUtil {

    /**
     * 32位字母数字随机串
     */
    public static String getNonceStr() {
        return RandomStringUtils.secure().nextAlphanumeric(32);
    }

    /**
     * length位随机数字
     */
    public static String genNum(int length) {
        return RandomStringUtils.secure().nextNumeric(length);
    }
}
