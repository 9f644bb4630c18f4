package tamil.news;

import android.util.Log;

class TickRunnable implements Runnable {
    final TickThread thread;

    TickRunnable(TickThread thread) {
        this.thread = thread;
    }

    /**
     * Cycles MainActivity.cachedSubtitle through tabTitles, wrapping tabCount to 0. With 3 titles
     * the order is 0, 1, 2, 0.
     */
    @Override
    public void run() {
        if (MainActivity.tabTitles != null && MainActivity.tabTitles.length > 0) {
            if (MainActivity.tabTitles.length <= MainActivity.tabCount) {
                MainActivity.tabCount = 0;
            }
            MainActivity.cachedSubtitle = MainActivity.tabTitles[MainActivity.tabCount++];
            Log.d("TEST", MainActivity.cachedSubtitle);
            if (this.thread.activity.pagerAdapter != null) {
            }
        }
    }
}
