package tamil.news;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestBase {

    @Test
    public void firstLoadBuildsTheList() throws Exception {
        writeNews(1, 30);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        waitUntil(() -> a.pagerAdapter != null);
        assertEquals(22, MainActivity.messageList.size());
        assertEquals("30", MainActivity.messageList.get(1).id);
        assertTrue(MainActivity.messageList.get(13).isDivider);
    }
}
