/*
 * Reads the java.version system property once, when the class loads. A static block then sets at
 * most one of three flags, and the getters return those values unchanged.
 */
package cn.jalrivia.core;

/**
 * <p>获取当前的Java版本，判断是不是1.8</p>
 */
public class JavaVersion {

    /**
     * java版本号字符串
     */
    private final static String javaVersion = System.getProperty("java.version");

    /**
     * 是否为jdk8版本
     */
    private static boolean isJava8 = false;

    private static boolean isJava11 = false;

    private static boolean isJava17 = false;

    static {
        // Matches strings such as "1.8.0_292". The branches are tested in order, so only the first
        // match sets a flag, and a value such as "21.0.1" leaves all three flags false.
        if (javaVersion.contains("1.8.")) {
            isJava8 = true;
        } else if (javaVersion.startsWith("11.") || javaVersion.equals("11") || javaVersion.contains("1.11.")) {
            isJava11 = true;
        } else if (javaVersion.startsWith("17.") || javaVersion.equals("17") || javaVersion.contains("1.17.")) {
            isJava17 = true;
        }
    }

    /**
     * 方法说明：获取当前的版本号
     *
     * @return 当前jdk版本号
     */
    public static String getJavaVersion() {
        return javaVersion;
    }

    /**
     * 方法说明：判断当前版本是jdk8
     *
     * @return 是否为jdk8
     */
    public static boolean isJava8() {
        return isJava8;
    }

    public static boolean isJava11() {
        return isJava11;
    }

    public static boolean isJava17() {
        return isJava17;
    }
}
