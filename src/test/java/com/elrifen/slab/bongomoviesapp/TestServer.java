package com.elrifen.slab.bongomoviesapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * A test's own HTTP server on 127.0.0.1: the app's requests reach it through the JVM's proxy
 * settings, as at the start. It answers a .php name with the body set for it (anything else 404)
 * and records each .php request as "name body", e.g. "home_page.php limit=0&". A test holds it
 * as a @Rule, which starts it before each test and stops it after. After hold(), answers wait
 * for release(), each with the body set when its request came.
 */
public class TestServer extends ExternalResource {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final CountDownLatch released = new CountDownLatch(1);
    private volatile boolean held;
    private HttpServer http;

    @Override
    protected void before() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (name.endsWith(".php")) {
                requests.add(name + " " + body);
            }
            String answer = answers.get(name);
            try {
                if (held) {
                    released.await();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    /** Sets the body that name answers; null makes it answer 404. */
    public void answer(String name, String body) {
        if (body == null) {
            answers.remove(name);
        } else {
            answers.put(name, body);
        }
    }

    public void hold() {
        held = true;
    }

    public void release() {
        released.countDown();
    }

    @Override
    protected void after() {
        release();
        http.stop(0);
    }

    /** The live dispatcher threads of this sandbox's Volley queues. */
    public static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for half a second, for answers that should not come. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A classic "products" array item. */
    public static String product(int id) {
        return "{\"movieid\":\"" + id + "\",\"title\":\"Movie " + id + "\",\"imgurl\":\"http://img.example/" + id
                + ".jpg\",\"rating\":\"7." + id + "\",\"releaseyear\":\"20" + (10 + id) + "\",\"category\":\"Drama\"}";
    }

    /** A newer-format item, as in latest_movies and trending_movies. */
    public static String movie(int id) {
        return "{\"movie_id\":\"" + id + "\",\"movie_name\":\"Film " + id + "\",\"movie_category\":\"Action\","
                + "\"movie_imgurl\":\"http://img.example/" + id + ".jpg\",\"movie_desc\":\"About " + id + "\","
                + "\"uploaded_date\":\"2026-01-0" + (id % 9 + 1) + "\",\"release_date\":\"20" + (10 + id) + "\","
                + "\"movie_rating\":\"8." + id + "\",\"movie_views\":\"" + (100 * id) + "\"}";
    }

    /** Items from..to-1 joined into a JSON array, made by the given item maker. */
    public static String items(int from, int to, java.util.function.IntFunction<String> item) {
        StringBuilder out = new StringBuilder("[");
        for (int i = from; i < to; i++) {
            out.append(i > from ? "," : "").append(item.apply(i));
        }
        return out.append("]").toString();
    }
}
