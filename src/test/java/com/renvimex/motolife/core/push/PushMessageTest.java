/*
 * Feeds data messages to the app's Firebase messaging service and to PushMessageFactory, and
 * checks what each message leads to. message builds a RemoteMessage from a Bundle the way a
 * delivered intent carries it, with Firebase's own keys beside the data pairs. One test follows a
 * place approval through data refreshes, a status-bar notification and the place screen it opens.
 * Another shows a chat message turning into a snackbar on the screen in front. The factory test
 * first sets the device id, token, location and login, then checks which class is chosen for each
 * accepted type and which messages give null.
 */
package com.renvimex.motolife.core.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.about.AboutActivity;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.push.message.EventFeedPushMessage;
import com.renvimex.motolife.core.push.message.EventStateChangePushMessage;
import com.renvimex.motolife.core.push.message.JoinedGroupChatPushMessage;
import com.renvimex.motolife.core.push.message.MotoChangeRequestStateChangePushMessage;
import com.renvimex.motolife.core.push.message.NewChatMessagePushMessage;
import com.renvimex.motolife.core.push.message.NewDealPushMessage;
import com.renvimex.motolife.core.push.message.NewEventParticipantPushMessage;
import com.renvimex.motolife.core.push.message.NewEventPushMessage;
import com.renvimex.motolife.core.push.message.NewGroupChatMessagePushMessage;
import com.renvimex.motolife.core.push.message.NewMotoCommentPushMessage;
import com.renvimex.motolife.core.push.message.NewMotoPushMessage;
import com.renvimex.motolife.core.push.message.NewMotoRatePushMessage;
import com.renvimex.motolife.core.push.message.PlaceStateChangePushMessage;
import com.renvimex.motolife.core.push.message.PushMessageFactory;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;
import com.renvimex.motolife.user.task.UpdateDeviceTokenTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends AppTest {

    @Before
    public void notificationSoundPlays() {
        // Every media source reports a 500 ms duration and no preparation delay, so the
        // notification sound can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void placeApprovalRefreshesNotifiesAndOpensThePlace() {
        login("alice@example.com", "alice123");
        // The message goes through the service's full handling, not just the factory.
        service().onMessageReceived(message("type", "placeStateChanged", "placeId", "1", "placeState", "approved"));

        // Both refreshes ran before the notification: my places and the map's places.
        assertTrue(count(DbTable.USER_PLACES) > 0);
        assertTrue(count(DbTable.MAP_PLACES) > 0);
        // The notification is looked up by the id the service posts it under; its title is the app
        // name.
        Notification n = shadowOf(notifications()).getNotification(19485);
        assertEquals(app().getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app().getString(R.string.push_place_approved), n.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent is what tapping the notification would start; building PlaceActivity
        // from it shows that the place id alone keeps the screen open.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PlaceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("placeId", 0));
        assertFalse(Robolectric.buildActivity(PlaceActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void chatMessageOnAnotherScreenShowsTheSnackbar() {
        login("alice@example.com", "alice123");
        AboutActivity about = start(AboutActivity.class);
        service().onMessageReceived(message("type", "newChatMessage", "id", "push-1", "myId", "1",
                "partyId", "2", "partyNickname", "bob", "msg", "Ride tomorrow?"));
        // The snackbar is shown through the main looper, which is idled before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = about.getWindow().getDecorView();
        assertEquals("bob: Ride tomorrow?", ((TextView) decor.findViewById(R.id.snackbar_text)).getText().toString());
        // The snackbar stands in for the status-bar notification.
        assertNull(shadowOf(notifications()).getNotification(772265));
        // The snackbar action starts a conversation with the sender, a party built from partyId
        // and partyNickname.
        decor.findViewById(R.id.snackbar_action).performClick();
        Intent reply = shadowOf(about).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(2L, ((ChatParty) reply.getSerializableExtra("party")).getId());
    }

    @Test
    public void factoryChoosesTheTypeAndRefusesWhatDoesNotApply() throws Exception {
        // Topic messages need the topic among the device's subscriptions, which the server sends.
        assertNull(get("type", "newMoto", "motoId", "1", "model", "CB500F"));
        // A fixed device id, a token update and a location are set before login; the deal and
        // event coordinates below lie near that location.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        new UpdateDeviceTokenTask("token-1").execute(app());
        setLocation(37.7749, -122.4194);
        login("alice@example.com", "alice123");

        // Each row holds the expected class, then the type's value and its key-value pairs; the
        // loop turns the class slot into the key "type".
        Object[][] accepted = {
                {PlaceStateChangePushMessage.class, "placeStateChanged", "placeId", "1", "placeState", "rejected"},
                {MotoChangeRequestStateChangePushMessage.class, "motoChangeRequestStateChanged",
                        "changeRequestState", "rejected", "changeRequestType", "changeName", "motoId", "1"},
                {EventStateChangePushMessage.class, "eventStateChanged", "eventId", "1", "eventState", "rejected"},
                {NewDealPushMessage.class, "newDeal", "lat", "37.7641", "lon", "-122.4212", "dealId", "1"},
                {NewEventPushMessage.class, "newEvent", "lat", "37.7694", "lon", "-122.5107", "eventId", "1"},
                {EventFeedPushMessage.class, "eventFeed", "eventId", "1", "eventTitle", "Sunday Coast Ride",
                        "feedMessage", "Meet at 9", "feedTime", "1700000000"},
                {NewEventParticipantPushMessage.class, "newEventParticipant", "eventId", "1"},
                {NewMotoRatePushMessage.class, "newMotoRate", "motoId", "1", "rate", "4", "hasReview", "false"},
                {NewMotoCommentPushMessage.class, "newMotoComment", "motoId", "1", "model", "CB500F", "rate", "0", "hasReview", "true"},
                {NewMotoPushMessage.class, "newMoto", "motoId", "1", "model", "CB500F"},
                {NewChatMessagePushMessage.class, "newChatMessage", "id", "m-1", "myId", "1", "partyId", "2",
                        "partyNickname", "bob", "msg", "hi"},
                {NewGroupChatMessagePushMessage.class, "newGroupChatMessage", "id", "g-1", "chatId", "1",
                        "chatName", "SF Riders", "senderId", "2", "senderNickname", "bob", "msg", "hi"},
                {JoinedGroupChatPushMessage.class, "joinedGroupChat", "chatId", "1", "chatName", "SF Riders", "myId", "1"},
        };
        for (Object[] row : accepted) {
            // data has the row's length: slot 0, the class, becomes the key "type", so data reads
            // type, value, key, value, and so on.
            String[] data = new String[row.length];
            data[0] = "type";
            for (int i = 1; i < row.length; i++) {
                data[i] = (String) row[i];
            }
            Object pushMessage = get(data);
            assertNotNull((String) row[1], pushMessage);
            // The exact class is compared, so a subclass would not pass.
            assertEquals(row[0], pushMessage.getClass());
        }

        // A message without a type key is refused.
        assertNull(get("placeId", "1", "placeState", "approved"));
        // Type matching is case-sensitive: a capitalised type is refused.
        assertNull(get("type", "PlaceStateChanged", "placeId", "1", "placeState", "approved"));
        // A place state the factory does not accept, such as pending, gives null.
        assertNull(get("type", "placeStateChanged", "placeId", "1", "placeState", "pending"));
        // A placeId of 0 is refused.
        assertNull(get("type", "placeStateChanged", "placeId", "0", "placeState", "approved"));
        // Farther than the default 10 km.
        assertNull(get("type", "newDeal", "lat", "38.1613", "lon", "-122.4548", "dealId", "1"));
        // A rate of 0 with no review is refused, while the newMotoRate row with rate 4 above is
        // accepted.
        assertNull(get("type", "newMotoRate", "motoId", "1", "rate", "0", "hasReview", "false"));
        // Another user's message, my own group message, and one already stored.
        assertNull(get("type", "newChatMessage", "id", "m-2", "myId", "2", "partyId", "1",
                "partyNickname", "alice", "msg", "hi"));
        assertNull(get("type", "newGroupChatMessage", "id", "g-2", "chatId", "1",
                "chatName", "SF Riders", "senderId", "1", "senderNickname", "alice", "msg", "hi"));
        // The login's chat refresh stored conversation messages, and one of their ids is reused to
        // test the check for a message already stored.
        String stored = storedConversationMessageId();
        assertNull(get("type", "newChatMessage", "id", stored, "myId", "1", "partyId", "2",
                "partyNickname", "bob", "msg", "hi"));
    }

    /**
     * Reads the first stored conversation message id; it fails if the refresh stored none.
     */
    private static String storedConversationMessageId() {
        try (Cursor c = app().getContentResolver().query(DbTable.CONVERSATION_MESSAGES.getContentUri(),
                new String[]{"id"}, null, null, null)) {
            assertTrue("the chat refresh stored messages", c.moveToFirst());
            return c.getString(0);
        }
    }

    /**
     * Calls the factory directly with a built message rather than going through the service.
     */
    private static Object get(String... keyValues) {
        return PushMessageFactory.get(app(), message(keyValues));
    }

    /** As Firebase delivers a data message: the intent's extras, data keys next to its own. */
    private static RemoteMessage message(String... keyValues) {
        Bundle extras = new Bundle();
        // Sender, message id and sent time go in as Firebase's own keys; the nanoTime suffix gives
        // each message a distinct id.
        extras.putString("from", "1000000000000");
        extras.putString("google.message_id", "0:" + System.nanoTime());
        extras.putLong("google.sent_time", System.currentTimeMillis());
        // Pairs are read two at a time, so an odd number of arguments would index past the end.
        for (int i = 0; i < keyValues.length; i += 2) {
            extras.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(extras);
    }

    private static MLFirebaseMessagingService service() {
        // setupService creates the service and runs onCreate, giving a new instance for each call.
        return Robolectric.setupService(MLFirebaseMessagingService.class);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
