package com.renvimex.motolife.chat;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/**
 * A user not yet registered in chat (dave in the seed; its own stub server, so no other test has
 * registered him): the conversation screens close at once, without ever opening a socket.
 */
public class ChatWithoutRegistrationTest extends AppTest {

    @Test
    public void conversationScreensCloseCleanlyWithoutASocket() {
        login("dave@example.com", "dave123");
        ChatParty alice = new ChatParty();
        alice.setId(1);
        alice.setNickname("alice");
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.getIntent(app(), alice)).setup();
        ActivityController<GroupConversationActivity> group = Robolectric.buildActivity(GroupConversationActivity.class,
                GroupConversationActivity.getIntent(app(), 1, "SF Riders")).setup();
        assertTrue(chat.get().isFinishing());
        assertTrue(group.get().isFinishing());
        chat.pause().stop().destroy();
        group.pause().stop().destroy();
    }
}
