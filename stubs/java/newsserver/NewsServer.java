// Stand-in for the news backend, which can't be had here. It serves the app's news pages, computed
// on each request from <data folder>/news.txt, and any other path as a file from the data folder
// (the live headlines Apps/<news_language>/Live/dd_MM_yyyy.txt, images).
// news.txt holds one item a line, its fields split by tabs:
//   id, category (1-10), time, title, text, image URL, video URL, layout type
// Start: java stubs/java/newsserver/NewsServer.java <port> <data folder>
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsServer {
    /** The markers that the app splits on: records by <*xx*>, fields by <*x*>. */
    static final String RECORD = "<*||*>", FIELD = "<*|*>";
    /** Items in one page of get_data_NEWS_APP_V1.php. */
    static final int PAGE = 20;

    public static HttpServer start(int port, Path data) throws IOException {
        Path root = data.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, root));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("News server on http://localhost:" + args[0] + "/ serving " + args[1]);
    }

    static void handle(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        boolean newer = path.endsWith("/get_Auto_Load_New_NEWS_APP_V1.php");
        if (newer || path.endsWith("/get_data_NEWS_APP_V1.php")) {
            body = news(root, exchange.getRequestURI().getRawQuery(), newer).getBytes(StandardCharsets.UTF_8);
        } else {
            Path file = root.resolve(path.substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) body = Files.readAllBytes(file);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /**
     * A page of items of the asked category (all for an empty or absent NEWS_CATEGORY). For the
     * news pages: a negative FROM gives the newest page, another FROM the page of items older than
     * that id, newest first. For auto load: every item newer than FROM, oldest first.
     */
    static String news(Path root, String rawQuery, boolean newer) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        long from = Long.parseLong(query.getOrDefault("FROM", "-500").trim());
        String category = query.getOrDefault("NEWS_CATEGORY", "").trim();

        List<String[]> items = new ArrayList<>();
        for (String line : Files.readAllLines(root.resolve("news.txt"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) continue;
            String[] f = line.split("\t", -1);
            long id = Long.parseLong(f[0].trim());
            if (category.isEmpty() || category.equals(f[1].trim())) {
                if (newer ? id > from : (from < 0 || id < from)) items.add(f);
            }
        }
        items.sort(Comparator.comparingLong(f -> Long.parseLong(f[0].trim())));
        if (!newer) {
            Collections.reverse(items);
            items = items.subList(0, Math.min(PAGE, items.size()));
        }

        StringBuilder out = new StringBuilder();
        for (String[] f : items) {
            if (out.length() > 0) out.append(RECORD);
            // parseNews's order: id, title, text, image URL, video URL, full title, time, layout.
            out.append(f[0].trim()).append(FIELD).append(base64(f[3])).append(FIELD).append(base64(f[4]))
                    .append(FIELD).append(f[5].trim()).append(FIELD).append(base64(f[6])).append(FIELD)
                    .append(base64(f[3])).append(FIELD).append(f[2].trim()).append(FIELD).append(f[7].trim());
        }
        return out.toString();
    }

    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.trim().getBytes(StandardCharsets.UTF_8));
    }
}
