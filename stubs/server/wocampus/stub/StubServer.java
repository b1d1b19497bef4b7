// Stand-in for the app's backend: a small in-process HTTP server used by the tests.
// Every reply is computed from the request and the stored state, which is loaded from
// /stub-data.json (stubs/data) at start and on reset(), and is changed by requests.
package wocampus.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: gets the request parameters (JSON body plus query string) and the state. */
    public interface Handler {
        /** A String is sent as-is (JSON text); anything else is serialised with Gson. */
        Object handle(Map<String, String> body, State state);
    }

    /** The areas that register their endpoints. */
    private static final List<Runnable> AREAS = Arrays.asList(
            LoginApi::register,
            HomeApi::register,
            BillingApi::register,
            WoCoinApi::register,
            ProductApi::register,
            FlowApi::register,
            RestApi::register,
            PointsApi::register,
            ActivityApi::register,
            LifeApi::register);

    /** The exact text the app's response handler matches to send the user back to login. */
    public static final String NOT_LOGIN = "{\"rspCode\":\"123456\",\"rspDesc\":\"not login\"}";

    public static final String DATA_FILE = "/stub-data.json";
    static final String MVC_PREFIX = "/woSchool/mvc/";
    static final String FILE_PREFIX = "/woSchool/";
    static final String DIRECTORY_PREFIX = "/uniweb/json/";
    static final int BACKEND_PORT = 80;
    static final int DIRECTORY_PORT = 7080;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final Map<String, Handler> BIZCODES = new HashMap<>();
    private static final Map<String, Handler> DIRECTORY_ROUTES = new HashMap<>();
    /** GET paths under /woSchool/ that are not images, mapped to their class-path resource. */
    private static final Map<String, String> FILES = new HashMap<>();

    private static State state;
    private static HttpServer backend;
    private static HttpServer directory;

    private StubServer() {
    }

    // ---------------------------------------------------------------- API

    /** Binds port 80 (backend hosts) and 7080 (directory) on the address the hosts file gives them. Safe to call twice. */
    public static synchronized void start() {
        if (backend != null) {
            return;
        }
        route("outSystem/forwardPadService", StubServer::forward);
        FILES.put("android/WoCampus.apk", "/WoCampus.apk");
        reset();
        try {
            backend = HttpServer.create(new InetSocketAddress(InetAddress.getByName("wocampus.example"), BACKEND_PORT), 0);
            backend.createContext("/", StubServer::serveBackend);
            backend.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
            directory = HttpServer.create(new InetSocketAddress(InetAddress.getByName("directory.example"), DIRECTORY_PORT), 0);
            directory.createContext("/", StubServer::serveDirectory);
            directory.setExecutor(Executors.newCachedThreadPool(StubServer::daemon));
        } catch (IOException e) {
            backend = null;
            throw new IllegalStateException("stub server cannot bind", e);
        }
        backend.start();
        directory.start();
    }

    /**
     * Registers every area's endpoints again (undoing a test's own route or bizcode), reloads the
     * data file and drops all sessions, so a test starts from fresh state.
     */
    public static synchronized void reset() {
        for (Runnable area : AREAS) {
            area.run();
        }
        state = new State(load());
    }

    /** Drops every session: each call that needs a user answers "not login" until a new login. */
    public static synchronized void expireSessions() {
        if (state != null) {
            state.sessions.clear();
        }
    }

    /** The live state, for tests that want to look at or arrange it. */
    public static synchronized State state() {
        return state;
    }

    /** Adds an endpoint at http://(backend host)/woSchool/mvc/{path}. */
    public static synchronized void route(String path, Handler handler) {
        ROUTES.put(normalise(path), handler);
    }

    /** Adds a billing service reached through outSystem/forwardPadService with this "bizcode". */
    public static synchronized void bizcode(String code, Handler handler) {
        BIZCODES.put(code, handler);
    }

    /** Adds an endpoint at http://directory.example:7080/uniweb/json/{path}. */
    public static synchronized void directoryRoute(String path, Handler handler) {
        DIRECTORY_ROUTES.put(normalise(path), handler);
    }

    // ---------------------------------------------------------------- reply helpers

    /** A backend success reply: rspCode "0000"; add fields with put. */
    public static Map<String, Object> ok() {
        return backendReply("0000", "success");
    }

    /** A backend failure reply. */
    public static Map<String, Object> fail(String code, String desc) {
        return backendReply(code, desc);
    }

    /** A billing success reply: respCode "0000"; add capitalised fields with put. */
    public static Map<String, Object> bssOk() {
        return bssReply("0000", "success");
    }

    /** A billing failure reply. */
    public static Map<String, Object> bssFail(String code, String desc) {
        return bssReply(code, desc);
    }

    private static Map<String, Object> backendReply(String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("rspCode", code);
        m.put("rspDesc", desc);
        return m;
    }

    private static Map<String, Object> bssReply(String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", code);
        m.put("respDesc", desc);
        return m;
    }

    // ---------------------------------------------------------------- state

    /** The data file's content plus the logged-in user ids. */
    public static final class State {
        /** The whole data file; areas read and change it directly. */
        public final JsonObject data;
        /** userIds that logged in since the last reset. */
        public final Set<String> sessions = new HashSet<>();

        State(JsonObject data) {
            this.data = data;
        }

        public JsonArray users() {
            return data.getAsJsonArray("users");
        }

        /** The user whose userId, userNumber or email (any case) is key; null if none. */
        public JsonObject user(String key) {
            if (key == null || key.isEmpty()) {
                return null;
            }
            for (JsonElement e : users()) {
                JsonObject u = e.getAsJsonObject();
                if (key.equals(str(u, "userId")) || key.equals(str(u, "userNumber"))
                        || key.equalsIgnoreCase(str(u, "email"))) {
                    return u;
                }
            }
            return null;
        }

        /** The user named by key if that user has a session, else null (answer NOT_LOGIN). */
        public JsonObject sessionUser(String key) {
            JsonObject u = user(key);
            return u != null && sessions.contains(str(u, "userId")) ? u : null;
        }

        public void login(JsonObject user) {
            sessions.add(str(user, "userId"));
        }

        /** A field as a string ("" when absent or null); numbers come back as written. */
        public static String str(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private static Object forward(Map<String, String> body, State st) {
        Handler h = BIZCODES.get(body.get("bizcode"));
        if (h == null) {
            return bssFail("9999", "unknown bizcode " + body.get("bizcode"));
        }
        return h.handle(body, st);
    }

    private static void serveBackend(HttpExchange ex) throws IOException {
        try {
            String path = normalise(ex.getRequestURI().getPath());
            if (path.startsWith(MVC_PREFIX)) {
                call(ex, ROUTES.get(path.substring(MVC_PREFIX.length())));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FILE_PREFIX)) {
                serveFile(ex, path.substring(FILE_PREFIX.length()));
            } else {
                send(ex, 404, "application/json;charset=UTF-8", notFound(path));
            }
        } finally {
            ex.close();
        }
    }

    private static void serveDirectory(HttpExchange ex) throws IOException {
        try {
            String path = normalise(ex.getRequestURI().getPath());
            Handler h = path.startsWith(DIRECTORY_PREFIX)
                    ? DIRECTORY_ROUTES.get(path.substring(DIRECTORY_PREFIX.length())) : null;
            call(ex, h);
        } finally {
            ex.close();
        }
    }

    private static void call(HttpExchange ex, Handler h) throws IOException {
        if (h == null) {
            send(ex, 404, "application/json;charset=UTF-8",
                    notFound(ex.getRequestURI().getPath()));
            return;
        }
        Object reply;
        try {
            Map<String, String> params = params(ex);
            synchronized (StubServer.class) {
                reply = h.handle(params, state);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", GSON.toJson(fail("9500",
                    "stub server error: " + e)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = reply instanceof String ? (String) reply : GSON.toJson(reply);
        send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves img/*.png and the files in FILES from the class path. */
    private static void serveFile(HttpExchange ex, String rel) throws IOException {
        String resource = rel.startsWith("img/") && !rel.contains("..") ? "/" + rel : FILES.get(rel);
        InputStream in = resource == null ? null : StubServer.class.getResourceAsStream(resource);
        if (in == null) {
            send(ex, 404, "application/json;charset=UTF-8", notFound(rel));
            return;
        }
        byte[] bytes;
        try (InputStream s = in) {
            bytes = s.readAllBytes();
        }
        String type = rel.endsWith(".png") ? "image/png"
                : rel.endsWith(".apk") ? "application/vnd.android.package-archive"
                : rel.endsWith(".html") ? "text/html;charset=UTF-8"
                : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private static byte[] notFound(String path) {
        return GSON.toJson(fail("9404", "no such service: " + path))
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length); // sets Content-Length
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query-string parameters, then the flat JSON object of the body (body wins). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!text.isBlank()) {
            JsonElement body = JsonParser.parseString(text);
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }
        return m;
    }

    /** Doubled slashes count as one ("mvc//goods/exchange"). */
    private static String normalise(String path) {
        return path.replaceAll("/{2,}", "/");
    }

    private static JsonObject load() {
        InputStream in = StubServer.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the class path");
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    }
}
