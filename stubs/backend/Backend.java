// Stand-in for the app's own backend (a server that commands the children's devices, not here):
// one small HTTP server on the JDK's com.sun.net.httpserver, on the host and port of the string
// resource backend_base_url. Its store is in memory, loaded at each start from stubs/backend/seed.json;
// every answer is computed from the store. The paths are registered per area (StartPaths, MainPaths...).
package backend;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class Backend {

    /** One path's work: reads the request and the store, returns a JSONObject, a JSONArray, a String or a Reply. */
    public interface Path {
        Object answer(Request request) throws Exception;
    }

    /** An answer with its own HTTP status (an error branch of the caller reads it through onError). */
    public static final class Reply {
        final int status;
        final String body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = String.valueOf(body);
        }
    }

    /** A request: its path, and its fields from the query, a JSON body, a form or a multipart body. */
    public static final class Request {
        public final String path;
        public final JSONObject body;

        Request(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }

        public String get(String key) {
            return body.optString(key);
        }
    }

    private static Backend running;

    private final Map<String, Path> paths = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    private Backend() {
        StartPaths.register(this);
        MainPaths.register(this);
        BlockingPaths.register(this);
        ScreenTimePaths.register(this);
        UsagePaths.register(this);
        LocationPaths.register(this);
        ReminderPaths.register(this);
    }

    /**
     * Starts the server on backend_base_url's host and port, or, when it runs already, lays its
     * store anew from the seed. Returns it.
     */
    public static synchronized Backend start(Context context) throws IOException {
        if (running == null) {
            // one server for the JVM: a test sandbox of its own (another class loader) takes it over
            HttpServer server = (HttpServer) System.getProperties().get(Backend.class.getName());
            if (server == null) {
                URI base = URI.create(context.getString(R.string.backend_base_url));
                server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
                server.start();
                System.getProperties().put(Backend.class.getName(), server);
                log("listening on " + base);
            } else {
                server.removeContext("/");
            }
            running = new Backend();
            server.createContext("/", running::handle);
        }
        running.load();
        return running;
    }

    /** Stops the server (a test that serves the port itself calls it first). */
    public static synchronized void stop() {
        HttpServer server = (HttpServer) System.getProperties().remove(Backend.class.getName());
        if (server != null) {
            server.stop(0);
        }
        running = null;
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- routing

    /** Registers a path, written without its "/services/" prefix and case as the app sends it. */
    public void on(String path, Path handler) {
        paths.put(path, handler);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(services/)?", "");
        Reply reply;
        try {
            Request request = new Request(path, fields(exchange));
            Path handler = paths.get(path);
            if (handler == null) {
                reply = new Reply(404, error("404", "Unknown path " + path));
            } else {
                synchronized (this) {
                    Object answer = handler.answer(request);
                    reply = answer instanceof Reply ? (Reply) answer : new Reply(200, answer);
                }
            }
            log(exchange.getRequestMethod() + " " + path + " " + request.body + " -> " + reply.status + " " + reply.body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, error("500", String.valueOf(e)));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject fields(HttpExchange exchange) throws IOException, JSONException {
        JSONObject fields = new JSONObject();
        addForm(fields, exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/json") || text.trim().startsWith("{")) {
            JSONObject json = new JSONObject(text);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fields.put(key, json.get(key));
            }
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                // a file part is kept as its file name; a field part as its text
                String value = name.group(3) != null ? name.group(3) : part.substring(split + 4).replaceFirst("\r\n$", "");
                fields.put(name.group(1), value);
            }
        } else {
            addForm(fields, text);
        }
        return fields;
    }

    private static void addForm(JSONObject fields, String form) throws JSONException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- store

    private void load() throws IOException {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8));
            tables.clear();
            for (java.util.Iterator<String> names = seed.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray rows = seed.getJSONArray(name);
                List<JSONObject> table = table(name);
                for (int i = 0; i < rows.length(); i++) {
                    table.add(rows.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            throw new IOException("stubs/backend/seed.json", e);
        }
    }

    /** The rows of a table (made empty when the seed has none). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The rows of a table whose field key holds value (compared as text). */
    public synchronized List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(name)) {
            if (row.optString(key).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field key holds value, or null. */
    public synchronized JSONObject find(String name, String key, Object value) {
        List<JSONObject> rows = where(name, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it a new "id" when it has none; returns it. */
    public synchronized JSONObject insert(String name, JSONObject row) throws JSONException {
        if (!row.has("id")) {
            row.put("id", String.valueOf(nextId.incrementAndGet()));
        }
        table(name).add(row);
        return row;
    }

    /** Removes the rows whose field key holds value; returns how many. */
    public synchronized int delete(String name, String key, Object value) {
        List<JSONObject> rows = where(name, key, value);
        table(name).removeAll(rows);
        return rows.size();
    }

    // ---- answers and dates

    /** {"status": status, "message": message}, the envelope most callers read. */
    public static JSONObject error(String status, String message) {
        try {
            return new JSONObject().put("status", status).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"status": "200", "message": "Success"}. */
    public static JSONObject success() {
        return error("200", "Success");
    }

    /** A 404 answer: the caller's onError (AppUtils.handleApiError) shows its message. */
    public static Reply rejected(String message) {
        return new Reply(404, error("404", message));
    }

    /** A 400 refusal whose message the caller's error branch (AppUtils.handleApiError) shows. */
    public static Reply invalid(String message) {
        try {
            return new Reply(400, error("400", message).put("status_error_support", "1"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONArray array(List<JSONObject> rows) {
        return new JSONArray(rows);
    }

    /** The date daysAgo days before today (seed rows carry "days_ago" rather than a date). */
    public static LocalDate day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo);
    }

    public static String day(int daysAgo, String pattern) {
        return day(daysAgo).format(DateTimeFormatter.ofPattern(pattern));
    }
}
