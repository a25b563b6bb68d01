/*
 * Stand-in for the shop's two HTTP APIs, which can't be had here: the PHP API (ecommerce/api/api.php)
 * and the REST API (api/quicksre/). One small server on 127.0.0.1:8087 that keeps in memory only what
 * the app posts to it and answers the app's reads from that. Not the real backend.
 * Run alone: mvn test-compile exec:java -Dexec.mainClass=shop.ShopServer -Dexec.classpathScope=test
 */
package shop;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopServer {

    public static final int PORT = 8087;

    private final HttpServer server;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private int nextId = 1;

    public ShopServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/quicksre/", this::rest);
        server.createContext("/ecommerce/api/api.php", this::php);
    }

    public static void main(String[] args) throws IOException {
        new ShopServer().start();
        System.out.println("Shop stand-in on http://127.0.0.1:" + PORT);
    }

    public ShopServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // {supplier}/v2/category (GET, POST) and v1/product (POST)
    private synchronized void rest(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/quicksre/".length()).split("/");
        boolean post = exchange.getRequestMethod().equals("POST");
        if (path.length == 3 && path[1].equals("v2") && path[2].equals("category")) {
            if (post) {
                createCategory(exchange, path[0]);
            } else {
                JsonArray list = new JsonArray();
                for (JsonObject category : categoriesOf(path[0])) {
                    list.add(category);
                }
                send(exchange, 200, list);
            }
        } else if (post && String.join("/", path).equals("v1/product")) {
            createProduct(exchange);
        } else {
            send(exchange, 404, new JsonObject());
        }
    }

    private void createCategory(HttpExchange exchange, String supplier) throws IOException {
        JsonObject body = read(exchange);
        if (text(body, "nom").isEmpty()) {
            send(exchange, 400, error("nom is required"));
            return;
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", String.valueOf(nextId++));
        category.addProperty("nom", text(body, "nom"));
        category.addProperty("description", text(body, "description"));
        category.addProperty("image_url", text(body, "image_url"));
        category.addProperty("supplierid", supplier);
        categories.add(category);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", category.get("id").getAsString());
        reply.addProperty("transactionId", UUID.randomUUID().toString());
        send(exchange, 201, reply);
    }

    private void createProduct(HttpExchange exchange) throws IOException {
        JsonObject product = read(exchange);
        boolean known = false;
        for (JsonObject category : categoriesOf(text(product, "supplierid"))) {
            known |= category.get("id").getAsString().equals(text(product, "categoryquickid"));
        }
        if (text(product, "name").isEmpty() || !known) {
            send(exchange, 400, error("a name and one of the supplier's categories are required"));
            return;
        }
        product.addProperty("id", String.valueOf(nextId++));
        products.add(product);
        send(exchange, 201, product);
    }

    // ?get_categoryb&supplierid=S and ?getBestSellingProducts&supplierid=S&catid=C
    private synchronized void php(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String supplier = query.getOrDefault("supplierid", "");
        JsonArray list = new JsonArray();
        if (query.containsKey("get_categoryb")) {
            for (JsonObject category : categoriesOf(supplier)) {
                JsonObject row = new JsonObject();
                row.addProperty("category_id", category.get("id").getAsString());
                row.addProperty("category_name", category.get("nom").getAsString());
                row.addProperty("category_image", category.get("image_url").getAsString());
                row.addProperty("product_count", String.valueOf(productsOf(supplier, category.get("id").getAsString()).size()));
                list.add(row);
            }
        } else if (query.containsKey("getBestSellingProducts")) {
            List<JsonObject> found = productsOf(supplier, query.getOrDefault("catid", ""));
            found.sort(Comparator.comparingInt((JsonObject p) -> number(text(p, "purchases"))).reversed());
            for (JsonObject product : found) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "marque", "description", "prixunit", "devise"}) {
                    row.addProperty(key, text(product, key));
                }
                JsonElement photos = product.get("photos");
                row.addProperty("photo", photos != null && photos.isJsonObject() ? text(photos.getAsJsonObject(), "photo") : "");
                list.add(row);
            }
        } else {
            send(exchange, 404, error("unknown request"));
            return;
        }
        send(exchange, 200, list);
    }

    private List<JsonObject> categoriesOf(String supplier) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject category : categories) {
            if (text(category, "supplierid").equals(supplier)) {
                found.add(category);
            }
        }
        return found;
    }

    private List<JsonObject> productsOf(String supplier, String categoryId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            if (text(product, "supplierid").equals(supplier) && text(product, "categoryquickid").equals(categoryId)) {
                found.add(product);
            }
        }
        return found;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    // Strict, as a server's JSON parser is: raw line breaks in a string make the body unreadable
    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseString(new ObjectMapper().readTree(reader).toString());
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (IOException | RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
