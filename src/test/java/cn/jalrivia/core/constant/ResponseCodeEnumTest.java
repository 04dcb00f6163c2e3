/*
 * Checks ResponseCodeEnum lookup by numeric code, its description and string code, and null for an
 * unknown code.
 */
package cn.jalrivia.core.constant;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResponseCodeEnumTest {

    @Test
    void looksUpByCode() {
        assertSame(ResponseCodeEnum.SUCCESS, ResponseCodeEnum.get(200));
        // 403_12 is the int 40312; the underscore only groups digits.
        assertEquals("SHA256校验错误", ResponseCodeEnum.getDesc(403_12));
        assertEquals("40312", ResponseCodeEnum.INVALID_SIGN_SHA2.getCodeStr());
        assertNull(ResponseCodeEnum.get(999));
    }
}
