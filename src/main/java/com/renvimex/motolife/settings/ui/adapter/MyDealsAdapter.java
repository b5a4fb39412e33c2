/*
 * Shows a list of Deal objects in a RecyclerView. Each non-null entry becomes a row with a state
 * badge, the name, and edit and delete icons, and a null entry becomes a row holding an empty
 * message. getItemViewType picks the row kind from the entry, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it. Icon taps go to the DealClickListener
 * with the deal's id. The list is stored by reference, so whoever changes it must notify the
 * adapter.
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
import com.renvimex.motolife.deals.model.Deal;

import java.util.List;

/**
 * This adapter holds the list of all the deals, created by user, in the settings screen
 */
public class MyDealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows map one to one to this list, and a null entry stands for the empty-message row. An
     * empty list shows no rows and no message.
     */
    private List<Deal> items;
    private Activity context;
    private DealClickListener listener;

    /**
     * These view type codes are returned by getItemViewType and tested in onCreateViewHolder. Any
     * value other than TYPE_ITEM gets the empty layout.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_EMPTY = 1;

    public MyDealsAdapter(Activity context, List<Deal> items, DealClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, since each becomes an empty-message row.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // viewType comes from getItemViewType, so TYPE_ITEM means the entry at that position is a
        // non-null Deal.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_my_deal, parent, false);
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

        // The holder class already reflects whether the entry is null, so each branch touches only
        // the views its own layout has.
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

            final Deal deal = items.get(position);
            // This repeats the null test from getItemViewType. For a null entry the row is left as
            // it was.
            if (deal != null) {

                // Active deals get a green live badge and inactive ones a grey hidden badge. Both
                // branches set the background and the text, so a recycled row never keeps the
                // previous deal's state.
                if (deal.isActive()) {
                    vh.state.setBackgroundResource(R.drawable.rect_green);
                    vh.state.setText(R.string.user_item_state_live);
                } else {
                    vh.state.setBackgroundResource(R.drawable.rect_grey);
                    vh.state.setText(R.string.user_item_state_hidden);
                }

                vh.name.setText(deal.getName());

                // Listeners are set again on every bind because holders are recycled. Each closure
                // captures this bind's deal, so a tap reports the deal currently shown.
                vh.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onEditClicked(deal.getId());
                    }
                });

                vh.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDeleteClicked(deal.getId(), deal.getName());
                    }
                });
            }
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder vh = (EmptyViewHolder) holder;
            vh.text.setText(R.string.my_deals_empty);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_EMPTY;
        // For a list [null], position 0 returns TYPE_EMPTY, so the only row is the empty message.
        // Position must be below getItemCount.
        if (items.get(position) != null) {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    // ### Click listener interface ###

    public interface DealClickListener {
        /**
         * Callbacks from the row icons. Edit receives only the id, and delete also receives the
         * deal's name.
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
            // The child views are looked up once per inflated row, so binding does not search the
            // hierarchy again. The ids come from list_item_my_deal.
            layout = itemView.findViewById(R.id.my_deal_layout);
            state = itemView.findViewById(R.id.my_deal_state);
            name = itemView.findViewById(R.id.my_deal_name);
            edit = itemView.findViewById(R.id.my_deal_edit);
            delete = itemView.findViewById(R.id.my_deal_delete);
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
            // This uses the same layout and id as the empty rows of the event and place adapters.
            // The message itself is chosen in each adapter's onBindViewHolder.
            text =  itemView.findViewById(R.id.view_empty_text);
        }
    }
}
