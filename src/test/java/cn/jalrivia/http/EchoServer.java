/*
 * Runs a JDK HttpServer whose one root context handles every path. It stores parts of the latest
 * request for a test to read after its call returns, and JUnit's afterAll hook stops it. Tests
 * call url to build addresses on the port chosen at bind time.
 */
package cn.jalrivia.http;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Test server on 127.0.0.1: records the last request and echoes its body; /img, /gzip and /zip
 * answer the bytes 1, 2, 3 with such a content type, /missing answers 404. Registered on a static field, it
 * stops after the test class.
 */
class EchoServer implements AfterAllCallback {
    private final HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile; each
     * request overwrites all five.
     */
    volatile String method, query, contentType, authorization, body;

    EchoServer() {
        try {
            // Port 0 lets the OS pick a free port, so several test classes can each run one; url
            // reads the real port back.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getRawQuery();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            body = new String(ByteStreams.toByteArray(ex.getRequestBody()), StandardCharsets.UTF_8);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // Only these three paths replace the echoed body; any other path, /missing included,
            // echoes the request body.
            String type = path.equals("/img") ? "image/png" : path.equals("/gzip") ? "application/x-gzip"
                : path.equals("/zip") ? "application/octet-stream" : null;
            if (type != null) {
                ex.getResponseHeaders().set("Content-Type", type);
                out = new byte[]{1, 2, 3};
            }
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body of
            // unknown length.
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void afterAll(ExtensionContext context) {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
