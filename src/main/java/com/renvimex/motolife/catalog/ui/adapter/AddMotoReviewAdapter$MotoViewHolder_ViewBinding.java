/*
 * Wires a MotoViewHolder's logo and name fields to the views with the matching ids in its item
 * view, and clears them again on unbind. The constructor does the lookups, and unbind may run only
 * once per binding.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class AddMotoReviewAdapter$MotoViewHolder_ViewBinding implements Unbinder {

    private AddMotoReviewAdapter.MotoViewHolder target;

    public AddMotoReviewAdapter$MotoViewHolder_ViewBinding(AddMotoReviewAdapter.MotoViewHolder target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.logo = Utils.findRequiredViewAsType(view, R.id.md_moto_logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.md_moto_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            AddMotoReviewAdapter.MotoViewHolder target = this.target;
            this.target = null;

            target.logo = null;
            target.name = null;
        }
    }
}
