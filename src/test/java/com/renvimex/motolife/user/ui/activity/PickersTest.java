/*
 * Robolectric tests of the two pickers. PickMotoActivity steps from marks to models to years, or
 * stops at the model, and Back goes up one level. PickEventActivity lists only events that have
 * not ended and returns the chosen id. UserTests.row waits and scrolls until a row shows, so a row
 * that is found also proves the list reached that level. Results are read from the activity's
 * result code and result intent.
 */
package com.renvimex.motolife.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.user.UserTests;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: pick my moto (mark, model, year or model only) and pick an event. */
public class PickersTest extends UserTests {

    @Test
    public void pickMotoGoesMarkModelYearAndBackStepsBackALevel() {
        // With false the picker runs on to the year and returns a Moto; with true, used below, it
        // stops at the model.
        PickMotoActivity pick = start(PickMotoActivity.class, PickMotoActivity.getIntent(app(), false));
        RecyclerView list = pick.findViewById(R.id.pick_moto_recycler_view);
        TextView label = pick.findViewById(R.id.pick_moto_label);

        row(list, "Honda").performClick();
        row(list, "CB500F").performClick();
        row(list, "2020");
        // The label spells out the levels chosen so far, followed by "...".
        assertEquals("Honda CB500F ...", label.getText().toString());

        // Back from the years returns to Honda's models instead of closing the screen.
        pick.onBackPressed();
        row(list, "Africa Twin CRF1100L");
        assertEquals("Honda ...", label.getText().toString());
        assertFalse(pick.isFinishing());

        row(list, "CB500F").performClick();
        row(list, "2021").performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Moto moto = (Moto) shadowOf(pick).getResultIntent().getSerializableExtra("moto");
        // Choosing CB500F 2021 returns the moto with id 3 in the data the tests serve.
        assertEquals(3, moto.getId());
    }

    @Test
    public void pickModelOnlyReturnsMarkAndModelAndBackAtMarksLeaves() {
        PickMotoActivity pick = start(PickMotoActivity.class, PickMotoActivity.getIntent(app(), true));
        RecyclerView list = pick.findViewById(R.id.pick_moto_recycler_view);
        row(list, "Yamaha").performClick();
        row(list, "MT-07").performClick();
        // In model-only mode the mark and the model come back as two string extras instead of a
        // Moto.
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("Yamaha", result.getStringExtra("motoMark"));
        assertEquals("MT-07", result.getStringExtra("motoModel"));

        PickMotoActivity cancelled = start(PickMotoActivity.class, PickMotoActivity.getIntent(app(), false));
        // Waiting for a mark row makes sure the marks level has loaded before Back is pressed.
        row(cancelled.findViewById(R.id.pick_moto_recycler_view), "Ducati");
        cancelled.onBackPressed();
        assertTrue(cancelled.isFinishing());
        // Back at the marks level leaves the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void pickEventListsOnlyEventsNotEndedAndReturnsTheId() {
        setLocation(37.7749, -122.4194);
        PickEventActivity first = start(PickEventActivity.class);
        row(first.findViewById(R.id.pick_moto_recycler_view), "Bay Area Moto Expo");

        // A row stored by that load whose event has ended since; the next picker, within the
        // load's skip period, lists the stored rows.
        Event ended = new Event();
        ended.setId(99);
        ended.setTitle("Winter Rally");
        ended.setEventType("ride");
        ended.setStartDate("2020-01-01");
        ended.setEndDate("2020-01-02");
        ended.setLogo("");
        // The row goes straight into the local events table, bypassing the server. Its 2020 dates
        // put it in the past.
        app().getContentResolver().insert(DbTable.EVENTS_BY_DATE.getContentUri(), ended.toContentValues());

        PickEventActivity pick = start(PickEventActivity.class);
        RecyclerView list = pick.findViewById(R.id.pick_moto_recycler_view);
        row(list, "Sunday Coast Ride");
        // The stored rows are filtered by end date, so the ended Winter Rally is absent while the
        // upcoming ride shows.
        assertFalse(hasText(list, "Winter Rally"));

        row(list, "Bay Area Moto Expo").performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The chosen event's id comes back as the long extra eventId; Bay Area Moto Expo has id 2
        // in the served data.
        assertEquals(2, shadowOf(pick).getResultIntent().getLongExtra("eventId", 0));
    }
}
