/*
 * Wraps a Socket.IO client for chat: connect opens a one-to-one conversation and connectGroup a
 * group chat. Each creates a fresh socket, subscribes to a topic derived from the IDs, then
 * connects. Both share initTransport, which adds the session cookie to transport requests and
 * routes the server's not-authenticated and message-sent events to the caller's ChatListener. The
 * socket field holds whichever socket the latest connect call created, and the send methods and
 * disconnect act on it, so a connect method must run first. Incoming payloads that fail validation
 * are logged and dropped instead of reaching the listener.
 */
package com.renvimex.motolife.chat;

import android.content.Context;
import android.text.TextUtils;

import com.renvimex.motolife.chat.model.ChatMessage;
import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.io.MotolifeRequest;
import com.renvimex.motolife.core.log.MotolifeLog;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatUtil {

    /**
     * Event names shared with the server; the two TMPL values are format strings whose %d slots
     * take IDs.
     */
    private final static String EVENT_ONLINE = "online";
    private final static String EVENT_SEND_MESSAGE = "msg";
    private final static String EVENT_SEND_GROUP_MESSAGE = "groupmsg";
    private final static String EVENT_NEW_MESSAGE_TMPL = "msg-%d-%d";
    private final static String EVENT_NEW_GROUP_MESSAGE_TMPL = "groupmsg-%d";
    private final static String EVENT_MESSAGE_SENT = "msgsent";
    private final static String EVENT_NOT_AUTHENTICATED = "403";

    /**
     * JSON keys used in the payloads sent and received.
     */
    private final static String KEY_MESSAGE_ID = "id";
    private final static String KEY_MESSAGE = "msg";
    private final static String KEY_MESSAGE_ID_FOR_PARTY = "idP";
    private final static String KEY_MY_ID = "myId";
    private final static String KEY_PARTY_ID = "partyId";
    private final static String KEY_CHAT_ID = "chatId";
    private final static String KEY_SENT_AT = "sentAt";
    private final static String KEY_SENDER_ID = "senderId";

    private final Context context;
    /**
     * Replaced by each connect or connectGroup call, and null until the first one.
     */
    private Socket socket;

    public ChatUtil(Context context) {
        this.context = context;
    }

    /**
     * Connect to specific conversation flow with given party.
     * User is identified using current cookie.
     * This method set events for remote events from specified party.
     */
    public boolean connect(final long myId, final long partyId, final ChatListener<ChatMessage> listener) {
        try {
            // IO.socket only builds the client; nothing connects until socket.connect() at the
            // end, after every handler is registered, so no early event arrives without a handler.
            socket = IO.socket(MotolifeRequest.URL_BASE);
            // We need to consistently use same topic for the same conversation for each side.
            // For that, we always set smaller ID first, no matter if this is recipient roster or sender roster
            final String topic;
            // Ordering the two IDs makes both sides listen on the same topic: myId 7 with partyId
            // 3 gives msg-3-7, and so does myId 3 with partyId 7.
            if (myId < partyId) topic = String.format(EVENT_NEW_MESSAGE_TMPL, myId, partyId);
            else topic = String.format(EVENT_NEW_MESSAGE_TMPL, partyId, myId);
            // initialize transport
            initTransport(listener);
            // Each time the socket fires its connect event, the server is told which user is
            // online and with which party.
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        JSONObject jsonData = new JSONObject();
                        jsonData.put(KEY_MY_ID, myId);
                        jsonData.put(KEY_PARTY_ID, partyId);
                        socket.emit(EVENT_ONLINE, jsonData);
                    } catch (Exception e) {
                        MotolifeLog.e("Could not end ONLINE event to socket : " + e.getMessage());
                    }
                }
            });
            socket.on(topic, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // The first argument must be a JSONObject; any other payload is logged and
                    // dropped.
                    if (args.length < 1 || !(args[0] instanceof JSONObject)) {
                        MotolifeLog.e("Unrecognizable data came from chat socket - " + args.toString());
                        return;
                    }
                    try {
                        JSONObject jsonData = (JSONObject) args[0];
                        String id = jsonData.getString(KEY_MESSAGE_ID);
                        // A missing key or non-numeric value makes these getters throw, and the
                        // catch below turns that into a log line.
                        long party = jsonData.getLong(KEY_PARTY_ID);
                        String message = jsonData.getString(KEY_MESSAGE);
                        long sentAt = jsonData.getLong(KEY_SENT_AT);
                        // Messages tagged with another party are ignored even though they arrived
                        // on this conversation's topic.
                        if (partyId != party) {
                            MotolifeLog.d("Message came from unexpected party -> ignoring. " +
                                    "Current party=" + partyId + " while message came from " + party);
                            return;
                        }
                        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(id)) {
                            MotolifeLog.d("Empty message came from " + party + " -> ignoring.");
                            return;
                        }
                        ChatMessage model = new ChatMessage();
                        model.setId(id);
                        // Anything accepted on this topic is the other side's message, so it is
                        // marked as not mine.
                        model.setMine(false);
                        model.setPartyId(party);
                        model.setSentAt(sentAt);
                        model.setMessage(message);
                        listener.onNewMessage(model);
                    } catch (Exception e) {
                        MotolifeLog.e("Failed to parse data from chat socket : " + e.getMessage());
                    }
                }
            });
            socket.connect();
            // True means the handlers are set and connecting has begun, not that the connection
            // succeeded; false comes only when the base URL cannot be parsed.
            return true;
        } catch (URISyntaxException e) {
            MotolifeLog.e("Unable to create chat socket : " + e.getMessage());
        }
        return false;
    }

    /**
     * Takes a raw ChatListener so the direct and group listener types can share it; only the
     * not-authenticated and message-sent callbacks are used here.
     */
    private void initTransport(final ChatListener listener) {
        // The manager fires EVENT_TRANSPORT for each transport it creates, so each one gets the
        // header hook below.
        socket.io().on(Manager.EVENT_TRANSPORT, new Emitter.Listener() {
            @Override
            public void call(Object... arg0) {
                Transport transport = (Transport) arg0[0];

                transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
                    @Override
                    public void call(Object... arg0) {
                        // Session cookie identifies the user to the chat server
                        @SuppressWarnings("unchecked")
                        Map<String, List<String>> headers = (Map<String, List<String>>) arg0[0];
                        // The session ID is read each time request headers are built, so the
                        // cookie follows the current session rather than the one active when
                        // connecting.
                        headers.put("Cookie", Arrays.asList(MotolifeApplication.getAppComponent().userSessionProvider().get().getSessionId()));
                    }
                });
            }
        });
        // The server's 403 event reaches the listener as onNotAuthenticated, with its arguments
        // ignored.
        socket.on(EVENT_NOT_AUTHENTICATED, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                listener.onNotAuthenticated();
            }
        }).on(EVENT_MESSAGE_SENT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    // The first argument is cast to JSONObject; a missing or differently typed
                    // argument lands in the catch, and onMessageSent is not called.
                    JSONObject jsonData = (JSONObject) args[0];
                    String id = jsonData.getString(KEY_MESSAGE_ID);
                    listener.onMessageSent(id);
                } catch (Exception e) {
                    MotolifeLog.e("Failed to parse message sent event : " + e.getMessage());
                }
            }
        });
    }

    /**
     * This is used to send MESSAGE to the party given by the message's party ID.
     * {@link org.json.JSONObject} is forwarded as socket message to chat server
     */
    public boolean sendMessage(ChatMessage message, long myId, String messageId) {
        // Called before any connect, socket is null and emit throws, which the catch turns into a
        // false return.
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(KEY_MY_ID, myId);
            jsonData.put(KEY_PARTY_ID, message.getPartyId());
            jsonData.put(KEY_MESSAGE_ID, message.getId());
            jsonData.put(KEY_MESSAGE, message.getMessage());
            // The message's own ID goes under id, and the separate messageId argument goes under
            // idP.
            jsonData.put(KEY_MESSAGE_ID_FOR_PARTY, messageId);
            socket.emit(EVENT_SEND_MESSAGE, jsonData);
            // True only means the payload was handed to the socket; a later msgsent event reports
            // an id to onMessageSent.
            return true;
        } catch (Exception e) {
            MotolifeLog.e("Failed to send chat message : " + e.getMessage());
        }
        return false;
    }

    public boolean connectGroup(final long myId, final long chatId, final ChatListener<GroupChatMessage> listener) {
        try {
            socket = IO.socket(MotolifeRequest.URL_BASE);
            // One topic per group chat, so chatId 42 gives groupmsg-42; unlike connect, no online
            // event is emitted on connecting.
            final String topic = String.format(EVENT_NEW_GROUP_MESSAGE_TMPL, chatId);
            // initialize transport
            initTransport(listener);
            socket.on(topic, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (args.length < 1 || !(args[0] instanceof JSONObject)) {
                        MotolifeLog.e("Unrecognizable data came from chat socket - " + args.toString());
                        return;
                    }
                    try {
                        JSONObject jsonData = (JSONObject) args[0];
                        String id = jsonData.getString(KEY_MESSAGE_ID);
                        long messageChatId = jsonData.getLong(KEY_CHAT_ID);
                        String message = jsonData.getString(KEY_MESSAGE);
                        long sentAt = jsonData.getLong(KEY_SENT_AT);
                        long sender = jsonData.getLong(KEY_SENDER_ID);
                        if (chatId != messageChatId) {
                            MotolifeLog.d("Group message came to unexpected chat ID -> ignoring. " +
                                    "Socket chat id=" + chatId + " while message came from " + messageChatId);
                            return;
                        }
                        // Also dropped are payloads with an empty text or ID, or a sender ID of
                        // zero or below.
                        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(id) || sender <= 0) {
                            MotolifeLog.d("Empty message came from " + chatId + " -> ignoring.");
                            return;
                        }
                        GroupChatMessage model = new GroupChatMessage();
                        model.setId(id);
                        // chatId equals messageChatId here because of the check above.
                        model.setChatId(chatId);
                        model.setUserId(sender);
                        model.setSentAt(sentAt);
                        model.setMessage(message);
                        listener.onNewMessage(model);
                    } catch (Exception e) {
                        MotolifeLog.e("Failed to parse data from chat socket : " + e.getMessage());
                    }
                }
            });
            socket.connect();
            // Same meaning as in connect: true once connecting has started, false only for an
            // unparsable base URL.
            return true;
        } catch (URISyntaxException e) {
            MotolifeLog.e("Unable to create chat socket : " + e.getMessage());
        }
        return false;
    }

    /**
     * This is used to send MESSAGE to the group chat given by the message's chat ID.
     * {@link org.json.JSONObject} is forwarded as socket message to chat server
     */
    public boolean sendGroupMessage(GroupChatMessage message) {
        try {
            JSONObject jsonData = new JSONObject();
            // The sender ID comes from the message itself rather than from a separate argument,
            // and no idP key is sent.
            jsonData.put(KEY_MY_ID, message.getUserId());
            jsonData.put(KEY_MESSAGE_ID, message.getId());
            jsonData.put(KEY_MESSAGE, message.getMessage());
            jsonData.put(KEY_CHAT_ID, message.getChatId());
            socket.emit(EVENT_SEND_GROUP_MESSAGE, jsonData);
            return true;
        } catch (Exception e) {
            MotolifeLog.e("Failed to send group chat message : " + e.getMessage());
        }
        return false;
    }

    /**
     * Does nothing before the first connect or connectGroup. off() with no arguments removes every
     * listener, so a reused instance has to connect again.
     */
    public void disconnect() {
        if (socket == null) {
            return;
        }
        socket.disconnect();
        socket.off();
    }

    /**
     * Called from the socket's event handlers: onNewMessage for validated incoming messages,
     * onMessageSent for the msgsent event and onNotAuthenticated for the 403 event.
     */
    public interface ChatListener<T> {
        void onNewMessage(T message);
        void onDisconnect();
        void onMessageSent(String id);
        void onNotAuthenticated();
    }
}
