/*
 * String helpers, most of them one-line delegations to Commons Lang StringUtils, plus masking,
 * key=value parsing and leading-zero removal built on top of them.
 */
package cn.jalrivia.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils.isNotEmpty(s);
    }

    /**
     * null转为空字符串
     */
    public static String nvl(String s) {
        return StringUtils.defaultString(s);
    }

    /**
     * 保留前pre位与后suf位，中间每个字符换成*；长度不超过pre+suf时全部为*
     */
    public static String addMaskStar(String s, int pre, int suf) {
        if (s == null) {
            return null;
        }
        int len = s.length();
        // Short strings are masked entirely so that no character shows. For example, "1234" with
        // pre 3 and suf 4 gives "****".
        if (len <= pre + suf) {
            return StringUtils.repeat('*', len);
        }
        // For example, "13812345678" with pre 3 and suf 4 gives "138****5678", with 11 - 3 - 4 = 4
        // stars.
        return s.substring(0, pre) + StringUtils.repeat('*', len - pre - suf) + s.substring(len - suf);
    }

    /**
     * 只保留后4位
     */
    public static String addMaskStarPre(String s) {
        // For example, "6222001234" becomes "******1234", and four characters or fewer become all
        // stars.
        return addMaskStar(s, 0, 4);
    }

    /**
     * 小写十六进制
     */
    public static String byteToHex(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }

    public static int getSystemProperty(String key, int def) {
        // Reads a JVM system property as an int; a missing or non-numeric value yields def.
        return Integer.getInteger(key, def);
    }

    /**
     * k1=v1{sep}k2=v2 转为Map，每对只在第一个=处分开
     */
    public static Map<String, String> paramToMap(String s, String sep) {
        Map<String, String> map = new LinkedHashMap<>();
        // Adjacent or trailing separators produce no empty pairs. A pair without "=" maps to an
        // empty value, a repeated key keeps its last value, and "a=1&b=x=y" with sep "&" gives a→1
        // and b→x=y.
        for (String pair : StringUtils.splitByWholeSeparator(s, sep)) {
            map.put(StringUtils.substringBefore(pair, "="), StringUtils.substringAfter(pair, "="));
        }
        return map;
    }

    /**
     * 左补0
     */
    public static String leftPad(String s, int size) {
        // Pads with '0' up to size, so "42" to size 5 gives "00042"; a longer input comes back
        // unchanged.
        return StringUtils.leftPad(s, size, '0');
    }

    public static String leftPad(String s, int size, String pad) {
        return StringUtils.leftPad(s, size, pad);
    }

    public static String rightPad(String s, int size, String pad) {
        return StringUtils.rightPad(s, size, pad);
    }

    public static String rightPadWithSpace(String s, int size) {
        return StringUtils.rightPad(s, size);
    }

    public static String repeat(String s, int repeat) {
        return StringUtils.repeat(s, repeat);
    }

    public static String left(String s, int len) {
        return StringUtils.left(s, len);
    }

    /**
     * 去掉左边的0，全为0时返回"0"
     */
    public static String delZeroFromLeft(String src) {
        // stripStart removes every leading '0', so "00120" gives "120" and "000" gives an empty
        // string. That empty result is turned back into "0", while an empty or null src comes back
        // unchanged.
        String s = StringUtils.stripStart(src, "0");
        return isEmpty(s) && isNotEmpty(src) ? "0" : s;
    }
}
