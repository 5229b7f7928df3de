// Stand-in for the app's own HTTP API server (which cannot be had): one loopback server that
// answers the paths of every base URL the app uses (API, game, forum, audio and download hosts).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry points: {@link #start(int)}, {@link #stop()}, {@link #main(String[])}. State lives in
 * memory and is fresh for every start. Paths are matched after dropping the base-path prefixes of
 * the game host ("gameapi/v6/") and the forum host ("forumapi/v1/"), so the one server can stand
 * at every base URL, with or without those prefixes.
 */
public final class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] PREFIXES = {"gameapi/v6/", "forumapi/v1/"};
    private static StandInServer current;

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    final Data data;
    final Accounts accounts;

    private StandInServer(int port) throws IOException {
        data = new Data();
        accounts = new Accounts(data);
        accounts.register(this);
        ForumAudioApi forumAudio = new ForumAudioApi(data, accounts);
        new DictionaryApi(data, forumAudio).register(this);
        new ListsApi(data, accounts).register(this);
        new GamesApi(data, accounts).register(this);
        forumAudio.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns the port it took. */
    public static synchronized int start(int port) throws IOException {
        stop();
        current = new StandInServer(port);
        return current.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current.pool.shutdownNow();
            current = null;
        }
    }

    /** "http://127.0.0.1:PORT/" of the running server, or null. */
    public static synchronized String baseUrl() {
        return current == null ? null : "http://127.0.0.1:" + current.http.getAddress().getPort() + "/";
    }

    /** Test hook in place of the mail link: confirms a registered member. */
    public static synchronized boolean confirmMember(String email) {
        return current != null && current.accounts.confirm(email);
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at http://127.0.0.1:" + port + "/");
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Adds a route; "{name}" in the template matches one path segment. Earlier routes win. */
    void on(String method, String template, Handler h) {
        StringBuilder re = new StringBuilder();
        Matcher m = Pattern.compile("\\{[^}]+}").matcher(template);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
            last = m.end();
        }
        re.append(Pattern.quote(template.substring(last)));
        routes.add(new Route(method, Pattern.compile(re.toString()), h));
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            resp = dispatch(req);
        } catch (Fail f) {
            resp = Resp.json(f.code, error(f.code, f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, error(500, "Server error: " + e));
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", resp.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head || resp.body.length == 0) {
            if (head) h.set("Content-Length", String.valueOf(resp.body.length));
            ex.sendResponseHeaders(resp.code, -1);
        } else {
            ex.sendResponseHeaders(resp.code, resp.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    private Resp dispatch(Req req) throws Exception {
        String method = "HEAD".equals(req.method) ? "GET" : req.method;
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(req.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            req.vars = new String[m.groupCount()];
            for (int i = 0; i < req.vars.length; i++) req.vars[i] = m.group(i + 1);
            Object out;
            synchronized (this) {
                out = route.handler.handle(req);
            }
            return out instanceof Resp ? (Resp) out : Resp.json(200, out);
        }
        throw new Fail(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "No such endpoint: ") + req.method + " /" + req.path);
    }

    static Map<String, Object> error(int code, String message) {
        return J.o("success", false, "status", code, "message", message);
    }

    // ---------------------------------------------------------------- request / response

    /** An HTTP error answer: JSON {success:false, status, message}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Resp {
        final int code;
        final String type;
        final byte[] body;

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Resp json(int code, Object o) {
            return new Resp(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(int code, String s) {
            return new Resp(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    static final class Req {
        final String method, path, base;
        final Map<String, String> q = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final Headers headers;
        final byte[] body;
        String[] vars;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            String host = headers.getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            StringBuilder p = new StringBuilder();
            for (String seg : ex.getRequestURI().getRawPath().split("/")) {
                if (seg.isEmpty()) continue;
                if (p.length() > 0) p.append('/');
                p.append(decode(seg.replace("+", "%2B")));
            }
            String path = p.toString();
            for (String prefix : PREFIXES) {
                if (path.startsWith(prefix)) path = path.substring(prefix.length());
            }
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String ct = headers.getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (ct != null && ct.startsWith("multipart/form-data")) {
                Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
                if (bm.find()) parseMultipart(bm.group(1));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = decode(i < 0 ? pair : pair.substring(0, i));
                q.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }

        private void parseMultipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) break;
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (nm.find()) part.name = nm.group(1);
                Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (fm.find()) part.filename = fm.group(1);
                Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                part.type = tm.find() ? tm.group(1).trim() : null;
                int dataEnd = next - 2; // CRLF before the delimiter
                part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                if (part.name != null) {
                    parts.put(part.name, part);
                    if (part.filename == null) q.put(part.name, new String(part.data, StandardCharsets.UTF_8).trim());
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        /** The JSON body (an empty object if there is none or it is not an object). */
        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (Exception e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        String q(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k));
            } catch (Exception e) {
                return def;
            }
        }

        String h(String k) {
            String v = headers.getFirst(k);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        long hl(String k) {
            try {
                return Long.parseLong(h(k));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static final class J {
        /** An ordered JSON object from key/value pairs; null values are left out. */
        static Map<String, Object> o(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
            return m;
        }

        static String s(JsonObject o, String k) {
            JsonElement e = o.get(k);
            return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        static long l(JsonObject o, String k, long def) {
            try {
                JsonElement e = o.get(k);
                return e == null || e.isJsonNull() ? def : e.getAsLong();
            } catch (Exception ex) {
                return def;
            }
        }

        static boolean b(JsonObject o, String k) {
            JsonElement e = o.get(k);
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
            String s = e.getAsString();
            return "true".equalsIgnoreCase(s) || "1".equals(s) || "y".equalsIgnoreCase(s);
        }
    }
}
