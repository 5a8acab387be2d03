// Stand-in for the LoopMe VAST ad server (loopback only): answers /api/vast/ads with a VAST 2.0 document for the asked appId.
package com.loopme.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LoopMeAdServer {
    private static final String PATH = "/api/vast/ads";

    private final HttpServer server;
    private final AtomicInteger requestCount = new AtomicInteger();
    private volatile Map<String, String> lastQuery = Collections.emptyMap();

    private LoopMeAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
    }

    public static LoopMeAdServer start() throws IOException {
        LoopMeAdServer adServer = new LoopMeAdServer();
        adServer.server.start();
        return adServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?";
    }

    public void stop() {
        server.stop(0);
    }

    public Map<String, String> getLastQuery() {
        return lastQuery;
    }

    public int getRequestCount() {
        return requestCount.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            requestCount.incrementAndGet();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            lastQuery = Collections.unmodifiableMap(query);
            String appId = query.get("appId");
            if (appId == null || appId.isEmpty()) {
                exchange.sendResponseHeaders(204, -1);
                return;
            }
            String id = escape(appId);
            // Every non-empty appId gets the same one-ad VAST reply; its Linear creative has only
            // a Duration and no MediaFiles, so a player finds nothing to play.
            byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<VAST version=\"2.0\"><Ad id=\"" + id + "\"><InLine>"
                    + "<AdSystem>LoopMe</AdSystem><AdTitle>Ad for " + id + "</AdTitle>"
                    + "<Creatives><Creative><Linear><Duration>00:00:15</Duration></Linear></Creative></Creatives>"
                    + "</InLine></Ad></VAST>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
