/*
 * Appends the next page of stories to MainActivity.messageList, asking for entries from the id of
 * the last entry. Before downloading, it compares PRE_DOMAIN, the domain DataLoadTask last used,
 * with DOMAIN. If they differ, it skips the download and onPostExecute starts a full DataLoadTask
 * instead. Otherwise it makes up to three tries, appends the parsed records with dividers and
 * perhaps a rate prompt, and refreshes the pager adapter.
 */
package tamil.news;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

class LoadMoreTask extends AsyncTask<String, Void, Void> {
    final MainActivity activity;
    String moreResult = "";
    /**
     * Set when the domains differ; onPostExecute then reloads everything rather than appending.
     */
    boolean domainChanged = false;

    LoadMoreTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {

        String preDomain = NewsUtils.loadString("PRE_DOMAIN", NewsUtils.loadString("DOMAIN", this.activity.getString(R.string.domain), this.activity), this.activity);
        Log.d("TEST", "selecting domain more pre " + preDomain);
        Log.d("TEST", "selecting domain more sav " + NewsUtils.loadString("DOMAIN", this.activity.getString(R.string.domain), this.activity));
        // Values under 12 characters never count as a change. Example: after DataLoadTask fell
        // back, PRE_DOMAIN holds the alternate domain while DOMAIN still holds the main one, so a
        // full reload starts.
        if (preDomain.length() >= 12 && !preDomain.equals(NewsUtils.loadString("DOMAIN", this.activity.getString(R.string.domain), this.activity))) {
            this.domainChanged = true;
            Log.d("TEST", "domain changed " + preDomain + " to " + NewsUtils.loadString("DOMAIN", this.activity.getString(R.string.domain), this.activity));
            Log.d("TEST", "restarting DATA LOAD...");
        } else {
            int retryCount = 1;
            while (retryCount <= 3) {
                try {
                    Log.d("TEST", "selected domain not chaned more " + preDomain);

                    String url;
                    // FROM is the id of whichever entry is last in the list when the download
                    // runs.
                    if (this.activity.category.length() > 0) {
                        url = preDomain + "/Apps/" + this.activity.getString(R.string.news_language)
                                + "/get_data_NEWS_APP_V1.php?FROM=" + MainActivity.messageList.get(MainActivity.messageList.size() - 1).id
                                + "&NEWS_CATEGORY=" + this.activity.category;
                    } else {
                        url = preDomain + "/Apps/" + this.activity.getString(R.string.news_language) + "/get_data_NEWS_APP_V1.php?FROM=" + MainActivity.messageList.get(MainActivity.messageList.size() - 1).id;
                    }
                    this.moreResult = NewsUtils.downloadText(url).trim();

                    Log.d("TESTM", "LOAD MORE content -" + this.moreResult);

                    // Returns after the first download that doesn't throw, even if its reply is
                    // empty; only an exception causes another try. After three failures moreResult
                    // stays empty.
                    return null;
                } catch (Exception e) {
                    Log.d("TESTM", "NEWS - " + e);
                    retryCount++;
                }
            }
        }

        return null;

    }

    @Override
    protected void onPreExecute() {
        // Within this class, loadingMore is cleared only in onPostExecute, after a non-empty
        // page is appended. DataLoadTask clears it when it puts a new list in place.
        this.activity.loadingMore = true;

    }

    @Override
    protected void onPostExecute(Void res) {
        if (this.domainChanged) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // DataLoadTask stores DOMAIN as PRE_DOMAIN on its first try, so the keys match
                // again unless it falls back to the alternate domain.
                new DataLoadTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new DataLoadTask(this.activity).execute("");
            }

        } else {

            Log.d("TESTM", "LOAD MORE SUCCESS old size -" + MainActivity.messageList.size());

            if (this.moreResult != null && this.moreResult.length() != 0) {

                String[] items = this.moreResult.split("<\\*..\\*>");
                if (MainActivity.messageList != null) {


                    // A rate-prompt entry goes before the page's records when the page has more
                    // than two and ISRATED isn't set. This repeats on every such page.
                    if ((items.length > 2) && !NewsUtils.loadBoolean("ISRATED", false, this.activity)) {

                        NewsItem item = new NewsItem();
                        item.isRatePrompt = true;
                        MainActivity.messageList.add(item);

                    }

                    for (int i = 0; i < items.length; i++) {
                        Log.d("TESTM", i + "");

                        // The count restarts for each page: a 14-record page gets one divider,
                        // placed before its 13th record.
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
                        }
                    }


                    // With no adapter the entries are still added; only the notification is
                    // skipped.
                    if (this.activity.pagerAdapter != null)
                        this.activity.pagerAdapter.notifyDataSetChanged();

                    this.activity.loadingMore = false;
                    Log.d("TESTM", "LOAD MORE SUCCESS new size" + MainActivity.messageList.size());
                }
            }
        }
    }
}
