/*
 * Backs a RecyclerView with one row per PlaceCategory constant, in declaration order. Each bound
 * row shows the category's title and icon. When tapped, the row opens PlacesListActivity for that
 * category using the Context given at construction. ViewHolder only caches the two views looked up
 * in the row layout.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.ui.activity.PlacesListActivity;

/**
 * Categories places adapter
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView image;

        public ViewHolder(final Context context, View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.category_name);
            image = (ImageView) v.findViewById(R.id.category_image);
        }
    }

    private Context context;
    /**
     * Filled once from values(), so the list stays fixed for the adapter's lifetime and no change
     * notifications are needed.
     */
    private PlaceCategory[] items;

    public CategoriesAdapter(Context context) {
        this.context = context;
        items = PlaceCategory.values();
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, since RecyclerView adds the row itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_place_category, parent, false);
        return new ViewHolder(context, rootView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PlaceCategory categ = items[position];
        holder.name.setText(categ.getTitleResId());
        holder.image.setImageResource(categ.getIconResId());
        // A new listener is set on every bind and captures this position's category, so a recycled
        // row opens the category it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(PlacesListActivity.getIntent(context, categ));
            }
        });
    }
}
