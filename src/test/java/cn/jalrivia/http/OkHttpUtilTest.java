/*
 * Drives OkHttpUtil against a shared EchoServer for GET, form POST, JSON POST and PUT. It then
 * checks the OSI3 scheme: a JSON post signed with an RSA2 private key puts an Authorization header
 * on the request. verifySignOSI3 accepts that header with the public key only for the same URL,
 * body and header text.
 */
package cn.jalrivia.http;

import static org.junit.jupiter.api.Assertions.*;

import cn.jalrivia.helper.CryptHelper;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class OkHttpUtilTest {
    @RegisterExtension
    static final EchoServer server = new EchoServer();

    static class Form {
        String none;
        String name = "a b";
    }

    @Test
    void sendsRequests() {
        assertEquals("", OkHttpUtil.get(server.url("/g?x=1")));
        assertEquals("GET", server.method);
        assertEquals("k=v", OkHttpUtil.post(server.url("/f"), Collections.singletonMap("k", "v")));
        // Unlike HttpRequest, which sends +, the space is encoded as %20; the null field none is
        // left out.
        assertEquals("name=a%20b", OkHttpUtil.post(server.url("/f"), new Form()));
        assertTrue(server.contentType.startsWith("application/x-www-form-urlencoded"));
        assertEquals("{}", OkHttpUtil.putJson(server.url("/j"), "{}"));
        assertEquals("PUT", server.method);
        assertEquals("{\"a\":1}", OkHttpUtil.postJson(server.url("/j"), "{\"a\":1}"));
        assertTrue(server.contentType.startsWith("application/json"));
        // Status and body come back together, so a 404 still yields the echoed body rather than
        // null.
        Object[] r = OkHttpUtil.postJsonWithCode(server.url("/missing"), "{}", null);
        assertEquals(404, r[0]);
        assertEquals("{}", r[1]);
    }

    @Test
    void osi3SignatureVerifies() {
        String[] keys = CryptHelper.genRsa2PriAndPubKey();
        String url = server.url("/pay?id=9");
        HttpRequest.HttpRequestConfig config = HttpRequest.HttpRequestConfig.createDefault()
            .setAppId(7).setRsa2PriKey(keys[0].toCharArray());
        // The map is sent as the JSON body {"amount":1}, as the next assertion shows.
        Object[] r = OkHttpUtil.postJsonOSI3(url, Collections.singletonMap("amount", 1), config);
        assertEquals(200, r[0]);
        assertEquals("{\"amount\":1}", server.body);
        String auth = server.authorization;
        // The header begins with the algorithm name, then appId from the config and a timestamp.
        assertTrue(auth.startsWith("SHA256withRSA appId=7,timestamp="), auth);
        assertTrue(OkHttpUtil.verifySignOSI3(url, auth, server.body, keys[1].toCharArray()));
        // The same header with a different body must fail.
        assertFalse(OkHttpUtil.verifySignOSI3(url, auth, "{\"amount\":2}", keys[1].toCharArray()));
        // Removing the spaces breaks the header format, so verification fails.
        assertFalse(OkHttpUtil.verifySignOSI3(url, auth.replace(" ", ""), server.body, keys[1].toCharArray()));
    }
}
