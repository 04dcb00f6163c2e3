/*
 * Checks the length and prefix of serial numbers, each starting with today's yyyyMMdd. The lengths
 * asserted fit 17 leading digits plus the count asked for: 3 gives 20, 1 gives 18, 2 gives 19, and
 * the default gives 32. A prefix string goes before the digits.
 */
package cn.jalrivia.util;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class SerialUtilTest {

    @Test
    void serialIsTimestampPlusDigits() {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String serial = SerialUtil.genSerialStr();
        assertTrue(serial.matches("\\d{32}") && serial.startsWith(day), serial);
        assertTrue(SerialUtil.genSerialStr("P").matches("P\\d{32}"));
        assertTrue(SerialUtil.genSerialStr(3).matches("\\d{20}"));
        assertTrue(SerialUtil.genSerialStr("Q", 1).matches("Q\\d{18}"));
        assertEquals(19, String.valueOf(SerialUtil.genSerial(2)).length());
        assertTrue(String.valueOf(SerialUtil.genSerial()).startsWith(day));
    }
}
