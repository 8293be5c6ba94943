// Stand-in for the gift product API, which can't be had: a small HTTP server on this machine
// (JDK com.sun.net.httpserver) that serves the products it is given, in the answers ApiHelper's
// callers read.
package productservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes: GET gifts (all products), GET categories/{id} (the products of one category),
 * GET gifts/{id} and GET gifts/{id}/checkout (one product), POST gifts/{id}/bookmark. Answers are
 * {"status":"success","data":{...}}; an unknown product id answers HTTP 422. Each request line is
 * kept in requests().
 */
public class ProductServer {

    private final HttpServer server;
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Listens on a free port of the loopback address until stop(). */
    public ProductServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address to give the app, ending in a slash. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Adds one product, given as the JSON object the API sends for it. */
    public synchronized void addProduct(String productJson) throws JSONException {
        JSONObject product = new JSONObject(productJson);
        products.put(product.getInt("id"), product);
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        requests.add(method + " " + path);
        String[] parts = path.split("/");
        try {
            if (parts.length == 1 && parts[0].equals("gifts") && method.equals("GET")) {
                answer(exchange, 200, success("gifts", productsInCategory(null)));
            } else if (parts.length == 2 && parts[0].equals("categories") && method.equals("GET")) {
                answer(exchange, 200, success("gifts", productsInCategory(Integer.parseInt(parts[1]))));
            } else if (parts.length >= 2 && parts[0].equals("gifts")) {
                JSONObject product = product(Integer.parseInt(parts[1]));
                if (product == null) {
                    answer(exchange, 422, new JSONObject().put("status", "error").put("code", 422));
                } else if (parts.length == 2 && method.equals("GET")
                        || parts.length == 3 && parts[2].equals("checkout") && method.equals("GET")) {
                    answer(exchange, 200, success("gift", product));
                } else if (parts.length == 3 && parts[2].equals("bookmark") && method.equals("POST")) {
                    answer(exchange, 200, new JSONObject().put("status", "success"));
                } else {
                    answer(exchange, 404, new JSONObject().put("status", "error"));
                }
            } else {
                answer(exchange, 404, new JSONObject().put("status", "error"));
            }
        } catch (JSONException | NumberFormatException e) {
            answer(exchange, 400, null);
        }
    }

    private synchronized JSONObject product(int id) {
        return products.get(id);
    }

    private synchronized JSONArray productsInCategory(Integer categoryId) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject product : products.values()) {
            JSONArray categories = product.optJSONArray("categories");
            boolean matches = categoryId == null;
            for (int i = 0; !matches && categories != null && i < categories.length(); i++) {
                matches = categories.getJSONObject(i).getInt("id") == categoryId;
            }
            if (matches) result.put(product);
        }
        return result;
    }

    private static JSONObject success(String key, Object value) throws JSONException {
        return new JSONObject().put("status", "success").put("data", new JSONObject().put(key, value));
    }

    private static void answer(HttpExchange exchange, int code, JSONObject body) throws IOException {
        byte[] bytes = (body == null ? "" : body.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
