/*
 * Feeds a RecyclerView with nearby bikers from the caller's items list, where null entries act as
 * placeholders: a list holding only one null shows an empty-state message, and any other null
 * shows a progress row for paging. getItemViewType picks the row kind from the list,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills biker rows with
 * avatar, nickname, a distance-and-last-seen line, buttons and a selection marker. addLoadMoreItem
 * and removeLoadMoreItem change the caller's list in place and notify the view, so that list must
 * be mutable.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DistanceFormatUtil;

import java.util.List;

import javax.inject.Provider;

public class BikersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Threshold compared with getDistance(): a value of 100 or less shows the 'here' text, while
     * 101 shows a formatted distance.
     */
    private static final float DISTANCE_HERE_METERS = 100;

    private final Activity context;
    private final List<BikerNearby> items;
    /**
     * Ids of bikers that get the selected marker; binding only reads it through contains().
     */
    private List<Long> selectedBikersIds;

    private final DateTimeUtils dateTimeUtils;
    private final boolean showActionButtons;
    private final ClickListener clickListener;
    private final IImageLoader imageLoader;

    /**
     * Unit label taken from the session's metric string resource and appended after the formatted
     * number.
     */
    private final String metrics;
    /**
     * True only when the session's unit resource is R.string.km, and passed to DistanceFormatUtil
     * to choose the unit system.
     */
    private final boolean isMetric;

    /**
     * View type codes returned by getItemViewType and branched on in onCreateViewHolder.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOAD_MORE = 1;
    private final int TYPE_EMPTY = 2;

    public BikersAdapter(Activity context, List<BikerNearby> items,
                         List<Long> selectedBikersIds,
                         Provider<UserSession> userSessionProvider,
                         IImageLoader imageLoader,
                         DateTimeUtils dateTimeUtils,
                         boolean showActionButtons,
                         ClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.selectedBikersIds = selectedBikersIds;
        this.dateTimeUtils = dateTimeUtils;
        this.showActionButtons = showActionButtons;
        this.clickListener = clickListener;
        this.imageLoader = imageLoader;

        // The unit is read from the session once here, so a later change in the session shows only
        // in a newly built adapter.
        int metricResId = userSessionProvider.get().getMetricResId();
        this.isMetric = metricResId == R.string.km;
        metrics = context.getString(metricResId);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A sole null means there are no bikers, so it becomes the empty view. With [biker, null],
        // position 1 is still a progress row.
        if (position == 0 && items.size() == 1 && items.get(0) == null) {
            return TYPE_EMPTY;
        }
        return items.get(position) == null ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_biker, parent, false);
            viewHolder = new ViewHolder(context, view);
        } else if (viewType == TYPE_EMPTY){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_text, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else {
            // Every other view type, which in practice is TYPE_LOAD_MORE, gets the progress bar
            // layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder entryHolder = (ViewHolder) holder;
            final BikerNearby biker = items.get(position);
            if (biker != null) {

                // Holders are recycled, so the default avatar is set first. Otherwise a biker with
                // no URL, or one whose image is still loading, would show the previous row's
                // picture.
                entryHolder.image.setImageResource(R.drawable.ic_contact);
                if (!TextUtils.isEmpty(biker.getAvatarUrl())) {
                    imageLoader.load(biker.getAvatarUrl(), entryHolder.image, R.drawable.ic_contact, null);
                }
                entryHolder.name.setText(biker.getNickname());

                // A distance of -1 or a last-seen value of 0 or less is treated as unknown, and
                // the whole info line is hidden.
                if (biker.getDistance() != -1 && biker.getLastSeen() > 0) {
                    String distance;
                    if (biker.getDistance() > DISTANCE_HERE_METERS) {
                        distance = context.getResources().getString(R.string.distance_from_you,
                                DistanceFormatUtil.formatDistanceForList(biker.getDistance(), isMetric), metrics);
                    } else {
                        distance = context.getResources().getString(R.string.distance_here);
                    }
                    String time;
                    // getLastSeen is compared as seconds since the epoch, so the current time is
                    // converted from milliseconds.
                    long nowSeconds = System.currentTimeMillis()/1000;
                    // Under 600 seconds counts as 'now': seen 599 s ago shows 'now', while 600 s
                    // ago goes on to the today check. The checks run in order, so each later
                    // bucket only sees times the earlier ones rejected.
                    if (nowSeconds - biker.getLastSeen() < 10 *60) {
                        time = context.getResources().getString(R.string.chat_last_seen_now, distance);
                    } else if (dateTimeUtils.isToday(biker.getLastSeen())) {
                        time = context.getResources().getString(R.string.chat_last_seen_today, distance);
                    } else if (dateTimeUtils.isYesterday(biker.getLastSeen())) {
                        time = context.getResources().getString(R.string.chat_last_seen_yesterday, distance);
                    } else if (dateTimeUtils.isFewDaysAgo(biker.getLastSeen())) {
                        time = context.getResources().getString(R.string.chat_last_seen_few_days_ago, distance);
                    } else if (dateTimeUtils.isFewWeeksAgo(biker.getLastSeen())) {
                        time = context.getResources().getString(R.string.chat_last_seen_few_weeks_ago, distance);
                    } else {
                        time = context.getResources().getString(R.string.chat_last_seen_long_time_ago, distance);
                    }
                    // Visibility is set in both branches because a recycled holder may still have
                    // the other state.
                    entryHolder.info.setText(time);
                    entryHolder.info.setVisibility(View.VISIBLE);
                } else {
                    entryHolder.info.setVisibility(View.GONE);
                }

                // showActionButtons is final, so a holder never switches modes. Listeners are set
                // on every bind so that each lambda captures this row's biker and not a recycled
                // one.
                if (showActionButtons) {
                    entryHolder.buttonsLayout.setVisibility(View.VISIBLE);
                    entryHolder.sendMessage.setOnClickListener(v -> clickListener.onSendMessageClicked(biker));

                    entryHolder.viewProfile.setOnClickListener(v -> clickListener.onViewProfileClicked(biker));
                } else {
                    entryHolder.buttonsLayout.setVisibility(View.GONE);
                    // Without the buttons, tapping anywhere on the row acts as send message.
                    entryHolder.layout.setOnClickListener(v -> clickListener.onSendMessageClicked(biker));
                }



                // The marker is set visible or gone on every bind so recycled rows don't keep a
                // stale selection.
                if (selectedBikersIds.contains(biker.getId())) {
                    entryHolder.selectedMarker.setVisibility(View.VISIBLE);
                } else {
                    entryHolder.selectedMarker.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            ((EmptyViewHolder) holder).emptyText.setText(R.string.chat_no_bikers_around);
        }
    }

    /**
     * Adds a null only to a non-empty list whose last entry is a biker. Repeated calls therefore
     * add at most one placeholder, and an empty list is never turned into the single-null empty
     * state.
     */
    public void addLoadMoreItem() {
        if (items != null && items.size() > 0 && items.get(items.size()-1) != null) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }
    }

    // Removes the trailing load-more placeholder when the list is not empty
    public void removeLoadMoreItem() {
        if (items != null && items.size() > 0 && items.get(items.size()-1) == null) {
            items.remove(items.size()-1);
            // After the removal the old last index equals the new size, so that is the position
            // reported as removed.
            notifyItemRemoved(items.size());
        }
    }

    /**
     * Row holder for a biker; ButterKnife.bind fills the annotated fields through
     * BikersAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_biker_layout) LinearLayout layout;
        @BindView(R.id.chat_biker_avatar) ImageView image;
        @BindView(R.id.chat_biker_nickname) TextView name;
        @BindView(R.id.chat_biker_info) TextView info;
        @BindView(R.id.chat_biker_selected_marker) ImageView selectedMarker;

        @BindView(R.id.chat_biker_buttons_layout) ViewGroup buttonsLayout;
        @BindView(R.id.chat_biker_view_profile) TextView viewProfile;
        @BindView(R.id.chat_biker_write_message) TextView sendMessage;

        public ViewHolder(Context context, View view) {
            super(view);
            // Each annotated id must exist in list_item_chat_biker, or binding throws when the
            // holder is created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the empty-state layout; its text is set in onBindViewHolder.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView emptyText;
        public EmptyViewHolder(View view) {
            super(view);
            emptyText = view.findViewById(R.id.view_empty_text);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View view) {
            super(view);
            // The progress bar is looked up by id and made indeterminate when the row is bound.
            progressBar = view.findViewById(R.id.progress);
        }
    }

    /**
     * The callbacks receive the BikerNearby object of the row that was tapped.
     */
    public interface ClickListener {
        void onSendMessageClicked(BikerNearby biker);
        void onViewProfileClicked(BikerNearby biker);
    }
}
