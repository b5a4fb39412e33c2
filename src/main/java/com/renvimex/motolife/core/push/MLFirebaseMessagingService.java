/*
 * Receives Firebase Cloud Messaging messages and turns each one into an IPushMessage through
 * PushMessageFactory. When a message results, it is shown as a system notification. After that, a
 * message that also implements IWithAfterAction has its after hook run. The title, text, tap
 * target and notification id all come from the IPushMessage, and the app name is the fallback
 * title.
 */
package com.renvimex.motolife.core.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.IWithAfterAction;
import com.renvimex.motolife.core.push.message.IPushMessage;
import com.renvimex.motolife.core.push.message.PushMessageFactory;

public class MLFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // These payload logs are diagnostic only; the factory receives the whole RemoteMessage
        // either way.
        if (remoteMessage.getData().size() > 0) {
            MotolifeLog.d("FCM Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            MotolifeLog.d("FCM Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        IPushMessage pushMessage = PushMessageFactory.get(getApplicationContext(), remoteMessage);

        // A null from the factory means no notification and no after action.
        if (pushMessage != null) {
            sendNotification(pushMessage);
            if (pushMessage instanceof IWithAfterAction) {
                ((IWithAfterAction) pushMessage).after();
            }
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param pushMessage push message to show
     */
    private void sendNotification(IPushMessage pushMessage) {
        final Intent intent = pushMessage.getOpenActivityIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A unique action makes each intent unequal to earlier ones, because extras do not count
        // toward intent equality. Without it, PendingIntent.getActivity with the same request code
        // 0 could match an earlier pending intent instead of carrying this message's intent.
        intent.setAction(Long.toString(System.currentTimeMillis()));

        // FLAG_ONE_SHOT makes the pending intent usable for a single launch only.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Several message types return null for the title, and those fall back to the app name, as
        // do empty titles.
        final String title = TextUtils.isEmpty(pushMessage.getContentTitle()) ? getString(R.string.app_name) : pushMessage.getContentTitle();
        final NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(pushMessage.getContentText())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Each message type returns a fixed id, so a newer notification of the same type replaces
        // one still on screen.
        notificationManager.notify(pushMessage.getNotificationId(), notificationBuilder.build());
    }

}
