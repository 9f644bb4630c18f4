/*
 * Robolectric tests that drive MainActivity's article pager against the local news server holding
 * ids 1 to 30. Each test resets MainActivity's static state, launches the activity and idles the
 * main looper until background loads land; helpers open a pager page and wait for its
 * NewsDetailFragment's view, or click an option label by its text. The tests cover the list layout
 * with placeholder, dividers and rate page, domain fallback, reloads and paging, categories,
 * sharing and permissions, taps on a page and notification entry.
 */
package tamil.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
    /**
     * Every controller built by start is kept here so closeActivities can tear it down.
     */
    final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        // These statics outlive an activity and a test in the same process, so each test starts as
        // a first launch with an empty list.
        MainActivity.initialized = false;
        MainActivity.loadedOnce = false;
        MainActivity.liveLines = null;
        MainActivity.messageList = new ArrayList<>();
        // Thirty rows: id 30, 20 and 10 fall in category 1, id 25 has a video and id 27 has layout
        // 1.
        writeNews(1, 30);
    }

    @After
    public void closeActivities() {
        // Pausing, stopping and destroying each activity keeps it from running on into the next
        // test.
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
    }

    ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        return c;
    }

    /** Starts MainActivity and waits for the first load and the live headlines load. */
    MainActivity launch() throws Exception {
        MainActivity a = start(null).get();
        waitUntil(() -> a.pagerAdapter != null && a.liveStarted);
        return a;
    }

    /** Shows the page at index and returns its fragment once its view is built. */
    static NewsDetailFragment open(MainActivity a, int index) throws Exception {
        a.viewPager.setCurrentItem(index, false);
        NewsItem item = MainActivity.messageList.get(index);
        NewsDetailFragment[] page = new NewsDetailFragment[1];
        // The page is matched by identity with the list entry and only once its view exists, since
        // the pager also holds fragments for nearby pages.
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof NewsDetailFragment && ((NewsDetailFragment) f).news == item && f.getView() != null)
                    page[0] = (NewsDetailFragment) f;
            return page[0] != null;
        });
        return page[0];
    }

    static void clickText(ViewGroup group, String text) {
        // Only direct children are searched, so the group passed in must be the bar holding the
        // label; no match fails the test.
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof TextView && text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
                return;
            }
        fail("no " + text);
    }

    static String pref(String key) {
        return NewsUtils.loadString(key, null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstLoadBuildsTheListWithPlaceholderAndDividers() throws Exception {
        MainActivity a = launch();
        List<NewsItem> list = MainActivity.messageList;
        // 22 entries: placeholder at 0, ids 30 to 19 at 1 to 12, a divider at 13, then ids 18 to
        // 11 at 14 to 21.
        assertEquals(22, list.size());
        assertNull(list.get(0).id);
        assertEquals("30", list.get(1).id);
        assertEquals("19", list.get(12).id);
        assertTrue(list.get(13).isDivider);
        assertEquals("18", list.get(14).id);
        assertEquals(22, a.viewPager.getAdapter().getCount());
        assertEquals(a.getString(R.string.domain), pref("PRE_DOMAIN"));
    }

    @Test
    public void shortAnswersAreTriedThreeTimesThenDomainAlt() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // A server on a free port that answers every request with the five-byte body short,
        // counting the requests.
        HttpServer shortServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        shortServer.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, 5);
            ex.getResponseBody().write("short".getBytes());
            ex.close();
        });
        shortServer.start();
        try {
            NewsUtils.saveString("DOMAIN", "http://localhost:" + shortServer.getAddress().getPort(), RuntimeEnvironment.getApplication());
            MainActivity a = launch();
            // Three hits on the short server, then PRE_DOMAIN holds domain_alt and the full
            // 22-entry list is still built.
            assertEquals(3, hits.get());
            assertEquals(a.getString(R.string.domain_alt), pref("PRE_DOMAIN"));
            assertEquals(22, MainActivity.messageList.size());
        } finally {
            shortServer.stop(0);
        }
    }

    @Test
    public void noAnswerShowsNetworkErrorAfterTheReruns() throws Exception {
        // With the server stopped and set to null, nothing answers and stopServer skips it.
        server.stop(0);
        server = null;
        MainActivity a = start(null).get();
        waitUntil(() -> ShadowToast.showedToast("Network Error"));
        // After the reruns give up, failedLoads is back to 0, no load is marked running and no
        // pager adapter exists.
        assertEquals(0, a.failedLoads);
        assertFalse(a.loadingNews);
        assertNull(a.pagerAdapter);
    }

    @Test
    public void articlePagesShowTheNewsAndHideAnEmptyLiveLine() throws Exception {
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 1);
        assertEquals("செய்தி 30", p.title.getText().toString());
        assertEquals("Text of news 30", p.text.getText().toString());
        // Id 30 gives 10: plus 30 % 60, that is 10:30.
        assertEquals("10:30", p.time.getText().toString());
        // No live file was written, so the live line stays hidden.
        assertEquals(View.GONE, p.liveLayout.getVisibility());
        assertNotSame(MainActivity.tamilTypeface, p.text.getTypeface());

        // Index 4 is id 27, whose layout 1 shows the full title with the image and scroll text
        // hidden.
        NewsDetailFragment full = open(a, 4);
        assertEquals("27", full.news.id);
        assertEquals("செய்தி 27", full.fullTitle.getText().toString());
        assertEquals(View.GONE, full.imageLayout.getVisibility());
        assertEquals(View.GONE, full.scrollView.getVisibility());
    }

    @Test
    public void nightModeAndTamilFontChangeThePages() throws Exception {
        NewsUtils.saveBoolean("NIGHT_MODE", true, RuntimeEnvironment.getApplication());
        NewsUtils.saveBoolean("TAMIL_FONT", true, RuntimeEnvironment.getApplication());
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 1);
        assertEquals(0xFF000000, ((ColorDrawable) p.topLayout.getBackground()).getColor());
        assertSame(MainActivity.tamilTypeface, p.text.getTypeface());
        assertSame(MainActivity.tamilTypeface, p.title.getTypeface());
    }

    @Test
    public void pageZeroIsHelpOnTheFirstRunThenTheListPageWithRefresh() throws Exception {
        MainActivity a = launch();
        NewsUtils.saveBoolean("ISFIRST_SHOWHELP", true, a);
        assertTrue(a.pagerAdapter.getItem(0) instanceof HelpFragment);
        assertTrue(a.pagerAdapter.getItem(0) instanceof NewsListFragment);
        // setupPager rebuilds the pager so page 0 is built afresh; the test then waits for a
        // NewsListFragment with a view.
        a.setupPager();
        a.viewPager.setCurrentItem(0, false);
        NewsListFragment[] list = new NewsListFragment[1];
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof NewsListFragment && f.getView() != null) list[0] = (NewsListFragment) f;
            return list[0] != null;
        });
        List<NewsItem> before = MainActivity.messageList;
        // The refresh button starts a load at once, so loadingNews is true before the looper runs.
        list[0].refreshButton.performClick();
        assertTrue(a.loadingNews);
        // A reload replaces messageList with a new list object, which the identity check waits
        // for.
        waitUntil(() -> MainActivity.messageList != before && !a.loadingNews);
    }

    @Test
    public void loadMoreAppendsTheRatePageAndTheNextPage() throws Exception {
        MainActivity a = launch();
        // Opening page 15 pages in more: the 22 entries, a rate prompt at 22 and ids 10 to 1 at 23
        // to 32 make 33.
        open(a, 15);
        waitUntil(() -> MainActivity.messageList.size() == 33);
        NewsItem rate = MainActivity.messageList.get(22);
        assertTrue(rate.isRatePrompt);
        assertEquals("10", MainActivity.messageList.get(23).id);
        assertEquals("1", MainActivity.messageList.get(32).id);

        // Rate now saves ISRATED and opens the store link for the package.
        clickText((ViewGroup) open(a, 22).getView(), "Rate now");
        assertTrue(NewsUtils.loadBoolean("ISRATED", false, a));
        assertEquals("market://details?id=tamil.news", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNewListPagesAgainAfterACategoryReachedItsEnd() throws Exception {
        MainActivity a = launch();
        List<NewsItem> home = MainActivity.messageList;
        TextView cinema = new TextView(a);
        cinema.setText(a.getString(R.string.cinema));
        // The cinema label maps to category 1, which holds ids 30, 20 and 10 (id % 10 + 1 = 1).
        a.startCat(cinema);
        waitUntil(() -> MainActivity.messageList != home && a.loadingMore);
        // The sleep lets the background paging attempt finish; the empty waitUntil then idles the
        // looper once so its result is applied.
        Thread.sleep(1000);
        waitUntil(() -> true);
        // The placeholder and ids 30, 20 and 10; paging past them adds nothing.
        assertEquals(4, MainActivity.messageList.size());

        List<NewsItem> category = MainActivity.messageList;
        // After a fresh home load, opening page 15 must page again up to 33.
        a.refresh(null);
        waitUntil(() -> MainActivity.messageList != category && !a.loadingNews);
        open(a, 15);
        waitUntil(() -> MainActivity.messageList.size() == 33);
    }

    @Test
    public void changedDomainReloadsTheListInsteadOfPaging() throws Exception {
        MainActivity a = launch();
        String alt = a.getString(R.string.domain_alt);
        NewsUtils.saveString("DOMAIN", alt, a);
        List<NewsItem> before = MainActivity.messageList;
        // Page 15 would normally page in more; with DOMAIN now unlike PRE_DOMAIN, a fresh 22-entry
        // list is loaded instead.
        a.viewPager.setCurrentItem(15, false);
        waitUntil(() -> MainActivity.messageList != before);
        assertEquals(alt, pref("PRE_DOMAIN"));
        assertEquals(22, MainActivity.messageList.size());
    }

    @Test
    public void autoLoadInsertsNewerNewsAndKeepsTheArticleInView() throws Exception {
        ActivityController<MainActivity> c = start(null);
        MainActivity a = c.get();
        waitUntil(() -> a.pagerAdapter != null && a.liveStarted);
        // Page 3 is id 28, the article that must stay in view after newer news is inserted.
        open(a, 3);
        int toasts = ShadowToast.shownToastCount();
        // A pause and resume checks for newer news; with none, no toast appears and the list keeps
        // 22 entries.
        c.pause().resume();
        Thread.sleep(1000);
        waitUntil(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(22, MainActivity.messageList.size());

        // Nine newer rows, ids 31 to 39, are inserted after the placeholder on the next resume and
        // their count is toasted.
        writeNews(31, 39);
        c.pause().resume();
        waitUntil(() -> ShadowToast.showedToast("9 News Added"));
        assertEquals("39", MainActivity.messageList.get(1).id);
        assertTrue(MainActivity.messageList.get(MainActivity.messageList.size() - 1).isDivider);
        // The current index moves with the inserted rows, so the pager still shows id 28.
        assertEquals("28", MainActivity.messageList.get(a.viewPager.getCurrentItem()).id);
    }

    @Test
    public void liveHeadlinesRotateInTheArticleLiveLine() throws Exception {
        writeLive("Headline one\nHeadline two\n");
        MainActivity a = launch();
        assertTrue(MainActivity.loadedOnce);
        NewsDetailFragment p = open(a, 1);
        assertEquals(View.VISIBLE, p.liveLayout.getVisibility());
        // Waiting for the second headline shows the live line moves on past the first.
        waitUntil(() -> p.liveText.getText().toString().equals("Headline two"));
    }

    @Test
    public void categoryLabelsReloadThatCategory() throws Exception {
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 1);
        p.catImage.performClick();
        assertEquals(View.VISIBLE, p.category.getVisibility());
        List<NewsItem> before = MainActivity.messageList;
        clickText(p.category, a.getString(R.string.cinema));
        // The cinema label sets category 1 at once, before the reload.
        assertEquals("1", a.category);
        waitUntil(() -> MainActivity.messageList != before);
        assertEquals(4, MainActivity.messageList.size());
        // The reloaded list is the placeholder followed by ids 30, 20 and 10.
        assertEquals("20", MainActivity.messageList.get(2).id);

        List<NewsItem> cinema = MainActivity.messageList;
        TextView unknown = new TextView(a);
        unknown.setText("xyz");
        // An unknown label leaves the category at 1 but still reloads, giving the same four
        // entries.
        a.startCat(unknown);
        assertEquals("1", a.category);
        waitUntil(() -> MainActivity.messageList != cinema);
        assertEquals(4, MainActivity.messageList.size());
    }

    @Test
    public void refreshReloadsTheHomeFeedOnceAtATimeAndSoDoesAHeldDrag() throws Exception {
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 1);
        a.category = "5";
        int toasts = ShadowToast.shownToastCount();
        clickText(p.bottomOptions, "Refresh");
        // The second tap comes while the first load runs; a single Loading... toast shows it
        // starts no second load, and the category is cleared back to the home feed.
        clickText(p.bottomOptions, "Refresh");
        assertEquals("", a.category);
        waitUntil(() -> !a.loadingNews);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());

        List<NewsItem> before = MainActivity.messageList;
        a.scrollCount = 0;
        a.scrollOffsetSum = 0;
        // Twenty-seven scroll callbacks at page 0 with zero offset, after the counters are
        // cleared, count as a held drag and start a reload.
        for (int i = 0; i < 27; i++) a.onPageScrolled(0, 0f, 0);
        assertTrue(a.loadingNews);
        waitUntil(() -> MainActivity.messageList != before && !a.loadingNews);
    }

    @Test
    public void moveToFirstGoesToPageOneOrSaysItIsThere() throws Exception {
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 4);
        clickText(p.bottomOptions, "First");
        // From page 4, First jumps to page 1, the first article after the placeholder; on page 1
        // it only toasts.
        assertEquals(1, a.viewPager.getCurrentItem());
        clickText(open(a, 1).bottomOptions, "First");
        assertEquals("Reached First...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesThePageAsAPictureWithStoragePermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 1);
        p.shareImage.performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // ShareTask runs off the main thread, so the test waits until the send intent is started.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The page picture is saved as Pictures/TamilNews/news_share.jpg in external storage and
        // sent as a file URI.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TamilNews/news_share.jpg");
        assertTrue(saved.length() > 0);
        assertEquals("file://" + saved.getAbsolutePath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void withoutPermissionItAsksAndReportsTheAnswer() throws Exception {
        MainActivity a = launch();
        open(a, 1).shareImage.performClick();
        // Without permission the tap only asks for it, with request code 3, and toasts why.
        assertEquals("Need Permission for Share News", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        int g = PackageManager.PERMISSION_GRANTED, d = PackageManager.PERMISSION_DENIED;
        // Three granted results give the success toast; a denied third entry, or empty arrays,
        // give the need-permission toast.
        a.onRequestPermissionsResult(3, asked, new int[] {g, g, g});
        assertEquals("Now you can Share News", ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(3, asked, new int[] {g, g, d});
        assertEquals("Need storage Permissions. For Sharing", ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals("Need storage Permissions. For Sharing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesAndRatesTheAppAndOpensSettings() throws Exception {
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 1);
        clickText(p.bottomOptions, "Share App");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.getString(R.string.share_text), shared.getStringExtra(Intent.EXTRA_TEXT));
        // Rate opens the same store link as Rate now but leaves ISRATED unsaved.
        clickText(p.bottomOptions, "Rate");
        assertEquals("market://details?id=tamil.news", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(NewsUtils.loadBoolean("ISRATED", false, a));
        clickText(p.bottomOptions, "Settings");
        assertEquals(Settings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpDialogShowsOnceAtPageTwoAndClosesOnItsPicture() throws Exception {
        MainActivity a = launch();
        open(a, 1);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertNotNull(help.findViewById(R.id.exit_swipe_help_img));
        help.findViewById(R.id.exit_swipe_help_img).performClick();
        assertFalse(help.isShowing());
        a.setupPager();
        open(a, 1);
        // After a rebuild and another visit the latest dialog is still the first one, so help is
        // shown once.
        assertSame(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapsShowAndHideTheOptionBarsAndPanels() throws Exception {
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 1);
        // A tap on the text shows both bars; a later tap with the category panel open hides the
        // panel and the top bar.
        p.text.performClick();
        assertEquals(View.VISIBLE, p.topOptions.getVisibility());
        assertEquals(View.VISIBLE, p.bottomOptions.getVisibility());
        p.catImage.performClick();
        p.text.performClick();
        assertEquals(View.GONE, p.category.getVisibility());
        assertEquals(View.GONE, p.topOptions.getVisibility());
        // On id 30, which has no video, the thumbnail shows the bottom bar, and a tap on the
        // scroll view hides it.
        p.thumbImage.performClick();
        assertEquals(View.VISIBLE, p.bottomOptions.getVisibility());
        p.scrollView.performClick();
        assertEquals(View.GONE, p.bottomOptions.getVisibility());

        NewsDetailFragment full = open(a, 4);
        // On the layout-1 page the full thumbnail toggles the scroll text between shown and
        // hidden.
        full.fullThumb.performClick();
        assertEquals(View.VISIBLE, full.scrollView.getVisibility());
        full.fullThumb.performClick();
        assertEquals(View.GONE, full.scrollView.getVisibility());
    }

    @Test
    public void videoOpensFromThePlayButtonAndThePicture() throws Exception {
        MainActivity a = launch();
        // Index 6 is id 25, whose id ends in 5, so writeNews gave it a video and both play and the
        // picture open its URL.
        NewsDetailFragment p = open(a, 6);
        assertEquals("25", p.news.id);
        assertEquals(View.VISIBLE, p.playVideo.getVisibility());
        p.playVideo.performClick();
        assertEquals("http://localhost:18080/v25.mp4", shadowOf(a).getNextStartedActivity().getDataString());
        p.thumbImage.performClick();
        assertEquals("http://localhost:18080/v25.mp4", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, open(a, 1).playVideo.getVisibility());
    }

    @Test
    public void dividerPageShowsTheBanner() throws Exception {
        MainActivity a = launch();
        NewsDetailFragment p = open(a, 13);
        assertEquals(View.VISIBLE, p.getView().findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, p.imageLayout.getVisibility());
        assertEquals(View.GONE, p.scrollView.getVisibility());
    }

    @Test
    public void notificationExtraOpensThePagerOnItsArticle() throws Exception {
        // AUTO_INCREMENT names id 26, which lands at index 5 (ids 30 to 26 fill 1 to 5), so the
        // pager opens there.
        MainActivity a = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("AUTO_INCREMENT", "26")).get();
        waitUntil(() -> a.pagerAdapter != null);
        assertEquals(5, a.viewPager.getCurrentItem());
        assertEquals("26", MainActivity.messageList.get(5).id);
    }

    @Test
    public void setupPagerRestoresOnlyPagesInsideTheList() throws Exception {
        MainActivity a = launch();
        a.savedPage = 9;
        a.setupPager();
        // A saved page of 9 is kept; 21, the last index of the 22 entries, falls back to page 1.
        assertEquals(9, a.viewPager.getCurrentItem());
        a.savedPage = 21;
        a.setupPager();
        assertEquals(1, a.viewPager.getCurrentItem());
    }

    @Test
    public void firstRunSubscribesToTheTopicOnce() throws Exception {
        launch();
        // The first launch subscribes to TOALL and clears ISFIRST.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("TOALL"));
        assertFalse(NewsUtils.loadBoolean("ISFIRST", true, RuntimeEnvironment.getApplication()));
    }
}
