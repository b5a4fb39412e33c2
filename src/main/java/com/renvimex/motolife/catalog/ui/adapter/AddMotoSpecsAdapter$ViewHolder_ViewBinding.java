/*
 * Binds the three views of an AddMotoSpecsAdapter.ViewHolder, namely the spec name label, a plain
 * EditText and an AutoCompleteTextView that share one row, and releases all of them on unbind.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class AddMotoSpecsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AddMotoSpecsAdapter.ViewHolder target;

    public AddMotoSpecsAdapter$ViewHolder_ViewBinding(AddMotoSpecsAdapter.ViewHolder target, View view) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(view, R.id.catalog_change_spec_name, "field 'name'", TextView.class);
        // Both the plain and the autocomplete value fields must exist in the row layout, because
        // each lookup is required and throws when its id is absent.
        target.value = Utils.findRequiredViewAsType(view, R.id.catalog_change_spec_value, "field 'value'", EditText.class);
        target.valueAutocomplete = Utils.findRequiredViewAsType(view, R.id.catalog_change_spec_value_autocomplete, "field 'valueAutocomplete'", AutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            AddMotoSpecsAdapter.ViewHolder target = this.target;
            this.target = null;

            target.name = null;
            target.value = null;
            target.valueAutocomplete = null;
        }
    }
}
