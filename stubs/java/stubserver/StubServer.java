/*
 * The stand-in for the app's backends and download hosts, which can't be had here: a small HTTP
 * server on this machine. Each backend registers its routes (a path prefix and a handler that
 * does the work from the request); any other GET is answered from the files folder, so the
 * download hosts' files are served from there. Hosts.setServer points the code's hosts at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public final class StubServer {

    /** One backend's answer to a request under its prefix; null passes it on to the files. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** A request as a backend sees it. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Query and form fields, and multipart text fields. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file fields. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final byte[] body;

        Call(String method, String host, String path, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** This server's own address as the request reached it, for the URLs a backend hands out. */
        public String origin() {
            return "http://" + headers.get("Host");
        }
    }

    public static final class Reply {
        public final int code;
        public final String type;
        public final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int code, String json) {
            return new Reply(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return json(200, json);
        }
    }

    private static final Map<String, Handler> routes = new TreeMap<>((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));
    private static HttpServer server;
    private static File files = new File("stubs/server-files");

    private StubServer() {
    }

    /** Registers a backend for every path that starts with prefix; the longest prefix wins. */
    public static synchronized void route(String prefix, Handler handler) {
        routes.put(prefix, handler);
    }

    /** The folder the download hosts' files are served from. */
    public static synchronized void setFiles(File folder) {
        files = folder;
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one), points the hosts at it, returns its URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            Backends.registerAll();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::serve);
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        Hosts.setServer(url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        Hosts.setServer(null);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = read(exchange);
            reply = null;
            Handler handler = null;
            synchronized (StubServer.class) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (call.path.startsWith(e.getKey())) {
                        handler = e.getValue();
                        break;
                    }
                }
            }
            if (handler != null) reply = handler.handle(call);
            if (reply == null) reply = file(call.path);
        } catch (Exception e) {
            reply = Reply.json(500, "{\"msg\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply file(String path) throws IOException {
        File f = new File(files, path);
        if (!path.contains("..") && f.isFile()) {
            return new Reply(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
        }
        return Reply.json(404, "{\"msg\":\"not found\"}");
    }

    private static Call read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buf);
        }
        String host = exchange.getRequestHeaders().getFirst(Hosts.ORIGINAL_HOST);
        Call call = new Call(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), buf.toByteArray());
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k, v.get(0)));
        form(exchange.getRequestURI().getRawQuery(), call.params);
        String type = call.headers.getOrDefault("Content-Type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(call.bodyText(), call.params);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(call, type.substring(type.indexOf("boundary=") + 9));
        }
        return call;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Call call, String boundary) {
        String body = new String(call.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                call.files.put(name, bytes);
            } else {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
