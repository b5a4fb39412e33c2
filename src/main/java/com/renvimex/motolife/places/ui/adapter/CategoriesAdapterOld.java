/*
 * Adapts the PlaceCategory constants to a BaseAdapter list, one row per constant in declaration
 * order, showing only each category's title. getView reuses a recycled row when it is given one
 * and inflates a new row otherwise.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.places.model.PlaceCategory;

/**
 * Categories places adapter
 */
public class CategoriesAdapterOld extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final PlaceCategory[] categories;

    public CategoriesAdapterOld(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories = PlaceCategory.values();
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        // Position works as an id because the category array is final and fixed at construction.
        return position;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup container) {
        // Only a null argument means there is no row to recycle; a passed row is reused and only
        // its title is rebound.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.list_item_place_category, null, false);
        }

        TextView name = (TextView) rootView.findViewById(R.id.category_name);
        name.setText(categories[position].getTitleResId());

        return rootView;
    }
}
