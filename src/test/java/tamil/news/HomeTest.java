/*
 * Robolectric tests of the Home list screen against the local news server: each test writes news
 * rows, starts Home, waits until the RecyclerView has laid out at least two rows, then checks the
 * rows, the swipe reload, the live marquee and ticker, and the Tamil font.
 */
package tamil.news;

import static org.junit.Assert.*;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A tall screen, so that the 500 px header row leaves room for the next rows. */
@Config(qualifiers = "w400dp-h1200dp")
public class HomeTest extends AppTestBase {

    Home start() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // More than one child means the header row and at least one ordinary row exist, which the
        // position lookups need.
        waitUntil(() -> home.newsListView.getChildCount() > 1);
        return home;
    }

    NewsViewHolder row(Home home, int position) {
        return (NewsViewHolder) home.newsListView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeListsTheNewsAndReloadsOnASwipe() throws Exception {
        writeNews(1, 5);
        Home home = start();
        assertEquals(5, home.newsList.size());
        // Row 0 holds the newest item, id 5, with its time hidden; row 1 holds id 4 with its time
        // shown.
        assertEquals(View.GONE, row(home, 0).time.getVisibility());
        assertEquals("செய்தி 4", row(home, 1).title.getText().toString());
        assertEquals(View.VISIBLE, row(home, 1).time.getVisibility());

        writeNews(6, 6);
        // SwipeRefreshLayout has no public getter for its listener, so the test reads the private
        // mListener field and calls onRefresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.refreshLayout)).onRefresh();
        waitUntil(() -> home.newsList.size() == 6 && "செய்தி 6".equals(row(home, 0).title.getText().toString()));
    }

    @Test
    public void liveHeadlinesRunAsAMarqueeAndOneAtATimeInTheTicker() throws Exception {
        writeLive("One\nTwo\n");
        writeNews(1, 2);
        Home home = start();
        // The marquee joins both lines with spaces, while the ticker shows only the first line.
        waitUntil(() -> home.liveView.getText().toString().matches("One +Two"));
        waitUntil(() -> home.tickerView.getText().toString().equals("One"));
    }

    @Test
    public void rowsUseTheTamilFontWhenItIsSwitchedOn() throws Exception {
        writeNews(1, 2);
        NewsUtils.saveBoolean("TAMIL_FONT", true, org.robolectric.RuntimeEnvironment.getApplication());
        Home home = start();
        NewsListAdapter adapter = (NewsListAdapter) home.newsListView.getAdapter();
        assertSame(adapter.typeface, row(home, 1).title.getTypeface());
    }

    @Test
    public void testActivityOpensOnItsLayout() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup content = test.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
