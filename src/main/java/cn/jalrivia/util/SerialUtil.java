/*
 * Builds serial strings from an optional prefix, the current time as yyyyMMddHHmmssSSS (17
 * digits), and the text RandomUtil.genNum returns, using length 15 by default. The Long variants
 * parse such a string without a prefix.
 */
package cn.jalrivia.util;

public class SerialUtil {
    private static final byte SUFFIX_LENGTH_DEFALUT = 15;

    public static String genSerialStr() {
        return DateUtil.getCurrDay("yyyyMMddHHmmssSSS") + RandomUtil.genNum(SUFFIX_LENGTH_DEFALUT);
    }

    public static String genSerialStr(String pre) {
        return pre + DateUtil.getCurrDay("yyyyMMddHHmmssSSS") + RandomUtil.genNum(SUFFIX_LENGTH_DEFALUT);
    }

    public static String genSerialStr(int length) {
        return DateUtil.getCurrDay("yyyyMMddHHmmssSSS") + RandomUtil.genNum(length);
    }

    public static String genSerialStr(String prefix, int length) {
        return prefix + DateUtil.getCurrDay("yyyyMMddHHmmssSSS") + RandomUtil.genNum(length);
    }

    /**
     * The 17-digit timestamp and 2 random digits: 19 digits, the most that fit in a long.
     */
    public static Long genSerial() {
        return Long.valueOf(SerialUtil.genSerialStr(2));
    }

    /**
     * Long.valueOf throws NumberFormatException when the string exceeds the long range or holds
     * non-digits.
     */
    public static Long genSerial(int length) {
        return Long.valueOf(SerialUtil.genSerialStr(length));
    }

}
