/*
 * Shows one news item as a pager page. newInstance stores the item in the fragment arguments, and
 * onCreateView reads it back and picks a layout: a rate page, an ad-only divider page, a
 * full-image article (layoutType 1) or a normal article with a thumbnail. Article views are kept
 * in package-visible fields because the separate listener classes and the ticker classes receive
 * this fragment and work on those fields. Once the live headlines have loaded, a TickerThread
 * cycles them through liveText.
 */
package tamil.news;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

public class NewsDetailFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Set from the arguments in onCreateView; PlayVideoListener reads its videoUrl when the play
     * button is tapped.
     */
    NewsItem news;
    ImageView thumbImage, playVideo, catImage, shareImage,fullThumb;
    ScrollView scrollView;
    TextView title, fullTitle, text, time, liveText;
    RelativeLayout topLayout,imageLayout;
    LinearLayout bottomOptions, topOptions, category,liveLayout;
    /**
     * Started at most once per fragment object. The instance is retained, so this field survives
     * view recreation, and the null check in onCreateView keeps a second thread from starting.
     */
    Thread ticker;
    /**
     * Index of the next entry of MainActivity.liveLines to show; TickerUpdater advances it and
     * wraps it back to 0.
     */
    int tickerIndex = 0;
    private com.google.android.gms.ads.AdView adView;

    int position;

    public NewsDetailFragment() {
    }

    /**
     * The item is stored under the key "NEWS", the same key onCreateView reads, so pages must be
     * built through this method for getArguments to be non-null there.
     */
    public static final NewsDetailFragment newInstance(NewsItem news) {

        NewsDetailFragment f = new NewsDetailFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("NEWS", news);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("TEST",isVisibleToUser+"-----"+position);

    }

    /**
     * The bitmap takes the layout's current size, so the layout must already be laid out; a zero
     * width or height makes createBitmap throw. ARGB_4444 uses two bytes per pixel.
     */
    public Bitmap captureLayout(RelativeLayout layout, int w, int h) {

        Log.d("TESTSH",layout.getWidth()+" - "+layout.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap
                .Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;

    }



    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

        }

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and with it fields such as ticker and tickerIndex, across
        // activity recreation.
        setRetainInstance(true);
        Log.d("TESTL", "LIST ON create");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments returns null for a fragment not made by newInstance, and this line would
        // then throw.
        news = (NewsItem) getArguments().getSerializable("NEWS");
        View view = null;
        if(news == null)
            return view;

        int placeHolder;

        // Rate pages return before any findViewById, so none of the article fields are set for
        // them.
        if (news.isRatePrompt) {


            if (MainActivity.nightMode) {

                view = inflater.inflate(R.layout.rate_page_black, container, false);
            } else {

                view = inflater.inflate(R.layout.rate_page_white, container, false);
            }

            return view;
        } else {

            if (MainActivity.nightMode) {
                view = inflater.inflate(R.layout.post_dark, container, false);
                // Placeholder that Picasso shows until the image arrives, matched to the dark or
                // light theme.
                placeHolder = R.drawable.processing_black;
            } else {
                view = inflater.inflate(R.layout.post, container, false);
                placeHolder = R.drawable.processing_white;
            }

        }


        thumbImage = (ImageView) view.findViewById(R.id.thumb_org);
        fullThumb =  (ImageView) view.findViewById(R.id.full_thumb_org);
        shareImage = (ImageView) view.findViewById(R.id.share_image);
        catImage = (ImageView) view.findViewById(R.id.cat_image);
        playVideo = (ImageView) view.findViewById(R.id.play_video);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        title = (TextView) view.findViewById(R.id.title);
        fullTitle =  (TextView) view.findViewById(R.id.full_title);
        text = (TextView) view.findViewById(R.id.text);
        liveText= (TextView) view.findViewById(R.id.live_text);
        // A TextView marquee only scrolls while the view is selected.
        liveText.setSelected(true);
        time = (TextView) view.findViewById(R.id.time);
        topLayout = (RelativeLayout) view.findViewById(R.id.top_linear);
        liveLayout= (LinearLayout) view.findViewById(R.id.live_layout);
        category = (LinearLayout) view.findViewById(R.id.category);
        imageLayout=(RelativeLayout) view.findViewById(R.id.imagelayout);
        topOptions = (LinearLayout) view.findViewById(R.id.top_options);
        bottomOptions = (LinearLayout) view.findViewById(R.id.bottom_options);
        adView = (com.google.android.gms.ads.AdView) view
                .findViewById(R.id.adView);

        imageLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);

        if(news == null)
            return null;

        // Divider pages are ad pages: they hide the article views and show only the banner.
        if(news.isDivider){
            imageLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
            return view;
        }

        scrollView.setOnClickListener(new OptionsToggleListener(this));


        // NewsLoadTask sets loadedOnce only after it reads a non-empty live file. Until then the
        // live strip stays hidden and no ticker runs, and a page built earlier only gets a ticker
        // when its view is created again.
        if(!MainActivity.loadedOnce)
            liveLayout.setVisibility(View.GONE);
        else{

            if(ticker == null) {
                ticker = new TickerThread(this);
                ticker.start();
            }
        }

        if (MainActivity.useTamilFont) {
            text.setTypeface(MainActivity.tamilTypeface);
            title.setTypeface(MainActivity.tamilTypeface);
        }
        title.setText(news.title);

        text.setText(news.text);
        time.setText(news.time);

        // Full-image layout: the normal image area and the scroll view are hidden, and the picture
        // fills fullThumb with the title over it. It loads in ARGB_8888, while the normal
        // thumbnail uses RGB_565, which takes half the memory and has no alpha.
        if(news.layoutType == 1) {
            imageLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            fullTitle.setText(news.title);
            Picasso.with(getContext())
                    .load(news.imageUrl)
                    .placeholder(placeHolder)
                    .config(Bitmap.Config.ARGB_8888)
                    .fit()
                    .priority(Picasso.Priority.HIGH)
                    .into(fullThumb);
        }else {
            Picasso.with(getContext())
                    .load(news.imageUrl)
                    .placeholder(placeHolder)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .priority(Picasso.Priority.HIGH)
                    .into(thumbImage);
        }


        Log.d("TESTL", "LIST ON create view");

        // A videoUrl of more than 10 characters counts as a video. For example, an empty string
        // leaves the play button hidden and sets the non-video listeners instead.
        if (news.videoUrl.length() > 10) {

            playVideo.setVisibility(View.VISIBLE);
            playVideo.setOnClickListener(new PlayVideoListener(this));
            thumbImage.setOnClickListener(new VideoLinkListener(this));

        } else {

            // Without a video, tapping the full image toggles the article and tapping the
            // thumbnail toggles the bottom bar.
            if(news.layoutType ==1)
                fullThumb.setOnClickListener(new ToggleArticleListener(this));
            thumbImage.setOnClickListener(new ToggleBottomBarListener(this));
        }
        // These three listeners are set on every article page, with or without a video.
        text.setOnClickListener(new ToggleBottomSideListener(this));
        catImage.setOnClickListener(new ToggleSideViewListener(this));
        shareImage.setOnClickListener(new ShareClickListener(this));


        return view;

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("RESUMEPROB","on  Destory in Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
