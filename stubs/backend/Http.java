// Stand-in backend replacement for tests and tries, not the real server.
// HTTP plumbing: routes, the request (token header, urlencoded and multipart bodies), the
// {code, message, data, sysdate, isEnd} envelope, business errors and the paging helper.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {
    }

    /** Serialises every response: nulls kept (a success's envelope always has "data"), HTML left as is. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Largest request body accepted (uploads included). */
    static final int MAX_BODY = 20 * 1024 * 1024;

    // Business error codes (HTTP stays 200). 990 is one of the codes the app treats as "token expired".
    static final int NOT_LOGGED_IN = 990;
    static final int BAD_PARAM = 1001;
    static final int BAD_CODE = 1002;
    static final int CONFLICT = 1003;
    static final int NOT_FOUND = 1004;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** Server time as the app shows it: "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return ZonedDateTime.now(ZONE).format(TIME);
    }

    /** An API endpoint: returns the envelope's data (null is fine) or throws {@link ApiError}. */
    interface Route {
        Object handle(Request r);
    }

    /** A plain GET resource under a path prefix (uploaded files, generated pictures, pages). */
    interface RawRoute {
        void serve(State state, HttpExchange ex, String rest) throws IOException;
    }

    /** The route table each endpoint class fills in its register(Routes) method. */
    static final class Routes {
        final Map<String, Route> api = new LinkedHashMap<>();
        final Map<String, RawRoute> raw = new LinkedHashMap<>();

        /** An app endpoint, path relative to the base URL, e.g. "userauth/login". */
        void post(String path, Route route) {
            if (api.put(path, route) != null) throw new IllegalStateException("route twice: " + path);
        }

        /** A GET resource: every path starting with prefix (e.g. "/uploads/"). */
        void get(String prefix, RawRoute route) {
            raw.put(prefix, route);
        }
    }

    /** A business failure: HTTP 200, non-zero code, short Chinese message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One parsed API request, bound to the server's state. */
    static final class Request {
        final State state;
        final String path;
        private final String headerToken;
        private final Map<String, List<String>> form = new LinkedHashMap<>();
        private final Map<String, Part> files = new LinkedHashMap<>();
        String okMessage = "操作成功";

        Request(State state, String path, String headerToken) {
            this.state = state;
            this.path = path;
            this.headerToken = headerToken;
        }

        static Request parse(State state, HttpExchange ex, String path) throws IOException {
            List<String> tokens = ex.getRequestHeaders().get("token");
            String token = null;
            if (tokens != null) {
                for (String t : tokens) { // the header may come twice; the first one counts
                    if (t != null && !t.trim().isEmpty()) {
                        token = t.trim();
                        break;
                    }
                }
            }
            Request r = new Request(state, path, token);
            r.parseUrlEncoded(ex.getRequestURI().getRawQuery());
            byte[] body = readBody(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/")) {
                r.parseMultipart(type, body);
            } else if (body.length > 0 && (lower.isEmpty() || lower.startsWith("application/x-www-form-urlencoded"))) {
                r.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        void ok(String message) {
            okMessage = message;
        }

        /** The first value of a field (name or name[]), or null. */
        String param(String name) {
            List<String> v = params(name);
            return v.isEmpty() ? null : v.get(0);
        }

        String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        /** Every value of a field, whether sent as name or name[] (Retrofit's list fields). */
        List<String> params(String name) {
            List<String> out = new ArrayList<>(form.getOrDefault(name, Collections.emptyList()));
            out.addAll(form.getOrDefault(name + "[]", Collections.emptyList()));
            return out;
        }

        /** A non-empty, trimmed field, or a business error with the given message. */
        String required(String name, String messageIfMissing) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw fail(BAD_PARAM, messageIfMissing);
            return v.trim();
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        Part file(String name) {
            return files.get(name);
        }

        /** The signed-in user from the token header, or code 990. */
        State.User user() {
            return state.userByToken(headerToken);
        }

        /**
         * For public reads with per-user flags (is_discount, is_collect): the user of a valid token
         * header, or null (no token, or one that is unknown) instead of code 990.
         */
        State.User optionalUser() {
            Integer id = headerToken == null ? null : state.tokens.get(headerToken);
            return id == null ? null : state.users.get(id);
        }

        /** For the userauth endpoints that carry the token in the form body (header as fallback). */
        State.User bodyUser() {
            return state.userByToken(param("token", headerToken));
        }

        private void add(String name, String value) {
            form.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        private void parseUrlEncoded(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    add(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                    throw fail(BAD_PARAM, "请求格式错误");
                }
            }
        }

        private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"([^\"]+)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);
        private static final Pattern DISPOSITION_PARAM = Pattern.compile(";\\s*([a-zA-Z*]+)=(\"((?:[^\"\\\\]|\\\\.)*)\"|[^;]*)");

        /** multipart/form-data: parts with a filename go to files, the rest are form fields. */
        private void parseMultipart(String contentType, byte[] body) {
            Matcher m = BOUNDARY.matcher(contentType);
            if (!m.find()) throw fail(BAD_PARAM, "请求格式错误");
            String boundaryText = m.group(2) != null ? m.group(2) : m.group(1);
            byte[] delimiter = ("--" + boundaryText).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            if (pos < 0) throw fail(BAD_PARAM, "请求格式错误");
            while (true) {
                pos += delimiter.length;
                if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return; // closing delimiter
                pos = skipLineBreak(body, pos);
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                if (headerEnd < 0) throw fail(BAD_PARAM, "请求格式错误");
                String headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
                int contentStart = headerEnd + 4;
                int next = indexOf(body, ("\r\n--" + boundaryText).getBytes(StandardCharsets.ISO_8859_1), contentStart);
                if (next < 0) throw fail(BAD_PARAM, "请求格式错误");
                byte[] content = Arrays.copyOfRange(body, contentStart, next);
                addPart(headers, content);
                pos = next + 2; // at the "--boundary" that ends this part
            }
        }

        private void addPart(String headers, byte[] content) {
            String name = null, filename = null, partType = null;
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-type")) partType = value;
                if (!key.equals("content-disposition")) continue;
                Matcher p = DISPOSITION_PARAM.matcher(value);
                while (p.find()) {
                    String v = p.group(3) != null ? p.group(3).replaceAll("\\\\(.)", "$1") : p.group(2).trim();
                    if (p.group(1).equalsIgnoreCase("name")) name = v;
                    if (p.group(1).equalsIgnoreCase("filename")) filename = v;
                }
            }
            if (name == null) return;
            if (filename != null) {
                files.putIfAbsent(name, new Part(name, filename, partType, content));
            } else {
                add(name, new String(content, StandardCharsets.UTF_8));
            }
        }

        private static int skipLineBreak(byte[] b, int pos) {
            if (pos < b.length && b[pos] == '\r') pos++;
            if (pos < b.length && b[pos] == '\n') pos++;
            return pos;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        private static byte[] readBody(InputStream in) throws IOException {
            return readAll(in, MAX_BODY, "文件过大");
        }
    }

    /** Reads a whole stream (Java 8 has no readAllBytes); more than max bytes is a business error. */
    static byte[] readAll(InputStream in, int max, String tooLarge) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > max) throw fail(BAD_PARAM, tooLarge);
        }
        return out.toByteArray();
    }

    // ---- paging (api/mode/PageInfo: {page, pageSize, totalPage, list}) ----

    /**
     * One page of all by the request's page (1-based, default 1, echoed back) and pageSize
     * (default 20). An empty list has totalPage 0.
     */
    static JsonObject page(Request r, List<?> all) {
        return page(r, all, 20);
    }

    /** As {@link #page(Request, List)}, with another pageSize for requests that send none. */
    static JsonObject page(Request r, List<?> all, int defaultSize) {
        if (defaultSize < 1) defaultSize = 20;
        int page = Math.max(1, r.intParam("page", 1));
        int size = r.intParam("pageSize", defaultSize);
        if (size < 1) size = defaultSize;
        size = Math.min(size, 200);
        int totalPage = (all.size() + size - 1) / size;
        long from = Math.min((long) (page - 1) * size, all.size());
        long to = Math.min(from + size, all.size());
        return pageJson(page, size, totalPage, all.subList((int) from, (int) to));
    }

    /** Everything in one page with totalPage 1: for lists the app never pages through. */
    static JsonObject onePage(List<?> all) {
        return pageJson(1, Math.max(all.size(), 1), 1, all);
    }

    private static JsonObject pageJson(int page, int pageSize, int totalPage, List<?> items) {
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("pageSize", pageSize);
        o.addProperty("totalPage", totalPage);
        JsonArray list = new JsonArray();
        for (Object item : items) list.add(GSON.toJsonTree(item));
        o.add("list", list);
        return o;
    }

    // ---- responses ----

    /**
     * A failure without data leaves "data" out: the app's Gson then leaves Response.data null
     * whatever its type, where a JSON null fails to read as a JsonObject (Response<JsonObject>
     * endpoints such as truck/annualInspect) and the failure's message never reaches the screen.
     */
    static void sendEnvelope(HttpExchange ex, int status, int code, String message, Object data) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        if (code == 0 || data != null) env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        env.addProperty("sysdate", now());
        env.addProperty("isEnd", false);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
