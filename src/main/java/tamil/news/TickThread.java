/*
 * Posts a TickRunnable to the UI thread every second until the thread is interrupted or the
 * activity finishes; activity must be set before start.
 */
package tamil.news;

class TickThread extends Thread {
    MainActivity activity;

    @Override
    public void run() {
        try {
            while (!isInterrupted() && !this.activity.isFinishing()) {
                Thread.sleep(1000);
                this.activity.runOnUiThread(new TickRunnable(this));
            }
        } catch (InterruptedException e) {
        }
    }
}
