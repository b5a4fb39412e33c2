/*
 * Shows a list of AddedEvent items in a RecyclerView, one row per item with the title, the start
 * and end dates and the event type. onCreateViewHolder inflates the event row layout into a
 * ViewHolder whose fields ButterKnife binds. onBindViewHolder then fills those fields from the
 * item at that position and routes a tap on the row to the ProfileEventClickListener with the
 * item's id. The adapter keeps the caller's list object as given, so getItemCount and binding both
 * read whatever that list holds at the time.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.profile.model.AddedEvent;

import java.util.List;

public class ProfileAddedEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * This is the caller's list, stored without a copy, so changes made through the caller's
     * reference are seen here.
     */
    private final List<AddedEvent> items;
    private final DateTimeUtils dateTimeUtils;
    private final ProfileEventClickListener clickListener;

    public ProfileAddedEventsAdapter(Context context, List<AddedEvent> items, DateTimeUtils dateTimeUtils, ProfileEventClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.dateTimeUtils = dateTimeUtils;
        this.clickListener = clickListener;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_pp_event, parent, false);
        // The holder gets the adapter's context because it reads its title font from the assets.
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final AddedEvent event = items.get(position);

        viewHolder.title.setText(event.getTitle());

        // Both dates are read as millisecond timestamps, so getStartDateDate and getEndDateDate
        // must return non-null values or getTime throws.
        final String formattedDates = dateTimeUtils.getHumanReadableStartEndDate(event.getStartDateDate().getTime(), event.getEndDateDate().getTime(), true);
        viewHolder.dates.setText(formattedDates);

        // getByCode can return null for an unrecognised code. The row then clears the type text,
        // so a recycled holder does not keep the previous event's type.
        final Event.Type eventType = Event.Type.getByCode(event.getEventType());
        if (eventType != null) {
            viewHolder.type.setText(eventType.titleResId);
        } else {
            viewHolder.type.setText("");
        }

        // Each bind sets a fresh listener, replacing the one left by the row's previous item. The
        // listener captures this item's id.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onMLEventClicked(event.getId());
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pp_event_layout)
        View layout;

        @BindView(R.id.pp_event_title)
        TextView title;

        @BindView(R.id.pp_event_dates)
        TextView dates;

        @BindView(R.id.pp_event_type)
        TextView type;

        /**
         * ButterKnife.bind must run before the font is applied, because title is null until then.
         * The typeface is loaded from the assets again for every holder that is created.
         */
        public ViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);

            final Typeface condensedFont = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            title.setTypeface(condensedFont);
        }
    }
}
