/*
 * Shows Place objects in a RecyclerView, where a null entry becomes an empty-message row and any
 * other entry becomes a row with a state badge, the name, and edit and delete icons.
 * getItemViewType decides the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the place's UserItemState and name. Taps reach the
 * PlaceClickListener with the place id. The list is kept by reference, so changes made to it
 * elsewhere need an adapter notification.
 */
package com.renvimex.motolife.settings.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.model.UserItemState;
import com.renvimex.motolife.places.model.Place;

import java.util.List;

/**
 * This adapter holds the list of all the places, created by user, in the settings screen
 */
public class MyPlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry, null or not, is one row. An empty list shows nothing, not even the empty
     * message.
     */
    private List<Place> items;
    private Activity context;
    private PlaceClickListener listener;

    /**
     * These are the codes shared by getItemViewType and onCreateViewHolder. Anything but TYPE_ITEM
     * inflates the empty layout.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_EMPTY = 1;

    public MyPlacesAdapter(Activity context, List<Place> items, PlaceClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A list such as [null] gives a count of 1, and that single row is the empty message.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // TYPE_ITEM is returned only for a non-null Place, so the item layout is never paired with
        // a null entry.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_my_place, parent, false);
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

            final Place place = items.get(position);
            // This repeats the null test that already chose the holder type. A null entry leaves
            // the row untouched.
            if (place != null) {

                // The badge background and label both come from the state object, so they stay
                // consistent for every state.
                UserItemState stateModel = place.getStateModel();
                vh.state.setBackgroundResource(stateModel.bgResId);
                vh.state.setText(stateModel.shortLabelResId);

                vh.name.setText(place.getName());

                // Listeners are reset on each bind since holders are recycled. Each closure
                // captures the place bound here, so a tap reports the row's current place.
                vh.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onEditClicked(place.getId());
                    }
                });

                vh.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDeleteClicked(place.getId(), place.getName());
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder vh = (EmptyViewHolder) holder;
            vh.text.setText(R.string.my_places_empty);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_EMPTY;
        // A null entry yields TYPE_EMPTY and any Place yields TYPE_ITEM. Position must be below
        // getItemCount.
        if (items.get(position) != null) {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    // ### Click listener interface ###

    public interface PlaceClickListener {
        /**
         * Edit receives the place id, and delete also receives the name.
         */
        void onEditClicked(long id);
        void onDeleteClicked(long id, String name);
    }

    /**
     * The class to hold the list item view
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Views
        View layout;
        TextView state;
        TextView name;
        ImageView edit;
        ImageView delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are found once per inflated row, using the ids from list_item_my_place.
            layout = itemView.findViewById(R.id.my_place_layout);
            state = itemView.findViewById(R.id.my_place_state);
            name = itemView.findViewById(R.id.my_place_name);
            edit = itemView.findViewById(R.id.my_place_edit);
            delete = itemView.findViewById(R.id.my_place_delete);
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
            // This is the same empty layout and id used by the deal and event adapters.
            text =  itemView.findViewById(R.id.view_empty_text);
        }
    }
}
