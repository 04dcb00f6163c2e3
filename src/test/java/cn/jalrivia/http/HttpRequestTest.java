/*
 * Exercises HttpRequest against a shared EchoServer. It reads back the method, query, content type
 * and body the server recorded to check how objects and maps become query strings, form bodies,
 * multipart parts and JSON. Binary content types and non-200 statuses are checked for their
 * special return values. Each assertion on server fields must follow the call that set them, since
 * every request overwrites them.
 */
package cn.jalrivia.http;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

class HttpRequestTest {
    /**
     * Static, so JUnit registers it as a class-level extension and its afterAll stops the server
     * once all tests are done.
     */
    @RegisterExtension
    static final EchoServer server = new EchoServer();

    static class Query {
        String name = "a b";
        int page = 2;
        /**
         * Null, so it must appear in neither the query nor the form body.
         */
        String none;
    }

    @Test
    void getSendsObjectFieldsAsQuery() {
        assertEquals("", HttpRequest.get(server.url("/q"), new Query()));
        assertEquals("GET", server.method);
        // contains is used because the order of the pairs isn't asserted; the space is encoded as
        // +.
        assertTrue(server.query.contains("name=a+b") && server.query.contains("page=2"), server.query);
        HttpRequest.get(server.url("/q?x=1"), Collections.singletonMap("k", "v"));
        // A query already in the URL is kept, and the map's pairs follow it after &.
        assertEquals("x=1&k=v", server.query);
        // GET sends no body, so the echo is empty even with an empty parameter map.
        assertEquals("", HttpRequest.get(server.url("/q"), new HashMap<>()));
    }

    @Test
    void postSendsFormMultipartAndJson() {
        assertEquals("k=v+1", HttpRequest.post(server.url("/f"), Collections.singletonMap("k", "v 1")));
        assertTrue(server.contentType.startsWith("application/x-www-form-urlencoded"));
        // The null field none is dropped, and name precedes page in the body.
        assertEquals("name=a+b&page=2", HttpRequest.post(server.url("/f"), new Query()));

        Map<String, Object> parts = new HashMap<>();
        parts.put("text", "hello");
        parts.put("file", "data".getBytes());
        HttpRequest.postMulti(server.url("/m"), parts);
        assertTrue(server.contentType.startsWith("multipart/form-data"));
        assertTrue(server.body.contains("name=\"text\"") && server.body.contains("hello") && server.body.contains("data"));

        assertEquals("{\"a\":1}", HttpRequest.postJson(server.url("/j"), "{\"a\":1}"));
        assertEquals("POST", server.method);
        assertTrue(server.contentType.startsWith("application/json"));
    }

    @Test
    void binaryResponses() throws Exception {
        // For an image type the body comes back as a string, not a file.
        assertEquals("AQID", HttpRequest.get(server.url("/img")));
        for (String file : new String[]{"/gzip", "/zip"}) {
            // For gzip and octet-stream types the bytes are saved to a file and its path is
            // returned; the test deletes that file.
            Path path = Paths.get(HttpRequest.get(server.url(file)));
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(path));
            Files.delete(path);
        }
    }

    @Test
    void non200GivesNullUnlessForceStatus200IsOff() {
        // The default config yields null for a 404; turning forceStatus200 off returns the echoed
        // body instead.
        assertNull(HttpRequest.postStream(server.url("/missing"), "x"));
        assertEquals("x", HttpRequest.postStream(server.url("/missing"), "x",
            HttpRequest.HttpRequestConfig.createDefault().setForceStatus200(false)));
    }
}
