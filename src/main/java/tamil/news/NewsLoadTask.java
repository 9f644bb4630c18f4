/*
 * Polls the day's live headlines file in the background and publishes it through MainActivity's
 * static liveText, liveLines and loadedOnce, which NewsDetailFragment and TickerUpdater read. When
 * a run ends and the activity is still resumed, it refreshes the pager adapter and starts the next
 * run, so the loop goes on only while activity.resumed is true. The first run downloads at once;
 * each later run waits three minutes first.
 */
package tamil.news;

import android.os.AsyncTask;
import android.util.Log;

class NewsLoadTask extends AsyncTask<String, Void, Void> {

    final MainActivity activity;

    NewsLoadTask(MainActivity mainActivity){
        this.activity = mainActivity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(String... params) {
        return loadNews(params);
    }

    protected Void loadNews(String... params) {
        try {
            // When the activity is not resumed, nothing is downloaded, and onNewsLoaded will not
            // chain another task.
            if (activity.resumed) {

                if (activity.liveStarted)
                    Thread.sleep(180000); //3 mins

                // The path ends in the current day from formatDateDmy plus ".txt". On failure
                // downloadText returns an empty string rather than throwing.
                String liveText = NewsUtils
                        .downloadText(activity.getString(R.string.domain) + "/Apps/" + activity.getString(R.string.news_language) + "/Live/" + NewsUtils.formatDateDmy() + (".txt")).trim();
                MainActivity.liveText = liveText;
                MainActivity.liveLines = liveText.split("\n");
                Log.d("TESTL", "NEWS -" + MainActivity.liveLines.length);
                MainActivity.loadedOnce = true;

                // Splitting an empty string yields one empty element, so a failed or blank
                // download gives [""] and the first-element test clears the flag.
                if (MainActivity.liveLines == null || MainActivity.liveLines.length == 0
                        || MainActivity.liveLines[0].equals(""))
                    MainActivity.loadedOnce = false;

            }
        }catch (Exception e){
            // Any exception, including an interrupted sleep, marks the headlines as not loaded.
            MainActivity.loadedOnce = false;
            Log.d("TESTL", "NEWS - " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onNewsLoaded(aVoid);
    }

    protected void onNewsLoaded(Void aVoid) {
        // The finishing check keeps a closing activity from being refreshed or from starting
        // another poll.
        if(activity.resumed && !activity.isFinishing()){

            if(activity.pagerAdapter != null)
                activity.pagerAdapter.notifyDataSetChanged();
            // Chains the next load; setting liveStarted makes that load sleep before downloading.
            if(activity.resumed) {
                activity.liveStarted = true;
                new NewsLoadTask(activity).execute("");
            }
        }
    }
}
