/*
 * Immutable event describing one incoming group chat message: the chat's ID and name, the sender's
 * nickname, the text and a notification ID. Implementers of the nested Subscriber receive it
 * through onEventMainThread.
 */
package com.renvimex.motolife.chat;

import com.renvimex.motolife.core.bus.EventBusSubscriber;

public class ChatIncomingGroupMessageEvent {

    public final long chatId;
    public final String chatName;
    public final String senderNickname;
    public final String message;
    public final int notificationId;

    public ChatIncomingGroupMessageEvent(long chatId, String chatName, String senderNickname, String message, int notificationId) {
        this.message = message;
        this.senderNickname = senderNickname;
        this.chatName = chatName;
        this.notificationId = notificationId;
        this.chatId = chatId;
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(ChatIncomingGroupMessageEvent e);
    }

}
