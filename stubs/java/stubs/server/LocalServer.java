// Stand-in for the servers the app talks to (the app backend, the game-SDK host, the token, config and report
// hosts): one small HTTP server on this machine that answers every path the code calls from what the request
// carries. Each area's paths are registered by a Routes class beside this one. Started by the start command and
// by tests; it points the app at itself through the system property that app.util.Hosts reads.
package stubs.server;

import app.util.Hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class LocalServer {

    /** Answers a request, or returns null to leave it to the next handler of the same path. */
    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;

        /** A query or form parameter. */
        public String param(String name) {
            String value = query.get(name);
            return value != null ? value : form.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static LocalServer running;

    private final HttpServer server;
    private final Map<String, List<Handler>> routes = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server once, with every area's routes, and points the app's hosts at it. */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer();
            for (Routes routes : Routes.ALL) {
                routes.register(running);
            }
            running.server.start();
        }
        System.setProperty(Hosts.PROPERTY, running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers every request whose path ends with the given one; handlers of one path are asked in order. */
    public void on(String path, Handler handler) {
        routes.computeIfAbsent(trim(path), key -> new CopyOnWriteArrayList<>()).add(handler);
    }

    /** The next call of the path answers with this HTTP status, as a failing server would. */
    public void failNext(String path, int status) {
        failures.put(trim(path), status);
    }

    public List<Request> received(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (received) {
            for (Request request : received) {
                if (request.path.endsWith(trim(path))) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The calls of the path made with the given access key (the backend's user). */
    public List<Request> received(String path, String accessKey) {
        List<Request> found = new ArrayList<>();
        for (Request request : received(path)) {
            if (accessKey.equals(request.header("accessKey"))) {
                found.add(request);
            }
        }
        return found;
    }

    private static String trim(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = trim(exchange.getRequestURI().getPath());
        parse(exchange.getRequestURI().getRawQuery(), request.query);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(request.header("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        request.body = readAll(in);
        String type = request.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            try {
                parse(request.bodyText(), request.form);
            } catch (IllegalArgumentException e) {
                // a binary body sent under the form type (the report packets) stays unparsed
            }
        }
        received.add(request);

        Response response = null;
        Integer failure = null;
        List<Handler> handlers = null;
        for (Map.Entry<String, List<Handler>> route : routes.entrySet()) {
            if (request.path.endsWith(route.getKey())) {
                handlers = route.getValue();
                failure = failures.remove(route.getKey());
                break;
            }
        }
        try {
            if (failure != null) {
                response = new Response(failure, "text/plain", ("failed: " + request.path).getBytes(StandardCharsets.UTF_8));
            } else if (handlers != null) {
                for (int i = 0; i < handlers.size() && response == null; i++) {
                    response = handlers.get(i).handle(request);
                }
            }
            if (response == null) {
                response = new Response(404, "text/plain", ("no route: " + request.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(response.body);
        out.close();
    }

    static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
