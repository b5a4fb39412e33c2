/*
 * Shows user rates in a RecyclerView, one row per Rate, with avatar, nickname, score and review
 * text. Every row is inflated from one layout in onCreateViewHolder and filled in
 * onBindViewHolder. That method loads the avatar through the injected image loader and forwards
 * taps on the row to the ClickListener.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Rate;
import com.renvimex.motolife.core.io.IImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MotoAllRatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Rate> items;
    private final IImageLoader imageLoader;
    private final ClickListener clickListener;
    private final Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public MotoAllRatesAdapter(Context context, List<Rate> items, IImageLoader imageLoader, ClickListener listener) {
        this.context = context;
        // Copies the given list, so later changes to the caller's list do not change what the
        // adapter shows.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.imageLoader = imageLoader;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_md_rate, parent, false);

        return new ViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns this ViewHolder for every viewType.
        ViewHolder viewHolder = (ViewHolder) holder;

        final Rate rate = items.get(position);

        viewHolder.nickname.setText(rate.getNickname());

        // The placeholder is set before any load so a recycled row does not keep the previous
        // rate's avatar. With an empty or null URL the placeholder stays.
        viewHolder.avatar.setImageResource(R.drawable.ic_contact);
        if (!TextUtils.isEmpty(rate.getAvatarUrl())) {
            imageLoader.load(rate.getAvatarUrl(), viewHolder.avatar, R.drawable.ic_contact, null);
        }

        // A positive score is shown as its string form; zero or a negative score shows "-".
        viewHolder.rating.setText(rate.getRate() > 0 ? rate.getRate()+"" : "-");

        viewHolder.comment.setText(rate.getAdoptedReview());

        // A new listener is set on every bind, capturing the final rate, so a recycled row reports
        // the rate it now shows rather than an earlier one.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onRateClicked(rate.getUserId(), rate.getUserUuid(), rate.getNickname());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.md_rate_layout)
        View layout;

        @BindView(R.id.md_rate_avatar)
        ImageView avatar;

        @BindView(R.id.md_rate_nickname)
        TextView nickname;

        @BindView(R.id.md_rate_rating)
        TextView rating;

        @BindView(R.id.md_rate_comment)
        TextView comment;

        public ViewHolder(Context context, View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }

    public interface ClickListener {
        /**
         * Receives the user id, uuid and nickname taken from the tapped rate.
         */
        void onRateClicked(long userId, String userUuid, String nickname);
    }

}
