/*
 * Runs on the UI thread once a second, posted by TickThread, and moves MainActivity's static
 * liveLine to the next entry of liveLines. Nothing happens while liveLines is null or empty.
 */
package tamil.news;

import android.util.Log;

class TickRunnable implements Runnable {
    final TickThread thread;

    TickRunnable(TickThread thread) {
        this.thread = thread;
    }

    /**
     * Cycles MainActivity.liveLine through liveLines, wrapping liveIndex to 0. With 3 lines
     * the order is 0, 1, 2, 0.
     */
    @Override
    public void run() {
        if (MainActivity.liveLines != null && MainActivity.liveLines.length > 0) {
            if (MainActivity.liveLines.length <= MainActivity.liveIndex) {
                MainActivity.liveIndex = 0;
            }
            MainActivity.liveLine = MainActivity.liveLines[MainActivity.liveIndex++];
            Log.d("TEST", MainActivity.liveLine);
        }
    }
}
