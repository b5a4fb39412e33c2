/*
 * Lists the changes recorded for a spare part in a RecyclerView. Each row shows the change name,
 * the distance covered between its start and end mileage in the user's unit, and the start-end
 * range. A long press records the row's id and name in adapter fields before the context menu
 * opens, and the host reads them back through the getters when a menu item is chosen. The list
 * passed to the constructor is kept by reference, not copied.
 */
package com.renvimex.motolife.garage.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.garage.model.SpareChange;

import java.util.List;

public class SpareChangesAdapter extends RecyclerView.Adapter<SpareChangesAdapter.ViewHolder> {

    private Context context;
    private List<SpareChange> items;
    /**
     * Set only by a long press; it stays 0, and the name stays null, until the first row is
     * long-pressed.
     */
    private long selectedChangeId;
    private String selectedChangeName;

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        public View layout;
        public TextView name;
        public TextView passedMiles;
        public TextView startEndMileage;

        /**
         * The typeface is loaded from the app's assets once per holder, and only the name label
         * uses it.
         */
        public ViewHolder(Context context, View v) {
            super(v);
            layout = v.findViewById(R.id.change_layout);
            name = (TextView) v.findViewById(R.id.change_name);
            Typeface light = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(light);
            passedMiles = (TextView) v.findViewById(R.id.change_passed_miles);
            startEndMileage = (TextView) v.findViewById(R.id.change_start_end_mileage);
            // The holder registers itself, so every row offers the same edit and remove items
            // whatever change it shows.
            v.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.add(0, R.id.spare_change_edit, 0, R.string.service_spare_menu_edit);
            menu.add(0, R.id.spare_change_remove, 0, R.string.service_spare_menu_remove);
        }
    }

    public SpareChangesAdapter(Context context, List<SpareChange> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_spare_change, parent, false);
        // Uses the context given to the constructor, not the parent's, for fonts and strings.
        return new ViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SpareChange item = items.get(position);
        holder.name.setText(item.getName());
        // Distance is end minus start: a change from 1200 to 4700 shows "3500" followed by the
        // unit string from UserSession.
        holder.passedMiles.setText((item.getEndMileage() - item.getMileage()) + " "
                + context.getString(UserSession.getInstance(context).getMetricResId()));
        holder.startEndMileage.setText(item.getMileage() + " - " + item.getEndMileage());

        // A new listener is attached on each bind, so a recycled row always reports the change it
        // currently shows.
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectedChangeId = item.getId();
                selectedChangeName = item.getName();
                // Returning false leaves the long press unconsumed, so the view still builds the
                // context menu after the selection has been stored.
                return false;
            }
        });
    }

    public long getSelectedChangeId() {
        return selectedChangeId;
    }

    public String getSelectedChangeName() {
        return selectedChangeName;
    }
}
