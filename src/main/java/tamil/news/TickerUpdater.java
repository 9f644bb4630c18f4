package tamil.news;

class TickerUpdater implements Runnable {

    final TickerThread ticker;

    TickerUpdater(TickerThread tickerThread){
        this.ticker = tickerThread;
    }

    @Override
    public void run() {

        try {
            if(MainActivity.liveLines != null && MainActivity.liveLines.length > 0){
                // Wraps back to the first headline once the index reaches the end, including when
                // a reload shortens liveLines.
                if(MainActivity.liveLines.length <= ticker.fragment.tickerIndex)
                    ticker.fragment.tickerIndex = 0;
                ticker.fragment.liveText.setText(MainActivity.liveLines[ticker.fragment.tickerIndex++]);
            }
        }catch (Exception e){

        }
    }
}
