/*
 * Drives the chat screens under Robolectric against the stub server: the app is logged in as one
 * user, and each Peer is another user's socket.io client with a queue of the events it hears. A
 * test logs in, opens a screen with open, which records its controller in screens, and then
 * follows each started intent with openNext. The see, click and dialog helpers idle or wait on the
 * main looper until the view tree shows what is expected. afterAckTimeout moves the looper clock
 * past the "not sent" timer. After each test, closeScreens destroys the screens still alive,
 * newest first, and closes every peer socket.
 */
package com.renvimex.motolife.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.chat.ui.activity.AddPeopleToChatActivity;
import com.renvimex.motolife.chat.ui.activity.ChatActivity;
import com.renvimex.motolife.chat.ui.activity.ChatHelpActivity;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.activity.CreatePrivateChatActivity;
import com.renvimex.motolife.chat.ui.activity.GroupChatBikersActivity;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.chat.ui.activity.PublicChatLastMessagesActivity;
import com.renvimex.motolife.chat.ui.activity.StartChatActivity;
import com.renvimex.motolife.chat.ui.fragment.BikersNearbyFragment;
import com.renvimex.motolife.chat.ui.fragment.GroupConversationFragment;
import com.renvimex.motolife.chat.ui.fragment.MessagesFragment;
import com.renvimex.motolife.chat.ui.fragment.PublicChatsFragment;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.push.MLFirebaseMessagingService;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;
import com.renvimex.motolife.user.ui.activity.PickEventActivity;
import com.renvimex.motolife.user.ui.activity.PickMotoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat jobs against the stub server, REST and socket.io: the app is one user, and a second
 * socket.io client in the test is another. Seed: alice 1, bob 2, carol 3, dave 4 (not in chat),
 * erin 5; public groups 1 "SF Riders" (us; 1, 2, 5), 2 "Adventure Touring" (2, 3), 3 "Track
 * Days" (us; 3); one private conversation bob-alice.
 * A tall screen lets the lists lay out all their rows.
 */
@Config(qualifiers = "w400dp-h2400dp")
public class ChatTest extends AppTest {

    /**
     * Controllers in opening order; the hub test relies on the first entry being the hub. close
     * destroys a screen but leaves it in the list, so closeScreens must skip destroyed entries.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Each Peer adds itself before waiting for its connection, so a peer whose connect times out
     * is still closed after the test.
     */
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void sound() {
        // Answers every data source with an empty MediaInfo, so a shadowed MediaPlayer the chat
        // screens set up for a sound finds media info for it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeScreens() {
        // Walks backwards so screens opened later, such as a conversation started from the hub, go
        // down before the screen that started them.
        for (int i = screens.size() - 1; i >= 0; i--) {
            // A screen already ended by close is destroyed; driving its lifecycle again would be
            // an illegal transition.
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        for (Peer peer : peers) {
            peer.socket.close();
        }
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void hubRegistersInChatThenShowsItsThreeTabs() {
        // Dave starts with no chat registration; the session is kept so the test can watch the hub
        // register him.
        UserSession session = login("dave@example.com", "dave123");
        // Every test that needs nearby bikers or public groups sets this same point before opening
        // a screen.
        setLocation(37.7749, -122.4194);
        ChatActivity hub = open(ChatActivity.class, ChatActivity.getIntent(app()));

        // Waits for the user data of the session to report chat registration, which the hub
        // requests on opening.
        waitUntil("registration in chat", () -> session.getUserData().hasChat());
        ViewPager tabs = hub.findViewById(R.id.chat_viewpager);
        // No conversation yet: the hub turns to the public groups.
        waitUntil("public groups tab", () -> tabs.getCurrentItem() == 2);
        // The public groups tab labels a group with its country, while the second group shows its
        // plain name.
        see(hub, "SF Riders (US)");
        see(hub, "Adventure Touring");
        // Tab 1 holds the nearby bikers; alice and erin are in chat and near the point set above.
        tabs.setCurrentItem(1);
        see(hub, "alice");
        see(hub, "erin");
    }

    @Test
    public void hubListsMyGroupsAndSearchesBikersAndPublicGroups() {
        login("alice@example.com", "alice123");
        setLocation(37.7749, -122.4194);
        ChatActivity hub = open(ChatActivity.class, ChatActivity.getIntent(app()));
        // My conversations tab: alice's group.
        see(tab(hub, MessagesFragment.class), "SF Riders (US)");

        // Each tab is looked at alone: the other tabs stay attached, and alice's own conversations
        // may name bob or a group.
        ViewPager tabs = hub.findViewById(R.id.chat_viewpager);
        // Each tab is checked through its own fragment view, because bob also appears in alice's
        // conversations tab.
        tabs.setCurrentItem(1);
        View nearby = tab(hub, BikersNearbyFragment.class);
        see(nearby, "bob");
        // "car" matches carol only, so bob must disappear from the nearby list.
        search(hub, "car");
        see(nearby, "carol");
        assertTrue(showing(nearby, "bob").isEmpty());
        // A reload of the nearby list during the search leaves its results shown.
        app().getContentResolver().notifyChange(DbTable.CHAT_BIKERS_NEARBY.getContentUri(), null);
        // Runs the reload the change notification started before checking that the filtered
        // results survived it.
        awaitTasksAndLoads();
        assertTrue(showing(nearby, "bob").isEmpty());

        tabs.setCurrentItem(2);
        View groups = tab(hub, PublicChatsFragment.class);
        see(groups, "Adventure Touring");
        // "track" matches Track Days and not Adventure Touring; after the forced reload below, the
        // latter must still be hidden.
        search(hub, "track");
        see(groups, "Track Days (US)");
        app().getContentResolver().notifyChange(DbTable.GROUP_CHATS.getContentUri(), null);
        awaitTasksAndLoads();
        assertTrue(showing(groups, "Adventure Touring").isEmpty());
    }

    @Test
    public void writesToABikerNearbyOrViewsTheProfile() {
        login("alice@example.com", "alice123");
        setLocation(37.7749, -122.4194);
        ChatActivity hub = open(ChatActivity.class, ChatActivity.getIntent(app()));
        ((ViewPager) hub.findViewById(R.id.chat_viewpager)).setCurrentItem(1);

        // clickIn presses the button inside bob's row. The profile intent is only inspected here,
        // and taking it from the queue leaves the conversation intent next.
        clickIn(hub, "bob", R.id.chat_biker_view_profile);
        assertEquals(PublicProfileActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        clickIn(hub, "bob", R.id.chat_biker_write_message);
        ConversationActivity conversation = openNext(hub, ConversationActivity.class);
        // The conversation screen titles itself with the party's nickname passed in the intent.
        assertEquals("bob", conversation.getSupportActionBar().getTitle());

        // Back within the reload's skip period: the stored bikers stay, not the empty row.
        close(conversation);
        // screens.get(0) is the hub. Pausing and resuming it stands in for coming back from the
        // conversation, which triggers a reload that must keep the stored bikers.
        screens.get(0).pause().resume();
        frame();
        see(tab(hub, BikersNearbyFragment.class), "bob");
    }

    @Test
    public void previewsAPublicGroupThenJoinsIt() {
        // Erin is not in Adventure Touring, so the group opens as a read-only preview with a join
        // action.
        login("erin@example.com", "erin123");
        setLocation(37.7749, -122.4194);
        ChatActivity hub = open(ChatActivity.class, ChatActivity.getIntent(app()));
        ((ViewPager) hub.findViewById(R.id.chat_viewpager)).setCurrentItem(2);

        click(hub, "Adventure Touring");
        PublicChatLastMessagesActivity preview = openNext(hub, PublicChatLastMessagesActivity.class);
        see(preview, "Best gravel roads near Oakland?");
        see(preview, "carol");
        shadowOf(preview).clickMenuItem(R.id.action_join_group_chat);
        // dialog() idles the looper on each poll. The join alert may not be up yet, or may have
        // been dismissed, hence the isShowing check.
        waitUntil("join dialog", () -> dialog() != null && dialog().isShowing());
        see(dialog().getWindow().getDecorView(), "You joined Adventure Touring.");
        // Confirming the join alert is what starts the group conversation.
        press(AlertDialog.BUTTON_POSITIVE);
        GroupConversationActivity group = openNext(preview, GroupConversationActivity.class);
        see(group, "Best gravel roads near Oakland?");
    }

    @Test
    public void privateConversationSendsReceivesLiveAndIsDeleted() throws Exception {
        // Bob's client subscribes before the app logs in, so the message sent below lands in
        // bob.got rather than being missed.
        Peer bob = new Peer("bob@example.com", "bob123", "msg-1-2");
        login("alice@example.com", "alice123");
        ConversationActivity chat = open(ConversationActivity.class, ConversationActivity.getIntent(app(), party(2, "bob")));
        see(chat, "Hi Alice, is the shop open on Sunday?");

        send(chat, "Ride today?");
        // next fails if nothing arrives within 20 s or if another event comes first.
        JSONObject got = bob.next("msg-1-2");
        assertEquals("Ride today?", got.getString("msg"));
        // In the payload bob receives, partyId carries alice's id 1.
        assertEquals(1, got.getLong("partyId"));
        // The server confirmed the sender's copy, so it is not marked when the 20 s pass.
        afterAckTimeout();
        see(chat, "Ride today?");
        assertNull(find(chat, "Not sent"));

        // The arguments form key and value pairs; this payload addresses alice (party 1) and names
        // the id of her message it answers.
        bob.emit("msg", "myId", 2, "partyId", 1, "id", "bob-1", "msg", "At five", "idP", "alice-1");
        see(chat, "At five");

        shadowOf(chat).clickMenuItem(R.id.action_delete_conversation);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("conversation deleted", chat::isFinishing);
        assertEquals("Conversation deleted", ShadowToast.getTextOfLatestToast());
        // Reads the server over the app's REST client: after deletion, the first page of up to 30
        // messages with bob is empty.
        assertEquals(0, MotolifeApplication.getAppComponent().userClient().loadConversationMessages(2, 30, 0).length);
    }

    @Test
    public void groupConversationSendsReceivesLiveWithoutEchoToTheSender() throws Exception {
        Peer bob = new Peer("bob@example.com", "bob123", "groupmsg-1");
        // A second connection logged in as alice checks that the server does not echo a group
        // message back to its sender.
        Peer aliceElsewhere = new Peer("alice@example.com", "alice123", "groupmsg-1");
        login("alice@example.com", "alice123");
        GroupConversationActivity group = open(GroupConversationActivity.class,
                GroupConversationActivity.getIntent(app(), 1, "SF Riders"));
        see(group, "Count me in.");

        send(group, "Who is in?");
        JSONObject got = bob.next("groupmsg-1");
        assertEquals("Who is in?", got.getString("msg"));
        // The server stamps group messages with the sender's user id, alice's being 1.
        assertEquals(1, got.getLong("senderId"));
        afterAckTimeout();
        assertNull(find(group, "Not sent"));

        bob.emit("groupmsg", "myId", 2, "id", "bob-g-1", "msg", "I am", "chatId", 1);
        see(group, "I am");
        // Alice's other socket hears bob but never her own message, and her screen shows it once.
        assertEquals(2, aliceElsewhere.next("groupmsg-1").getLong("senderId"));
        assertTrue(aliceElsewhere.got.isEmpty());
        // One match only: the sent copy must not be duplicated when messages reload or arrive.
        assertEquals(1, showing(group.getWindow().getDecorView(), "Who is in?").size());

        // A message and an ack still on their way when the screen closes find it detached.
        GroupConversationFragment fragment = (GroupConversationFragment)
                group.getSupportFragmentManager().findFragmentById(R.id.container);
        close(group);
        GroupChatMessage late = new GroupChatMessage();
        late.setMessage("Too late");
        fragment.onNewMessage(late);
        fragment.onMessageSent("bob-g-2");
    }

    @Test
    public void groupShowsParticipantsAddsPeopleAndIsLeft() throws Exception {
        // Bob is a member of Adventure Touring (group 2) in the seed.
        login("bob@example.com", "bob123");
        setLocation(37.7749, -122.4194);
        GroupConversationActivity group = open(GroupConversationActivity.class,
                GroupConversationActivity.getIntent(app(), 2, "Adventure Touring"));
        see(group, "Best gravel roads near Oakland?");

        shadowOf(group).clickMenuItem(R.id.action_chat_view_participants);
        GroupChatBikersActivity members = openNext(group, GroupChatBikersActivity.class);
        // The participant list names the logged-in user "Me" rather than by nickname.
        see(members, "Me");
        see(members, "carol");

        shadowOf(group).clickMenuItem(R.id.action_chat_group_add_people);
        AddPeopleToChatActivity add = openNext(group, AddPeopleToChatActivity.class);
        see(add, "Add people to Adventure Touring");
        click(add, "alice");
        shadowOf(add).clickMenuItem(R.id.action_chat_done);
        waitUntil("people added", add::isFinishing);
        assertEquals("People added", ShadowToast.getTextOfLatestToast());
        // Membership is checked on the server through the REST client, not on screen.
        assertTrue(nicknames(MotolifeApplication.getAppComponent().userClient().loadGroupUsers(2)).contains("alice"));

        shadowOf(group).clickMenuItem(R.id.action_chat_group_leave);
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("group left", group::isFinishing);
        // After leaving, bob is no longer among the group's users on the server.
        assertFalse(nicknames(MotolifeApplication.getAppComponent().userClient().loadGroupUsers(2)).contains("bob"));
    }

    @Test
    public void startChatShowsRecentConversationsAndOpensEventAndModelChats() {
        // The conversation with alice is opened first only so that it counts as a recent one in
        // the start screen.
        login("bob@example.com", "bob123");
        setLocation(37.7749, -122.4194);
        // A conversation seen before is a recent one.
        ConversationActivity earlier = open(ConversationActivity.class, ConversationActivity.getIntent(app(), party(1, "alice")));
        see(earlier, "No, only Mon-Sat.");
        // Back, as a device stops a conversation before the next: the screens share one chat socket.
        close(earlier);

        // The start screen lists alice as a recent conversation.
        StartChatActivity start = open(StartChatActivity.class, StartChatActivity.getIntent(app()));
        see(start, "alice");
        click(start, "Event chat");
        PickEventActivity pickEvent = openNext(start, PickEventActivity.class);
        click(pickEvent, "Sunday Coast Ride");
        // The picker finishes with a result; returnResult delivers it to the start screen, which
        // opens the event chat and finishes.
        returnResult(start, pickEvent);
        waitUntil("event chat opened", start::isFinishing);
        GroupConversationActivity eventChat = openNext(start, GroupConversationActivity.class);
        assertEquals("Sunday Coast Ride", eventChat.getSupportActionBar().getTitle());
        close(eventChat);

        // A new start screen is needed because the first one finished after opening the event
        // chat.
        StartChatActivity again = open(StartChatActivity.class, StartChatActivity.getIntent(app()));
        click(again, "Bike model chat");
        PickMotoActivity pickMoto = openNext(again, PickMotoActivity.class);
        click(pickMoto, "Yamaha");
        click(pickMoto, "MT-07");
        // The make and model picked become the model chat, titled "Yamaha MT-07".
        returnResult(again, pickMoto);
        waitUntil("model chat opened", again::isFinishing);
        GroupConversationActivity modelChat = openNext(again, GroupConversationActivity.class);
        assertEquals("Yamaha MT-07", modelChat.getSupportActionBar().getTitle());
    }

    @Test
    public void createsAPrivateGroupOfPickedBikersNamedWithinTheLimit() {
        login("alice@example.com", "alice123");
        setLocation(37.7749, -122.4194);
        StartChatActivity start = open(StartChatActivity.class, StartChatActivity.getIntent(app()));
        click(start, "New private group");
        CreatePrivateChatActivity create = openNext(start, CreatePrivateChatActivity.class);

        // With no biker picked, done only shows an alert.
        shadowOf(create).clickMenuItem(R.id.action_chat_done);
        see(dialog().getWindow().getDecorView(), "Pick at least one biker.");
        // The alert is dismissed directly, so the next dialog() call finds the name dialog as the
        // latest alert.
        dialog().dismiss();

        click(create, "bob");
        shadowOf(create).clickMenuItem(R.id.action_chat_done);
        AlertDialog nameDialog = dialog();
        EditText name = nameDialog.findViewById(R.id.create_private_chat_name);
        TextInputLayout error = nameDialog.findViewById(R.id.create_private_chat_name_error);
        // An empty name keeps the dialog open and sets the error on the layout.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a name.", String.valueOf(error.getError()));
        // Trimming leaves 101 characters, one over the 100 limit; the spaces check that length is
        // measured after the trim.
        name.setText(" " + "w".repeat(101) + " ");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("The name is too long (100 characters at most).", String.valueOf(error.getError()));
        // Waits a little to prove that a rejected name starts no group screen.
        settle(300);
        assertNull(shadowOf(create).peekNextStartedActivity());

        // 100 characters after trimming is still a name.
        name.setText(" " + "w".repeat(100) + " ");
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil("group created", create::isFinishing);
        GroupConversationActivity group = openNext(create, GroupConversationActivity.class);
        // The title is the trimmed name, without the surrounding spaces.
        assertEquals("w".repeat(100), group.getSupportActionBar().getTitle());
        assertEquals("Group created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpPageAndTheSnackbarOfAnIncomingMessage() {
        login("alice@example.com", "alice123");
        setLocation(37.7749, -122.4194);
        ChatActivity hub = open(ChatActivity.class, ChatActivity.getIntent(app()));
        shadowOf(hub).clickMenuItem(R.id.action_chat_help);
        ChatHelpActivity help = openNext(hub, ChatHelpActivity.class);
        // The help screen shows the text of the chat_help_text resource.
        see(help, app().getString(R.string.chat_help_text));
        close(help);

        // A private message pushed while the hub is on screen (as Firebase hands it over).
        Map<String, String> data = new HashMap<>();
        // The type field selects the private-message handling; the remaining fields describe the
        // message and its sender.
        data.put("type", "newChatMessage");
        data.put("id", "push-1");
        data.put("myId", "1");
        data.put("partyId", "2");
        data.put("partyNickname", "bob");
        data.put("msg", "Coffee at ten?");
        // setupService creates the messaging service, and the message is handed straight to
        // onMessageReceived, as delivery from Firebase would do.
        Robolectric.setupService(MLFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app@fcm.example").setData(data).build());
        // The snackbar text is the chat_new_msg_snack_notification format filled with the sender's
        // nickname and the message.
        see(hub, app().getString(R.string.chat_new_msg_snack_notification, "bob", "Coffee at ten?"));
        // The snackbar's action opens the conversation with the sender.
        hub.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ConversationActivity conversation = openNext(hub, ConversationActivity.class);
        assertEquals("bob", conversation.getSupportActionBar().getTitle());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aConversationShowsOnlyItsPartysMessages() throws Exception {
        Peer bob = new Peer("bob@example.com", "bob123", "msg-1-2");
        // Carol listens only for msgsent, the server's confirmation that her own message went out.
        Peer carol = new Peer("carol@example.com", "carol123", "msgsent");
        login("alice@example.com", "alice123");
        ConversationActivity chat = open(ConversationActivity.class, ConversationActivity.getIntent(app(), party(2, "bob")));
        send(chat, "Anyone there?");
        // Draining bob's copy first keeps the queue clean and proves the socket path works before
        // the check.
        bob.next("msg-1-2");

        carol.emit("msg", "myId", 3, "partyId", 1, "id", "carol-1", "msg", "From carol", "idP", "alice-2");
        // Waiting for carol's confirmation means her message has been handled before bob's is
        // sent, so it would already show if the screen let it through.
        carol.next("msgsent");
        bob.emit("msg", "myId", 2, "partyId", 1, "id", "bob-2", "msg", "From bob", "idP", "alice-3");
        see(chat, "From bob");
        // Alice's conversation with bob must not show carol's message, even though it is addressed
        // to alice.
        assertNull(find(chat, "From carol"));
    }

    @Test
    public void aMessageTheServerNeverConfirmsIsMarkedNotSent() {
        login("alice@example.com", "alice123");
        // The server refuses messages to a user it does not know, so no confirmation comes back.
        ConversationActivity chat = open(ConversationActivity.class, ConversationActivity.getIntent(app(), party(99, "ghost")));
        send(chat, "Hello?");
        see(chat, "Hello?");
        // The message is not marked as soon as it is sent; only the timer marks it.
        assertNull(find(chat, "Not sent"));
        afterAckTimeout();
        // With no confirmation, the 20 s timer marks the message.
        see(chat, "Not sent");
    }

    // ---------------------------------------------------------------- helpers

    /** Another user: a socket.io client of its own, logged in over REST, listening to events. */
    private final class Peer {
        final Socket socket;
        final BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();

        Peer(String email, String password, String... events) throws Exception {
            // Logs in over REST and keeps the session cookie from the response so that the socket
            // is authenticated as this user.
            String cookie = new OkHttpClient().newCall(new Request.Builder().url(serverUrl + "/app/user/login")
                    .post(new FormBody.Builder().add("email", email).add("password", password).build())
                    .build()).execute().header("Set-Cookie");
            IO.Options options = new IO.Options();
            // socket.io sends extra headers on its handshake requests; the Cookie header carries
            // the login session.
            options.extraHeaders = Collections.singletonMap("Cookie", Collections.singletonList(cookie));
            socket = IO.socket(serverUrl, options);
            // Listeners are attached before connecting, so no event is missed. Each one records
            // its event name with the first argument, and next checks which event it got.
            for (String event : events) {
                socket.on(event, args -> got.add(new Object[]{event, args[0]}));
            }
            CountDownLatch connected = new CountDownLatch(1);
            // The latch lets the constructor block until the handshake completes, for up to 10 s.
            socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
            socket.connect();
            peers.add(this);
            assertTrue(email + " connected", connected.await(10, TimeUnit.SECONDS));
        }

        JSONObject next(String event) throws Exception {
            // Events from every subscription share one queue in arrival order; poll returns null
            // after 20 s, which the next assert reports.
            Object[] e = got.poll(20, TimeUnit.SECONDS);
            assertNotNull("no " + event + " came", e);
            assertEquals(event, e[0]);
            return (JSONObject) e[1];
        }

        /**
         * Expects an even number of arguments, with a String at each even position; each pair
         * becomes one JSON field.
         */
        void emit(String event, Object... keysAndValues) throws Exception {
            JSONObject payload = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                payload.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            socket.emit(event, payload);
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume to visible, so its first
        // loads can begin.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Leaves the screen as Back does. */
    private void close(Activity activity) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Opens the screen the activity started last; it must be of the given class. */
    private <T extends Activity> T openNext(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // opened once; a null means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Hands the picker's result back to the screen that asked for it. */
    private static void returnResult(Activity to, Activity picker) {
        // The picker must have finished; its own intent stands in for the request, and its result
        // code and data are delivered to the screen that asked.
        assertTrue(picker.isFinishing());
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A minimal party: only the id and nickname the conversation screens are opened with.
     */
    private static ChatParty party(long id, String nickname) {
        ChatParty party = new ChatParty();
        party.setId(id);
        party.setNickname(nickname);
        return party;
    }

    private static List<String> nicknames(ChatParty[] parties) {
        return Arrays.stream(parties).map(ChatParty::getNickname).collect(Collectors.toList());
    }

    /** Types and sends a message, once the screen has shown its conversation. */
    private static void send(Activity chat, String text) {
        RecyclerView list = chat.findViewById(R.id.chat_conversation_recycler_view);
        // The adapter is attached once the conversation is shown, so typing before then would have
        // nowhere to go.
        waitUntil("conversation shown", () -> list.getAdapter() != null);
        // The screen's first loads end first: the peers' waits below hold up the main thread.
        awaitTasksAndLoads();
        ((EditText) chat.findViewById(R.id.chat_conversation_write)).setText(text);
        // Clicking send posts the message through the app's socket.
        chat.findViewById(R.id.chat_conversation_send).performClick();
    }

    /** Lets a confirmation arrive, then moves the clock past the 20 s "not sent" timer. */
    private static void afterAckTimeout() {
        // Gives a confirmation from the server real time to arrive before the clock jumps.
        settle(1000);
        // Advances the main looper's clock 21 s, one past the 20 s timer, so the timer fires
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Lets the marking, or the lack of it, reach the screen.
        settle(500);
    }

    private static void search(AbstractMotolifeActivity activity, String query) {
        // Idling, invalidating and idling again makes sure the toolbar menu holding the search
        // item is built before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.MenuItem item = activity.getToolbar().getMenu().findItem(R.id.action_chat_search);
        // Expanding the item gives the SearchView; setQuery with submit false filters as typed
        // text would.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
    }

    /** The visible text views under root that show exactly this text. */
    private static List<TextView> showing(View root, String text) {
        List<TextView> out = new ArrayList<>();
        // A view that is not VISIBLE hides its subtree, so text in hidden parts is not counted.
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
                out.add((TextView) root);
            }
            // The instanceof check in the loop condition makes a leaf view end the loop at once.
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(showing(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    /**
     * The first match in depth-first order, or null when the text is not shown.
     */
    private static TextView find(Activity a, String text) {
        List<TextView> views = showing(a.getWindow().getDecorView(), text);
        return views.isEmpty() ? null : views.get(0);
    }

    /** The view of the hub's tab that shows this fragment. */
    private static View tab(ChatActivity hub, Class<?> fragment) {
        return hub.getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).findFirst().get().getView();
    }

    private static void see(View root, String text) {
        // Waits until at least one visible view shows the exact text.
        waitUntil("\"" + text + "\" shown", () -> !showing(root, text).isEmpty());
    }

    private static void see(Activity a, String text) {
        see(a.getWindow().getDecorView(), text);
    }

    /** Clicks the text's nearest clickable view: the text itself, or its row. */
    private static void click(Activity a, String text) {
        see(a, text);
        View v = find(a, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the work the click posted, such as starting a screen, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with this id in the list row that shows the text. */
    private static void clickIn(Activity a, String rowText, int id) {
        see(a, rowText);
        View row = find(a, rowText);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the button of the latest alert dialog.
     */
    private static void press(int button) {
        press(dialog(), button);
    }

    /** The latest alert dialog, once its show has run. */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog, skipping ones that are not alerts, such as a progress
        // dialog. This method does not check whether the dialog still shows, and it returns null
        // when no alert was ever shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }
}
