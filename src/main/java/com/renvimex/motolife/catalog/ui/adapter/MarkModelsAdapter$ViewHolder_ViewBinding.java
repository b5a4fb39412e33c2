/*
 * Attaches the clickable row layout, the model name, the logo image and the count label of a
 * MarkModelsAdapter.ViewHolder by id lookup in its item view, and detaches all four on unbind.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MarkModelsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MarkModelsAdapter.ViewHolder target;

    public MarkModelsAdapter$ViewHolder_ViewBinding(MarkModelsAdapter.ViewHolder target, View view) {
        this.target = target;

        // The row container is looked up as a plain View because the adapter only sets a click
        // listener on it.
        target.layout = Utils.findRequiredView(view, R.id.catalog_mark_model_layout, "field 'layout'");

        target.name = Utils.findRequiredViewAsType(view, R.id.catalog_mark_model_name, "field 'name'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(view, R.id.catalog_mark_model_logo, "field 'logo'", ImageView.class);

        target.cnt = Utils.findRequiredViewAsType(view, R.id.catalog_mark_model_cnt, "field 'cnt'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so any later unbind call throws instead of nulling
        // the fields a second time.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            MarkModelsAdapter.ViewHolder target = this.target;
            this.target = null;

            target.layout = null;

            target.name = null;
            target.logo = null;

            target.cnt = null;
        }
    }
}
