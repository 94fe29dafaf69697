// Part of the server stand-in (see AppServer): requests and answers that AppServer's text-only
// dispatch can't carry. Multipart forms with file parts, raw PUT bodies and binary downloads
// (with Range, for resumed downloads) get contexts of their own on the same HttpServer.
package com.stone.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServerRaw {

    public interface Handler {
        /** JSON text (200), a File to send (404 when missing), an Integer status with no body, or null (404). */
        Object handle(Request request) throws Exception;
    }

    /** Query, form and multipart text fields in params; multipart file parts in files. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final byte[] body;
        private final Headers headers;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            body = exchange.getRequestBody().readAllBytes();
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String header(String name) {
            String value = headers.getFirst(name);
            return value == null ? "" : value;
        }

        /** The data object of a JSON gateway body {clientInfo, style, secret, data}. */
        public JSONObject data() {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            JSONObject data = json == null ? null : json.getJSONObject("data");
            return data == null ? new JSONObject() : data;
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int index = pair.indexOf('=');
                String name = index < 0 ? pair : pair.substring(0, index);
                if (!name.isEmpty()) {
                    params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                            URLDecoder.decode(index < 0 ? "" : pair.substring(index + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
        private static final Pattern TYPE = Pattern.compile("(?i)Content-Type:\\s*(\\S+)");

        // parts sit between "--boundary" lines: headers, a blank line, the bytes, CRLF
        private void parseMultipart(String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, mark, 0);
            while (start >= 0) {
                int partStart = start + mark.length + 2;
                int next = indexOf(body, mark, partStart);
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
                if (next < 0 || headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String partHeaders = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                Matcher name = NAME.matcher(partHeaders);
                // xUtils may give text fields a filename too; their type tells them apart
                Matcher type = TYPE.matcher(partHeaders);
                if (name.find()) {
                    if (!type.find() || type.group(1).startsWith("text/plain")) {
                        params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                    } else {
                        files.put(name.group(1), value);
                    }
                }
                start = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                int j = 0;
                while (j < pattern.length && data[i + j] == pattern[j]) {
                    j++;
                }
                if (j == pattern.length) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** Serves path (and what lies under it) on server; handlers run one at a time. */
    public static void addHandler(HttpServer server, String path, Handler handler) {
        server.createContext(path, exchange -> dispatch(exchange, handler));
    }

    private static void dispatch(HttpExchange exchange, Handler handler) throws IOException {
        Object answer;
        try {
            Request request = new Request(exchange);
            synchronized (AppServerRaw.class) {
                answer = handler.handle(request);
            }
        } catch (Exception e) {
            answer = e;
        }
        try (exchange) {
            if (answer instanceof String || answer instanceof Exception) {
                boolean failed = answer instanceof Exception;
                byte[] bytes = (failed ? AppServer.fail("500", String.valueOf(answer)) : (String) answer)
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(failed ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
            } else if (answer instanceof File && ((File) answer).isFile()) {
                sendFile(exchange, (File) answer);
            } else {
                exchange.sendResponseHeaders(answer instanceof Integer ? (Integer) answer : 404, -1);
            }
        }
    }

    // "Range: bytes=N-" continues a download from byte N
    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        long length = file.length();
        String range = exchange.getRequestHeaders().getFirst("Range");
        long start = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", "application/octet-stream");
        headers.set("Accept-Ranges", "bytes");
        if (start > 0 && start < length) {
            headers.set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
            exchange.sendResponseHeaders(206, length - start);
        } else {
            start = 0;
            exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
            in.skipNBytes(start);
            in.transferTo(out);
        }
    }
}
