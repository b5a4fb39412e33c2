/*
 * Immutable event carrying a chat connection state as an int; implementers of the nested
 * Subscriber receive it through onEventMainThread.
 */
package com.renvimex.motolife.chat;

import com.renvimex.motolife.core.bus.EventBusSubscriber;

public class ChatConnectionStateChangeEvent {

    public final int state;

    public ChatConnectionStateChangeEvent(int state) {
        this.state = state;
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(ChatConnectionStateChangeEvent e);
    }

}
