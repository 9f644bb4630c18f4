/*
 * Shows the night mode, notification and Tamil font switches. Each is set from its stored
 * preference (defaults off, on and off) and wired to a listener class that handles changes. The
 * night-mode preference chooses between the two layouts, so all three switch ids must exist in
 * both.
 */
package tamil.news;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;

public class Settings extends AppCompatActivity {
  String autoIncrementId = "";
  Switch nightModeSwitch, notificationSwitch, tamilFontSwitch;
  boolean nightMode, tamilFont;

  void initViews() {
    try {
      if (getIntent() != null) {
        Bundle extras = getIntent().getExtras();
        Log.d("TEST", "-inside bundle-");
        if (extras != null) {
          autoIncrementId = extras.getString("AUTO_INCREMENT");
          Log.d("TEST", "auto inc : " + autoIncrementId);
        }
      }
    } catch (Exception ignored) {
    }

    // getColor with a Theme argument exists only from API 23, so the Lollipop branch uses the
    // one-argument form. Below Lollipop the status bar color is left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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

      // get night mode
      nightMode = NewsUtils.loadBoolean("NIGHT_MODE", false, Settings.this);
      // The layout must be set before the findViewById calls below, or they find nothing.
      if (nightMode) {
        setContentView(R.layout.activity_settings_black);
      } else {
        setContentView(R.layout.activity_settings);
      }
      nightModeSwitch = (Switch) findViewById(R.id.night_mode);
      notificationSwitch = (Switch) findViewById(R.id.notification);
      tamilFontSwitch = (Switch) findViewById(R.id.tamil_font);

      // Each switch is set to its stored value before its listener is attached, so setting the
      // initial state does not fire the listener.
      nightModeSwitch.setChecked(nightMode);
      nightModeSwitch.setOnCheckedChangeListener(new NightModeListener(Settings.this));

      // get notification
      boolean isNotificationOn = NewsUtils.loadBoolean("NOTIFICATION", true, Settings.this);
      notificationSwitch.setChecked(isNotificationOn);
      notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(Settings.this));

      // get tamil font
      tamilFont = NewsUtils.loadBoolean("TAMIL_FONT", false, Settings.this);
      tamilFontSwitch.setChecked(tamilFont);
      tamilFontSwitch.setOnCheckedChangeListener(new TamilFontToggleListener(Settings.this));

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must run before setContentView, which happens inside initViews.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    initViews();
  }

}
