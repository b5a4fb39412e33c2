/*
 * Shows a checkbox row for each PlaceCategory value and edits a list of selected categories that
 * the caller supplies, changing it in place as boxes are toggled. onBindViewHolder fills each
 * row's name, tinted pin and checked state from that list, then attaches a listener that adds or
 * removes the row's category. getSelectedCategs hands back the same list object, so the caller
 * reads the result once the user is done.
 */
package com.renvimex.motolife.map.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.widget.ColorImageView;
import com.renvimex.motolife.places.model.PlaceCategory;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private final Context context;
    /**
     * Fixed at construction in enum order, so row N always shows categories[N].
     */
    private final PlaceCategory[] categories;
    /**
     * Shared with the caller, not copied: toggling a box changes this list directly.
     */
    private ArrayList<PlaceCategory> selectedCategs;

    public CategoriesAdapter(final Context context, ArrayList<PlaceCategory> selectedCategs) {
        this.context = context;
        categories = PlaceCategory.values();
        this.selectedCategs = selectedCategs;
    }

    @Override
    public int getItemCount() {
        return categories.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_map_place_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PlaceCategory category = categories[position];

        holder.name.setText(category.getTitleResId());
        // The category's color resource is multiplied into the pin image, which tints the pin for
        // that category.
        final int color = context.getResources().getColor(category.getColorResId());
        holder.image.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // detach the listener of a recycled row so it does not react to the new state
        holder.checkbox.setOnCheckedChangeListener(null);
        // The checked state comes only from the list, so a recycled row shows the current
        // category's state rather than the state of the row it last held.
        holder.checkbox.setChecked(selectedCategs.contains(category));
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An add only happens on a change from unchecked to checked, which means the
                // category was absent, so no duplicate is added; unchecking drops it again.
                if(isChecked){
                    selectedCategs.add(category);
                } else {
                    selectedCategs.remove(category);
                }
            }
        });
    }

    public ArrayList<PlaceCategory> getSelectedCategs() {
        return selectedCategs;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, which stays unique because the category array never
        // changes.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView name;
        public ColorImageView image;
        public CheckBox checkbox;

        public ViewHolder(View convertView) {
            super(convertView);
            this.layout = convertView.findViewById(R.id.map_place_category_layout);
            this.name = (TextView) convertView.findViewById(R.id.map_place_category_name);
            this.image = (ColorImageView) convertView.findViewById(R.id.map_place_category_pin);
            this.checkbox = (CheckBox) convertView.findViewById(R.id.map_place_category_checkbox);
        }
    }
}
