/*
 * Static logging front over one slf4j Logger named after this class. Every level method converts
 * its argument with String.valueOf, so a null message logs as "null". Both getters return that
 * same logger.
 */
package cn.jalrivia.library;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;

/**
 * 日志门面：经 slf4j 输出
 */
public class Log {

    private static final Logger LOGGER = LoggerFactory.getLogger(Log.class);

    /**
     * classpath 中是否有 log4j2 的实现(log4j-core)
     */
    public static boolean isLog4j2 = ClassUtils.isPresent("org.apache.logging.log4j.core.LoggerContext", Log.class.getClassLoader());

    public static Logger getSlf4jLogger() {
        return LOGGER;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static void debug(Object msg) {
        // String.valueOf builds the message text even when debug output is disabled, so passing
        // costly objects still costs their toString.
        LOGGER.debug(String.valueOf(msg));
    }

    public static void info(Object msg) {
        LOGGER.info(String.valueOf(msg));
    }

    public static void warn(Object msg) {
        LOGGER.warn(String.valueOf(msg));
    }

    public static void error(Object msg) {
        LOGGER.error(String.valueOf(msg));
    }
}
