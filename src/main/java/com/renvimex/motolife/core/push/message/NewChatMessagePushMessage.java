/*
 * Turns a direct chat message push into a notification for the signed-in user. The push is dropped
 * when nobody is authenticated, when myId does not match the session, or when the message id is
 * already stored locally. An accepted message starts a reload of the conversation's latest
 * messages. After the service shows the notification, the after hook posts a
 * ChatIncomingMessageEvent on the app event bus with the party, the text and the notification id.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ChatIncomingMessageEvent;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.task.LoadConversationMessagesTask;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.IWithAfterAction;
import com.renvimex.motolife.core.model.UserSession;

import java.util.Map;

public class NewChatMessagePushMessage implements IPushMessage, IWithAfterAction {

    private final Context context;
    private final long partyId;
    private final String partyNickname;
    private final String message;

    public static NewChatMessagePushMessage fromRemoteMessageData(Context context, Map<String, String> data) {
        // Authentication is checked first, so a signed-out device never parses the data map.
        UserSession session = MotolifeApplication.getAppComponent().userSessionProvider().get();
        if (session.isAuthenticated()) {
            try {
                final String messageId = data.get("id");
                final long myId = Long.parseLong(data.get("myId"));
                final long partyId = Long.parseLong(data.get("partyId"));
                final String partyNickname = data.get("partyNickname");
                final String msg = data.get("msg");

                if (myId > 0 && partyId > 0 && !TextUtils.isEmpty(partyNickname) && !TextUtils.isEmpty(msg)) {
                    // A push meant for a user id other than the session's is dropped.
                    if (myId != session.getUserData().getUserId()) return null;

                    // A message whose id already has a row in the conversation messages table is
                    // not notified again.
                    if (haveThisMessage(context, messageId)) return null;

                    if (myId == MotolifeApplication.getAppComponent().userDataProvider().get().getUserId()) {
                        // The reload starts only after every check has passed, just before the
                        // object is returned.
                        new LoadConversationMessagesTask(partyId, 5, 0).execute(context);
                        return new NewChatMessagePushMessage(context, partyId, partyNickname, msg);
                    } else return null;
                } else return null;
            } catch (Exception e) {
                MotolifeLog.e("Could not create NewChatMessagePushMessage : " + e.getMessage());
                return null;
            }
        } else return null;
    }

    /**
     * Returns true only when the query finds at least one row. A null cursor or a query error
     * counts as not found, so the push goes ahead.
     */
    private static boolean haveThisMessage(Context context, String messageId) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DbTable.CONVERSATION_MESSAGES.getContentUri(),
                    null, "id = ?", new String[]{messageId}, null);
            if (cursor != null) if (cursor.getCount() > 0) result = true;
        } catch (Exception e) {
            MotolifeLog.e("Could not check if we have already this message : " + e.getMessage());
        } finally {
            // Closing in finally releases the cursor whether the query succeeded or threw.
            if (cursor != null) cursor.close();
        }
        return result;
    }

    private NewChatMessagePushMessage(Context context, long partyId, String partyNickname, String message) {
        this.context = context;
        this.partyId = partyId;
        this.partyNickname = partyNickname;
        this.message = message;
    }

    @Override
    public String getContentTitle() {
        return context.getString(R.string.push_new_chat_message, partyNickname);
    }

    @Override
    public String getContentText() {
        return message;
    }

    @Override
    public Intent getOpenActivityIntent() {
        // Builds a ChatParty holding only the id and nickname taken from the push, for the
        // conversation screen to open.
        final ChatParty party = new ChatParty();
        party.setId(partyId);
        party.setNickname(partyNickname);
        return ConversationActivity.getIntent(context, party);
    }

    @Override
    public void after() {
        // The event carries the same notification id the service used for this notification.
        final ChatIncomingMessageEvent event = new ChatIncomingMessageEvent(partyId, partyNickname, message, getNotificationId());
        MotolifeApplication.getAppComponent().eventBusManager().postEvent(event);
    }

    @Override
    public int getNotificationId() {
        return 772265;
    }

}
