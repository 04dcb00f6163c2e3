/*
 * Checks ClazzHelper.KV on a class with an inherited field, a static field, a null field and an
 * empty string, and on a Map input. It then checks the filtering, renaming, sorting and joining
 * options.
 */
package cn.jalrivia.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ClazzHelperTest {

    static class Base {
        String id = "1";
    }

    static class Child extends Base {
        /**
         * This field is static, so KV must leave it out.
         */
        static String constant = "c";
        String name;
        String empty = "";
    }

    @Test
    void kvReadsFieldsAndMaps() {
        Map<Object, Object> kv = ClazzHelper.KV(new Child());
        // The set comparison ignores order, and the inherited id appears alongside the subclass
        // fields.
        assertEquals(new HashSet<>(Arrays.asList("name", "empty", "id")), kv.keySet());
        assertNull(kv.get("name"));
        assertTrue(ClazzHelper.KV(null).isEmpty());
        Map<String, String> src = new HashMap<>();
        src.put("k", "v");
        Map<Object, Object> copy = ClazzHelper.KV(src);
        // Clearing the source after the call shows that KV copied the entries and did not wrap the
        // map.
        src.clear();
        assertEquals(Collections.singletonMap("k", "v"), copy);
    }

    @Test
    void kvOptionsFilterRenameAndSort() {
        // ignoreEmpty drops name (null) and empty (""), which leaves only id, renamed to uid.
        Map<Object, Object> kv = ClazzHelper.KV(new Child(), null, Collections.singletonMap("id", "uid"), true, true);
        assertEquals(Collections.singletonMap("uid", "1"), kv);
        // Sorting gives empty, id, name, and the null value prints as the word null.
        assertEquals("empty=&id=1&name=null", ClazzHelper.getSortedFieldsVal(new Child(), null, null, false));
        assertEquals("id=1", ClazzHelper.getSortedFieldsVal(new Child(), Arrays.asList("name", "empty"), null, false));
    }
}
