/*
 * Swipe-to-refresh handler for Home. Each swipe starts a new NewsFetchTask, which downloads the
 * list again and stops the spinner.
 */
package tamil.news;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Home home;

    HomeRefreshListener(Home home) {
        this.home = home;
    }

    @Override
    public void onRefresh() {
        new NewsFetchTask(home).execute("");
    }

}
