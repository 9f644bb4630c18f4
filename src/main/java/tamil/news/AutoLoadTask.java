/*
 * Checks the server for stories newer than the first real item in MainActivity.messageList and
 * adds them at the top without moving the page the reader is on. doInBackground runs only while
 * the activity is resumed. It can wait five minutes first, then downloads with FROM set to the id
 * at index 1, because index 0 holds the placeholder that DataLoadTask puts first. onPostExecute
 * parses each record, inserts it at index 1, refreshes the pager adapter and shifts the current
 * page by the number of items added.
 */
package tamil.news;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

class AutoLoadTask extends AsyncTask<String, Void, Void> {
    final MainActivity activity;
    /**
     * Stays empty when the download fails or is skipped. onPostExecute ignores any value shorter
     * than 30 characters, so a failure changes nothing.
     */
    String autoResult = "";
    /**
     * When true, onPostExecute makes no changes at all.
     */
    boolean cancelled = false;

    AutoLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (this.activity.resumed) {
            try {
                if (this.activity.skipResumeLoad) {
                    Thread.sleep(300000);
                }
                // The placeholder plus at least one item must exist for index 1 to be read.
                if (MainActivity.messageList.size() > 1) {
                    Log.d("AUTO", "getting auto load");
                    String url = this.activity.getString(R.string.domain) + "/Apps/" + this.activity.getString(R.string.news_language)
                            + "/get_Auto_Load_New_NEWS_APP_V1.php?FROM=" + MainActivity.messageList.get(1).id + "&NEWS_CATEGORY=" + this.activity.category;
                    this.autoResult = NewsUtils.downloadText(url).trim();
                    Log.d("AUTO", "auto load res " + url);
                    Log.d("AUTO", "auto load res " + this.autoResult);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void res) {
        if (this.activity.resumed && !this.activity.isFinishing() && MainActivity.messageList != null) {
            int oldIndex;
            int newlyAdded;
            if (!this.cancelled) {
                oldIndex = this.activity.viewPager.getCurrentItem();
                newlyAdded = 0;
                if (this.autoResult != null && this.autoResult.length() >= 30) {
                    // Records are separated by "<*", then any two characters, then "*>".
                    String[] list = this.autoResult.split("<\\*..\\*>");
                    NewsItem opened = null;
                    for (int i = 0; i < list.length; i++) {
                        Log.d("TESTC", i + "");
                        // A divider is appended at the end before records 7, 14 and so on, while
                        // parsed items go in at index 1. It lies behind the page in view, so it
                        // takes no part in the shift below.
                        if (i % 7 == 0) {
                            if (i != 0) {
                                NewsItem item = new NewsItem();
                                item.isDivider = true;
                                MainActivity.messageList.add(item);
                            }
                        }
                        NewsItem item = NewsUtils.parseNews(list[i].trim(), "", this.activity);
                        if (item != null) {
                            // Each record goes in at index 1, so the reply's order is reversed.
                            // For records A, B, C the list becomes placeholder, C, B, A, then the
                            // older items.
                            MainActivity.messageList.add(1, item);
                            newlyAdded++;

                            if (item.id.equals(this.activity.autoIncrementId.trim())) {
                                opened = item;
                            }
                        }
                    }
                    // Later records also go in at index 1, so the position is read at the end.
                    if (opened != null) {
                        this.activity.savedPage = MainActivity.messageList.indexOf(opened);
                    }
                    Log.d("AUTO", "auto load -" + newlyAdded);
                    if (newlyAdded > 0) {
                        if (!(this.activity.viewPager == null || this.activity.pagerAdapter == null || MainActivity.messageList.size() <= 0)) {
                            this.activity.pagerAdapter.notifyDataSetChanged();
                            // Every insert went ahead of the page in view, so that page moved
                            // right by newlyAdded: viewing 5 with 3 added lands on 8. Page 0, the
                            // placeholder, stays where it is.
                            if (oldIndex != 0) {
                                this.activity.viewPager.setCurrentItem(oldIndex + newlyAdded);
                            }
                        }
                        Toast.makeText(this.activity, newlyAdded + " News Added", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
