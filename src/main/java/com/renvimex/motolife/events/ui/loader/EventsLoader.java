/*
 * Loads events that have not yet ended, optionally filtered by a title search, and returns them
 * sorted by start date or by distance. The criteria provider is asked for the sort and the search
 * text each time a load runs, so later changes apply to the next load. The sort choice picks which
 * table URI is queried, and the same choice picks the in-memory comparator afterwards. Distances
 * are filled in only when the session has a location. Errors are logged, and whatever was
 * collected is returned.
 */
package com.renvimex.motolife.events.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.model.SortBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EventsLoader extends AbstractLoader<List<Event>> {

    private final CriteriaProvider criteriaProvider;

    /**
     * Both candidate URIs go to the superclass, because either table may be queried depending on
     * the sort choice.
     */
    public EventsLoader(Context context, CriteriaProvider criteriaProvider) {
        super(context, DbTable.EVENTS_BY_DATE.getContentUri(), DbTable.EVENTS_BY_DISTANCE.getContentUri());
        this.criteriaProvider = criteriaProvider;
    }

    @Override
    public List<Event> loadInBackground() {

        List<Event> eventsList = new ArrayList<>();
        Cursor cursor = null;

        try {

            // endDate holds "yyyy-MM-dd" text, so today's date in the same form compares with it
            // as text: events that ended before today are excluded.
            String currentTime;
            // The formatter is shared through Event, so it is locked while in use; other users of
            // it must take the same lock.
            synchronized (Event.dateFormat) {
                currentTime = Event.dateFormat.format(new Date());
            }

            // the search text is passed as a selection argument, not concatenated into the SQL
            String searchQuery = !TextUtils.isEmpty(criteriaProvider.getSearchQuery()) ? " AND title like ?" : "";
            // Arguments follow the order of the placeholders. For example, searching ride gives
            // the date first and then %ride%, so titles containing ride at any position match.
            String[] selectionArgs = !TextUtils.isEmpty(criteriaProvider.getSearchQuery())
                    ? new String[]{currentTime, "%" + criteriaProvider.getSearchQuery() + "%"}
                    : new String[]{currentTime};
            Uri uri = criteriaProvider.getSortBy() == SortBy.DATE ? DbTable.EVENTS_BY_DATE.getContentUri()
                    : DbTable.EVENTS_BY_DISTANCE.getContentUri();
            cursor = getContext().getContentResolver().query(uri, null,
                    "endDate >= ?" + searchQuery,
                    selectionArgs, null);

            Location location = UserSession.getInstance(getContext()).getLocation();
            double latitude = 0;
            double longitude = 0;
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    Event event = Event.getFromCursor(cursor);
                    // Rows that Event cannot parse are skipped rather than added as nulls.
                    if (event != null) {

                        if (location != null) {
                            event.setDistance(latitude, longitude);
                        }

                        eventsList.add(event);
                    }
                }

                // sort list
                if (criteriaProvider.getSortBy() == SortBy.DATE)
                    Collections.sort(eventsList, new EventsByDateComparator());
                else
                    Collections.sort(eventsList, new EventsByDistanceComparator());
            }

        } catch (Exception e) {
            MotolifeLog.e("Could not load events list : %s", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return eventsList;
    }

    /**
     * Sorts ascending by distance: for 3.5 against 1.2 it returns 1, so the nearer event comes
     * first. Events whose distance was never set keep whatever default Event gives them.
     */
    private static class EventsByDistanceComparator implements Comparator<Event> {
        @Override
        public int compare(Event o1, Event o2) {

            if (o1.getDistance() > o2.getDistance()) {
                return 1;
            } else if (o1.getDistance() < o2.getDistance()) {
                return -1;
            }

            return 0;
        }
    }

    /**
     * Sorts ascending by start time in milliseconds, so the earliest-starting event is placed
     * first.
     */
    private static class EventsByDateComparator implements Comparator<Event> {
        @Override
        public int compare(Event o1, Event o2) {

            if (o1.getStartDateDate().getTime() > o2.getStartDateDate().getTime()) {
                return 1;
            } else if (o1.getStartDateDate().getTime() < o2.getStartDateDate().getTime()) {
                return -1;
            }

            return 0;
        }
    }

    /**
     * Supplies the current sort mode and search text; an empty or null search text turns off the
     * title filter.
     */
    public interface CriteriaProvider {
        SortBy getSortBy();

        String getSearchQuery();
    }

}
