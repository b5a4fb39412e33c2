/*
 * Looks up the layout, name and value views of a SpecViewHolder by id in its item view and stores
 * them on the holder, then nulls all three when unbind is called.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class AddMotoReviewAdapter$SpecViewHolder_ViewBinding implements Unbinder {

    private AddMotoReviewAdapter.SpecViewHolder target;

    public AddMotoReviewAdapter$SpecViewHolder_ViewBinding(AddMotoReviewAdapter.SpecViewHolder target, View view) {
        this.target = target;

        // layout is fetched as a plain View, so only its presence is checked, not its type.
        target.layout = Utils.findRequiredView(view, R.id.md_spec_layout, "field 'layout'");
        target.name = Utils.findRequiredViewAsType(view, R.id.md_spec_name, "field 'name'", TextView.class);
        target.value = Utils.findRequiredViewAsType(view, R.id.md_spec_value, "field 'value'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding may be unbound at
        // most once.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            AddMotoReviewAdapter.SpecViewHolder target = this.target;
            this.target = null;

            target.layout = null;
            target.name = null;
            target.value = null;
        }
    }
}
