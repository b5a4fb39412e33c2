/*
 * Lists RatedMoto items in a RecyclerView, one row per moto with the label, the logo, the overall
 * rating, the user's own rate and the user's review. The constructor resolves the logo size once.
 * Each bind resets the logo to a stub before any image load. Ratings and rates that are not above
 * zero show "-" instead of a number. A row tap sends the moto id to the ProfileMotoClickListener.
 * The caller's list is kept as given and is read live.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.profile.model.RatedMoto;

import java.util.List;

public class ProfileRatedMotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<RatedMoto> items;
    private final IImageLoader imageLoader;
    /**
     * This is the square logo size in pixels, resolved once from a dimension resource. It is
     * shared by every load in this adapter.
     */
    private final int motoLogoSize;
    private final ProfileMotoClickListener clickListener;

    public ProfileRatedMotosAdapter(Context context, List<RatedMoto> items, IImageLoader imageLoader, ProfileMotoClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;

        motoLogoSize = context.getResources().getDimensionPixelSize(R.dimen.top_moto_logo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_pp_rated_moto, parent, false);
        // The adapter context lets the holder load its font and is also used here for string
        // resources.
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ProfileRatedMotosAdapter.ViewHolder) holder;
        final RatedMoto moto = items.get(position);

        viewHolder.name.setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());

        // The stub is reset on every bind so that a recycled row never keeps an older logo. It
        // stays when the logo URL is null or empty.
        viewHolder.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);
        if (!TextUtils.isEmpty(moto.getLogoUrl())) {
            imageLoader.loadSquare(moto.getLogoUrl(), viewHolder.logo, R.drawable.catalog_moto_thumb_stub, motoLogoSize);
        }

        // Only a rating above zero is formatted through the pp_ml_rating string resource. Zero or
        // below shows "-", so an unrated moto with rating 0 displays "-".
        final String ratingStr = moto.getRating() > 0 ? context.getString(R.string.pp_ml_rating, moto.getRating()) : "-";
        viewHolder.rating.setText(ratingStr);

        // The user rate is shown as its plain value through string concatenation when it is above
        // zero, so 4 becomes "4". Zero or below shows "-".
        final String userRateStr = moto.getUserRate() > 0 ? moto.getUserRate() + "" : "-";
        viewHolder.userRate.setText(userRateStr);

        // The review text from getAdoptedUserReview is shown exactly as returned, with no fallback
        // for an empty review.
        viewHolder.userReview.setText(moto.getAdoptedUserReview());

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured moto's id is reported, and each bind replaces the previous
                // listener.
                clickListener.onMotoClicked(moto.getId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pp_rated_moto_layout)
        View layout;

        @BindView(R.id.pp_rated_moto_name)
        TextView name;

        @BindView(R.id.pp_rated_moto_logo)
        ImageView logo;

        @BindView(R.id.pp_rated_moto_rating)
        TextView rating;

        @BindView(R.id.pp_rated_moto_user_rate)
        TextView userRate;

        @BindView(R.id.pp_rated_moto_user_review)
        TextView userReview;

        /**
         * All six fields are bound first, then name gets the condensed font, which is loaded from
         * the assets once per holder.
         */
        public ViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);

            final Typeface condensedFont = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(condensedFont);
        }
    }
}
