// Stand-in backend replacement for tests and tries, not the real server.
// Starts a JDK HttpServer on 127.0.0.1 that answers the app's form POSTs with the
// {code, message, data, sysdate, isEnd} envelope, from fresh in-memory state seeded from
// /backend/seed.json (classpath) on every start().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Http.Routes routes = new Http.Routes();
    private final State state;
    private volatile boolean logRequests;

    private BackendServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.state = new State(baseUrl());
        AccountApi.register(routes);
        FileApi.register(routes);
        CatalogueApi.register(routes);
        TruckApi.register(routes);
        CompanyApi.register(routes);
        AuditApi.register(routes);
        AddressMessageApi.register(routes);

        StationApi.register(routes);
        InspectApi.register(routes);

        AffiliateApi.register(routes);
        PassApi.register(routes);

        CardPointApi.register(routes);
        CarApi.register(routes);

    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with fresh state from seed.json. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, pool);
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the backend on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the app's base URL (paths are relative to it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Starts on args[0] (default 8090), prints the base URL and keeps running. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.logRequests = true;
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            for (Map.Entry<String, Http.RawRoute> raw : routes.raw.entrySet()) {
                if (path.startsWith(raw.getKey())) {
                    if (!method.equals("GET") && !method.equals("HEAD")) {
                        Http.sendText(ex, 405, "method not allowed");
                    } else {
                        raw.getValue().serve(state, ex, path.substring(raw.getKey().length()));
                    }
                    log(method, path, "raw");
                    return;
                }
            }
            Http.Route route = routes.api.get(path.startsWith("/") ? path.substring(1) : path);
            if (route == null) {
                Http.sendEnvelope(ex, 404, 404, "接口不存在", null);
                log(method, path, "404");
                return;
            }
            if (!method.equals("POST") && !method.equals("GET")) {
                Http.sendEnvelope(ex, 405, 405, "请求方式错误", null);
                return;
            }
            Object data;
            Http.Request req;
            try {
                req = Http.Request.parse(state, ex, path.substring(1));
                synchronized (state) {
                    data = route.handle(req);
                }
            } catch (Http.ApiError e) {
                Http.sendEnvelope(ex, 200, e.code, e.getMessage(), null);
                log(method, path, e.code + " " + e.getMessage());
                return;
            }
            Http.sendEnvelope(ex, 200, 0, req.okMessage, data);
            log(method, path, "0");
        } catch (RuntimeException e) {
            e.printStackTrace();
            Http.sendEnvelope(ex, 500, 500, "服务器内部错误", null);
        }
    }

    private void log(String method, String path, String outcome) {
        if (logRequests) System.out.println("[backend] " + method + " " + path + " -> " + outcome);
    }
}
