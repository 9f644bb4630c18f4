/*
 * Drives Home's ticker. Each run waits eight seconds, except the first one before tickerStarted is
 * set. It then shows the next entry of liveLines through TickerUpdateRunnable and starts a new
 * TickerTask. The loop ends when liveActive is false or Home is finishing.
 */
package tamil.news;

import android.os.AsyncTask;
import android.os.Build;

class TickerTask extends AsyncTask<String, Void, Void> {
    final Home home;

    TickerTask(Home home) {
        this.home = home;
    }

    @Override
    protected Void doInBackground(String... params) {

        try {

            if (home.liveActive) {

                if (home.tickerStarted) {

                    Thread.sleep(8000);

                }

            }

        } catch (Exception e) {

        }
        return null;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Void res) {

        if (home.liveActive) {

            if (!home.isFinishing()) {

                if (home.liveActive) {

                    if (home.liveLines != null) {

                        // An index outside liveLines starts again at 0; with three lines, index 3
                        // becomes 0.
                        if (home.liveIndex > -1 && home.liveIndex < home.liveLines.length) {

                        } else {

                            home.liveIndex = 0;
                        }

                        if (home.liveIndex > -1 && home.liveIndex < home.liveLines.length)
                            home.runOnUiThread(new TickerUpdateRunnable(this));

                    }

                    home.tickerStarted = true;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new TickerTask(home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new TickerTask(home).execute("");
                    }

                }

            }


        }

    }


}
