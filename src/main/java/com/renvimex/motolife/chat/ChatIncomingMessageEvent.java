/*
 * Immutable event for one incoming direct chat message, holding the other party's ID and nickname,
 * the text and a notification ID; implementers of the nested Subscriber receive it through
 * onEventMainThread.
 */
package com.renvimex.motolife.chat;

import com.renvimex.motolife.core.bus.EventBusSubscriber;

public class ChatIncomingMessageEvent {

	public final long partyId;
    public final String partyNickname;
	public final String message;
    public final int notificationId;

	public ChatIncomingMessageEvent(long partyId, String partyNickname, String message, int notificationId) {
		this.partyId = partyId;
		this.message = message;
        this.partyNickname = partyNickname;
        this.notificationId = notificationId;
	}

	public interface Subscriber extends EventBusSubscriber {
		void onEventMainThread(ChatIncomingMessageEvent e);
	}

}
