// A stand-in for the app's movie server: answers the app's URLs from catalogue.json.
package moviesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieServer {
    private static final int PAGE = 10;

    private final HttpServer http;
    private final List<JSONObject> movies = new ArrayList<>();

    private MovieServer(HttpServer http, JSONArray catalogue) throws JSONException {
        this.http = http;
        for (int i = 0; i < catalogue.length(); i++) {
            movies.add(catalogue.getJSONObject(i));
        }
    }

    public static MovieServer start(int port, File catalogue) throws IOException, JSONException {
        String text = new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        MovieServer server = new MovieServer(http, new JSONArray(text));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] raw = exchange.getRequestBody().readAllBytes();
            Map<String, String> form = parseForm(new String(raw, StandardCharsets.UTF_8));
            JSONObject answer = answer(name, form);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(String name, Map<String, String> form) throws JSONException {
        int limit = parseLimit(form.get("limit"));
        JSONObject out = new JSONObject();
        switch (name) {
            case "home_page.php":
                out.put("success", 1);
                out.put("latest_movies", newer(page(movies, limit)));
                out.put("trending_movies", newer(page(byViews(), limit)));
                return out;
            case "latest_movies.php":
                out.put("success", 1);
                out.put("latest_movies", newer(page(movies, limit)));
                return out;
            case "latestmovies.php":
            case "browsemovies.php":
            case "comingmovies.php":
            case "favoritesmovies.php":
                out.put("success", 1);
                out.put("products", classic(page(movies, limit)));
                return out;
            case "adsmovies.php":
                JSONArray slider = new JSONArray();
                for (JSONObject m : movies.subList(0, Math.min(4, movies.size()))) {
                    slider.put(new JSONObject()
                            .put("sliderid", m.getString("id"))
                            .put("title", m.getString("name"))
                            .put("url", m.getString("image")));
                }
                JSONArray first = classic(page(movies, 0));
                out.put("success", 1).put("slider", slider);
                out.put("latest", first).put("browse", first).put("coming", first);
                return out;
            case "get_videodetails.php":
                String id = form.get("movieid");
                for (JSONObject m : movies) {
                    if (m.getString("id").equals(id)) {
                        out.put("success", 1);
                        out.put("movieid", id);
                        out.put("video_url", m.getString("video"));
                        return out;
                    }
                }
                out.put("success", 0);
                return out;
            default:
                return null;
        }
    }

    private List<JSONObject> page(List<JSONObject> list, int limit) {
        int from = Math.min(limit, list.size());
        return list.subList(from, Math.min(from + PAGE, list.size()));
    }

    private List<JSONObject> byViews() {
        List<JSONObject> sorted = new ArrayList<>(movies);
        sorted.sort((a, b) -> Long.compare(b.optLong("views"), a.optLong("views")));
        return sorted;
    }

    private static JSONArray newer(List<JSONObject> list) throws JSONException {
        JSONArray arr = new JSONArray();
        for (JSONObject m : list) {
            arr.put(new JSONObject()
                    .put("movie_id", m.getString("id"))
                    .put("movie_name", m.getString("name"))
                    .put("movie_category", m.getString("category"))
                    .put("movie_imgurl", m.getString("image"))
                    .put("movie_desc", m.getString("desc"))
                    .put("uploaded_date", m.getString("uploaded"))
                    .put("release_date", m.getString("released"))
                    .put("movie_rating", m.getString("rating"))
                    .put("movie_views", m.getString("views")));
        }
        return arr;
    }

    private static JSONArray classic(List<JSONObject> list) throws JSONException {
        JSONArray arr = new JSONArray();
        for (JSONObject m : list) {
            arr.put(new JSONObject()
                    .put("movieid", m.getString("id"))
                    .put("title", m.getString("name"))
                    .put("imgurl", m.getString("image"))
                    .put("rating", m.getString("rating"))
                    .put("releaseyear", m.getString("released"))
                    .put("category", m.getString("category")));
        }
        return arr;
    }

    private static int parseLimit(String value) {
        try {
            return Math.max(0, Integer.parseInt(value == null ? "" : value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
