/*
 * Checks that JavaVersion reports the running JVM's java.version and that its Java 8, 11 and 17
 * flags agree with that string's prefix.
 */
package cn.jalrivia.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JavaVersionTest {

    @Test
    void flagMatchesRunningJvm() {
        String version = System.getProperty("java.version");
        assertEquals(version, JavaVersion.getJavaVersion());
        // Java 8 reports versions as 1.8.x, while later releases start with their major number.
        assertEquals(version.startsWith("1.8."), JavaVersion.isJava8());
        assertEquals(version.startsWith("11."), JavaVersion.isJava11());
        assertEquals(version.startsWith("17."), JavaVersion.isJava17());
    }
}
