/*
 * Handles FCM data messages by parsing the string form of the data map. A MESSAGE payload becomes
 * a custom-layout notification that opens MainActivity with the news id, but only if the message's
 * date equals today's. A DOMAIN payload is stored under the DOMAIN preference. Notification
 * payloads are only logged.
 */
package tamil.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Each call sets a new timestamp action, so the intents never compare equal and
   * FLAG_UPDATE_CURRENT cannot overwrite another notification's extras. The notification id is
   * index, either 0 or 1, so a later message with the same index replaces the earlier
   * notification.
   */
  private void showNotification(String title, String autoID, int index) {
    Intent mainIntent = new Intent(this, MainActivity.class);
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    mainIntent.putExtra("AUTO_INCREMENT",""+autoID);
    mainIntent.setAction(Long.toString(System.currentTimeMillis()));
    PendingIntent actionIntent = PendingIntent.getActivity(this, index, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
    contentView.setTextViewText(R.id.title, title);

    Notification notification = new NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.icon_white_48)
            .setContent(contentView)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .build();

    notification.contentIntent = actionIntent;
    notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
    notification.defaults |= Notification.DEFAULT_LIGHTS;
    notification.defaults |= Notification.DEFAULT_SOUND;
    // Gets an instance of the NotificationManager service
    NotificationManager mNotifyMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    mNotifyMgr.notify(index, notification);
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
      Log.d("MyFirebaseMsgService", "TODAY DATE-"+ NewsUtils.formatDateYmd()+"-");
      String msg = "";
      try {
        // Relies on Map.toString giving "{KEY=value}". The prefix checks and the trim of the last
        // character hold only when MESSAGE or DOMAIN is the sole key.
        msg = remoteMessage.getData()+"";
        msg = msg.trim();
        if(msg.startsWith("{MESSAGE=")) {
          // Example: "{MESSAGE=T<**>42<**>D<**>no}" becomes "T<**>42<**>D<**>no" after the prefix
          // and the closing brace are removed.
          msg = msg.substring("{MESSAGE=".length());
          msg = msg.substring(0,msg.length()-1);
          Log.d("MyFirebaseMsgService", "processed : " + msg);
          // The fields, separated by "<**>", are the Base64 title, the auto-increment id, the date
          // and the error flag, which may be left out.
          String[] subFrags = msg.split("<\\*\\*>");
          if(subFrags.length < 3) return;

          // Spaces are turned back into '+' before the Base64 decode, and the bytes are read as
          // UTF-8.
          String contentTamil = subFrags[0].trim().replace(" ","+");
          byte[] content = Base64.decode(contentTamil,Base64.NO_WRAP);
          contentTamil = new String(content,"UTF-8");
          String autoID = subFrags[1];
          String newsDate = subFrags[2];
          String isError = subFrags.length > 3 ? subFrags[3] : "";
          String todayDate = NewsUtils.formatDateYmd();
          Log.d("TEST", "date : -" + todayDate + "-");
          // An error flag of "no" uses notification id 0. Anything else, including a missing flag,
          // uses id 1. Messages whose date is not today are only logged.
          if(newsDate.equals(todayDate)) {
            Log.d("TEST", contentTamil);
            if(isError.trim().equals("no"))
              showNotification(contentTamil, autoID, 0);
            else
              showNotification(contentTamil, autoID, 1);
          }
          Log.d("TEST", contentTamil);
          Log.d("TEST", autoID);
          Log.d("TEST", newsDate);
          Log.d("TEST", isError);
        } else if(msg.startsWith("{DOMAIN=")) {
          Log.d("TEST", msg);
          msg = msg.substring("{DOMAIN=".length());
          msg = msg.substring(0,msg.length()-1);
          Log.d("MyFirebaseMsgService", "New Domain saved : " + msg );
          NewsUtils.saveString("DOMAIN", msg, getApplicationContext());
        } else
          return;
      } catch (Exception e) {
        // Any failure in splitting, decoding or UTF-8 conversion drops the message after this log
        // line.
        Log.d("MyFirebaseMsgService", "Message dropped: " + e);
      }
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }
}
