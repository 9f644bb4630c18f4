/*
 * Stores the switch state under NOTIFICATION and subscribes the device to the Firebase Cloud
 * Messaging topic TOALL, or unsubscribes it, then shows a toast confirming the new state.
 */
package tamil.news;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    final Settings settings;

    NotificationToggleListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NewsUtils.saveBoolean("NOTIFICATION", isChecked, settings);
        if (isChecked) {
            // The subscribe call is asynchronous; the toast appears without waiting for its
            // result.
            FirebaseMessaging.getInstance().subscribeToTopic("TOALL");
            Toast.makeText(settings, "Notification Enabled", Toast.LENGTH_SHORT).show();
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("TOALL");
            Toast.makeText(settings, "Notification Disabled", Toast.LENGTH_SHORT).show();
        }
    }
}
