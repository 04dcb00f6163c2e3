/*
 * Date helpers on java.time that use the JVM's default clock and time zone.
 */
package cn.jalrivia.util;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 当前时间按格式输出，如 yyyyMMddHHmmssSSS
     */
    public static String getCurrDay(String pattern) {
        // A new formatter is built on every call, and an invalid pattern throws
        // IllegalArgumentException.
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * 秒级时间戳转为系统时区的LocalDateTime
     */
    public static LocalDateTime getLocalDateTimeByUnixLong(long seconds) {
        // The input is in seconds, not milliseconds; 0 gives the epoch in the default zone.
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZoneId.systemDefault());
    }
}
