/*
 * Drives the Settings activity through Robolectric. Clicking each switch must store its
 * preference, which is read back with NewsUtils.loadBoolean using the default the test expects,
 * and must then show a toast or redraw the screen. The night mode test reads the colour of the
 * first child of the content view. The notification test checks the topic set kept by
 * FirebaseMessaging.
 */
package tamil.news;

import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new test instance for each test, so each one gets its own activity, set up
     * before any click.
     */
    final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

    int background() {
        ViewGroup content = settings.findViewById(android.R.id.content);
        // Casts the child's background to ColorDrawable, so a background of any other drawable
        // kind would throw ClassCastException.
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void nightModeSwitchIsStoredAndRedrawsDarkAtOnce() {
        assertEquals(0xFFFFFFFF, background());
        settings.nightModeSwitch.performClick();
        assertTrue(NewsUtils.loadBoolean("NIGHT_MODE", false, settings));
        // The dark colour must show straight after the click, without rebuilding the activity.
        assertEquals(0xFF000000, background());
        assertTrue(settings.nightModeSwitch.isChecked());
    }

    @Test
    public void notificationSwitchUnsubscribesAndSubscribesTheTopic() {
        // Subscribing first means the topic is present, so the check below proves that turning the
        // switch off removed it.
        FirebaseMessaging.getInstance().subscribeToTopic("TOALL");
        // The switch starts checked, matching the true default passed to loadBoolean below.
        assertTrue(settings.notificationSwitch.isChecked());
        settings.notificationSwitch.performClick();
        assertFalse(NewsUtils.loadBoolean("NOTIFICATION", true, settings));
        assertFalse(FirebaseMessaging.getInstance().topics.contains("TOALL"));
        assertEquals("Notification Disabled", ShadowToast.getTextOfLatestToast());
        // A second click turns notifications back on and must subscribe to the topic again.
        settings.notificationSwitch.performClick();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("TOALL"));
        assertEquals("Notification Enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tamilFontSwitchIsStored() {
        settings.tamilFontSwitch.performClick();
        assertTrue(NewsUtils.loadBoolean("TAMIL_FONT", false, settings));
        assertEquals("TAMIL FONT Enabled", ShadowToast.getTextOfLatestToast());
    }
}
