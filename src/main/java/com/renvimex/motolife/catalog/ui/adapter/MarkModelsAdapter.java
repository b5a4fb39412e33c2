/*
 * Lists the models of a mark, each row showing the model name, a bracketed count and a square
 * logo. The item list is copied at construction. onBindViewHolder fills a row and sets a click
 * handler that hands the model name, count and last moto id to the OnModelClickListener. Logos are
 * loaded through the IImageLoader, and a stub drawable is used when no URL is present.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.MarkModel;
import com.renvimex.motolife.core.io.IImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MarkModelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<MarkModel> items;
    private final IImageLoader imageLoader;

    private final OnModelClickListener clickListener;

    public MarkModelsAdapter(Context context, List<MarkModel> items, OnModelClickListener listener, IImageLoader imageLoader) {
        this.context = context;

        this.items = new ArrayList<>();
        this.items.addAll(items);

        this.clickListener = listener;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_catalog_mark_model, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ViewHolder vh = (ViewHolder) holder;
        final MarkModel item = items.get(pos);

        vh.name.setText(item.getModel());
        // Example: a count of 12 is shown as "[ 12 ]".
        vh.cnt.setText("[ " + item.getCnt() + " ]");

        // A null or empty logo URL sets the stub directly, so a reused row does not keep another
        // model's logo in that case.
        if (!TextUtils.isEmpty(item.getLogoUrl())) {
            // The loader receives the URL, the target view, the stub drawable and the catalog
            // thumb dimension converted to pixels.
            imageLoader.loadSquare(
                    item.getLogoUrl(),
                    vh.logo,
                    R.drawable.catalog_moto_thumb_stub,
                    context.getResources().getDimensionPixelSize(R.dimen.catalog_moto_thumb_size));
        } else {
            vh.logo.setImageResource(R.drawable.catalog_moto_thumb_stub);
        }

        // A new listener is set on every bind, replacing the one left from the row's previous
        // item, and it captures the final item so the click reports this row's data.
        vh.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onModelClicked(item.getModel(), item.getCnt(), item.getLastMotoId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.catalog_mark_model_layout)
        View layout;

        @BindView(R.id.catalog_mark_model_name)
        TextView name;

        @BindView(R.id.catalog_mark_model_logo)
        ImageView logo;


        @BindView(R.id.catalog_mark_model_cnt)
        TextView cnt;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the values MarkModel returns from getModel, getCnt and getLastMotoId for the
     * clicked row.
     */
    public interface OnModelClickListener {
        void onModelClicked(String model, int motoCnt, long lastMotoId);
    }
}
