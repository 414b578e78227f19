/*
 * Shows a system notification for each incoming push message. onMessageReceived pulls the
 * "message" and "link" entries from the data payload and hands them to sendNotification.
 * sendNotification builds the notification and, on Android O and later, registers the channel it
 * posts to. It then picks the tap target: MainActivity when the link is empty, otherwise a browser
 * view of the link. Each notification is posted under the same id.
 */
package ir.taldevia.mafiaclassic;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        try
        {
            // A payload without "message" or "link" passes null, so isEmpty or equals inside
            // sendNotification throws NullPointerException, which is caught below and only logged.
            sendNotification(message.getData().get("message"),message.getData().get("link"));
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    private void sendNotification(String messageBody,String links) {
        // An empty message body shows nothing at all. No channel is created and no earlier
        // notification is replaced.
        if (messageBody.isEmpty()) return;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds an android.resource URI to the raw "sound" file so the same custom sound can go
        // to both the builder and the channel.
        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.sound);
        Notification.Builder notificationBuilder =
                new Notification.Builder(getApplicationContext())
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notif_large_icon))
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_notif)
                        .setSound(uri)
                        .setStyle(new Notification.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody);

        notificationBuilder.setColor(getResources().getColor(R.color.colorBlack));

        // Channels exist only from API 26. There the channel's sound and importance apply instead
        // of the builder's setSound, so the URI is attached to the channel again with alarm-usage
        // attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build();

            notificationBuilder.setChannelId("mafia_plus_channel");
            NotificationChannel channel = new NotificationChannel("mafia_plus_channel", "مافیا+", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(uri, audioAttributes);
            // createNotificationChannel on an id that already exists does not create a second
            // channel, so running this for every message is harmless.
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent;
        if (links.equals("")){
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }else{
            if (!links.startsWith("http://") && !links.startsWith("https://"))
                links = "http://" + links;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links));
        }
        PendingIntent pendingIntent;
        // Android 12 (API 31) requires every PendingIntent to declare mutability, so
        // FLAG_IMMUTABLE is added only there. FLAG_UPDATE_CURRENT lets a matching PendingIntent
        // with request code 0 take the newest intent.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.getNotification().flags = Notification.FLAG_AUTO_CANCEL;
        AlarmManager alarmManager =  (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // The fixed id 313 means each new message replaces the one already shown rather than
        // stacking.
        notificationManager.notify(313, notificationBuilder.build());
    }
}
