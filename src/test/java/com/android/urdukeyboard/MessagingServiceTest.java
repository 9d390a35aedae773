/*
 * Hands messages straight to the Firebase messaging service and inspects the shadowed notification
 * manager. A message with a notification payload posts one notification under id 675 with the
 * payload's title and body. It uses the default channel, named "Promotions", the primary color and
 * auto-cancel. Its tap intent opens SetupActivity. With a post id, that intent carries the post id
 * and drops KEY_NEW_UPDATE; without one, it keeps KEY_NEW_UPDATE. A data-only message posts
 * nothing.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.inputmethod.latin.setup.SetupActivity;
import com.android.urdukeyboard.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    /**
     * Each test method runs on a new instance of this class, so each gets its own service and
     * starts with no notifications.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** A message as the messaging host delivers it: data pairs, with a notification payload or not. */
    private static RemoteMessage message(boolean withNotification, String... data) {
        Bundle bundle = new Bundle();
        // These keys make RemoteMessage report a notification payload. The service copies its
        // title and body into the posted notification.
        if (withNotification) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "New post");
            bundle.putString("gcm.n.body", "Read it now");
        }
        // The data arguments are read as key, value pairs, so an odd count throws on the last key.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private Intent opened(Notification notification) {
        // The pending intent's saved intent is the intent the notification starts when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void notificationOpensSetupWithThePostIdFirst() {
        service.onMessageReceived(message(true, "KEY_FB_POST_ID", "42", "KEY_NEW_UPDATE", "1"));
        Notification notification = notifications.getNotification(675);
        assertEquals("New post", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(service.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("Promotions", manager.getNotificationChannel(notification.getChannelId()).getName().toString());
        assertEquals(service.getResources().getColor(R.color.colorPrimary), notification.color);
        // Auto-cancel makes the notification disappear once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent intent = opened(notification);
        assertEquals(SetupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("KEY_FB_POST_ID"));
        // When a post id is given, the update flag is not passed on.
        assertFalse(intent.hasExtra("KEY_NEW_UPDATE"));
    }

    @Test
    public void aSecondMessageReplacesTheFirst() {
        service.onMessageReceived(message(true));
        service.onMessageReceived(message(true, "KEY_NEW_UPDATE", "1"));
        // The second message posts under the same id, so it replaces the first, and only its
        // extras remain.
        assertEquals(1, notifications.size());
        assertEquals("1", opened(notifications.getNotification(675)).getStringExtra("KEY_NEW_UPDATE"));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        service.onMessageReceived(message(false, "KEY_FB_POST_ID", "42"));
        // Without the notification keys, data pairs alone post nothing.
        assertEquals(0, notifications.size());
    }
}
