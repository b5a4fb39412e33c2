/*
 * Lists specification name and value pairs in a RecyclerView, one row per SpecValue, inflated from
 * a single layout and filled in onBindViewHolder.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.SpecValue;

import java.util.List;

public class MotoAllSpecsAdapter extends RecyclerView.Adapter<MotoAllSpecsAdapter.ViewHolder> {

    private final List<SpecValue> items;
    private final Context context;

    // Provide a suitable constructor (depends on the kind of dataset)
    public MotoAllSpecsAdapter(Context context, List<SpecValue> items) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in the item count and rows this adapter reports.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_md_spec, parent, false);

        return new ViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SpecValue spec = items.get(position);

        holder.name.setText(spec.getNameTranslated(context));
        // TextUtils.isEmpty is true for both null and "", so a spec with no value shows "-" rather
        // than a blank cell.
        holder.value.setText(TextUtils.isEmpty(spec.getValue()) ? "-" : spec.getValue());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.md_spec_name)
        TextView name;

        @BindView(R.id.md_spec_value)
        TextView value;

        public ViewHolder(Context context, View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }

}
