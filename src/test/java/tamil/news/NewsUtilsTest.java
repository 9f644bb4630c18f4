/*
 * Checks NewsUtils.parseNews on records whose fields are joined by F. The id, image URL and time
 * are read as they stand, while the title, text, video URL and full title are Base64-decoded. An
 * optional eighth field sets the layout type. A record that is too short, or that has a field
 * which won't decode, gives null.
 */
package tamil.news;

import static org.junit.Assert.*;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsUtilsTest {
    /**
     * The field separator that parseNews splits a record on.
     */
    static final String F = "<*|*>";
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Encodes the UTF-8 bytes, so the Tamil test strings survive the round trip through parseNews.
     */
    static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void parseNewsReadsSevenFieldsAndAnOptionalLayoutType() {
        // "~~~~" encodes to "fn5+fg=="; the app turns spaces back into '+'.
        String seven = String.join(F, "7", b64("தலைப்பு"), b64("~~~~").replace('+', ' '), "http://x/i.png",
                b64("http://x/v.mp4"), b64("முழு"), "10:00");
        NewsItem item = NewsUtils.parseNews(seven, "", context);
        assertEquals("7", item.id);
        assertEquals("தலைப்பு", item.title);
        assertEquals("~~~~", item.text);
        assertEquals("http://x/i.png", item.imageUrl);
        assertEquals("http://x/v.mp4", item.videoUrl);
        assertEquals("முழு", item.fullTitle);
        assertEquals("10:00", item.time);
        assertEquals(0, item.layoutType);
        // An eighth field sets layoutType, and a non-number such as "x" falls back to 0 instead of
        // failing the whole parse.
        assertEquals(1, NewsUtils.parseNews(seven + F + "1", "", context).layoutType);
        assertEquals(0, NewsUtils.parseNews(seven + F + "x", "", context).layoutType);
    }

    @Test
    public void parseNewsRejectsShortRecordsAndBadBase64() {
        // Only six fields, with the time missing, so parseNews gives null.
        assertNull(NewsUtils.parseNews(String.join(F, "7", b64("t"), b64("x"), "i", b64(""), b64("f")), "", context));
        // "Q" is a lone Base64 character and can't be decoded, so the whole record is rejected.
        assertNull(NewsUtils.parseNews(String.join(F, "7", "Q", b64("x"), "i", b64(""), b64("f"), "10:00"), "", context));
    }
}
