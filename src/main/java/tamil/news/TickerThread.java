/*
 * Every 4 seconds, posts a TickerUpdater to the UI thread to show the next live headline in the
 * fragment's liveText. The loop stops once the thread is interrupted or the fragment loses its
 * activity; an interrupt during the sleep throws, and the catch ends the thread quietly.
 */
package tamil.news;

class TickerThread extends Thread {

    final NewsDetailFragment fragment;

    TickerThread(NewsDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {

        try {
            while (!isInterrupted() && fragment.getActivity() != null && fragment.getContext() != null) {
                fragment.getActivity().runOnUiThread(new TickerUpdater(this));
                Thread.sleep(4000);
            }
        } catch (Exception e) {

        }
    }
}
