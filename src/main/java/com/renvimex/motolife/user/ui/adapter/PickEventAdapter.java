/*
 * Shows a paged list of events to pick from, with a loading row at the end while more are fetched.
 * getItemViewType picks the row kind from each item, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills event rows and sends taps on them to the ClickListener.
 * addLoadMoreItem and removeLoadMoreItem add or drop the loading row in the shared list and notify
 * the RecyclerView.
 */
package com.renvimex.motolife.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.Event;

import java.util.List;

public class PickEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder; any code
     * other than TYPE_LOADING gets an event row.
     */
    private final int TYPE_LOADING = 0;
    private final int TYPE_EVENT = 1;

    private final List<PickEventDataForAdapter> items;

    private final Context context;
    private final DateTimeUtils dateTimeUtils;
    private final IImageLoader imageLoader;
    private final ClickListener clickListener;

    public PickEventAdapter(Context context, List<PickEventDataForAdapter> items, DateTimeUtils dateTimeUtils, IImageLoader imageLoader, ClickListener clickListener) {
        this.context = context;
        // The caller's list is kept, not copied, so changes made through either side appear in the
        // adapter, and changes made outside still need a notify call.
        this.items = items;
        this.dateTimeUtils = dateTimeUtils;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_pick_moto_loading, parent, false);
            holder = new PickEventAdapter.LoadingViewHolder(context, view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_pick_event, parent, false);
            holder = new PickEventAdapter.EventViewHolder(context, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LoadingViewHolder) {
            // do nothing
        } else if (holder instanceof EventViewHolder) {

            EventViewHolder eventHolder = (EventViewHolder) holder;

            // Only reached for rows whose value is an Event, because getItemViewType gives every
            // other row the loading type.
            Event event = (Event) items.get(position).getValue();

            eventHolder.name.setText(event.getTitle());
            eventHolder.dates.setText(dateTimeUtils.getHumanReadableStartEndDate(event.getStartDateDate().getTime(), event.getEndDateDate().getTime(), true)) ;
            // The stub is set first so that a recycled row never keeps the previous event's logo
            // when this event has none.
            eventHolder.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);

            if (!TextUtils.isEmpty(event.getLogo())) {
                imageLoader.load(event.getLogo(), eventHolder.logo, R.drawable.catalog_moto_thumb_stub, null);
            }

            // The listener is replaced on every bind, so a recycled row reports the event it
            // currently shows.
            eventHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onMotoEventSelected(event);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_LOADING;

        // the load-more placeholder is stored as a null item
        if (items.get(position) != null && items.get(position).getValue() instanceof Event) {
            type = TYPE_EVENT;
        }

        return type;
    }

    public void addLoadMoreItem() {
        int items = this.items != null ? this.items.size() : 0;

        // The placeholder is appended only when the list is non-empty and its last item is not
        // already null, so at most one loading row exists; with five events it goes to index 5 and
        // notifyItemInserted(5) is sent.
        if (items > 0) {
            if (this.items.get(items - 1) != null) {
                this.items.add(null);
                notifyItemInserted(this.items.size() - 1);
            }
        }
    }

    public void removeLoadMoreItem() {
        if (this.items != null && this.items.size() > 0) {
            if (this.items.get(this.items.size() - 1) == null) {
                this.items.remove(this.items.size() - 1);
                // After removal the size equals the removed index: with six items the null at
                // index 5 is dropped and notifyItemRemoved(5) follows.
                notifyItemRemoved(this.items.size());
            }
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(Context context, View itemView) {
            super(itemView);
        }
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pick_event_layout)
        View layout;

        @BindView(R.id.pick_event_logo)
        ImageView logo;

        @BindView(R.id.pick_event_name)
        TextView name;

        @BindView(R.id.pick_event_dates)
        TextView dates;

        public EventViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickListener {
        public void onMotoEventSelected(Event event);
    }
}
