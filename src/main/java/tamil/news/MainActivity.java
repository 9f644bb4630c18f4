/*
 * Hosts the news reader: a ViewPager of news pages fed by DataLoadTask, NewsLoadTask and
 * AutoLoadTask, which are started from onCreate, onResume, the refresh and category handlers, and
 * a scroll check on page 0. Static fields such as the news list, font, night mode and loaded
 * animations outlive one activity instance and are read by other classes. The toggle listeners
 * start those animations, so onCreate must run before they fire. onPause records the current page
 * and setupPager restores it. The static initialized flag decides whether onCreate starts the
 * first loads and which path onResume takes.
 */
package tamil.news;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
  /**
   * Tag for the lifecycle log lines written by onPause, onResume, setupPager and
   * onRestoreInstanceState.
   */
  String logTag = "RESUMEPROB";
  static String[] liveLines;
  static int liveIndex ;
  NewsPagerAdapter pagerAdapter;
  ViewPager viewPager;
  /**
   * Taken from the AUTO_INCREMENT extra that notification intents carry. Bundle.getString returns
   * null when the key is absent, so this can become null. setupPager resets it to "" after
   * restoring a saved page.
   */
  String autoIncrementId = "";
  int failedLoads = 0;
  /**
   * Set true before onPageScrolled or refresh starts a DataLoadTask. While it is true, both of
   * them skip starting another load.
   */
  boolean loadingNews = false, loadingMore = false;
  /**
   * Index of the page shown when onPause ran. setupPager restores it only when it lies strictly
   * between 0 and the last index of messageList.
   */
  int savedPage = 0;
  /**
   * Window counters for onPageScrolled: the number of callbacks so far and the sum of their
   * positions and pixel offsets.
   */
  int scrollCount = 0, scrollOffsetSum = 0;
  /**
   * Loaded in onCreate from the tamil_font.ttf asset and the TAMIL_FONT preference, then shared
   * statically.
   */
  static Typeface tamilTypeface;
  static boolean useTamilFont;
  /**
   * Loaded on every onCreate. The toggle listeners start these directly, so they are null until
   * onCreate has run in this process.
   */
  static Animation fadeOutAnim, fadeInAnim, scaleUpAnim, scaleUpBottomAnim, scaleDownBottomAnim, scaleDownAnim, fadeInLongAnim, scaleUpTopAnim, scaleDownTopAnim, downUpAnim, rotateAnim, scaleDownBottomScrollviewAnim, scaleUpBottomScrollviewAnim;
  static String liveText = "", liveLine = "";
  /**
   * Static, so it survives recreation of the activity. onCreate sets initialized to true on its
   * first pass and setupPager sets it back to false.
   */
  static boolean loadedOnce = false, initialized = false;
  /**
   * Shared news list. Its size chooses onResume's branch and bounds the page that setupPager
   * restores.
   */
  static ArrayList<NewsItem> messageList = new ArrayList<>();
  static boolean nightMode = false;
  /**
   * resumed is false from onPause until onResume completes. skipResumeLoad starts true and the
   * first onResume clears it.
   */
  boolean resumed = true, liveStarted = false;
  boolean skipResumeLoad = true;

  /**
   * Runs once per install, keyed on the ISFIRST preference. The flag is cleared before the try, so
   * if Play services or Firebase throws, the error is swallowed and setup is not tried again.
   */
  void firstRunSetup() {
    if (NewsUtils.loadBoolean("ISFIRST", true, MainActivity.this)) {
      NewsUtils.saveBoolean("ISFIRST", false, MainActivity.this);
      try {
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable
                (MainActivity.this);
        // Get token
        FirebaseInstanceId.getInstance().getToken();
        FirebaseMessaging.getInstance().subscribeToTopic("TOALL");
      } catch (Exception ignored) {}
    }
  }

  @Override
  public void onPageScrollStateChanged(int s) {}

  @Override
  public void onPageScrolled(int p, float positionOffset, int offset) {
    // Adds the page position and pixel offset; the float fraction is ignored. The sum stays 0 only
    // if every callback in the window reported page 0 with no offset.
    scrollOffsetSum += p + offset;
    // The counter is checked before it is incremented, so the first window closes on the 27th
    // callback and each later window every 26 callbacks. Example: 26 callbacks at page 0 with
    // offset 0 leave the sum at 0 and start a load. One callback at page 3 makes the sum at least
    // 3, so no load starts.
    if(scrollCount > 25) {
      if(scrollOffsetSum == 0 && !loadingNews) {
        loadingNews = true;
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time on a single thread. The
        // thread pool lets this load run alongside others. Older platforms lack executeOnExecutor
        // and use execute instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
          new DataLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
          new DataLoadTask(MainActivity.this).execute("");
      }
      // Both counters are reset at the end of every window, whether or not a load started.
      scrollOffsetSum = 0;
      scrollCount = 0;
    }
    scrollCount++;
  }

  @Override
  public void onPageSelected(int p) {}

  /**
   * Below Marshmallow, permissions are granted at install time, so this returns true. From
   * Marshmallow on, it needs both read and write storage permissions. ShareClickListener calls
   * this before sharing.
   */
  public boolean hasStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int permissionCheckr = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
      int permissionCheckw = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      Log.d("TESTP",permissionCheckw+" - "+PackageManager.PERMISSION_GRANTED);
      Log.d("TESTP",permissionCheckr+" - "+PackageManager.PERMISSION_GRANTED);
      if (permissionCheckr != PackageManager.PERMISSION_GRANTED ||
              permissionCheckw != PackageManager.PERMISSION_GRANTED  ) {
        return false;
      } else {
        return true;
      }
    } else {
      return true;
    }
  }

  /**
   * If both storage permissions are already held, this only logs. Otherwise it shows a toast and
   * asks for phone state plus both storage permissions under request code 3. The answer arrives in
   * onRequestPermissionsResult, which does not check the code.
   */
  public void requestStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int permissionCheckr = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
      int permissionCheckw = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      Log.d("TESTP",permissionCheckw+" - "+PackageManager.PERMISSION_GRANTED);
      Log.d("TESTP",permissionCheckr+" - "+PackageManager.PERMISSION_GRANTED);
      if (permissionCheckr == PackageManager.PERMISSION_GRANTED &&
              permissionCheckw == PackageManager.PERMISSION_GRANTED  ) {
        Log.d("TEST", "INDISE MAIN DATA LOAD");
      } else {
        Toast.makeText(MainActivity.this,"Need Permission for Share News",Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                3);
      }
    }
  }

  void setupPager() {
    if (viewPager != null) {

      // Removing this activity as a listener first keeps repeated setupPager calls from
      // registering it twice when it is added back at the end.
      viewPager.removeOnPageChangeListener(MainActivity.this);
      viewPager.setBackgroundColor(Color.BLACK);
    }

    nightMode = NewsUtils.loadBoolean("NIGHT_MODE", false, MainActivity.this);

    // Each call builds a fresh adapter, so pages are rebuilt from the current messageList.
    pagerAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
    viewPager.setPageTransformer(true, new SlideTransformer());
    viewPager.setAdapter(pagerAdapter);

    Log.d(logTag, "on initpage0 " + savedPage);
    // Example: with 10 items, savedPage 4 is restored, while savedPage 9 (the last) or 0 falls
    // through to the demo branch.
    if (savedPage > 0 && savedPage < messageList.size() - 1) {
      if (messageList.size() > 0) {
        Log.d(logTag, "on initpage1 " + savedPage);
        viewPager.setCurrentItem(savedPage);
        savedPage = 0;
        autoIncrementId = "";
      }
    } else {
      // Once ISDEMOLOADED is stored, the pager opens at page 1. On the first run, the flag is only
      // stored and the pager stays at page 0.
      boolean isDemoLoaded = NewsUtils.loadBoolean("ISDEMOLOADED", false, MainActivity.this);
      if(isDemoLoaded)
        viewPager.setCurrentItem(1);
      else {
        NewsUtils.saveBoolean("ISDEMOLOADED", true, MainActivity.this);
      }
    }
    viewPager.addOnPageChangeListener(MainActivity.this);
    // Clearing the flag lets the next onResume take its !initialized paths again, and lets the
    // next onCreate repeat its first-pass loads.
    initialized = false;
  }

  /**
   * Shows demo_page_1 in a full-screen dialog with a transparent background. Tapping outside it
   * cancels the dialog, and the exit_swipe_help_img click is handed to a DialogDismissListener.
   */
  public void showHelpDialog() {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.demo_page_1);
    dialog.setCanceledOnTouchOutside(true);
    ImageView help = (ImageView) dialog.findViewById(R.id.exit_swipe_help_img);
    help.setOnClickListener(new DialogDismissListener(MainActivity.this,dialog));
    dialog.show();
  }

  /**
   * Treats page 1 as the first page: from any other page, including page 0, it jumps to page 1. On
   * page 1 it only shows a toast.
   */
  public void move_to_first(View v) {
    if (viewPager != null) {
      if (viewPager.getCurrentItem() == 1) {
        Toast.makeText(MainActivity.this, "Reached First...", Toast.LENGTH_SHORT).show();
      } else {
        viewPager.setCurrentItem(1);
      }
    }
  }

  @Override
  protected void onCreate(Bundle bun) {
    // Init FCM
    FirebaseApp.initializeApp(this);

    // Firebase is initialized before super.onCreate, and the font and night-mode flag are read
    // before the layout is chosen.
    super.onCreate(bun);
    tamilTypeface = Typeface.createFromAsset(getAssets(), "tamil_font.ttf");
    useTamilFont = NewsUtils.loadBoolean("TAMIL_FONT", false, MainActivity.this);
    nightMode = NewsUtils.loadBoolean("NIGHT_MODE", false, MainActivity.this);

    if(nightMode) {
      setContentView(R.layout.activity_main_black);
    } else {
      setContentView(R.layout.activity_main);
    }

    viewPager = (ViewPager) findViewById(R.id.container);
    fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
    fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
    fadeInLongAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_long);
    scaleUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up);
    scaleUpBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up_bottom);
    scaleUpTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up_top);
    scaleDownTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down_top);
    scaleDownBottomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down_bottom);
    scaleDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down);
    downUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_up);
    rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
    scaleDownBottomScrollviewAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_down_bottom_scrollview);
    scaleUpBottomScrollviewAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_up_bottom_scrollview);

    // The animations above are loaded before the first-pass block, so they are ready even when
    // that block is skipped.
    MultiDex.install(MainActivity.this);

    try {
      if (getIntent() != null) {
        Bundle extras = getIntent().getExtras();
        Log.d("TEST", "-inside bundle-");
        if (extras != null) {
          autoIncrementId = extras.getString("AUTO_INCREMENT");
          Log.d("TEST", "auto inc : " + autoIncrementId);
        }
      }
    } catch (Exception ignored) {}

    // Because initialized is static, a recreated activity in the same process skips the status bar
    // setup, the first loads and firstRunSetup until setupPager clears the flag.
    if(!initialized) {
      initialized = true;
      // color the status bar
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // getColor with a Theme argument exists only from API 23, so the Lollipop branch uses the
        // one-argument form. Below Lollipop the status bar color is left unchanged.
        Window w = getWindow(); // in Activity's onCreate() for instance
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark, getTheme()));
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window w = getWindow(); // in Activity's onCreate() for instance
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
      }
      // DataLoadTask and NewsLoadTask are both put on the thread pool so they run in parallel.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        new DataLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      else
        new DataLoadTask(MainActivity.this).execute("");

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        new NewsLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      else
        (new NewsLoadTask(MainActivity.this)).execute("");

      firstRunSetup();
    }
  }

    @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.d("RESUMEPROB", "destroying");
  }

  @Override
  public void onLowMemory() {
      super.onLowMemory();
      Log.d("RESUMEPROB", "LOW MEMORY");
  }

  /**
   * The settings item is consumed without any action. Settings opens through open_settings
   * instead.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button, so long
    // as you specify a parent activity in AndroidManifest.xml.
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
    // viewPager is assigned in onCreate, and the page saved here is what setupPager restores on
    // the next pass.
    savedPage = viewPager.getCurrentItem();
    Log.d(logTag, "on pause " + savedPage);
  }

  /**
   * The success toast needs both storage permissions granted; the phone state asked beside them
   * does not count. Anything less, including an empty array from a cancelled request, shows the
   * retry message.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.v("PERMISSION","inside request permission");
    int grantedPerm = 0;
    // Grants are counted while skipping phone state. Example: with phone state, read and write
    // answered granted, granted and denied, the count is 1, so the retry toast is shown.
    for (int i = 0; i < grantResults.length; i++) {
      Log.v("PERMISSION", "Permission: " + permissions[i] + " was " + grantResults[i]);
      if(grantResults[i] == PackageManager.PERMISSION_GRANTED && !Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
        grantedPerm ++;
      }
    }
    if(grantedPerm == 2) { // storage permissions granted
      Toast.makeText(MainActivity.this,"Now you can Share News",Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(MainActivity.this,"Need storage Permissions. For Sharing",Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    Log.d(logTag, "resuming");
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d(logTag, "on resume " + savedPage);

    // The first branch runs when initialized is true, when the list is null or when it has items.
    // On the first resume after onCreate, initialized is true and pagerAdapter is still null (it
    // is set only in setupPager), so nothing loads here.
    if(initialized || messageList == null || messageList.size() > 0) {
        if (pagerAdapter != null && viewPager != null) {
          // An empty list here can occur only with initialized true. Both loads are restarted.
          if (messageList != null && messageList.size() <= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
              new DataLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

              new NewsLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
              new DataLoadTask(MainActivity.this).execute("");

              new NewsLoadTask(MainActivity.this).execute("");
            }
          } else if(!initialized) {
              Log.d(logTag, "on resume 2" + savedPage);
              // When the list has items and initialized has been cleared, the pager is rebuilt
              // from the existing list.
              setupPager();
          }
        }
    } else {
        // Reached only when initialized is false and the list is empty. The layout is inflated
        // again, which replaces the views, so viewPager must be looked up again before the loads
        // start.
        Log.d(logTag,"OnResume empty message_List");
        if(nightMode) {
          setContentView(R.layout.activity_main_black);
        } else {
          setContentView(R.layout.activity_main);
        }
        viewPager = (ViewPager) findViewById(R.id.container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          new DataLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          new NewsLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
          new DataLoadTask(MainActivity.this).execute("");
          new NewsLoadTask(MainActivity.this).execute("");
        }
    }

    resumed = true;
    skipResumeLoad = false;

    // setupPager may have just cleared initialized above, so one resume can both rebuild the pager
    // and start AutoLoadTask with another NewsLoadTask.
    if(!initialized) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        new AutoLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new NewsLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
      else {
        (new AutoLoadTask(MainActivity.this)).execute("");
        new NewsLoadTask(MainActivity.this).execute("");
      }
    }
  }

  /**
   * This is the PersistableBundle variant. It only logs, so neither savedPage nor the list goes
   * into the bundle.
   */
  @Override
  public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(savedInstanceState, outPersistentState);

    Log.d(logTag, "saving");

  }

  public void open_settings(View view) {
      Intent i = new Intent(MainActivity.this, Settings.class);
      startActivity(i);
  }

  public void rate_app(View view) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
    startActivity(intent);
  }

  /**
   * Unlike rate_app, this stores ISRATED as true before opening the store page.
   */
  public void rated_app(View view) {
    NewsUtils.saveBoolean("ISRATED", true, MainActivity.this);
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
    startActivity(intent);
  }

  /**
   * Resets category to the home value, the same "" that startCat uses for the home label. The
   * loadingNews check stops a second refresh while a load is pending.
   */
  public void refresh(View view) {
      if(!loadingNews) {
        loadingNews = true;
        category = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
          new DataLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
          new DataLoadTask(MainActivity.this).execute("");
      }
  }


  public void share_app(View view) {
    ShareCompat.IntentBuilder.from(MainActivity.this)
            .setText(getString(R.string.share_text))
            .setType("text/plain")
            .setChooserTitle("Share Tamil News")
            .startChooser();

  }

  /**
   * Category code: "" for home and "1" to "10" for the labels matched in startCat. It is set
   * before each DataLoadTask that startCat or refresh starts.
   */
  String category = "";

  /**
   * Matches the tapped label's text against the string resources. Example: the sports label sets
   * "8". A label that matches none keeps the previous category. Unlike refresh, this neither
   * checks nor sets loadingNews.
   */
  public void startCat(View v) {
      //click on category name
      TextView selectedCat = (TextView) v;
      String selectedCatStr = "" + selectedCat.getText();
      Toast.makeText(MainActivity.this, selectedCatStr + " ", Toast.LENGTH_SHORT).show();
      if (selectedCatStr.equals(getString(R.string.home)))
        category = "";
      else if (selectedCatStr.equals(getString(R.string.cinema)))
        category = "1";
      else if (selectedCatStr.equals(getString(R.string.india)))
        category = "2";
      else if (selectedCatStr.equals(getString(R.string.world)))
        category = "3";
      else if (selectedCatStr.equals(getString(R.string.politics)))
        category = "4";
      else if (selectedCatStr.equals(getString(R.string.business)))
        category = "5";
      else if (selectedCatStr.equals(getString(R.string.devotional)))
        category = "6";
      else if (selectedCatStr.equals(getString(R.string.health)))
        category = "7";
      else if (selectedCatStr.equals(getString(R.string.sports)))
        category = "8";
      else if (selectedCatStr.equals(getString(R.string.techonology)))
        category = "9";
      else if (selectedCatStr.equals(getString(R.string.interesting)))
        category = "10";
      // start data load task
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        new DataLoadTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      else
        new DataLoadTask(MainActivity.this).execute("");
  }
}
