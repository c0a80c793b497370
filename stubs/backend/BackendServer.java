/*
 * STAND-IN: the backend server that the app (config.AppConstants.BASE_URL) and its AEPS SDK
 * (https://<SslPinningConfiguration domain>/ws/...) talk to, which can't be had here. A small HTTPS
 * server on 127.0.0.1 (the JDK's com.sun.net.httpserver), its state in memory; each endpoint is
 * registered by AppEndpoints or SdkEndpoints and computes its answer from the request and that state.
 * Start: java -cp target/classes backend.BackendServer PORT
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** The keystore beside this file: a self-signed certificate for 127.0.0.1, also the clients' trust store. */
    public static final String KEYSTORE = "stubs/backend/backend.p12";
    public static final char[] KEYSTORE_PASSWORD = "backend".toCharArray();

    /** What a handler sees of a request: its path, query and form (or JSON) parameters, headers and body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            body = read(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The server's memory: named tables of records, each record a map of fields. */
    public final Map<String, Map<String, Map<String, String>>> tables = new ConcurrentHashMap<>();

    private final HttpsServer server;
    private final Map<String, Function<Request, String>> routes = new ConcurrentHashMap<>();

    private BackendServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        AppEndpoints.register(this);
        SdkEndpoints.register(this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 at the given port (0 for any free one). */
    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers the handler that answers requests to path; it returns the response body (JSON). */
    public void route(String path, Function<Request, String> handler) {
        routes.put(path, handler);
    }

    /** The records of one table, made on first use. */
    public Map<String, Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Function<Request, String> handler = routes.get(exchange.getRequestURI().getPath());
            byte[] body;
            int status = 200;
            if (handler == null) {
                status = 404;
                body = "{\"STATUS\":\"ERROR\",\"MESSAGE\":\"Not found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                body = handler.apply(new Request(exchange)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Backend stand-in on https://127.0.0.1:" + server.port());
    }
}
