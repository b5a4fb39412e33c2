/*
 * Builds a group chat notification from a data push when four things hold: the message is
 * complete, the user is signed in, the sender is someone else, and the message id is not already
 * stored locally. On success the factory also starts a load of the chat's latest messages before
 * returning. Later, after() posts an event carrying the chat, sender and text on the app's event
 * bus. Any parse or lookup failure is logged and yields null.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ChatIncomingGroupMessageEvent;
import com.renvimex.motolife.chat.task.LoadMyGroupChatLastMessagesTask;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.IWithAfterAction;

import java.util.Map;

public class NewGroupChatMessagePushMessage implements IPushMessage, IWithAfterAction {

    private final Context context;
    private final long chatId;
    private final String chatName;
    private final String partyNickname;
    private final String message;

    public static NewGroupChatMessagePushMessage fromRemoteMessageData(Context context, Map<String, String> remoteMessageData) {
        try {
            String messageId = remoteMessageData.get("id");
            // A missing or non-numeric "chatId" or "senderId" throws here and is caught below.
            long chatId = Long.parseLong(remoteMessageData.get("chatId"));
            String chatName = remoteMessageData.get("chatName");
            long senderId = Long.parseLong(remoteMessageData.get("senderId"));
            String senderNickname = remoteMessageData.get("senderNickname");
            String message = remoteMessageData.get("msg");

            // Both ids must be positive and the text and sender nickname non-empty, so a "0" chat
            // id or an empty "msg" drops the push.
            boolean messageIsNotEmpty = (chatId > 0) && (senderId > 0) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(senderNickname);
            // the session and the own user id are only checked for a complete message
            if (messageIsNotEmpty
                    && MotolifeApplication.getAppComponent().userSessionProvider().get().isAuthenticated()
                    && senderId != MotolifeApplication.getAppComponent().userDataProvider().get().getUserId()) {
                // A message already in the local table is not notified a second time.
                if (haveThisMessage(context, messageId)) {
                    return null;
                }
                // The load starts before the instance is returned, so it runs whether or not the
                // caller goes on to show the notification.
                LoadMyGroupChatLastMessagesTask task = new LoadMyGroupChatLastMessagesTask(chatId, 5, 0);
                task.execute(context);
                return new NewGroupChatMessagePushMessage(context, chatId, chatName, senderNickname, message);
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewChatGroupMessagePushMessage : " + e.getMessage());
        }
        return null;
    }

    /**
     * Looks the id up in the table of the user's group chat messages. A failed query is logged and
     * reported as absent, so the push is then shown rather than dropped.
     */
    private static boolean haveThisMessage(Context context, String messageId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), null, "id = ?", new String[]{messageId}, null);
            return (cursor != null) && (cursor.getCount() > 0);
        } catch (Exception e) {
            MotolifeLog.e("Could not check if we have already this message : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    private NewGroupChatMessagePushMessage(Context context, long chatId, String chatName, String partyNickname, String message) {
        this.context = context;
        this.chatId = chatId;
        this.chatName = chatName;
        this.partyNickname = partyNickname;
        this.message = message;
    }

    @Override
    public int getNotificationId() {
        return 972811;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        return context.getString(R.string.push_new_group_chat_message, chatName);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return GroupConversationActivity.getIntent(context, chatId, chatName);
    }

    @Override
    public void after() {
        // The posted event includes this class's notification id alongside the chat id, chat name,
        // sender nickname and message text.
        MotolifeApplication.getAppComponent().eventBusManager().postEvent(new ChatIncomingGroupMessageEvent(chatId, chatName, partyNickname, message, getNotificationId()));
    }
}
