package tamil.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The list screen: NewsFetchTask fills the rows and a swipe reloads them; LiveFeedTask runs the live
 * headlines as a marquee and TickerTask shows them one at a time, while liveActive stays true.
 */
public class Home extends AppCompatActivity {
  String logTag = "HOME";
  static Animation tickerFadeAnim;
  SwipeRefreshLayout refreshLayout;
  RecyclerView newsListView;
  ArrayList<NewsItem> newsList = new ArrayList<>();
  TextView liveView, tickerView;
  String liveText;
  String[] liveLines;
  int liveIndex = 0;
  boolean liveActive = true, liveStarted = false, tickerStarted = false;

  void refreshNewsList() {
    newsListView.setAdapter(new NewsListAdapter(Home.this, newsList));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    tickerFadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(new HomeRefreshListener(Home.this));
    newsListView = (RecyclerView) findViewById(R.id.news_list);
    newsListView.setLayoutManager(new LinearLayoutManager(Home.this));
    liveView = (TextView) findViewById(R.id.live_text);
    // A marquee TextView only scrolls while selected.
    liveView.setSelected(true);
    tickerView = (TextView) findViewById(R.id.ticker_text);

    new NewsFetchTask(Home.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    new LiveFeedTask(Home.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    new TickerTask(Home.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the LiveFeedTask and TickerTask loops at their next turn.
    liveActive = false;
  }
}
