/*
 * Feeds a RecyclerView with a list of places, drawing each non-null entry as a row with logo,
 * name, address and optional distance, and a null entry as an indeterminate progress row. The list
 * is shared with the caller and changed in place by addLoadMoreItem and removeLoadMoreItem, which
 * add or drop a null at the tail and notify the view. The unit label, and whether it is metric,
 * are read once from the user session in the constructor, so a later unit change only shows in a
 * new adapter. Tapping a row opens PlaceActivity for that place's category and id.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.io.PicassoLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.util.DistanceFormatUtil;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;

import java.util.List;

public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the views of one place row, looked up once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;

        ImageView icon;
        TextView name;
        TextView address;
        TextView distance;

        public ViewHolder(Context context, View v) {
            super(v);

            layout = (LinearLayout) v.findViewById(R.id.category_place_layout);

            icon = (ImageView) v.findViewById(R.id.category_place_icon);

            name = (TextView) v.findViewById(R.id.category_place_name);

            // The font is loaded from assets each time a row holder is created, and it is applied
            // only to the name.
            Typeface tvFont = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(tvFont);

            address = (TextView) v.findViewById(R.id.category_place_address);

            distance = (TextView) v.findViewById(R.id.category_place_distance);
        }


    }

    /**
     * Holder for the load-more row, which only shows a spinner.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
        }
    }

    private Activity context;
    /**
     * A null entry marks the load-more row; getItemViewType and onBindViewHolder rely on this.
     */
    private List<Place> items;

    /**
     * Unit label appended after each distance, read from the session's unit string resource.
     */
    private String metrics;
    private boolean isMetric;

    /**
     * Pixel size that each logo is resized to on both sides and then center-cropped.
     */
    private final int logoSize;
    private final Picasso picasso;

    private final int TYPE_ITEM = 0;
    private final int TYPE_LOAD_MORE = 1;

    public PlacesAdapter(Activity context, List<Place> items) {
        this.context = context;
        this.items = items;

        this.logoSize = context.getResources().getDimensionPixelSize(R.dimen.logo_size);
        this.picasso = PicassoLoader.with(context);

        UserSession session = MotolifeApplication.getAppComponent().userSessionProvider().get();
        int metricId = session.getMetricResId();
        // Metric only when the session's unit resource is R.string.km; any other resource is
        // formatted as non-metric.
        this.isMetric = metricId == R.string.km;
        this.metrics = context.getString(metricId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Where the null sits in the list decides where the spinner row is drawn.
        return items.get(position) != null ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View v;
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_place, viewGroup, false);
            viewHolder = new ViewHolder(context, v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_progress_bar, viewGroup, false);
            viewHolder = new ProgressViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {
        if (genericHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) genericHolder;
            final Place place = items.get(position);

            // Only non-null entries are bound; a null entry here would leave the recycled row
            // showing its previous contents.
            if (place != null) {

                picasso.load(place.getLogo()).resize(logoSize, logoSize).centerCrop().into(holder.icon);
                holder.name.setText(place.getName());
                holder.address.setText(place.getAddress());

                // -1 means the distance is unknown, and the view is then hidden entirely rather
                // than left blank; otherwise the text is the formatted value, a space and the unit
                // label.
                if (place.getDistance() != -1) {
                    holder.distance.setText(
                            DistanceFormatUtil.formatDistanceForList(place.getDistance(), isMetric) +
                                    " " + metrics
                    );
                    holder.distance.setVisibility(View.VISIBLE);
                } else {
                    holder.distance.setVisibility(View.GONE);
                }

                // A new listener is set on every bind, so a recycled row opens the place it now
                // shows, not the one it showed before.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(PlaceActivity.getIntent(
                                context,
                                PlaceCategory.getByKey(place.getCategory()),
                                place.getId())
                        );
                    }
                });
            }
        } else if (genericHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) genericHolder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Appends the null placeholder and notifies its insertion, e.g. 10 places give the null index
     * 10. It does nothing for a null or empty list or when the tail is already null, so repeated
     * calls add only one row.
     */
    public void addLoadMoreItem() {
        if (items != null && items.size() > 0) {
            if (items.get(items.size() - 1) != null) {
                items.add(null);
                notifyItemInserted(items.size() - 1);
            }
        }
    }

    /**
     * Removes the tail null if there is one; after removal the size equals the old index, e.g. 11
     * entries with the null at 10 leave size 10, so notifyItemRemoved(10) is the right position.
     */
    public void removeLoadMoreItem() {
        if (items != null && items.size() > 0) {
            if (items.get(items.size() - 1) == null) {
                items.remove(items.size() - 1);
                notifyItemRemoved(items.size());
            }
        }
    }

}
