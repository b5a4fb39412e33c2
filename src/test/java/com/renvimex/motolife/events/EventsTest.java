/*
 * Drives the events screens against the seeded server. It covers list order and search, a radius
 * change, paging past the first page, and an event page with join and leave. It also covers the
 * participants grid, the feed, sharing and the event's chat. Tests that pause and resume the same
 * instance build it through an ActivityController; the rest use the start helper. Most checks wait
 * on the texts shown in a RecyclerView, since the lists fill after the activity starts. Three
 * private helpers build day strings relative to today, type into the toolbar search view and click
 * a view found by its text.
 */
package com.renvimex.motolife.events;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.ui.activity.EventActivity;
import com.renvimex.motolife.events.ui.activity.EventFeedActivity;
import com.renvimex.motolife.events.ui.activity.EventParticipantsListActivity;
import com.renvimex.motolife.events.ui.activity.EventsListActivity;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyEventActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTest {

    /** Events by date from the server; an ended one kept locally is not shown; search by title; create event. */
    @Test
    public void listSearchAndCreate() {
        EventsListActivity activity = start(EventsListActivity.class);
        RecyclerView list = activity.findViewById(R.id.events_recycler_view);
        waitUntil("events", () -> texts(list).contains("Track Day Sonoma"));
        // The three seeded events come in date order.
        assertEquals(List.of("Sunday Coast Ride", "Bay Area Moto Expo", "Track Day Sonoma"), column(list, R.id.event_name));

        // An event that ended yesterday, left in the table, stays hidden.
        ContentValues ended = new ContentValues();
        ended.put(Event.ID, 99);
        ended.put(Event.TITLE, "Old Rally");
        ended.put(Event.EVENT_TYPE, "fest");
        // Starts two days ago and ends yesterday, so the end date is already past.
        ended.put(Event.START_DATE, day(-2));
        ended.put(Event.END_DATE, day(-1));
        ended.put(Event.LAT, 37.7);
        ended.put(Event.LON, -122.4);
        // Written straight into the local events table, skipping the server. Only the list's own
        // filtering can keep it hidden.
        app().getContentResolver().insert(DbTable.EVENTS_BY_DATE.getContentUri(), ended);
        // Searching and then clearing makes the list re-query after the insert. Three rows without
        // the old rally show the ended event is filtered out.
        search(activity, "Expo");
        waitUntil("search", () -> column(list, R.id.event_name).equals(List.of("Bay Area Moto Expo")));
        search(activity, "");
        waitUntil("all again", () -> column(list, R.id.event_name).size() == 3);
        assertFalse(texts(list).contains("Old Rally"));

        // Logged out, "create event" asks to log in; logged in, it opens the editor.
        shadowOf(activity).clickMenuItem(R.id.action_create_event);
        // Logged out, the action starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        login("alice@example.com", "alice123");
        shadowOf(activity).clickMenuItem(R.id.action_create_event);
        assertEquals(EditMyEventActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A radius set in the settings reaches the list on the next resume, within the load's skip period. */
    @Test
    public void aNewRadiusReloadsTheList() {
        // Gives the radius filter a centre.
        setLocation(37.7749, -122.4194);
        ActivityController<EventsListActivity> controller = Robolectric.buildActivity(EventsListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.events_recycler_view);
        waitUntil("events", () -> texts(list).contains("Track Day Sonoma"));

        // Written straight to preferences while the activity is still running, as a settings
        // screen would.
        MotolifeApplication.getAppComponent().preferencesHelper().saveEventsRadius(20);
        // The resume comes right after the first load. The list must reload for the new radius
        // instead of skipping, which drops the third event from the expected rows.
        controller.pause().resume();
        waitUntil("events within 20 km", () -> column(list, R.id.event_name).equals(List.of("Sunday Coast Ride", "Bay Area Moto Expo")));
    }

    /** A full first page turns paging on: scrolling to the end loads the next page. */
    @Test
    public void pagesPastTheFirstTen() throws Exception {
        login("alice@example.com", "alice123");
        // Nine events are added to the three seeded ones, making twelve. The first page gets ten,
        // leaving two for the next page.
        for (int i = 1; i <= 9; i++) {
            // Each meetup falls on its own single day, 51 to 59 days ahead, with the same start
            // and end.
            MotolifeApplication.getAppComponent().userClient().createEvent("Meetup " + i, "Coffee", Event.Type.RIDE,
                    day(50 + i), day(50 + i), 37.77, -122.42, null);
        }
        EventsListActivity activity = start(EventsListActivity.class);
        RecyclerView list = activity.findViewById(R.id.events_recycler_view);
        waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // Brings the tenth row, the last loaded one, into view.
        list.scrollToPosition(9);
        settle(300);
        // setScrollState is private in RecyclerView, so it is reached by reflection. Going to
        // dragging and then idle sends the listeners a state change that scrollToPosition alone
        // does not produce.
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        // Twelve is the first page's ten plus the remaining two.
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 12);
    }

    /** An event's page: feed, content, participants; join and leave change them; all participants; the whole feed; share. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void eventPageJoinLeaveParticipantsFeed() {
        login("carol@example.com", "carol123");
        // Event 1 is the seeded Sunday Coast Ride.
        EventActivity activity = start(EventActivity.class, EventActivity.getIntent(app(), 1));
        RecyclerView page = activity.findViewById(R.id.event_recycler_view);
        // "3 going" shows the participant section has loaded.
        waitUntil("page", () -> texts(page).contains("3 going"));
        assertTrue(texts(page).containsAll(List.of("Weather looks good.", "Route published.", "Sunday Coast Ride", "alice", "bob", "erin")));
        // The action bar shows the event's type label, not its title.
        assertEquals("Ride", activity.getSupportActionBar().getTitle().toString());

        click(page, "I'm going");
        // Joining raises the count to four, marks the current user in it and adds their name to
        // the list.
        waitUntil("joined", () -> texts(page).contains("4 going, including you") && texts(page).contains("carol"));
        click(page, "Not going");
        // Leaving brings back the original three and removes the name.
        waitUntil("left", () -> texts(page).contains("3 going") && !texts(page).contains("carol"));

        activity.findViewById(R.id.event_participants_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventParticipantsListActivity.class.getName(), next.getComponent().getClassName());
        EventParticipantsListActivity participants = start(EventParticipantsListActivity.class, next);
        RecyclerView grid = participants.findViewById(R.id.recycler_view);
        waitUntil("participants", () -> texts(grid).containsAll(List.of("alice", "bob", "erin")));
        // A participant tile opens that user's public profile.
        row(grid, "bob").performClick();
        assertEquals(PublicProfileActivity.class.getName(),
                shadowOf(participants).getNextStartedActivity().getComponent().getClassName());

        // The feed is opened from the event page's menu, and the page activity is still the one
        // being driven.
        shadowOf(activity).clickMenuItem(R.id.action_event_feed);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventFeedActivity.class.getName(), next.getComponent().getClassName());
        EventFeedActivity feed = start(EventFeedActivity.class, next);
        RecyclerView feedList = feed.findViewById(R.id.recycler_view);
        waitUntil("feed", () -> texts(feedList).containsAll(List.of("Weather looks good.", "Route published.")));

        // The share item hands the event to the SDK's share dialog (INTERNET is granted at install).
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
        // The only effect checked is that the share SDK's own activity is started.
        shadowOf(activity).clickMenuItem(R.id.action_event_share);
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page's Chat joins the event's own chat (the one StartChat's event chat finds) and opens it. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void eventPageOpensTheEventsChat() throws Exception {
        login("carol@example.com", "carol123");
        // Event 2 is the seeded Bay Area Moto Expo.
        EventActivity activity = start(EventActivity.class, EventActivity.getIntent(app(), 2));
        RecyclerView page = activity.findViewById(R.id.event_recycler_view);
        waitUntil("page", () -> page.findViewById(R.id.event_start_chat) != null);
        page.findViewById(R.id.event_start_chat).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitUntil("chat opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bay Area Moto Expo", next.getStringExtra("chatName"));
        // Asks for the event's chat again. The assertion holds only if this call returns the id
        // the page already joined.
        assertEquals(MotolifeApplication.getAppComponent().userClient().createOrJoinEventChat(2), next.getLongExtra("chatId", 0));
    }

    /**
     * Formats today plus offset days as yyyy-MM-dd. For example, -1 gives yesterday. Calendar.add
     * rolls across month and year ends, and the US locale fixes the digits.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    private static void search(EventsListActivity activity, String query) {
        SearchView searchView = (SearchView) activity.getToolbar().getMenu().findItem(R.id.action_search_events).getActionView();
        // Passing false sets the query text without submitting it, so the list must react to text
        // changes alone.
        searchView.setQuery(query, false);
    }

    private static void click(View root, String text) {
        // findView, from the base class, finds the view under root that shows this text.
        findView(root, text).performClick();
    }
}
