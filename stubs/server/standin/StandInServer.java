/*
 * Stand-in for the app's backend, which cannot be had: the client API of www.appsite.example
 * (index.php?s=/Module/action/key/value/index.json) and the sdk API of x.appsite.example (sdk/<route>&game=Bns).
 * It listens on 127.0.0.1:80 (stubs/hosts points both host names here) and answers from the state in Store,
 * seeded from stubs/server/seed.json.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    static final Gson GSON = new Gson();
    private static HttpServer server;

    /** Starts the server once; if another copy already listens on the port, that one answers. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        Store store = Store.seeded("stubs/server/seed.json");
        server.createContext("/", exchange -> handle(store, exchange));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on 127.0.0.1:80");
    }

    private static void handle(Store store, HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().contains("/Public/")) {
            byte[] file;
            synchronized (store) {
                file = PublicFiles.get(store, exchange.getRequestURI().getPath());
            }
            sendFile(exchange, file);
            return;
        }
        Object answer;
        try {
            Request request = new Request(exchange);
            synchronized (store) {
                answer = request.host.startsWith("x.") ? new SdkApi(store, request).answer()
                        : new ClientApi(store, request).answer();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Store.map("status", "error", "msg", String.valueOf(e));
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends a file, or the part a "Range: bytes=<from>-[<to>]" header asks for (206), or 404. */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        exchange.getRequestBody().close();
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        int to = file.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (from >= file.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            if (!m.group(2).isEmpty()) {
                to = Math.min(Integer.parseInt(m.group(2)), file.length - 1);
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        }
        int length = to - from + 1;
        exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file, from, length);
        }
    }

    /** One request: host, path, and the query and form parameters merged (form first). */
    static class Request {
        final String host;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        /** uploaded files by form field name */
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader;
            String raw = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            path = decode(raw);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(body, type, params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (query != null) {
                Map<String, String> fromQuery = new LinkedHashMap<>();
                parseForm(query, fromQuery);
                fromQuery.forEach(params::putIfAbsent);
            }
        }

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            into.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Splits a path into its non-empty segments. */
    static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }
}
