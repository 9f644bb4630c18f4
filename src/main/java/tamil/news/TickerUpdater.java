package tamil.news;

class TickerUpdater implements Runnable {

    final TickerThread ticker;

    TickerUpdater(TickerThread tickerThread){
        this.ticker = tickerThread;
    }

    @Override
    public void run() {

        try {
            if(MainActivity.tabTitles != null && MainActivity.tabTitles.length > 0){
                // Wraps back to the first headline once the index reaches the end, including when
                // a reload shortens tabTitles.
                if(MainActivity.tabTitles.length <= ticker.fragment.tickerIndex)
                    ticker.fragment.tickerIndex = 0;
                ticker.fragment.liveText.setText(MainActivity.tabTitles[ticker.fragment.tickerIndex++]);
            }
        }catch (Exception e){

        }
    }
}
