// Stand-in for the shop's API server (mapi.* in the app): a small HTTP server on 127.0.0.1 that
// answers every route the app sends in its "r" parameter by computing from a JSON data file.
// Run: java shopapi.ShopApiServer DATA.json [PORT]; the app is pointed at it by the system
// property shop.api.base=http://127.0.0.1:PORT/ (see README).
package shopapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class ShopApiServer {

    private final JsonObject data;
    private HttpServer server;

    public ShopApiServer(String json) {
        data = new JsonParser().parse(json).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        ShopApiServer server = new ShopApiServer(json).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("ShopApiServer: " + server.getBaseUrl());
    }

    public ShopApiServer start() throws IOException {
        return start(0);
    }

    public ShopApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.equals("/download/app.apk")) {
            body = data.getAsJsonObject("version").get("package").getAsString().getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.android.package-archive";
        } else if (path.startsWith("/page/")) {
            String name = path.substring("/page/".length());
            body = ("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = answer(query(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private JsonObject answer(Map<String, String> p) {
        String route = p.getOrDefault("r", "");
        switch (route) {
            case "list/cid":
                return goods(p, g -> p.get("cid").equals(text(g, "cid")));
            case "goods/featured":
                return goods(p, g -> g.has("featured") && g.get("featured").getAsBoolean());
            case "ddq/goods":
                return goods(p, g -> p.get("round_id").equals(text(g, "round_id")));
            case "nine/goods":
                return goods(p, g -> p.get("cid").equals(text(g, "nine_cid")));
            case "search/goods":
                return goods(p, g -> text(g, "title").contains(p.getOrDefault("keyword", "")));
            case "search/related":
                return ok(relatedWords(p.getOrDefault("keyword", "")));
            case "home/today-classify":
                return ok(data.get("today_classify"));
            case "home/hot-words":
                return ok(data.get("hot_words"));
            case "home/activity":
                return ok(data.get("activity"));
            case "home/agg-class":
                return ok(data.get("class_tree"));
            case "ddq/rounds":
                return ok(data.get("rounds"));
            case "nine/index":
                return ok(data.get("nine"));
            case "app/version":
                return ok(version());
            default:
                JsonObject error = new JsonObject();
                error.addProperty("status", 0);
                error.addProperty("msg", "unknown route " + route);
                return error;
        }
    }

    private static JsonObject ok(JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("data", value == null ? JsonNull.INSTANCE : value);
        return answer;
    }

    private static String text(JsonObject goods, String key) {
        return goods.has(key) && !goods.get(key).isJsonNull() ? goods.get(key).getAsString() : "";
    }

    private static double number(JsonObject goods, String key) {
        String value = text(goods, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /**
     * The matching goods sorted by "sort", one page of "size" from after the goods named by
     * "cac_id" (or from (page - 1) * size), with the total and the last goods id as the next cac_id.
     * Without "size" the page holds every match.
     */
    private JsonObject goods(Map<String, String> p, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("goods")) {
            if (filter.test(g.getAsJsonObject())) {
                list.add(g.getAsJsonObject());
            }
        }
        String sort = p.getOrDefault("sort", "");
        if (sort.equals("sell_num")) {
            list.sort(Comparator.comparingDouble((JsonObject g) -> number(g, "sell_num")).reversed());
        } else if (sort.equals("price")) {
            list.sort(Comparator.comparingDouble(g -> number(g, "price")));
        } else if (sort.equals("new")) {
            list.sort(Comparator.comparingDouble((JsonObject g) -> number(g, "add_time")).reversed());
        }
        int size = p.containsKey("size") ? Integer.parseInt(p.get("size")) : list.size();
        int start = Math.max(0, Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
        String cacId = p.getOrDefault("cac_id", "");
        for (int i = 0; i < list.size() && !cacId.isEmpty(); i++) {
            if (text(list.get(i), "id").equals(cacId)) {
                start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + size); i++) {
            page.add(new Gson().toJsonTree(list.get(i)));
        }
        JsonObject answer = ok(page);
        answer.addProperty("total", list.size());
        answer.addProperty("cac_id", page.size() > 0 ? text(page.get(page.size() - 1).getAsJsonObject(), "id") : "");
        return answer;
    }

    /**
     * The words of goods titles (split at spaces) that contain the keyword, each once.
     */
    private JsonArray relatedWords(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        for (JsonElement g : data.getAsJsonArray("goods")) {
            for (String word : text(g.getAsJsonObject(), "title").split("\\s+")) {
                if (!keyword.isEmpty() && word.contains(keyword)) {
                    words.add(word);
                }
            }
        }
        JsonArray array = new JsonArray();
        words.forEach(array::add);
        return array;
    }

    private JsonObject version() {
        JsonObject version = data.getAsJsonObject("version").deepCopy();
        version.remove("package");
        version.addProperty("download_url", getBaseUrl() + "download/app.apk");
        return version;
    }
}
