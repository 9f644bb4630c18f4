/*
 * Fades in the ticker view, shows liveLines at liveIndex, then advances the index. TickerTask
 * checks the range before posting it.
 */
package tamil.news;

class TickerUpdateRunnable implements Runnable {

    final TickerTask task;

    TickerUpdateRunnable(TickerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.home.tickerView.startAnimation(Home.tickerFadeAnim);
        task.home.tickerView.setText(task.home.liveLines[task.home.liveIndex++]);

    }
}
