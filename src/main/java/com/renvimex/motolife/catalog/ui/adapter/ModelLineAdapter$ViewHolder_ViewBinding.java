/*
 * Connects the clickable layout, logo image and year label of a ModelLineAdapter.ViewHolder to the
 * views with those ids in the row. On unbind it sets the fields to null and drops its reference to
 * the holder.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ModelLineAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ModelLineAdapter.ViewHolder target;

    public ModelLineAdapter$ViewHolder_ViewBinding(ModelLineAdapter.ViewHolder target, View view) {
        this.target = target;

        target.layout = Utils.findRequiredView(view, R.id.catalog_moto_layout, "field 'layout'");

        // The logo must be an ImageView; otherwise the lookup throws.
        target.logo = Utils.findRequiredViewAsType(view, R.id.catalog_moto_logo, "field 'logo'", ImageView.class);

        target.year = Utils.findRequiredViewAsType(view, R.id.catalog_moto_year, "field 'year'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unbinding twice throws, since the first call leaves target null.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            ModelLineAdapter.ViewHolder target = this.target;
            this.target = null;

            target.layout = null;

            target.logo = null;

            target.year = null;
        }
    }
}
