/*
 * Checks JsonUtil's default JSON round trip and the FastJson and Gson facades it exposes, with
 * pretty printing. It also checks masking of sensitive fields, where a MaskDataConfig byte chooses
 * whether a field is nulled or partly starred. A last test registers MaskGsonSerializer on a plain
 * Gson to show that a config object serializes as just its data.
 */
package cn.jalrivia.util;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.io.json.MaskDataConfig;
import cn.jalrivia.io.json.MaskGsonSerializer;

import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class JsonUtilTest {

    /**
     * Public, with public fields, so both libraries can read and write it without accessors.
     */
    public static class Account {
        public String name;
        public String password;
        public String mobile;
    }

    static Account account() {
        Account a = new Account();
        a.name = "Li";
        a.password = "p@ss";
        a.mobile = "13812345678";
        return a;
    }

    @Test
    void roundTripsThroughEachLibrary() throws Throwable {
        String json = JsonUtil.toJson(account());
        // Keys come out in declaration order.
        assertEquals("{\"name\":\"Li\",\"password\":\"p@ss\",\"mobile\":\"13812345678\"}", json);
        assertEquals("13812345678", JsonUtil.fromJson(json, Account.class).mobile);
        List<Account> list = JsonUtil.fromJsonArray("[" + json + "]", Account.class);
        assertEquals("Li", list.get(0).name);
        // Malformed JSON gives null instead of an exception.
        assertNull(JsonUtil.fromJson("{bad", Account.class));
        for (JsonUtil.JsonInternalFacade<?> facade : new JsonUtil.JsonInternalFacade<?>[]{
            JsonUtil.FastJsonFacade.getInstance(), JsonUtil.GsonFacade.getInstance()}) {
            String out = facade.toJson(account(), true);
            // true asks for pretty output, seen here as line breaks.
            assertTrue(out.contains("\n"), out);
            assertEquals("p@ss", facade.fromJson(out, Account.class).password);
            assertEquals("Li", facade.fromJsonToArray("[" + json + "]", Account.class).get(0).name);
        }
    }

    @Test
    void masksSensitiveFields() {
        // With no field list, password is masked by default with six stars while name and mobile
        // stay.
        assertEquals("{\"name\":\"Li\",\"password\":\"******\",\"mobile\":\"13812345678\"}", JsonUtil.toJsonWithSensitive(account()));
        assertTrue(JsonUtil.toJsonWithSensitive(account(), Collections.singletonList("name")).contains("\"name\":\"******\""));
        List<String> mobile = Collections.singletonList("mobile");
        // Mode -1 writes the field as null.
        assertTrue(JsonUtil.toJsonWithSensitive(new MaskDataConfig<>(account(), mobile, (byte) -1)).contains("\"mobile\":null"));
        // Mode 4 keeps the last four characters and stars the other seven of the eleven; a Set
        // also works as the field list.
        assertTrue(JsonUtil.toJsonWithSensitive(new MaskDataConfig<>(account(), new TreeSet<>(mobile), (byte) 4)).contains("\"mobile\":\"*******5678\""));
        // Mode 34 keeps three leading and four trailing characters, giving 138****5678.
        assertTrue(JsonUtil.toJsonWithSensitive(new MaskDataConfig<>(account(), mobile, (byte) 34)).contains("\"mobile\":\"138****5678\""));
        // A JSON string can be masked directly; the listed key's value becomes six stars whatever
        // its length.
        assertEquals("{\"password\":\"******\"}", JsonUtil.toJsonWithSensitive("{\"password\":\"x\"}", Collections.singletonList("password")));
    }

    @Test
    void gsonSerializerWritesOnlyTheData() {
        String json = new GsonBuilder().registerTypeAdapter(MaskDataConfig.class, new MaskGsonSerializer()).create()
            .toJson(new MaskDataConfig<>(account(), true));
        // Only the wrapped object appears; none of the config's own settings are written.
        assertEquals("{\"name\":\"Li\",\"password\":\"p@ss\",\"mobile\":\"13812345678\"}", json);
    }
}
