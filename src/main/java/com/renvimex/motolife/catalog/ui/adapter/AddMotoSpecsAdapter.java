/*
 * Lists editable specs in a RecyclerView, one row per Spec, each with a name label and an input
 * field. On each bind both input fields are cleared and only one is shown: the autocomplete field
 * when the spec offers suggestions, otherwise the plain EditText, with a numeric or text keyboard
 * chosen from the spec's value type. Each holder watches both of its fields for text changes. The
 * item list is copied at construction, so later changes to the caller's list do not reach this
 * adapter.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Spec;

import java.util.ArrayList;
import java.util.List;

public class AddMotoSpecsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Spec> items;

    private final OnSpecValueChangedListener clickListener;

    public AddMotoSpecsAdapter(Context context, List<Spec> items, OnSpecValueChangedListener listener) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_catalog_change_spec, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        ViewHolder vh = (ViewHolder) holder;
        Spec item = items.get(pos);
        vh.name.setText(item.getName());
        // Both fields are emptied on every bind because holders are reused, so text typed for one
        // spec does not appear on another row; these setText calls also fire the holder's text
        // watcher.
        vh.value.setText("");
        vh.valueAutocomplete.setText("");

        final String[] autoComplete = item.getAutocomplete();

        // A null or empty suggestion array falls through to the plain field.
        if (autoComplete != null && item.getAutocomplete().length > 0) {
            vh.value.setVisibility(View.GONE);
            vh.valueAutocomplete.setVisibility(View.VISIBLE);
            // The suggestions come straight from the spec's array and use their own dropdown row
            // layout.
            ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(context, R.layout.list_item_catalog_spec_autocomplete_dropdown, item.getAutocomplete());
            vh.valueAutocomplete.setAdapter(autoCompleteAdapter);
            // Only the exact string "numeric" selects a decimal number keyboard; any other value
            // type, or null, gives plain text input.
            vh.valueAutocomplete.setInputType("numeric".equals(item.getValueType()) ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        } else {
            vh.valueAutocomplete.setVisibility(View.GONE);
            vh.value.setVisibility(View.VISIBLE);
            vh.value.setInputType("numeric".equals(item.getValueType()) ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Receives a spec id together with the text entered for it.
     */
    public interface OnSpecValueChangedListener {
        void onSpecValueChanged(long specId, String value);
    }

    /**
     * Holder that also acts as the text watcher of its own value fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

        @BindView(R.id.catalog_change_spec_name)
        TextView name;

        @BindView(R.id.catalog_change_spec_value)
        EditText value;

        @BindView(R.id.catalog_change_spec_value_autocomplete)
        AutoCompleteTextView valueAutocomplete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The watcher is attached once to each field, at creation, so it stays with this holder
            // across rebinds whichever field the spec shows.
            this.value.addTextChangedListener(this);
            this.valueAutocomplete.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            getAdapterPosition();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
