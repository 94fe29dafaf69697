// Stand-in for the maker's account and cloud server that com.stone.app.http.BaseAPI talks to
// (the auth server's /v1/serverList and the node services behind BaseURL). A small working
// replacement on 127.0.0.1 with a free port, keeping its data in memory. Handlers are kept in a
// path -> handler map; requests are xUtils form POSTs, GET query strings or JSON bodies.
package com.stone.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

    public interface Handler {
        /** Returns the response body (JSON text, or an HTML page). */
        String handle(Request request) throws Exception;
    }

    /** One request: query string and form body parameters together, plus the raw body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final String body;

        Request(String method, String path, String query, String contentType, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
            parseForm(query);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int index = pair.indexOf('=');
                String name = index < 0 ? pair : pair.substring(0, index);
                String value = index < 0 ? "" : pair.substring(index + 1);
                if (!name.isEmpty()) {
                    params.put(decode(name), decode(value));
                }
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }
    }

    private static HttpServer server;
    private static String baseUrl;
    private static final Map<String, Handler> handlers = new HashMap<>();

    /** Starts the server (once) and returns its base URL, e.g. http://127.0.0.1:41234 */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            AppServerStartup.register(new AppServerStartup());
            AppServerAccount.register(server);
            AppServerCloud.register(server);
            AppServerProducts.register();
            AppServerAds.register(server);
            server.createContext("/", AppServer::dispatch);
            server.start();
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static synchronized void addHandler(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** PublicResponse shape: {code, msg, rs} */
    public static String ok(Object rs) {
        return response("0", "", rs);
    }

    public static String fail(String code, String msg) {
        return response(code, msg, "");
    }

    private static String response(String code, String msg, Object rs) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("msg", msg);
        json.put("rs", rs);
        return json.toJSONString();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String path = exchange.getRequestURI().getPath();
            Handler handler;
            synchronized (AppServer.class) {
                handler = handlers.get(path);
            }
            if (handler == null) {
                status = 404;
                answer = fail("404", "no such path: " + path);
            } else {
                Request request = new Request(exchange.getRequestMethod(), path,
                        exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"),
                        readBody(exchange.getRequestBody()));
                answer = handler.handle(request);
            }
        } catch (Exception e) {
            status = 500;
            answer = fail("500", String.valueOf(e));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
