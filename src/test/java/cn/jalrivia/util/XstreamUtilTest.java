/*
 * Checks XstreamUtil's XML output and parsing: default pretty printing with escaped text, a
 * compact mode, CDATA wrapping, a root alias, and a getter mode that names elements after
 * properties instead of fields. It also checks that the alias and getter options of one call don't
 * carry over to the next. Finally, CDATA output must round-trip text containing ]]>.
 */
package cn.jalrivia.util;

import static org.junit.jupiter.api.Assertions.*;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.junit.jupiter.api.Test;

class XstreamUtilTest {

    /**
     * The annotation gives the root element the name user.
     */
    @XStreamAlias("user")
    public static class User {
        private String name;
        private String note;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    public static class Bean {
        /**
         * The field name n differs from the property name value, which shows whether output
         * follows fields or getters.
         */
        private String n = "v";

        public String getValue() {
            return n;
        }

        public void setValue(String value) {
            this.n = value;
        }
    }

    static User user() {
        User u = new User();
        u.setName("Li");
        u.setNote("a<b");
        return u;
    }

    @Test
    void toXmlAndBack() {
        String xml = XstreamUtil.toXml(user());
        // Two-space indent, and < is escaped as &lt;.
        assertEquals("<user>\n  <name>Li</name>\n  <note>a&lt;b</note>\n</user>", xml);
        assertEquals("a<b", XstreamUtil.fromXML(xml, User.class).getNote());
        assertEquals("<user><name>Li</name><note>a&lt;b</note></user>", XstreamUtil.toXml(user(), false, false, null));
    }

    @Test
    void cdataAliasAndGetterOptions() {
        // true wraps text in CDATA and xml replaces the root name; elements still follow the field
        // n.
        assertEquals("<xml><n><![CDATA[v]]></n></xml>", XstreamUtil.toXml(new Bean(), true, "xml"));
        assertTrue(XstreamUtil.toXml(user(), true).contains("<![CDATA[a<b]]>"));
        // The trailing true names elements after getters, so value appears instead of n.
        assertEquals("<bean><value>v</value></bean>", XstreamUtil.toXml(new Bean(), false, false, "bean", true));
        // neither the getter converter nor the alias stays for later calls
        String tag = Bean.class.getName();
        assertEquals("<" + tag + "><n>v</n></" + tag + ">", XstreamUtil.toXml(new Bean(), false, false, null));
        User user = user();
        user.setNote("a]]>b");
        // Text holding ]]> survives a CDATA round trip.
        assertEquals("a]]>b", XstreamUtil.fromXML(XstreamUtil.toXml(user, true), User.class).getNote());
    }
}
