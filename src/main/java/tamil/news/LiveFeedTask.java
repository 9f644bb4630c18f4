/*
 * Keeps Home's live text current by downloading the day's live file, named by
 * NewsUtils.formatDateDmy, and then starting itself again. The first run downloads at once; once
 * liveStarted is set, each run waits five minutes first. The text is stored twice: joined with
 * wide spaces for liveView, and split into liveLines for TickerTask, with liveIndex reset to 0.
 */
package tamil.news;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

class LiveFeedTask extends AsyncTask<String, Void, Void> {
    final Home home;

    LiveFeedTask(Home home) {
        this.home = home;
    }

    @Override
    protected Void doInBackground(String... params) {

        try {

            if (home.liveActive) {

                if (home.liveStarted) {
                    Thread.sleep(5 * 60 * 1000);
                }

                String str = NewsUtils.downloadText(home.getString(R.string.domain) + "/Apps/" + home.getString(R.string.news_language) + "/Live/" + NewsUtils.formatDateDmy() + ".txt").trim();
                home.liveText = str.replace("\n", "           ");
                home.liveLines = str.split("\n");
                home.liveIndex = 0;

            }

        } catch (Exception e) {

            Log.d("TESTL", "NEWS - " + e);

        }
        return null;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void res) {

        // The loop ends once liveActive is false or Home is finishing. A failed download keeps the
        // previous text and still schedules the next run.
        if (home.liveActive) {

            if (!home.isFinishing()) {

                if (home.liveActive) {

                    if (home.liveText != null)
                        home.liveView.setText(home.liveText);
                    home.liveStarted = true;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new LiveFeedTask(home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new LiveFeedTask(home).execute("");
                    }

                }

            }


        }

    }
}
