/*
 * Turns a "joined a group chat" push into a notification, but only for an authenticated user whose
 * current id equals the push's myId. On a match it starts reloading the user's group chats and
 * that chat's latest messages, then returns the message object. Tapping the notification opens the
 * group conversation with the chat's id and name.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.task.LoadMyGroupChatLastMessagesTask;
import com.renvimex.motolife.chat.task.LoadMyGroupChatsTask;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;

import java.util.Map;

public class JoinedGroupChatPushMessage implements IPushMessage {

    private final Context context;
    private final long chatId;
    private final String chatName;

    public static JoinedGroupChatPushMessage fromRemoteMessageData(Context context, Map<String, String> data) {
        try {
            final long chatId = Long.parseLong(data.get("chatId"));
            final String chatName = data.get("chatName");
            final long myId = Long.parseLong(data.get("myId"));
            // All three fields must be positive or non-empty. Missing numeric fields have already
            // thrown during parsing and end in the catch as null.
            if (chatId > 0 && !TextUtils.isEmpty(chatName) && myId > 0) {
                UserSession session = MotolifeApplication.getAppComponent().userSessionProvider().get();
                if (session.isAuthenticated()) {
                    // The id is compared with the current user data, so a push addressed to a
                    // different account is dropped.
                    if (myId == MotolifeApplication.getAppComponent().userDataProvider().get().getUserId()) {
                        new LoadMyGroupChatsTask().execute(context);
                        new LoadMyGroupChatLastMessagesTask(chatId, 30, 0).execute(context);
                        // Both reload tasks are started before the object is returned, so they run
                        // even if showing the notification later fails.
                        return new JoinedGroupChatPushMessage(context, chatId, chatName);
                    } else return null;
                } else return null;
            } else return null;
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewChatMessagePushMessage : " + e.getMessage());
            return null;
        }
    }

    private JoinedGroupChatPushMessage(Context context, long chatId, String chatName) {
        this.context = context;
        this.chatId = chatId;
        this.chatName = chatName;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        // The chat name fills the format argument of the string resource.
        return context.getString(R.string.push_joined_group_chat, chatName);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return GroupConversationActivity.getIntent(context, chatId, chatName);
    }

    @Override
    public int getNotificationId() {
        return 292933;
    }

}
