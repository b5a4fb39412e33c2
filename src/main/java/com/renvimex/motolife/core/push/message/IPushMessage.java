/*
 * Carries what MLFirebaseMessagingService needs to show one push notification: its title, text,
 * tap intent and notification id.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Intent;

public interface IPushMessage {

    String getContentTitle();
    String getContentText();
    Intent getOpenActivityIntent();
    int getNotificationId();
}
