// Stand-in for the traffic police backend the app talks to: a small HTTP server on this machine
// (com.sun.net.httpserver + Gson) with only the endpoints the app calls, doing the real work on
// its own in-memory state, seeded from the JSON files under stubs/server/data/.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the stand-in server: {@code new StandInServer(0).start()} in a test (a free port),
 * or {@code main} with a port to run it alone. Each area of the app registers its endpoints
 * in {@link #start()}.
 */
public class StandInServer {

    /** One endpoint: reads the request's parameters and returns the reply body. */
    public interface Endpoint {
        String handle(Request request) throws Exception;
    }

    /** One endpoint whose reply is a file's bytes, such as a stored photo. */
    public interface FileEndpoint {
        byte[] handle(Request request) throws Exception;
    }

    /** A request's method, path and its parameters, from the query string and a form body, decoded. */
    public static class Request {
        public final String method;
        /** The request's path, e.g. "/GetPublicNotice/1/route.html". */
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        /** The parameter's value, "" when absent. */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The parameter's JSON parsed into {@code type}; an absent one gives an empty object. */
        public <T> T json(String name, Class<T> type) {
            String value = params.get(name);
            return GSON.fromJson(value == null || value.isEmpty() ? "{}" : value, type);
        }
    }

    public static final Gson GSON = new Gson();

    /** The usual reply: a message and whether the request succeeded. */
    public static String message(String message, boolean success) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", message);
        reply.put("success", success);
        return GSON.toJson(reply);
    }

    /** The reply to a request whose mobile number and access token are not a user's. */
    public static final String INVALID_TOKEN = message("Invalid Token", false);

    public final Store store;
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        this.store = Store.load();
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    }

    /** Registers every area's endpoints and starts serving. */
    public StandInServer start() {
        LoginApi.register(this);
        GrievanceApi.register(this);
        ParkingAlertsNoticesApi.register(this);
        CivilianReportsApi.register(this);
        ChallanApi.register(this);
        VehiclesApi.register(this);
        InformationApi.register(this);
        ProfileApi.register(this);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is pointed at, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Serves {@code endpoint} at /name with a JSON reply. */
    public void json(String name, Endpoint endpoint) {
        route(name, "application/json; charset=utf-8", endpoint);
    }

    /** Serves {@code endpoint} at /name with an HTML page or plain text. */
    public void page(String name, Endpoint endpoint) {
        route(name, "text/html; charset=utf-8", endpoint);
    }

    /** Serves {@code endpoint} at /name with a reply of {@code contentType}, such as image/jpeg. */
    public void file(String name, String contentType, FileEndpoint endpoint) {
        route(name, contentType, endpoint);
    }

    private void route(String name, String contentType, Endpoint endpoint) {
        route(name, contentType, (FileEndpoint) request -> endpoint.handle(request).getBytes(StandardCharsets.UTF_8));
    }

    private void route(String name, String contentType, FileEndpoint endpoint) {
        http.createContext("/" + name, exchange -> {
            byte[] body;
            int status = 200;
            try {
                Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params(exchange));
                body = endpoint.handle(request);
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            parse(buffer.toString(StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, decode(value));
        }
    }

    /** Reverses the app's ParamEncoder: "~" + URL-safe Base64 of the UTF-8 text; other text stays. */
    public static String decode(String value) {
        if (!value.startsWith("~")) {
            return value;
        }
        return new String(Base64.getUrlDecoder().decode(value.substring(1)), StandardCharsets.UTF_8);
    }

    /** The app's ParamEncoder encoding, for the replies the app decodes. */
    public static String encode(String value) {
        return "~" + Base64.getUrlEncoder().withoutPadding().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the server alone: {@code StandInServer [port]} (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = new StandInServer(port).start();
        System.out.println("Stand-in server at " + server.url());
    }
}
