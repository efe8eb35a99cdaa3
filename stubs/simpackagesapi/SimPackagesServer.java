// Stand-in for the app's web service, which can't be had here. It answers getCompanies.php,
// getServices.php?co_id=N and getPackages.php?co_id=N&sid=M from data.json beside it, filtered
// by the query, and serves the images that the data names from images/. Clients reach it through
// the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=its port), so the app's base
// URL stays as written.
package simpackagesapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SimPackagesServer {

    private final HttpServer server;
    private final JsonObject data;

    /** Starts on a free loopback port. */
    public SimPackagesServer() throws IOException {
        try (InputStream in = SimPackagesServer.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/simpackages/output/", this::answerJson);
        server.createContext("/simpackages/images/", this::answerImage);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answerJson(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer;
        if (path.endsWith("/getCompanies.php")) {
            answer = list("companies", new HashMap<String, String>(), "No companies found");
        } else if (path.endsWith("/getServices.php")) {
            answer = list("services", filter(query, "co_id"), "No services found");
        } else if (path.endsWith("/getPackages.php")) {
            answer = list("packages", filter(query, "co_id", "sid"), "No packages found");
        } else {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The entries of the named list whose fields equal the given values; no list where none do. */
    private JsonObject list(String name, Map<String, String> wanted, String nothingFound) {
        JsonArray matches = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray(name)) {
            boolean matching = true;
            for (Map.Entry<String, String> field : wanted.entrySet()) {
                JsonElement value = entry.getAsJsonObject().get(field.getKey());
                matching &= value != null && value.getAsString().equals(field.getValue());
            }
            if (matching) {
                matches.add(entry);
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("code", matches.size() > 0 ? 200 : 404);
        status.addProperty("message", matches.size() > 0 ? "OK" : nothingFound);
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        if (matches.size() > 0) {
            answer.add(name, matches);
        }
        return answer;
    }

    private static Map<String, String> filter(Map<String, String> query, String... keys) {
        Map<String, String> wanted = new HashMap<>();
        for (String key : keys) {
            wanted.put(key, query.containsKey(key) ? query.get(key) : "");
        }
        return wanted;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }

    private void answerImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/simpackages/images/".length());
        InputStream in = name.matches("[a-z_]+\\.png") ? SimPackagesServer.class.getResourceAsStream("images/" + name) : null;
        if (in == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        try (InputStream image = in) {
            send(exchange, 200, "image/png", image.readAllBytes());
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
