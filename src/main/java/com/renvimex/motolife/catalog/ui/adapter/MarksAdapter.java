/*
 * Lists marks in a RecyclerView, one row per Mark showing its name and a bracketed count. The list
 * is copied when the adapter is built, and each bound row gets a click handler that passes the
 * mark name to the OnMarkClickListener.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Mark;

import java.util.ArrayList;
import java.util.List;

public class MarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Mark> items;

    private final OnMarkClickListener clickListener;

    public MarksAdapter(Context context, List<Mark> items, OnMarkClickListener listener) {
        this.context = context;

        this.items = new ArrayList<>();
        this.items.addAll(items);

        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_catalog_mark, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ViewHolder vh = (ViewHolder) holder;
        final Mark item = items.get(pos);

        vh.name.setText(item.getMark());
        // A count of 3 is displayed as "[ 3 ]".
        vh.cnt.setText("[ " + item.getCnt() + " ]");

        // The listener is replaced on each bind, so a recycled row always reports the item it
        // currently shows.
        vh.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onMarkClicked(item.getMark());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.catalog_mark_layout)
        View layout;

        @BindView(R.id.catalog_mark_name)
        TextView name;

        @BindView(R.id.catalog_mark_cnt)
        TextView cnt;

        public ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the same mark string that the clicked row shows in its name label.
     */
    public interface OnMarkClickListener {
        void onMarkClicked(String mark);
    }
}
