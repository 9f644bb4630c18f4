/*
 * Stores the switch state under NIGHT_MODE in preferences, then runs the Settings screen's
 * initViews again.
 */
package tamil.news;

import android.widget.CompoundButton;

class NightModeListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;

    NightModeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NewsUtils.saveBoolean("NIGHT_MODE", isChecked, settings);
        settings.initViews();
    }
}
