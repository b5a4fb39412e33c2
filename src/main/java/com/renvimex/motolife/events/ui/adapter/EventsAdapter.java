/*
 * Shows a paged list of events as cards, with a trailing progress row while more items load. A
 * null entry in the list marks the load-more slot: getItemViewType maps it to the progress layout,
 * and addLoadMoreItem and removeLoadMoreItem append or drop that null at the end and notify the
 * RecyclerView. The constructor computes a card image width from the screen size, builds one
 * Picasso transformation for it and reads the user's measurement system and unit label once, so
 * session changes are not reflected until a new adapter is built. Tapping a card opens
 * EventActivity for that event's id.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.PicassoLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.FixedWidthTransformation;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DistanceFormatUtil;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.model.SortBy;
import com.renvimex.motolife.events.ui.activity.EventActivity;

import java.util.List;

import javax.inject.Provider;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids: real events use TYPE_ITEM and the null load-more marker uses TYPE_LOAD_MORE.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOAD_MORE = 1;

    private final SortBy sortBy;
    private final Provider<UserSession> userSessionProvider;
    private final DateTimeUtils dateTimeUtils;
    private final Transformation transformation;
    /**
     * Mutated in place by the load-more helpers, so the caller's list gains and loses the null
     * marker too.
     */
    private List<Event> items;
    private Context context;
    private Picasso picasso;
    private boolean isMetric;
    private String metrics;

    public EventsAdapter(Context context, List<Event> items, SortBy sortBy, Provider<UserSession> userSessionProvider, DateTimeUtils dateTimeUtils) {
        this.context = context;
        this.items = items;
        this.sortBy = sortBy;
        this.userSessionProvider = userSessionProvider;
        this.dateTimeUtils = dateTimeUtils;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Half the screen width minus six card spacings; for a 1080 px wide screen and an 8 px
        // spacing this gives 540 - 48 = 492 px.
        int width = (size.x / 2) - context.getResources().getDimensionPixelSize(R.dimen.event_card_spacing) * 6;
        picasso = PicassoLoader.with(context);
        transformation = new FixedWidthTransformation(width);

        // Both values come from the session at construction and are reused for every row's
        // distance text.
        isMetric = !userSessionProvider.get().isImperialMeasurementSystem();
        metrics = context.getString(userSessionProvider.get().getMetricResId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Event item = items.get(position);
        // A null entry is the load-more marker, so it is mapped to the progress row type.
        return item != null ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event, parent, false);
            // The context is passed so the holder can load the title typeface from assets.
            holder = new ViewHolder(context, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder eventHolder = (ViewHolder) holder;

            // Only non-null items reach this branch, because null entries were given the progress
            // view type.
            final Event event = items.get(position);

            eventHolder.name.setText(event.getTitle());
            eventHolder.dates.setText(dateTimeUtils.getHumanReadableStartEndDate(
                    event.getStartDateDate().getTime(),
                    event.getEndDateDate().getTime(),
                    true));
            eventHolder.category.setText(event.getEventType().titleResId);

            // A distance of -1 means no distance is known, so the label is hidden rather than left
            // showing a recycled row's value.
            if (event.getDistance() == -1) {
                eventHolder.distance.setVisibility(View.GONE);
            } else {
                eventHolder.distance.setVisibility(View.VISIBLE);
                // The formatted number is followed by a space and the unit label read from the
                // session.
                eventHolder.distance.setText(DistanceFormatUtil.formatDistanceForList(event.getDistance(), isMetric) + " " + metrics);
            }

            if (!TextUtils.isEmpty(event.getLogo())) {
                picasso.load(event.getLogo()).transform(transformation).into(eventHolder.image);
            } else {
                // Cancelling first stops a still-pending load for the row's previous event from
                // landing in this recycled image view; the image is then cleared.
                picasso.cancelRequest(eventHolder.image);
                eventHolder.image.setImageDrawable(null);
            }

            eventHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is captured per bind, so the tap opens the event currently shown
                    // in this row.
                    context.startActivity(EventActivity.getIntent(context, event.getId()));
                }
            });

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    public void addLoadMoreItem() {
        // Appends only when the last item is not already null, so there is at most one trailing
        // marker, and an empty or null list gets none.
        if (items != null && items.size() > 0 && items.get(items.size() - 1) != null) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void removeLoadMoreItem() {
        if (items != null && items.size() > 0 && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // After removal the size equals the removed index; with five events plus the marker,
            // index 5 is removed, size becomes 5 and position 5 is reported.
            notifyItemRemoved(items.size());
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView dates;
        public TextView category;
        public ImageView image;
        public TextView distance;

        public ViewHolder(Context context, View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.event_name);
            // The typeface is created from assets for each new holder and applied only to the
            // title.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(typeface);

            dates = (TextView) view.findViewById(R.id.event_dates);
            category = (TextView) view.findViewById(R.id.event_category);

            image = (ImageView) view.findViewById(R.id.event_image);
            distance = (TextView) view.findViewById(R.id.event_distance);
        }
    }
}
