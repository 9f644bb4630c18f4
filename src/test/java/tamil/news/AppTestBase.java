package tamil.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the news server stand-in on the port that R.string.domain names, over a fresh data folder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final int PORT = 18080;
    Path data;
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("news");
        server = NewsServer.start(PORT, data);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Writes news.txt: ids from..to, category = id % 10 + 1, a video on ids ending in 5, layout 1 on ids ending in 7. */
    void writeNews(int from, int to) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int id = from; id <= to; id++) {
            sb.append(id).append('\t').append(id % 10 + 1).append('\t').append("10:").append(id % 60)
                    .append("\tசெய்தி ").append(id).append("\tText of news ").append(id)
                    .append("\thttp://localhost:" + PORT + "/img.png\t").append(id % 10 == 5 ? "http://localhost:" + PORT + "/v" + id + ".mp4" : "")
                    .append('\t').append(id % 10 == 7 ? 1 : 0).append('\n');
        }
        Files.write(data.resolve("news.txt"), sb.toString().getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** Writes today's live headlines file. */
    void writeLive(String headlines) throws Exception {
        Path live = data.resolve("Apps/Tamil/Live");
        Files.createDirectories(live);
        Files.write(live.resolve(NewsUtils.formatDateDmy() + ".txt"), headlines.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, at most 20 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
