/*
 * Lists the motos of one model line, each row showing a logo and the production year, and reports
 * the moto id on click. The constructor copies the item list and computes one logo size from the
 * screen width, and every bind passes that size to the IImageLoader. Rows without a logo URL get a
 * stub drawable instead.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.io.IImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ModelLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Moto> items;
    private final IImageLoader imageLoader;
    private final int imageSize;

    private final OnModelClickListener clickListener;

    public ModelLineAdapter(Context context, List<Moto> items, IImageLoader imageLoader, OnModelClickListener clickListener) {
        this.context = context;

        this.items = new ArrayList<>();
        this.items.addAll(items);

        this.imageLoader = imageLoader;
        this.clickListener = clickListener;

        // The display size is read only here, so the logo size stays fixed for the life of this
        // adapter instance, even if the screen size later changes.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int margins = context.getResources().getDimensionPixelSize(R.dimen.content_spacing) * 2;
        // Half the screen width less twice the content spacing; for example, a 1080 px wide screen
        // with 16 px spacing gives 540 - 32 = 508 px.
        imageSize = size.x / 2 - margins;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_catalog_moto, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ViewHolder vh = (ViewHolder) holder;
        final Moto item = items.get(pos);

        if (!TextUtils.isEmpty(item.getLogoUrl())) {
            imageLoader.loadSquare(
                    item.getLogoUrl(),
                    vh.logo,
                    R.drawable.catalog_moto_thumb_stub,
                    imageSize);
        } else {
            vh.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);
        }
        // Prefixing with an empty string turns the year into a String, so setText receives text
        // whatever type the year has.
        vh.year.setText("" + item.getProductionYear());

        // Each bind replaces the row's click listener, which reports the id of the moto captured
        // for this position.
        vh.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onModelClicked(item.getId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.catalog_moto_layout)
        View layout;

        @BindView(R.id.catalog_moto_logo)
        ImageView logo;

        @BindView(R.id.catalog_moto_year)
        TextView year;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the id of the clicked moto.
     */
    public interface OnModelClickListener {
        void onModelClicked(long motoId);
    }
}
