/*
 * Stand-in for the wallpaper API server that the app's request classes name (it cannot be reached
 * from here): a small HTTP server on 127.0.0.1 that answers the app's endpoints from its own data
 * file, wallpaperapi/data.json, and serves its own images. Every answer is computed from the
 * request and that data: search filters by word, people and style, sorts by popularity or date and
 * pages; details and download look images up by id.
 */
package wallpaperapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WallpaperApiServer {

    static class Data {
        int pageSize;
        List<Category> categories;
        List<Image> images;
    }

    static class Category {
        int id;
        String name;
        String name_ja;
        String image;
        List<String> keywords;
    }

    static class Image {
        String id;
        String title;
        String caption;
        String artist;
        String style;
        boolean people;
        int popularity;
        String dateCreated;
        List<String> keywords;
        String image;
    }

    private final Data data;
    private final HttpServer server;
    /** Every request path with its query, in order, for whoever wants to look. */
    public final List<String> requests = new ArrayList<String>();

    public WallpaperApiServer() throws IOException {
        try (InputStream in = WallpaperApiServer.class.getResourceAsStream("data.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base to give the app's api_base_url setting, such as http://127.0.0.1:41234. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        hold(false);
        server.stop(0);
    }

    private final Object gate = new Object();
    private boolean held;

    /** While held, requests wait before they are answered, as on a slow network. */
    public void hold(boolean held) {
        synchronized (gate) {
            this.held = held;
            gate.notifyAll();
        }
    }

    private void waitWhileHeld() {
        synchronized (gate) {
            while (held) {
                try {
                    gate.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (requests) {
            requests.add(path + (query == null ? "" : "?" + query));
        }
        Map<String, String> params = parse(query);
        waitWhileHeld();
        try {
            if (path.startsWith("/images/")) {
                serveImage(exchange, path.substring("/images/".length()));
            } else if (path.equals("/v2/creative/cates")) {
                send(exchange, 200, categories(params));
            } else if (path.equals("/v2/creative/keywords")) {
                send(exchange, 200, keywords(params));
            } else if (path.equals("/gettyimageapi/searchforimages")) {
                send(exchange, 200, search(params));
            } else if (path.equals("/gettyimageapi/getimagedetails")) {
                send(exchange, 200, details(params));
            } else if (path.equals("/gettyimageapi/download")) {
                send(exchange, 200, download(params));
            } else if (path.equals("/api/pushregist") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                sendText(exchange, form.get("id") == null ? 400 : 200,
                        form.get("id") == null ? "{\"message\":\"id is required\"}" : (form.containsKey("del") ? "deleted " : "registered ") + form.get("id"));
            } else {
                send(exchange, 404, error("not found: " + path));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, error(e.getMessage()));
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private JsonObject categories(Map<String, String> params) {
        boolean english = "en".equals(params.get("language"));
        JsonArray cates = new JsonArray();
        for (Category category : data.categories) {
            JsonObject item = new JsonObject();
            item.addProperty("id", category.id);
            item.addProperty("name", english ? category.name : category.name_ja);
            item.addProperty("imagePath", baseUrl() + "/images/" + category.image);
            cates.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("cates", cates);
        return result;
    }

    private JsonObject keywords(Map<String, String> params) {
        int id = number(params, "cateid", -1);
        JsonArray keywords = new JsonArray();
        for (Category category : data.categories) {
            if (category.id != id) continue;
            for (int i = 0; i < category.keywords.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", category.id * 100 + i);
                item.addProperty("name", category.keywords.get(i));
                keywords.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("keywords", keywords);
        return result;
    }

    private JsonObject search(Map<String, String> params) {
        String word = params.getOrDefault("word", "").toLowerCase(Locale.ROOT).trim();
        boolean noPeople = number(params, "nohumanflag", 0) == 1;
        String style = params.getOrDefault("graphicstyle", "all").toLowerCase(Locale.ROOT);
        String order = params.getOrDefault("order", "pop").toLowerCase(Locale.ROOT);
        int page = number(params, "page", 1);
        if (page < 1) throw new IllegalArgumentException("page starts at 1");

        List<Image> found = new ArrayList<Image>();
        for (Image image : data.images) {
            if (noPeople && image.people) continue;
            if (style.startsWith("photo") && !image.style.equals("photo")) continue;
            if (style.startsWith("illust") && !image.style.equals("illustration")) continue;
            if (!word.isEmpty() && !matches(image, word)) continue;
            found.add(image);
        }
        if (order.startsWith("new")) {
            found.sort(Comparator.comparing((Image image) -> image.dateCreated).reversed());
        } else {
            found.sort(Comparator.comparingInt((Image image) -> image.popularity).reversed());
        }
        JsonArray images = new JsonArray();
        for (int i = (page - 1) * data.pageSize; i < Math.min(found.size(), page * data.pageSize); i++) {
            images.add(toJson(found.get(i)));
        }
        JsonObject ranking = new JsonObject();
        ranking.addProperty("isSuccessful", 1);
        ranking.add("Images", images);
        ranking.addProperty("itemTotalCount", found.size());
        JsonObject result = new JsonObject();
        result.add("imageRankingResult", ranking);
        return result;
    }

    private static boolean matches(Image image, String word) {
        if (image.title.toLowerCase(Locale.ROOT).contains(word) || image.caption.toLowerCase(Locale.ROOT).contains(word)) {
            return true;
        }
        for (String keyword : image.keywords) {
            if (keyword.equalsIgnoreCase(word)) return true;
        }
        return false;
    }

    private List<Image> byIds(Map<String, String> params) {
        List<Image> images = new ArrayList<Image>();
        for (String id : params.getOrDefault("imageIds", "").split(",")) {
            for (Image image : data.images) {
                if (image.id.equals(id.trim())) images.add(image);
            }
        }
        return images;
    }

    private JsonObject details(Map<String, String> params) {
        JsonArray images = new JsonArray();
        for (Image image : byIds(params)) {
            images.add(toJson(image));
        }
        JsonObject details = new JsonObject();
        details.add("Images", images);
        JsonObject result = new JsonObject();
        result.add("imageDetailsResult", details);
        return result;
    }

    private JsonObject download(Map<String, String> params) {
        if (params.getOrDefault("userHash", "").isEmpty()) {
            throw new IllegalArgumentException("userHash is required");
        }
        JsonArray urls = new JsonArray();
        for (Image image : byIds(params)) {
            JsonObject url = new JsonObject();
            url.addProperty("UrlAttachment", baseUrl() + "/images/" + image.image);
            url.addProperty("ImageId", image.id);
            urls.add(url);
        }
        JsonObject download = new JsonObject();
        download.add("DownloadUrls", urls);
        JsonObject result = new JsonObject();
        result.add("downloadRequestResult", download);
        return result;
    }

    private JsonObject toJson(Image image) {
        String url = baseUrl() + "/images/" + image.image;
        JsonObject json = new JsonObject();
        json.addProperty("ImageId", image.id);
        json.addProperty("Title", image.title);
        json.addProperty("Caption", image.caption);
        json.addProperty("Artist", image.artist);
        json.addProperty("DateCreated", image.dateCreated);
        json.addProperty("DateSubmitted", image.dateCreated);
        json.addProperty("UrlPreview", url);
        json.addProperty("UrlThumb", url);
        json.addProperty("UrlComp", url);
        JsonArray keywords = new JsonArray();
        for (String keyword : image.keywords) {
            JsonObject item = new JsonObject();
            item.addProperty("Text", keyword);
            item.addProperty("Type", "Subject");
            keywords.add(item);
        }
        json.add("Keywords", keywords);
        return json;
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = name.contains("/") ? null : WallpaperApiServer.class.getResourceAsStream("images/" + name)) {
            if (in == null) {
                send(exchange, 404, error("no image " + name));
                return;
            }
            byte[] bytes = readAll(in);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static int number(Map<String, String> params, String name, int fallback) {
        try {
            return params.containsKey(name) ? Integer.parseInt(params.get(name)) : fallback;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " must be a number");
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendText(exchange, status, body.toString());
    }

    private static void sendText(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
