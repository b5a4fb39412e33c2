/*
 * Holds one notification topic read from a cursor row.
 */
package com.renvimex.motolife.user.model;

import android.database.Cursor;

import com.renvimex.motolife.core.util.CursorUtil;

public class NotificationSubscription {

    /**
     * Cursor column name that getFromCursor reads.
     */
    public static final String TOPIC = "topic";

    public static final String TOPIC_CATALOG = "catalog";
    public static final String TOPIC_PLACES = "places";
    public static final String TOPIC_EVENTS = "events";

    // Тема подписки
    private final String topic;

    private NotificationSubscription(String topic) {
        this.topic = topic;
    }

    // GETTERS

    public String getTopic() {
        return this.topic;
    }

    /**
     * Reads only the topic column through CursorUtil and does no validation, so the value is
     * stored exactly as read.
     */
    public static NotificationSubscription getFromCursor(Cursor cursor) {
        // Не прописываем тут создание обязательных объектов в случае если обязательных полей нет
        String topic = CursorUtil.getString(cursor, TOPIC);

        return new NotificationSubscription(topic);
    }
}
