/*
 * Checks FasSocketUtil's message framing, tag extraction and tag stripping, and its fixed-width
 * padding helpers, on small strings.
 */
package cn.jalrivia.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FasSocketUtilTest {

    @Test
    void framesAndReadsTags() {
        String xml = "<a>中</a>";
        // The frame is a numeric header prefix followed by the XML; an unknown charset name gives
        // null.
        assertEquals("001500000" + xml, FasSocketUtil.convert2FasBody(xml, "UTF-8"));
        assertNull(FasSocketUtil.convert2FasBody(xml, "no-such-charset"));
        assertEquals("中", FasSocketUtil.getByTag("<r>" + xml + "</r>", "a"));
        // A tag that isn't present yields an empty string, not null.
        assertEquals("", FasSocketUtil.getByTag(xml, "b"));
        assertEquals("x中", FasSocketUtil.deleteTag("<r>x" + xml + "</r>"));
        // Only a < followed later by > is removed: <c> goes, while the stray > before it and the
        // unclosed <e stay.
        assertEquals("a>bd<e", FasSocketUtil.deleteTag("a>b<c>d<e"));
    }

    @Test
    void padsToTheWidthAsked() {
        assertEquals("007", FasSocketUtil.leftPadWithZero("7", 3));
        // Without a pad string, leftPad pads with 0.
        assertEquals("007", FasSocketUtil.leftPad("7", 3));
        assertEquals("**7", FasSocketUtil.leftPad("7", 3, "*"));
        assertEquals("7**", FasSocketUtil.rightPad("7", 3, "*"));
        assertEquals("ab  ", FasSocketUtil.rightPadWithSpace("ab", 4));
        assertEquals("ababab", FasSocketUtil.repeat("ab", 3));
        assertEquals("ab", FasSocketUtil.left("abc", 2));
        assertEquals("", FasSocketUtil.nvl(null));
        assertEquals("120", FasSocketUtil.delZeroFromLeft("00120"));
        // An all-zero string keeps one 0 instead of becoming empty.
        assertEquals("0", FasSocketUtil.delZeroFromLeft("000"));
    }
}
