/*
 * Performs the full load of MainActivity.messageList and replaces whatever list was there.
 * doInBackground tries the saved domain up to three times and accepts the first trimmed reply
 * longer than 50 characters. After that it makes one try against the alternate domain and keeps
 * that reply at any length. Each try stores the domain it used under PRE_DOMAIN, which
 * LoadMoreTask compares with DOMAIN. onPostExecute either reruns the task on an empty reply or
 * builds a new list, hands it to setupPager and clears loadingNews.
 */
package tamil.news;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

class DataLoadTask extends AsyncTask<String, Void, Void> {
    final MainActivity activity;
    /**
     * Holds the reply from the last download that returned. If a later download throws, the
     * earlier value stays; it is null only if no download returned.
     */
    String response;
    /**
     * Stays null when onPreExecute found a load already running and showed a toast instead of the
     * dialog.
     */
    ProgressDialog progressDialog;

    DataLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        int retryCount = 1;
        while (retryCount <= 3) {
            try {
                // The DOMAIN preference, read with R.string.domain as the default.
                String domain = NewsUtils.loadString("DOMAIN", this.activity.getString(R.string.domain), this.activity);
                // Saved before the download, so PRE_DOMAIN names this domain even if the try
                // fails.
                NewsUtils.saveString("PRE_DOMAIN", domain, this.activity);
                Log.d("TEST", "selecting domain " + domain);
                String url;
                // An empty category leaves out the NEWS_CATEGORY parameter.
                if (this.activity.category.length() > 0) {
                    url = domain + "/Apps/" + this.activity.getString(R.string.news_language)
                            + "/get_data_NEWS_APP_V1.php?FROM=-500&NEWS_CATEGORY=" + this.activity.category;
                } else {
                    url = domain + "/Apps/" + this.activity.getString(R.string.news_language) + "/get_data_NEWS_APP_V1.php?FROM=-500";
                }
                Log.d("TEST", "checking - " + url);
                this.response = NewsUtils.downloadText(url).trim();
                Log.d("TESTU", "NEWS -" + url);
                Log.d("TESTU", "NEWS -" + this.response);
                Log.d(this.activity.logTag, "GOT RESULT FROM SERVER " + this.response);
                if (this.response.length() > 50) {
                    return null;
                }

                // Reached only when the reply is 50 characters or shorter. Throwing sends it to
                // the retry count in the same way as a network error.
                if (this.response.length() <= 50) {
                    throw new Exception();
                }

            } catch (Exception e) {
                Log.d("TESTE", "NEWS - " + e);
                retryCount++;
            }
        }
        // Reached after three failed tries. This last try has no length check, so a short reply
        // still goes to onPostExecute, where only one character or less counts as a failure.
        try {
            String altDomain = this.activity.getString(R.string.domain_alt);
            Log.d("TEST", "selecting domain " + altDomain);
            // If this value differs from DOMAIN and has at least 12 characters, the next
            // LoadMoreTask starts a full reload instead of fetching another page.
            NewsUtils.saveString("PRE_DOMAIN", altDomain, this.activity);
            String url;
            if (this.activity.category.length() > 0) {
                url = this.activity.getString(R.string.domain_alt) + "/Apps/" + this.activity.getString(R.string.news_language)
                        + "/get_data_NEWS_APP_V1.php?FROM=-500&NEWS_CATEGORY=" + this.activity.category;
            } else {
                url = this.activity.getString(R.string.domain_alt) + "/Apps/" + this.activity.getString(R.string.news_language)
                        + "/get_data_NEWS_APP_V1.php?FROM=-500";
            }
            Log.d("TEST", "checking - " + url);
            this.response = NewsUtils.downloadText(url).trim();
            Log.d("TESTU", "NEWS -" + url);
            Log.d("TESTU", "NEWS -" + this.response);
            Log.d(this.activity.logTag, "GOT RESULT FROM SERVER " + this.response);
        } catch (Exception e) {
            Log.d("TESTE", "NEWS - " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void res) {
        Log.d(this.activity.logTag, "In post DATA LOAD");
        // Proceeds unless the dialog is still showing while the activity is finishing; then it
        // only closes the dialog.
        if (this.progressDialog == null || !this.progressDialog.isShowing() || !this.activity.isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // A response of one character or less reruns the task. failedLoads counts reruns;
            // once it reaches 2, a failure shows "Network Error" and resets it. Starting from 0,
            // that allows three runs of up to four downloads each.
            if (this.response == null || this.response.length() <= 1) {
                if (this.activity.failedLoads >= 2) {
                    Toast.makeText(this.activity, "Network Error", Toast.LENGTH_LONG).show();
                    this.activity.failedLoads = 0;
                    this.activity.loadingNews = false;
                    return;
                }
                this.activity.failedLoads++;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new DataLoadTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new DataLoadTask(this.activity).execute("");
                }
            } else {
                String[] items = this.response.split("<\\*..\\*>");
                if (MainActivity.messageList != null) {
                    MainActivity.messageList.clear();
                    // The adapter sees the emptied list before it is dropped.
                    if (this.activity.pagerAdapter != null) {
                        this.activity.pagerAdapter.notifyDataSetChanged();
                        this.activity.pagerAdapter = null;
                    }
                }
                // A new list replaces the static field, including when it was null.
                MainActivity.messageList = new ArrayList<>();

                // Placeholder at index 0. Because of it, AutoLoadTask reads index 1 and inserts
                // there.
                MainActivity.messageList.add(new NewsItem());
                // Lets the id comparison below call trim without a null check.
                if (this.activity.autoIncrementId == null) {
                    this.activity.autoIncrementId = "";
                }
                for (int i = 0; i < items.length; i++) {
                    Log.d("TESTC", i + "");

                    // A divider is appended before records 12, 24 and so on. For 25 records that
                    // gives 2 dividers, so with the placeholder the list holds 28 entries if every
                    // record parses.
                    if (i % 12 == 0) {
                        if (i != 0) {
                            NewsItem item = new NewsItem();
                            item.isDivider = true;
                            MainActivity.messageList.add(item);
                        }
                    }

                    NewsItem item = NewsUtils.parseNews(items[i].trim(), "", this.activity);
                    if (item != null) {
                        MainActivity.messageList.add(item);
                        if (item.id.equals(this.activity.autoIncrementId.trim())) {
                            // Position of the matching item; if several match, the last one wins.
                            this.activity.savedPage = MainActivity.messageList.size() - 1;
                        }
                    }
                }
                // The placeholder keeps the size at least 1, so this branch runs for every parsed
                // reply.
                if (MainActivity.messageList.size() > 0) {
                    Log.d(this.activity.logTag, "In post DATA LOAD initpage" + MainActivity.messageList.size());
                    this.activity.loadingMore = false;
                    this.activity.setupPager();
                }

                this.activity.loadingNews = false;

            }
        } else {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        Log.d(this.activity.logTag, "In DATA LOAD");

        if (this.activity.loadingNews) {
            Toast.makeText(this.activity, "Loading...", Toast.LENGTH_SHORT).show();
        } else {
            // Shows a dialog with only a spinner: transparent window, tinted progress bar,
            // closable with Back but not by touching outside.
            this.progressDialog = ProgressDialog.show(this.activity, null, null);

            ProgressBar pb = new ProgressBar(this.activity, null, android.R.attr.progressBarStyle);
            pb.getIndeterminateDrawable().setColorFilter(Color.parseColor("#53CBF1"), PorterDuff.Mode.SRC_IN);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.progressDialog.setContentView(pb);

            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }
    }
}
