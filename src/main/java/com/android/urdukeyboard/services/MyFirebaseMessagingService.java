/*
 * Turns incoming push messages into a system notification that opens SetupActivity.
 * onMessageReceived ignores messages without a notification payload, copies at most one recognised
 * data key into the launch intent, and passes the title, body and intent to showNotification.
 * showNotification wraps the intent in a PendingIntent, builds the notification on the channel
 * named by default_notification_channel_id and posts it. The remaining callbacks only delegate to
 * the base service.
 */
package com.android.urdukeyboard.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.latin.setup.SetupActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService
        extends FirebaseMessagingService {

    private final String TAG = "MyFirebaseMessaging";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Data-only messages end here, so they never produce a notification or reach
        // SetupActivity.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        Intent intent = new Intent(this, SetupActivity.class);
        // KEY_FB_POST_ID is checked first, so a message carrying both keys passes only the post id
        // extra; a message with neither key, or with no data at all, still opens SetupActivity but
        // without extras.
        if (remoteMessage.getData().size() > 0) {
            if (remoteMessage.getData().containsKey("KEY_FB_POST_ID")) {
                intent.putExtra("KEY_FB_POST_ID", remoteMessage.getData().get("KEY_FB_POST_ID"));
                showNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), intent);
            } else if (remoteMessage.getData().containsKey("KEY_NEW_UPDATE")) {
                intent.putExtra("KEY_NEW_UPDATE", remoteMessage.getData().get("KEY_NEW_UPDATE"));
                showNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), intent);
            } else {
                showNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), intent);
            }
        } else {
            showNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), intent);
        }
    }

    private void showNotification(String messageBody, String messageTitle, Intent intent) {

        // FLAG_ONE_SHOT means the pending intent can be sent only once. FLAG_UPDATE_CURRENT puts this
        // message's extras into a pending intent still waiting from an earlier message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_icon)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        // A fixed id means each new notification replaces the one this service already shows
        // rather than adding another beside it.
        int notificationId = 675;

        notificationBuilder.setSmallIcon(R.drawable.ic_icon);
        // Tints the notification's small icon and accents with the app's primary color.
        int color = getResources().getColor(R.color.colorPrimary);
        notificationBuilder.setColor(color);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On Oreo and later a notification posted to a channel that does not exist is not
            // shown, so a channel with the builder's id must be registered before notify;
            // registering the same id again does not create a duplicate.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Promotions",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }
}
