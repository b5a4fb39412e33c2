/*
 * Shows UserEvent items in a RecyclerView, where a null entry gives an empty-message row and any
 * other entry gives a row with a state badge, a title, and edit, feed and delete buttons. The
 * badge colour and label come from the event's UserItemState. The feed button appears only when
 * that state equals UserItemState.APPROVED_LIVE. Every tap goes to the EventClickListener with the
 * event id, and feed and delete also send the title. The caller owns the list and must notify the
 * adapter after changing it.
 */
package com.renvimex.motolife.settings.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.model.UserItemState;
import com.renvimex.motolife.settings.model.UserEvent;

import java.util.List;

/**
 * This adapter holds the list of all the events, created by user, in the settings screen
 */
public class MyEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * There is one row per entry, including null entries. An empty list shows no rows and no empty
     * message.
     */
    private List<UserEvent> items;
    private Activity context;
    private EventClickListener listener;

    private final int TYPE_ITEM = 0;
    private final int TYPE_EMPTY = 1;

    public MyEventsAdapter(Activity context, List<UserEvent> items, EventClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, a list [null] yields one row, which shows the empty message.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // TYPE_ITEM comes only from a non-null entry. Every other view type falls through to the
        // shared empty layout.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_my_event, parent, false);
            vh = new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_empty_text, parent, false);
            vh = new EmptyViewHolder(itemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

            final UserEvent event = items.get(position);
            if (event != null) {

                // The state object supplies both the badge background and the short label
                // resource, so the colour and text always match the event's state.
                UserItemState stateModel = event.getStateModel();
                vh.state.setBackgroundResource(stateModel.bgResId);
                vh.state.setText(stateModel.shortLabelResId);

                vh.name.setText(event.getTitle());

                // Listeners are attached again on every bind because holders are recycled. Each
                // closure captures this bind's event.
                vh.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onEditClicked(event.getId());
                    }
                });

                vh.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDeleteClicked(event.getId(), event.getTitle());
                    }
                });

                // Both branches set visibility and the listener. Otherwise a recycled row that
                // last showed a live event would keep a visible feed button tied to that old
                // event.
                if (stateModel.equals(UserItemState.APPROVED_LIVE)) {
                    vh.feed.setVisibility(View.VISIBLE);
                    vh.feed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onFeedClicked(event.getId(), event.getTitle());
                        }
                    });
                } else {
                    vh.feed.setVisibility(View.GONE);
                    // Clearing the listener drops the old closure and the previous event it
                    // captured.
                    vh.feed.setOnClickListener(null);
                }
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder vh = (EmptyViewHolder) holder;
            vh.text.setText(R.string.my_events_empty);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_EMPTY;
        // A non-null entry gives TYPE_ITEM and a null one gives TYPE_EMPTY. Position must be below
        // getItemCount.
        if (items.get(position) != null) {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    // ### Click listener interface ###

    public interface EventClickListener {
        /**
         * Edit passes only the id, while feed and delete also pass the title.
         */
        void onEditClicked(long id);
        void onFeedClicked(long eventId, String title);
        void onDeleteClicked(long id, String title);
    }

    /**
     * The class to hold the list item view
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Views
        View layout;
        TextView state;
        TextView name;
        /**
         * The action views here are TextViews, so the matching ids in list_item_my_event must be
         * text views or these assignments fail with a cast error.
         */
        TextView edit;
        TextView feed;
        TextView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.my_event_layout);
            state = itemView.findViewById(R.id.my_event_state);
            name = itemView.findViewById(R.id.my_event_name);
            edit = itemView.findViewById(R.id.my_event_edit);
            // feed is shown and wired only for live events, and onBindViewHolder hides it for all
            // other states.
            feed = itemView.findViewById(R.id.my_event_feed);
            delete = itemView.findViewById(R.id.my_event_delete);
        }
    }

    /**
     * The class to hold the empty item view
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        // Views
        TextView text;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            // This is the same empty layout and id used by the deal and place adapters.
            text =  itemView.findViewById(R.id.view_empty_text);
        }
    }
}
