/*
 * Checks that an XstreamRequest subclass writes itself as XML. With the CDATA flag and a root
 * name, the value is wrapped in CDATA, and the default form uses the class name as the root
 * element.
 */
package cn.jalrivia.core.data.req;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class XstreamRequestTest {

    static class Notify extends XstreamRequest {
        String code = "OK";
    }

    @Test
    void requestWritesItselfAsXml() {
        assertEquals("<xml><code><![CDATA[OK]]></code></xml>", new Notify().toXml(true, "xml"));
        // The default root is the binary class name, with $ before the nested class.
        assertTrue(new Notify().toXml().endsWith("Notify><code>OK</code></cn.jalrivia.core.data.req.XstreamRequestTest$Notify>"));
    }
}
