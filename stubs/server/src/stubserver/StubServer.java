package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The stand-in for the school's backend, AppSync, S3, Firebase storage and the event log:
 * an HTTP server on 127.0.0.1 answering from a {@link Store}.
 * Routes: POST /knowledge-centre and /account-manager (JSON-RPC), POST /graphql,
 * PUT/GET /s3/&lt;bucket&gt;/&lt;key&gt;, POST /v0/b/&lt;bucket&gt;/o?name=&lt;path&gt; and
 * GET /v0/b/&lt;bucket&gt;/o/&lt;path&gt; (Firebase storage), POST /events,
 * GET /tracking/&lt;name&gt;?query (tracking lite: handler "tracking/&lt;name&gt;", query as params),
 * GET /web/&lt;name&gt; (pages the areas register).
 * Run alone: {@code StubServer [port] [data dir]} (defaults 8080, stubs/server/data; the files the
 * data names are under data dir/s3).
 */
public final class StubServer {
    private static final Pattern OPERATION = Pattern.compile("\\b(?:query|mutation|subscription)\\s+(\\w+)");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Routes routes = new Routes();

    private StubServer(int port, JSONObject data) throws IOException {
        store = new Store(data);
        Areas.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/knowledge-centre", this::rpc);
        http.createContext("/account-manager", this::rpc);
        http.createContext("/graphql", this::graphql);
        http.createContext("/s3/", this::s3);
        http.createContext("/v0/b/", this::firebase);
        http.createContext("/events", this::events);
        http.createContext("/tracking/", this::tracking);
        http.createContext("/web/", this::web);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        Store.put(data, "server_base_url", baseUrl());
    }

    public static StubServer start(int port, JSONObject data) {
        try {
            return new StubServer(port, data);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
    }

    /** Every *.json file of dir merged into one object (top-level keys; arrays concatenated). */
    public static JSONObject loadData(File dir) throws Exception {
        JSONObject data = new JSONObject();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("no data directory " + dir);
        Arrays.sort(files);
        for (File f : files) {
            Store.merge(data, new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
        return data;
    }

    /** The server with dir's data: its *.json merged, and each file under dir/s3 served at /s3/&lt;its path&gt;. */
    public static StubServer start(int port, File dir) throws Exception {
        StubServer server = start(port, loadData(dir));
        Path s3 = dir.toPath().resolve("s3");
        try (Stream<Path> files = Files.walk(s3)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String path = "/s3/" + s3.relativize(f).toString().replace(File.separatorChar, '/');
                server.store.putFile(path, Files.readAllBytes(f), URLConnection.guessContentTypeFromName(path));
            }
        }
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer s = start(port, dir);
        System.out.println("stand-in server on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void rpc(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(body(ex));
            Store.put(reply, "jsonrpc", request.optString("jsonrpc", "1.0"));
            Store.put(reply, "id", request.opt("id"));
            String method = request.optString("method");
            Object params = request.opt("params");
            if (params instanceof JSONArray) params = ((JSONArray) params).optJSONObject(0);
            Rpc handler = routes.rpc.get(method);
            if (handler == null) throw new RpcError("UNKNOWN_METHOD", "Unknown method", "The server has no method " + method + ".");
            Object result;
            synchronized (store) {
                result = handler.call(store, params instanceof JSONObject ? (JSONObject) params : new JSONObject());
            }
            Store.put(reply, "result", result == null ? JSONObject.NULL : result);
        } catch (RpcError e) {
            Store.put(reply, "error", error(e.errorCode, e.title, e.getMessage()));
        } catch (Exception e) {
            Store.put(reply, "error", error("SERVER_ERROR", "Server error", String.valueOf(e)));
        }
        json(ex, 200, reply);
    }

    private static JSONObject error(String code, String title, String message) {
        JSONObject e = new JSONObject();
        Store.put(e, "canShowInClient", 1);
        Store.put(e, "errorCode", code);
        Store.put(e, "errorTitle", title);
        Store.put(e, "errorMessage", message);
        return e;
    }

    private void graphql(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            JSONObject request = new JSONObject(body(ex));
            String name = request.optString("operationName", "");
            if (name.isEmpty() || "null".equals(name)) {
                Matcher m = OPERATION.matcher(request.optString("query"));
                name = m.find() ? m.group(1) : "";
            }
            Gql handler = routes.gql.get(name);
            if (handler == null) throw new RpcError("UNKNOWN_OPERATION", "Unknown operation", "The server has no operation " + name + ".");
            JSONObject variables = request.optJSONObject("variables");
            synchronized (store) {
                Store.put(reply, "data", handler.data(store, variables == null ? new JSONObject() : variables));
            }
        } catch (Exception e) {
            JSONObject err = new JSONObject();
            Store.put(err, "message", e.getMessage());
            Store.put(err, "errorType", e instanceof RpcError ? ((RpcError) e).errorCode : "SERVER_ERROR");
            Store.put(reply, "data", JSONObject.NULL);
            Store.put(reply, "errors", new JSONArray().put(err));
        }
        json(ex, 200, reply);
    }

    /** PUT stores the body under /s3/bucket/key; GET returns it. */
    private void s3(HttpExchange ex) throws IOException {
        // Unlike S3, no request signature or bucket is checked: any PUT body is kept under its
        // full path and answered with an empty 200.
        String path = ex.getRequestURI().getPath();
        if ("PUT".equals(ex.getRequestMethod())) {
            store.putFile(path, ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
            synchronized (store) {
                store.array("s3_uploads").put(path);
            }
            send(ex, 200, "application/xml", new byte[0]);
        } else {
            file(ex, path);
        }
    }

    /** Firebase storage REST shape: upload POST /v0/b/B/o?name=P, download GET /v0/b/B/o/P. */
    private void firebase(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod())) {
            String name = query(ex, "name");
            String bucket = path.substring("/v0/b/".length(), path.indexOf("/o"));
            String stored = "/v0/b/" + bucket + "/o/" + name;
            store.putFile(stored, ex.getRequestBody().readAllBytes(), ex.getRequestHeaders().getFirst("Content-Type"));
            JSONObject meta = new JSONObject();
            Store.put(meta, "name", name);
            Store.put(meta, "bucket", bucket);
            // Firebase storage answers an upload with object metadata holding download tokens;
            // this reply instead carries a downloadUrl built from the request's Host header.
            Store.put(meta, "downloadUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + stored.replace(" ", "%20") + "?alt=media");
            synchronized (store) {
                store.array("firebase_uploads").put(meta);
            }
            json(ex, 200, meta);
        } else {
            // The query string is ignored here, so a GET returns the bytes with or without
            // alt=media, whereas Firebase storage returns metadata JSON when alt=media is absent.
            file(ex, path);
        }
    }

    /** Tracking lite: {"status":"SUCCESS","result":..} or {"status":"FAILED","error":{..}}. */
    private void tracking(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String name = ex.getRequestURI().getPath().substring(1);
            Rpc handler = routes.rpc.get(name);
            if (handler == null) throw new RpcError("UNKNOWN_METHOD", "Unknown method", "The server has no route /" + name + ".");
            JSONObject params = new JSONObject();
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) Store.put(params, pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            Object result;
            synchronized (store) {
                result = handler.call(store, params);
            }
            Store.put(reply, "status", "SUCCESS");
            Store.put(reply, "result", result);
        } catch (RpcError e) {
            Store.put(reply, "status", "FAILED");
            Store.put(reply, "error", error(e.errorCode, e.title, e.getMessage()));
        } catch (Exception e) {
            Store.put(reply, "status", "FAILED");
            Store.put(reply, "error", error("SERVER_ERROR", "Server error", String.valueOf(e)));
        }
        json(ex, 200, reply);
    }

    /** POST /events: one event object or an array of them, appended to store array "events". */
    private void events(HttpExchange ex) throws IOException {
        String body = body(ex).trim();
        try {
            JSONArray events = body.startsWith("[") ? new JSONArray(body) : new JSONArray().put(new JSONObject(body));
            synchronized (store) {
                for (int i = 0; i < events.length(); i++) store.array("events").put(events.get(i));
            }
            JSONObject ok = new JSONObject();
            Store.put(ok, "received", events.length());
            json(ex, 200, ok);
        } catch (Exception e) {
            json(ex, 400, error("BAD_EVENT", "Bad event", String.valueOf(e)));
        }
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] bytes = store.file(path);
        // A missing file gives a plain-text 404, where S3 would answer a missing key with an XML
        // error document.
        if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, store.fileType(path), bytes);
    }

    /** GET /web/&lt;name&gt;?...: the page an area registered under that name, 404 otherwise. */
    private void web(HttpExchange ex) throws IOException {
        Page page = routes.pages.get(ex.getRequestURI().getPath().substring("/web/".length()));
        try {
            if (page == null) send(ex, 404, "text/plain", "No such page".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "text/html; charset=utf-8", page.html(store, key -> query(ex, key)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void json(HttpExchange ex, int status, JSONObject reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
