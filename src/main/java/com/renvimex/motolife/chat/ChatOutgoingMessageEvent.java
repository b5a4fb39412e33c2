/*
 * Immutable event pairing a string uid with an outgoing ChatMessage, received by implementers of
 * the nested Subscriber through onEventMainThread.
 */
package com.renvimex.motolife.chat;

import com.renvimex.motolife.chat.model.ChatMessage;
import com.renvimex.motolife.core.bus.EventBusSubscriber;

public class ChatOutgoingMessageEvent {

	public final String uid;
	public final ChatMessage message;

	public ChatOutgoingMessageEvent(String uid, ChatMessage message) {
		this.uid = uid;
		this.message = message;
	}

	public interface Subscriber extends EventBusSubscriber {
		void onEventMainThread(ChatOutgoingMessageEvent e);
	}

}
