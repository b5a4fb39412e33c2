/*
 * Shows a plain list of activity feed entries, one row per item, each labelled with a day and time
 * and its message. All rows share one layout and holder, so no view types are used. Unlike the
 * feed rows in EventAdapter, these rows set no click listener.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.ActivityFeed;

import java.util.List;

public class EventFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ActivityFeed> items;
    private final Context context;
    private final DateTimeUtils dateTimeUtils;

    public EventFeedAdapter(Context context, List<ActivityFeed> items, DateTimeUtils dateTimeUtils) {
        this.context = context;
        this.items = items;
        this.dateTimeUtils = dateTimeUtils;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_event_feed, parent, false);
        return new ViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds, because onCreateViewHolder creates only this holder class.
        final ViewHolder activityHolder = (ViewHolder) holder;
        final ActivityFeed activity = items.get(position);

        String day;
        // The day label is the today or yesterday string when that applies, otherwise the
        // formatted date. It is then joined to the time with a comma, so an entry from today reads
        // as the today string, a comma, then the time of day.
        if (dateTimeUtils.isToday(activity.getTime())) {
            day = context.getString(R.string.today);
        } else if (dateTimeUtils.isYesterday(activity.getTime())) {
            day = context.getString(R.string.yesterday);
        } else {
            day = dateTimeUtils.getHumanReadableDate(activity.getTime());
        }
        activityHolder.time.setText(day + ", " + dateTimeUtils.getHumanReadableTime(activity.getTime()));
        activityHolder.message.setText(activity.getMessage());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_feed_message)
        TextView message;

        @BindView(R.id.event_feed_time)
        TextView time;

        public ViewHolder(Context context, View v) {
            super(v);
            // bind fills message and time from the inflated row before onBindViewHolder uses them.
            ButterKnife.bind(this, v);
        }
    }
}
