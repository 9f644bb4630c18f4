/*
 * Loads the unfiltered news list for Home in a single try and shows it through
 * home.refreshNewsList. A progress dialog appears only when no swipe refresh is in progress.
 * onPostExecute closes the dialog and the swipe spinner. A reply of one character or less, or a
 * failed download, leaves home.newsList as it was.
 */
package tamil.news;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

class NewsFetchTask extends AsyncTask<String, Void, Void> {
    final Home home;
    String result;
    private ProgressDialog progressDialog;

    NewsFetchTask(Home home) {
        this.home = home;
        // Created in the constructor, so the task must be built with a usable Home context.
        this.progressDialog = new ProgressDialog(home);
    }

    @Override
    protected Void doInBackground(String... params) {
        try {

            result = NewsUtils.downloadText(home.getString(R.string.domain) + "/Apps/" + home.getString(R.string.news_language) + "/get_data_NEWS_APP_V1.php?FROM=-500").trim();
            Log.d(home.logTag, "NEWS -" + result);

        } catch (Exception e) {
            Log.d(home.logTag, " " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void res) {

        if (progressDialog.isShowing()) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Returns early only when the dialog was showing. A run started by a swipe on a
            // finishing Home carries on.
            if (home.isFinishing())
                return;
        }

        if (home.refreshLayout != null && home.refreshLayout.isRefreshing()) {
            home.refreshLayout.setRefreshing(false);

        }


        if (result != null && result.length() > 1) {

            String[] list = result.split("<\\*..\\*>");
            // A new list replaces the old one. Records that fail to parse are dropped.
            home.newsList = new ArrayList<>();

            for (int i = 0; i < list.length; i++) {
                Log.d(home.logTag, "" + i);
                NewsItem item = NewsUtils.parseNews(list[i].trim(), "", home);
                if (item != null) {
                    home.newsList.add(item);
                }
            }

            Log.d(home.logTag, " size " + home.newsList.size());
            home.refreshNewsList();


        }

    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Loading ...");

        if (home.refreshLayout != null) {
            if (!home.refreshLayout.isRefreshing())
                progressDialog.show();
        } else {
            progressDialog.show();
        }

    }

}
