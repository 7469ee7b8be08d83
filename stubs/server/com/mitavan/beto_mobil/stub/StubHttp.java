/**
 * A small JDK HTTP server for the outside-service stand-ins that need what Backend does not give:
 * response headers (Findeks' CorrelationId) and paths ending in a value (the website's mail URL).
 * Paths are prefixes; the answer is a Backend.Raw or an object sent as JSON.
 */
package com.mitavan.beto_mobil.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class StubHttp {

    interface Islem {
        Object yap(HttpExchange ex, JsonObject in, Map<String, String> cevapBasliklari) throws Exception;
    }

    final HttpServer server;

    StubHttp(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    }

    StubHttp yol(String path, Islem islem) {
        server.createContext("/" + path, ex -> {
            Backend.Raw out;
            Map<String, String> basliklar = new HashMap<>();
            try {
                String raw = new String(Backend.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                JsonObject in = raw.trim().startsWith("{") ? new JsonParser().parse(raw).getAsJsonObject() : new JsonObject();
                Object o = islem.yap(ex, in, basliklar);
                out = o instanceof Backend.Raw ? (Backend.Raw) o
                        : new Backend.Raw(200, "application/json; charset=utf-8", Backend.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                out = Backend.Raw.text(500, String.valueOf(e));
            }
            ex.getResponseHeaders().set("Content-Type", out.type);
            basliklar.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.body);
            }
        });
        return this;
    }

    StubHttp start() {
        server.start();
        return this;
    }

    static String baslik(HttpExchange ex, String ad) {
        String v = ex.getRequestHeaders().getFirst(ad);
        return v == null ? "" : v;
    }
}
