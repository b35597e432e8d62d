/*
 * Runs one loopback HTTP server that answers the app's API, picture and static page requests from
 * an in-memory Db. The constructor builds the Db from the seed, stores the seed pictures, lets
 * each routes class register its handlers through route(), snapshots the data, and only then binds
 * the socket; start() does this and begins listening. serve() reads each request and dispatches on
 * its first path segment to image(), page() or api(). api() tries an exact handler key first, then
 * the placeholder patterns in registration order, and runs the handler while holding the Db's
 * lock. Sessions and stored files sit in concurrent maps, while the SMS codes are guarded by the
 * server's own monitor.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.routes.ActivityRoutes;
import stubserver.routes.CaijiRoutes;
import stubserver.routes.CustomerRoutes;
import stubserver.routes.DeliveryRoutes;
import stubserver.routes.KuguanRoutes;
import stubserver.routes.LoadingRoutes;
import stubserver.routes.OfflineRoutes;
import stubserver.routes.OrderRoutes;
import stubserver.routes.PaymentRoutes;
import stubserver.routes.PickingRoutes;
import stubserver.routes.SellRoutes;
import stubserver.routes.TransferRoutes;
import stubserver.routes.VisitRoutes;

/**
 * Stand-in for the app's own backend: the ERP API (Constant.interfaceurl), the mall API
 * (Constant.mallinterfaceurl), the share pages base (Constant.sharemallinterfaceurl) and the image
 * host (Constant.imgUrl), as one JDK HTTP server on the loopback address with a free port.
 * <p>
 * Paths: {@code erp/v1/<address>}, {@code mall/v1/<address>}, {@code share/v1/<address>} go to the
 * handler registered as "erp:address" (etc.); {@code img/<path>} serves seed pictures and uploaded
 * files; {@code pages/<name>.html} serves the static pages under /pages/ of the class path.
 * The data comes from the class path resource /seed.json and lives in memory ({@link #db()}).
 */
public final class StubServer {

    /**
     * A request with a size suffix falls back to the file stored without it; for example
     * "goods/1.png_120x120.png" has group(1) "goods/1.png", so a stored "goods/1.png" is served
     * when no such thumbnail is stored.
     */
    private static final Pattern THUMBNAIL = Pattern.compile("^(.*)_\\d+x\\d+\\.(jpg|jpeg|png|gif)$");
    private static final String SESSION_COOKIE = "JSESSIONID";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final Db db;
    private final Map<String, Route> exact = new HashMap<String, Route>();
    /**
     * Each entry is {compiled Pattern, placeholder names in key order, Route}; api() scans them in
     * registration order and the first match wins.
     */
    private final List<Object[]> patterns = new ArrayList<Object[]>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /**
     * Holds only codes not yet used, whereas lastCodes keeps the latest code even after use so
     * authCodeFor can still read it; both are plain maps touched only by synchronized methods.
     */
    private final Map<String, String> pendingCodes = new HashMap<String, String>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(JsonObject seed) throws IOException {
        db = new Db(seed);
        if (seed.has("images")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("images").entrySet()) {
                // Each entry of the seed's "images" object is stored under its key, so img/<key>
                // serves it like an uploaded file.
                files.put(e.getKey(), Png.solid(e.getValue().getAsString(), 96));
            }
        }
        ActivityRoutes.register(this);
        CustomerRoutes.register(this);
        SellRoutes.register(this);
        OrderRoutes.register(this);
        DeliveryRoutes.register(this);
        PickingRoutes.register(this);
        LoadingRoutes.register(this);
        KuguanRoutes.register(this);
        TransferRoutes.register(this);
        PaymentRoutes.register(this);
        VisitRoutes.register(this);
        CaijiRoutes.register(this);
        OfflineRoutes.register(this);
        // Taken after every register call, so anything the routes classes add to the Db while
        // registering is part of what reset() restores.
        db.snapshot();

        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port, which is why base is read back from
        // getAddress() below; backlog 0 means the system default.
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        // Daemon threads keep open connections from holding the JVM alive when stop() is never
        // called.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        base = "http://" + host + ":" + http.getAddress().getPort() + "/";
    }

    /** Loads /seed.json from the class path, starts listening and prints the base URL. */
    public static StubServer start() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            StubServer s = new StubServer(seed);
            s.http.start();
            System.out.println("stub server at " + s.base);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        // stop(0) closes without waiting for exchanges to finish, and shutdownNow interrupts any
        // handler threads still running.
        executor.shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    /** For app.interfaceurl: the app calls erpUrl() + "v1/" + address. */
    public String erpUrl() {
        return base + "erp/";
    }

    /** For app.mallinterfaceurl: the app calls mallUrl() + "v1/" + address. */
    public String mallUrl() {
        return base + "mall/";
    }

    /** For app.sharemallinterfaceurl. */
    public String shareMallUrl() {
        return base + "share/";
    }

    /** For app.imgUrl: pictures are imgUrl() + path. */
    public String imgUrl() {
        return base + "img/";
    }

    /** The data as it stands now (users, customers, sell_bills, stock, ...). */
    public Db db() {
        return db;
    }

    /** The last SMS code made for a phone by mobile/authcode, or null. */
    public synchronized String authCodeFor(String phone) {
        return lastCodes.get(phone);
    }

    /** A stored file (upload, seed picture or generated QR code) by its path under img/, or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    // ---- used by the handlers ----

    /** Registers the handler of an address, e.g. "erp:user/login" or "erp:user/{id}/permission". */
    public void route(String key, Route r) {
        // Placeholders become one-segment capture groups and literal runs are quoted; for example
        // "erp:user/{id}/permission" compiles to ^\Qerp:user/\E([^/]+)\Q/permission\E$ with names
        // [id], so "erp:user/7/permission" yields id=7.
        if (key.contains("{")) {
            StringBuilder re = new StringBuilder("^");
            List<String> names = new ArrayList<String>();
            Matcher m = Pattern.compile("\\{(\\w+)\\}|[^{]+").matcher(key);
            while (m.find()) {
                if (m.group(1) != null) {
                    names.add(m.group(1));
                    re.append("([^/]+)");
                } else {
                    re.append(Pattern.quote(m.group()));
                }
            }
            patterns.add(new Object[]{Pattern.compile(re.append("$").toString()), names, r});
        } else {
            exact.put(key, r);
        }
    }

    /** Makes a six-digit code for a phone and "sends" it: prints it on the console. */
    public synchronized String makeAuthCode(String phone) {
        // nextInt(1000000) gives 0 to 999999, padded to six digits (4217 becomes "004217"). A new
        // code replaces any code still pending for the phone.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True once if code is the pending code of phone (a used code is gone). */
    public synchronized boolean useAuthCode(String phone, String code) {
        // A null code never matches, and removing the pending entry makes each code good for a
        // single successful check.
        if (code != null && code.equals(pendingCodes.get(phone))) {
            pendingCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** Starts a session for a user; the answer is the Set-Cookie value. */
    public String newSession(String userId) {
        // Sessions are never removed, so a session id stays valid until the server stops.
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return SESSION_COOKIE + "=" + sid + "; Path=/";
    }

    /** Stores a file under img/ and answers its full URL. */
    public String putFile(String path, byte[] bytes) {
        files.put(path, bytes);
        return imgUrl() + path;
    }

    /** Full URL of a stored path ("" for an empty path). */
    public String img(String path) {
        return path == null || path.isEmpty() ? "" : imgUrl() + path;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The path is decoded before the prefix checks, and all leading slashes are stripped,
            // so "//erp/v1/x" is routed like "/erp/v1/x".
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            // The request body is read in full up front for every kind of request, including
            // picture and page requests.
            byte[] body = readAll(ex.getRequestBody());
            Reply reply;
            if (path.startsWith("img/")) {
                reply = image(path.substring("img/".length()));
            } else if (path.startsWith("pages/")) {
                reply = page(path.substring("pages/".length()));
            } else {
                reply = api(ex, path, body);
            }
            if (reply.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", reply.setCookie);
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            // A length of -1 tells HttpServer there is no body; 0 would instead announce a chunked
            // body.
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } finally {
            // Closing in finally releases the exchange even when reading the body, a page resource
            // or the reply throws.
            ex.close();
        }
    }

    private Reply api(HttpExchange ex, String path, byte[] body) {
        // For "erp/v1/user/login/" this gives part "erp", address "user/login" after the trailing
        // slashes go, and key "erp:user/login"; a path whose second segment is not "v1" answers
        // 404.
        int slash = path.indexOf('/');
        String part = slash < 0 ? path : path.substring(0, slash);
        String rest = slash < 0 ? "" : path.substring(slash + 1);
        if (!rest.startsWith("v1/")) {
            return notFound(path);
        }
        String address = rest.substring("v1/".length());
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        String key = part + ":" + address;
        // Exact keys are checked first, so a fixed address wins over a pattern that would also
        // match it.
        Route route = exact.get(key);
        Map<String, String> params = new HashMap<String, String>();
        if (route == null) {
            for (Object[] p : patterns) {
                Matcher m = ((Pattern) p[0]).matcher(key);
                if (m.matches()) {
                    @SuppressWarnings("unchecked")
                    List<String> names = (List<String>) p[1];
                    for (int i = 0; i < names.size(); i++) {
                        params.put(names.get(i), m.group(i + 1));
                    }
                    route = (Route) p[2];
                    break;
                }
            }
        }
        if (route == null) {
            System.err.println("stub server: no handler for " + key);
            return notFound(key);
        }
        // A missing cookie or an unknown session id both give the Request a null user id.
        Map<String, String> cookies = cookies(ex.getRequestHeaders().getFirst("Cookie"));
        String sid = cookies.get(SESSION_COOKIE);
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), body, sid == null ? null : sessions.get(sid));
        r.pathParams.putAll(params);
        try {
            // Holding the Db's lock makes handlers run one at a time against the shared data
            // although the HTTP pool has many threads. A handler exception becomes HTTP 500 with
            // envelope code 500 and the exception's toString() as msg.
            synchronized (db) {
                return route.handle(r);
            }
        } catch (Exception e) {
            System.err.println("stub server: " + key + " failed");
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("msg", String.valueOf(e));
            return Reply.json(500, env);
        }
    }

    /**
     * Content type is chosen from the requested path, which for a thumbnail fallback carries the
     * same extension as the suffix it matched.
     */
    private Reply image(String path) {
        byte[] b = files.get(path);
        if (b == null) {
            Matcher m = THUMBNAIL.matcher(path);
            if (m.matches()) {
                b = files.get(m.group(1));
            }
        }
        if (b == null) {
            return notFound("img/" + path);
        }
        return Reply.bytes(200, contentTypeOf(path), b);
    }

    private Reply page(String name) throws IOException {
        // The name may hold only letters, digits, underscores and hyphens before ".html", so only
        // resources directly under /pages/ can be served.
        if (!name.matches("[A-Za-z0-9_-]+\\.html")) {
            return notFound("pages/" + name);
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/pages/" + name)) {
            if (in == null) {
                return notFound("pages/" + name);
            }
            return Reply.bytes(200, "text/html;charset=utf-8", readAll(in));
        }
    }

    private static Reply notFound(String what) {
        JsonObject env = new JsonObject();
        env.addProperty("code", 404);
        env.addProperty("msg", "not found: " + what);
        return Reply.json(404, env);
    }

    private static String contentTypeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    /**
     * Pairs without "=" or with "=" first are skipped, names and values are trimmed, and a later
     * cookie with the same name overwrites an earlier one.
     */
    private static Map<String, String> cookies(String header) {
        Map<String, String> out = new HashMap<String, String>();
        if (header != null) {
            for (String c : header.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    out.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // Reads until read() reports end of stream; an empty body gives an empty array.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
