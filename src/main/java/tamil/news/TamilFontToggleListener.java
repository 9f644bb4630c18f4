/*
 * Stores the switch state under TAMIL_FONT in preferences and shows a toast naming the new state.
 * Unlike NightModeListener, it doesn't call initViews, so the Settings screen isn't redrawn here.
 */
package tamil.news;

import android.widget.CompoundButton;
import android.widget.Toast;

class TamilFontToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;

    TamilFontToggleListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NewsUtils.saveBoolean("TAMIL_FONT", isChecked, settings);

        if (isChecked) {
            Toast.makeText(settings, "TAMIL FONT Enabled", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(settings, "TAMIL FONT Disabled", Toast.LENGTH_SHORT).show();

        }
    }
}
