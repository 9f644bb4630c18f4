/*
 * Robolectric tests of MyFirebaseMessagingService: each test hands the service a RemoteMessage
 * with one data key and checks the notifications posted or the preference stored. A MESSAGE value
 * holds four fields split by <**>: the title passed through NewsUtilsTest.b64, a news id, a date
 * in NewsUtils.formatDateYmd form and a last field.
 */
package tamil.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class MessagingServiceTest extends AppTestBase {
    final Context context = RuntimeEnvironment.getApplication();
    final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
    /**
     * The shadow records each posted notification, so posts can be counted and read back.
     */
    final ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    void receive(String key, String value) {
        service.onMessageReceived(new RemoteMessage("/topics/TOALL", Collections.singletonMap(key, value), null));
    }

    @Test
    public void newsOfTodayPostsANotificationThatOpensItsArticle() {
        receive("MESSAGE", NewsUtilsTest.b64("இன்றைய செய்தி") + "<**>42<**>" + NewsUtils.formatDateYmd() + "<**>no");
        Notification posted = notifications.getNotification(0);
        // The title is read by inflating the notification's custom content view.
        TextView title = posted.contentView.apply(context, null).findViewById(R.id.title);
        assertEquals("இன்றைய செய்தி", title.getText().toString());
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The tap opens MainActivity with the id as AUTO_INCREMENT, the extra that opens the pager
        // on that article.
        assertEquals("42", open.getStringExtra("AUTO_INCREMENT"));

        receive("MESSAGE", NewsUtilsTest.b64("பிழை") + "<**>43<**>" + NewsUtils.formatDateYmd() + "<**>yes");
        // A message with yes in its last field is posted too, as a second notification.
        assertNotNull(notifications.getNotification(1));
        assertEquals(2, notifications.size());
    }

    @Test
    public void otherDatesShortMessagesAndOtherKeysPostNothing() {
        // A date other than today, a message of only two fields and a key other than MESSAGE each
        // post nothing.
        receive("MESSAGE", NewsUtilsTest.b64("பழைய") + "<**>42<**>2000_01_01<**>no");
        receive("MESSAGE", NewsUtilsTest.b64("குறை") + "<**>42");
        receive("OTHER", "x");
        assertEquals(0, notifications.size());
    }

    @Test
    public void domainMessageIsStoredAndUsedByTheNextLoad() throws Exception {
        String domain = context.getString(R.string.domain_alt);
        // A DOMAIN message saves its value as DOMAIN; the next load uses it and records it as
        // PRE_DOMAIN.
        receive("DOMAIN", domain);
        assertEquals(domain, NewsUtils.loadString("DOMAIN", null, context));
        writeNews(1, 5);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> a.pagerAdapter != null);
        assertEquals(domain, NewsUtils.loadString("PRE_DOMAIN", null, context));
        assertEquals("5", MainActivity.messageList.get(1).id);
    }
}
