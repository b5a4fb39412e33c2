/*
 * Builds the ordered list of rows shown for one profile, each a ProfileDataForAdaper tagged with a
 * Type. loadInBackground reads the profile row, then its privacy row, and only then calls the
 * section methods in a fixed order: garage, optional chat row, attending events, rated motos,
 * added motos and added events. Every section method appends to the same shared list, so call
 * order is display order. A section is skipped when its privacy flag is off, and each section
 * catches and logs its own failure so the remaining sections still run.
 */
package com.renvimex.motolife.profile.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.profile.model.AddedEvent;
import com.renvimex.motolife.profile.model.AddedMoto;
import com.renvimex.motolife.profile.model.AttendingEvent;
import com.renvimex.motolife.profile.model.ProfilePrivacy;
import com.renvimex.motolife.profile.model.PublicProfile;
import com.renvimex.motolife.profile.model.RatedMoto;
import com.renvimex.motolife.profile.model.UserMoto;
import com.renvimex.motolife.profile.ui.loader.ProfileDataForAdaper.Type;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicProfileLoader extends AbstractLoader<List<ProfileDataForAdaper>> {

    /**
     * Used as the id of the profile row and of the privacy row, and as the userId filter of every
     * section query.
     */
    private final long profileId;
    /**
     * When true the start-chat row is never added, whatever the profile says about chat.
     */
    private final boolean isMyProfile;

    /**
     * Hands the base loader the content URIs of the tables this loader reads.
     */
    public PublicProfileLoader(Context context, long profileId, boolean isMyProfile) {
        super(
                context,
                DbTable.PP_ADDED_MOTO.getContentUri(),
                DbTable.PP_MOTO.getContentUri(),
                DbTable.PUBLIC_PROFILE.getContentUri(),
                DbTable.PP_ATTENDING_EVENT.getContentUri(),
                DbTable.PP_PRIVACY.getContentUri(),
                DbTable.PP_RATED_MOTO.getContentUri(),
                DbTable.PP_ADDED_MOTO.getContentUri(),
                DbTable.PP_ADDED_EVENT.getContentUri()
        );
        this.profileId = profileId;
        this.isMyProfile = isMyProfile;
    }

    @Override
    public List<ProfileDataForAdaper> loadInBackground() {
        final List<ProfileDataForAdaper> data = new ArrayList<>();
        // Converted once and reused as the selection argument of every query below.
        final String profileIdString = Long.toString(profileId);
        Cursor c = null;
        // Declared outside the try so the finally block can close it even when a later step
        // throws.
        Cursor privacyC = null;
        try {
            c = getContext().getContentResolver().query(
                    DbTable.PUBLIC_PROFILE.getContentUri(),
                    null,
                    "id = ?",
                    new String[]{profileIdString},
                    null
            );
            // With no matching profile row nothing is added, and an empty list is returned.
            if (c != null && c.moveToFirst()) {
                final PublicProfile profile = PublicProfile.getFromCursor(c);
                // The NAME row is added before anything else. It is the only row when the privacy
                // row is missing.
                data.add(new ProfileDataForAdaper(Type.NAME, profile));

                privacyC = getContext().getContentResolver().query(
                        DbTable.PP_PRIVACY.getContentUri(),
                        null,
                        "_id = ?",
                        new String[]{profileIdString},
                        null
                );
                // Without a privacy row no section is built, because each section needs its show
                // flag.
                if (privacyC != null && privacyC.moveToFirst()) {
                    final ProfilePrivacy privacy = ProfilePrivacy.getFromCursor(privacyC);

                    populateGarage(data, profileIdString, privacy.isShowMotos());
                    // The chat row sits between the garage and the event sections. It needs both a
                    // profile other than the viewer's own and a profile flagged as having chat.
                    if (!isMyProfile && profile.isHasChat()) {
                        data.add(new ProfileDataForAdaper(Type.START_CHAT, profile));
                    }
                    // Totals come from the profile row, not from the section queries, so a
                    // view-all button can report more items than the two preview rows.
                    populateAttendingEvents(
                            data,
                            profileIdString,
                            profile.getTotalAttendingEventsCount(),
                            privacy.isShowAttendingEvents()
                    );
                    populateRatedMotos(
                            data,
                            profileIdString,
                            profile.getTotalRatedMotosCount(),
                            privacy.isShowRates()
                    );
                    populateAddedMotos(
                            data,
                            profileIdString,
                            profile.getTotalAddedMotosCount(),
                            privacy.isShowAddedMotos()
                    );
                    populateAddedEvents(
                            data,
                            profileIdString,
                            profile.getTotalAddedEventsCount(),
                            privacy.isShowAddedEvents()
                    );
                }
            }
        } catch (Exception e) {
            // A failure here, such as while parsing the profile or privacy row, stops the sections
            // not yet built, but rows already added are still returned.
            MotolifeLog.e("Could not load added motos : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            if (privacyC != null) {
                privacyC.close();
            }
        }
        return data;
    }

    /**
     * Adds one GARAGE row holding all of the profile's motos, with no header and no empty
     * placeholder. Nothing is added when the flag is off, the cursor is null or there are no rows.
     */
    private void populateGarage(
            List<ProfileDataForAdaper> data,
            String profileIdString,
            boolean isShowGarage) {
        if (!isShowGarage) {
            return;
        }
        Cursor c = null;
        try {
            c = getContext().getContentResolver().query(
                    DbTable.PP_MOTO.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{profileIdString},
                    null
            );
            // The count check keeps an empty garage list from ever being added.
            if (c != null && c.getCount() > 0) {
                final List<UserMoto> motos = new ArrayList<>();
                while (c.moveToNext()) {
                    motos.add(UserMoto.getFromCursor(c));
                }
                data.add(new ProfileDataForAdaper(Type.GARAGE, motos));
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load added motos : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Appends a header and then up to two attending events that have not ended, or a placeholder
     * when the user has none. A view-all button follows when totalCount is positive.
     */
    private void populateAttendingEvents(
            List<ProfileDataForAdaper> data,
            String profileIdString,
            int totalCount,
            boolean isShowAttendingEvents) {
        if (!isShowAttendingEvents) {
            return;
        }
        // The header goes in before the query. It stays even if the query throws or returns a null
        // cursor, and in that case neither placeholder nor button follows.
        data.add(new ProfileDataForAdaper(ProfileDataForAdaper.Type.HEADER, R.string.pp_upcoming_attending_events));
        Cursor c = null;
        // Taken once so that every row is compared with the same instant.
        final Date now = new Date();
        try {
            int counter = 0;
            c = getContext().getContentResolver().query(
                    DbTable.PP_ATTENDING_EVENT.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{profileIdString},
                    "startDate ASC"
            );
            if (c != null) {
                // The placeholder appears only when the user has no rows at all. If every row has
                // already ended, the header is followed directly by the button, or by nothing when
                // totalCount is zero.
                if (c.getCount() > 0) {
                    // Show at most two events that have not ended yet
                    while (c.moveToNext()) {
                        final AttendingEvent event = AttendingEvent.getFromCursor(c);
                        // A running event counts as upcoming, because only an end date before now
                        // skips it. With rows sorted by start date as A ended, B running, C
                        // future, D future, B and C are added, counter reaches 2 and D is never
                        // read.
                        if (!event.getEndDateDate().before(now)) {
                            data.add(new ProfileDataForAdaper(Type.ATTENDING_EVENT, event));
                            counter++;
                        }
                        // Checked after every row, skipped ones included, so the loop stops right
                        // after the second event is added.
                        if (counter == 2) {
                            break;
                        }
                    }
                } else {
                    data.add(new ProfileDataForAdaper(Type.NO_DATA, R.string.pp_no_upcoming_attending_events));
                }
                // Uses the profile's total, independent of how many rows were previewed, and the
                // button carries it.
                if (totalCount > 0) {
                    data.add(new ProfileDataForAdaper(
                            Type.VIEW_ALL_ATTENDING_EVENTS,
                            new PublicProfileButton(PublicProfileButton.Type.ATTENDING_EVENTS, totalCount)));
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load upcoming attending events : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Appends a header, the two most recently rated motos or a placeholder, and a view-all button
     * when totalCount is positive.
     */
    private void populateRatedMotos(
            List<ProfileDataForAdaper> data,
            String profileIdString,
            int totalCount,
            boolean isShowRatedMotos) {
        if (!isShowRatedMotos) {
            return;
        }
        data.add(new ProfileDataForAdaper(ProfileDataForAdaper.Type.HEADER, R.string.pp_last_rated_motos));
        Cursor c = null;
        try {
            // The limit rides on the sort-order string to cap the result at the two newest rows by
            // ratedAt, so the loop below needs no counter.
            c = getContext().getContentResolver().query(
                    DbTable.PP_RATED_MOTO.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{profileIdString},
                    "ratedAt DESC LIMIT 2"
            );
            if (c != null) {
                // Unlike the event sections, every returned row is shown, so the placeholder
                // appears exactly when the user has no rated motos.
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        data.add(new ProfileDataForAdaper(Type.RATED_MOTO, RatedMoto.getFromCursor(c)));
                    }
                } else {
                    data.add(new ProfileDataForAdaper(Type.NO_DATA, R.string.pp_no_last_rated_motos));
                }
                if (totalCount > 0) {
                    data.add(new ProfileDataForAdaper(
                            Type.VIEW_ALL_RATED_MOTOS,
                            new PublicProfileButton(PublicProfileButton.Type.RATED_MOTOS, totalCount)));
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load upcoming rated motos : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same layout as the rated section, using the two most recently added motos by addedAt.
     */
    private void populateAddedMotos(
            List<ProfileDataForAdaper> data,
            String profileIdString,
            int totalCount,
            boolean isShowAddedMotos) {
        if (!isShowAddedMotos) {
            return;
        }
        data.add(new ProfileDataForAdaper(ProfileDataForAdaper.Type.HEADER, R.string.pp_last_added_motos));
        Cursor c = null;
        try {
            c = getContext().getContentResolver().query(
                    DbTable.PP_ADDED_MOTO.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{profileIdString},
                    "addedAt DESC LIMIT 2"
            );
            if (c != null) {
                if (c.getCount() > 0) {
                    while (c.moveToNext()) {
                        data.add(new ProfileDataForAdaper(Type.ADDED_MOTO, AddedMoto.getFromCursor(c)));
                    }
                } else {
                    data.add(new ProfileDataForAdaper(Type.NO_DATA, R.string.pp_no_last_added_motos));
                }
                if (totalCount > 0) {
                    data.add(new ProfileDataForAdaper(
                            Type.VIEW_ALL_ADDED_MOTOS,
                            new PublicProfileButton(PublicProfileButton.Type.ADDED_MOTOS, totalCount)));
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load upcoming added motos : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Mirrors the attending-events section for the user's added events. It adds a header, up to
     * two events that have not ended and a placeholder only when no rows exist, then the view-all
     * button.
     */
    private void populateAddedEvents(
            List<ProfileDataForAdaper> data,
            String profileIdString,
            int totalCount,
            boolean isShowAddedEvents) {
        if (!isShowAddedEvents) {
            return;
        }
        // Added before the query, so the header remains even when the query fails.
        data.add(new ProfileDataForAdaper(ProfileDataForAdaper.Type.HEADER, R.string.pp_upcoming_added_events));
        Cursor c = null;
        final Date now = new Date();
        try {
            int counter = 0;
            c = getContext().getContentResolver().query(
                    DbTable.PP_ADDED_EVENT.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{profileIdString},
                    "startDate ASC"
            );
            if (c != null) {
                if (c.getCount() > 0) {
                    // Show at most two events that have not ended yet
                    while (c.moveToNext()) {
                        final AddedEvent event = AddedEvent.getFromCursor(c);
                        // Same rule as for attending events: an event is kept unless its end date
                        // is before now.
                        if (!event.getEndDateDate().before(now)) {
                            data.add(new ProfileDataForAdaper(Type.ADDED_EVENT, event));
                            counter++;
                        }
                        // Checked after every row, so at most two ADDED_EVENT rows are added and
                        // later rows are not read.
                        if (counter == 2) {
                            break;
                        }
                    }
                } else {
                    data.add(new ProfileDataForAdaper(Type.NO_DATA, R.string.pp_no_upcoming_added_events));
                }
                if (totalCount > 0) {
                    data.add(new ProfileDataForAdaper(
                            Type.VIEW_ALL_ADDED_EVENTS,
                            new PublicProfileButton(PublicProfileButton.Type.ADDED_EVENTS, totalCount)));
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load upcoming added events : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
