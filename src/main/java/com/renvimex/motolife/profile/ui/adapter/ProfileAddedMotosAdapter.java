/*
 * Lists AddedMoto items in a RecyclerView, one row per moto with a text label and a logo. The
 * constructor resolves the logo size once. onCreateViewHolder inflates the added-moto row, and
 * onBindViewHolder builds the label, resets the logo to a stub, and starts an image load when the
 * moto has a logo URL. Tapping a row passes the moto's id to the ProfileMotoClickListener. The
 * list is the caller's own object and is read live by getItemCount and binding.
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
import com.renvimex.motolife.profile.model.AddedMoto;

import java.util.List;

public class ProfileAddedMotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<AddedMoto> items;
    private final IImageLoader imageLoader;
    /**
     * This is the side length in pixels of the square logo. It is resolved from a dimension
     * resource in the constructor and passed to every loadSquare call.
     */
    private final int motoLogoSize;
    private final ProfileMotoClickListener clickListener;

    public ProfileAddedMotosAdapter(Context context, List<AddedMoto> items, IImageLoader imageLoader, ProfileMotoClickListener clickListener) {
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
                .inflate(R.layout.list_item_pp_added_moto, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ProfileAddedMotosAdapter.ViewHolder) holder;
        final AddedMoto moto = items.get(position);

        // The label joins mark and model with a space and appends the year after a comma, giving
        // the form "mark model, year".
        viewHolder.name.setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());

        // The stub is set first so that a recycled row never shows the previous moto's logo. It
        // stays in place when the URL is null or empty, since TextUtils.isEmpty covers both cases.
        viewHolder.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);
        if (!TextUtils.isEmpty(moto.getLogoUrl())) {
            // The same stub is also passed to the loader, along with the precomputed size for the
            // square image.
            imageLoader.loadSquare(moto.getLogoUrl(), viewHolder.logo, R.drawable.catalog_moto_thumb_stub, motoLogoSize);
        }

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's moto, so a tap reports that moto's id even
                // after the holder is reused.
                clickListener.onMotoClicked(moto.getId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pp_added_moto_layout)
        View layout;

        @BindView(R.id.pp_added_moto_name)
        TextView name;

        @BindView(R.id.pp_added_moto_logo)
        ImageView logo;

        /**
         * Fields are bound before the condensed font, loaded from the assets for each holder, is
         * applied to name.
         */
        public ViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);

            final Typeface condensedFont = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(condensedFont);
        }
    }
}
