/*
 * Binds each spare name to a list_item_spare_code row and reports taps through
 * OnItemClickListener, passing the name and whether it was the final entry. The constructor keeps
 * the caller's list rather than copying it, and isCustom is worked out from the list's size at
 * bind time.
 */
package com.renvimex.motolife.garage.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;

import java.util.List;

/**
 * Spare names to pick from. The last entry is the custom one, so a tap on it reports isCustom.
 */
public class SpareCodesAdapter extends RecyclerView.Adapter<SpareCodesAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String spare, boolean isCustom);
    }

    private final List<String> spares;
    private final OnItemClickListener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.spare_code_name);
        }
    }

    public SpareCodesAdapter(List<String> spares, OnItemClickListener listener) {
        this.spares = spares;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return spares.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_spare_code, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String spare = spares.get(position);
        // Only the last position counts: with five names, position 4 reports true and positions 0
        // to 3 report false. In a one-name list that name is the custom one.
        final boolean isCustom = position == spares.size() - 1;
        holder.name.setText(spare);
        // Each bind replaces the recycled view's listener, so a tap reports the values captured
        // here for the row's current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(spare, isCustom);
            }
        });
    }
}
