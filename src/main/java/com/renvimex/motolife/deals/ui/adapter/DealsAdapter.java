/*
 * Feeds a RecyclerView with deal rows plus an optional trailing spinner row. A null entry in the
 * shared list marks the spinner: getItemViewType maps it to TYPE_LOAD_MORE, onCreateViewHolder
 * inflates the progress layout for it, and addLoadMoreItem and removeLoadMoreItem append or drop
 * that null at the end. The constructor works out the image height from the screen width and fixes
 * the distance unit from the user session once, so a later unit change shows only in a new
 * adapter. A click on a row passes the deal id to the ClickListener.
 */
package com.renvimex.motolife.deals.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DistanceFormatUtil;
import com.renvimex.motolife.deals.model.Deal;

import java.util.List;

import javax.inject.Provider;

public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 0;
    private final int TYPE_LOAD_MORE = 1;

    /**
     * The Activity supplies the window size, resources and strings, and through ViewHolder the
     * font asset.
     */
    private final Activity context;
    /**
     * This is the caller's list itself, and the load-more helpers insert and remove its trailing
     * null directly.
     */
    private final List<Deal> items;
    private final int imageHeight;
    private final IImageLoader imageLoader;
    private final DateTimeUtils dateTimeUtils;
    private final ClickListener clickListener;
    private final boolean isMetric;
    private final String metrics;

    public interface ClickListener {
        void onDealClicked(long id);
    }

    public DealsAdapter(Activity context,
                        List<Deal> items,
                        Provider<UserSession> userSessionProvider,
                        IImageLoader imageLoader,
                        DateTimeUtils dateTimeUtils,
                        ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.dateTimeUtils = dateTimeUtils;
        this.clickListener = clickListener;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Image width is the screen width minus content spacing on both sides; for example, a 1080
        // px screen with 16 px spacing gives 1048 px.
        int width = (size.x - 2 * context.getResources().getDimensionPixelSize(R.dimen.content_spacing));
        // Uses a 3:4 ratio, so 1048 px wide gives 786 px tall after truncation to int.
        this.imageHeight = (int) (width * 3.0f / 4.0f);

        this.imageLoader = imageLoader;

        int metricsId = userSessionProvider.get().getMetricResId();
        // Compares resource ids, not text: the unit counts as metric when the session's unit
        // string is R.string.km.
        this.isMetric = metricsId == R.string.km;
        this.metrics = context.getString(metricsId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the load-more placeholder.
        return items.get(position) != null ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;

        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_deal, parent, false);
            holder = new ViewHolder(context, v, imageHeight);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            holder = new ProgressViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder itemHolder = (ViewHolder)holder;
            final Deal deal = items.get(position);
            // A null entry has no data to show, so the row is left unchanged.
            if (null == deal) return;

            imageLoader.load(deal.getImage(), itemHolder.image, 0, null);

            itemHolder.name.setText(deal.getName());
            itemHolder.dates.setText(dateTimeUtils.getHumanReadableStartEndDate(
                    deal.getStartDateDate().getTime(),
                    deal.getEndDateDate().getTime(),
                    true)
            );
            itemHolder.place.setText(deal.getPlace().getName());
            // A distance of -1 means none is known; the view is hidden so a recycled row does not
            // keep old text.
            if (deal.getDistance() != -1) {
                // Shows the formatted number, a space, then the unit string.
                itemHolder.distance.setText(DistanceFormatUtil.formatDistanceForList(deal.getDistance(), isMetric) + " " + metrics);
                itemHolder.distance.setVisibility(View.VISIBLE);
            } else {
                itemHolder.distance.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so a recycled row reports the deal it now shows,
            // not the one it held before.
            itemHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onDealClicked(deal.getId());
                }
            });
        } else if (holder instanceof ProgressViewHolder) {
            final ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /* start/remove progress bar at the end */
    public void addLoadMoreItem() {
        // An empty list gets no spinner, so at least one deal must be present before paging shows
        // one.
        if (null == items || items.size() <= 0)
            return;

        // Keeps at most one placeholder: if the last entry is already null, nothing is added.
        if (items.get(items.size() - 1) != null) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void removeLoadMoreItem() {
        if (null == items || items.size() <= 0)
            return;

        if (items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            // After removal, size() equals the old last index, which is the removed position; for
            // example, with 11 entries index 10 is removed and position 10 is reported.
            notifyItemRemoved(items.size());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.deal_layout) LinearLayout layout;
        @BindView(R.id.deal_image) ImageView image;
        @BindView(R.id.deal_name) TextView name;
        @BindView(R.id.deal_dates) TextView dates;
        @BindView(R.id.deal_place) TextView place;
        @BindView(R.id.deal_distance) TextView distance;

        public ViewHolder(Context context, View itemView, int imageHeight) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Changes the layout params in place before the first layout pass, so each image slot
            // gets the 3:4 height.
            image.getLayoutParams().height = imageHeight;

            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(typeface);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            // The progress layout must hold a ProgressBar with id progress, which onBindViewHolder
            // then sets to indeterminate.
            progressBar = (ProgressBar) v.findViewById(R.id.progress);
        }
    }
}
