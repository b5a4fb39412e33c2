/*
 * Finds the row layout, mark name label and count label of a MarksAdapter.ViewHolder by id in its
 * item view and assigns them to the holder's fields; unbind nulls those fields and may be called
 * only once.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MarksAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MarksAdapter.ViewHolder target;

    public MarksAdapter$ViewHolder_ViewBinding(MarksAdapter.ViewHolder target, View view) {
        this.target = target;

        target.layout = Utils.findRequiredView(view, R.id.catalog_mark_layout, "field 'layout'");

        target.name = Utils.findRequiredViewAsType(view, R.id.catalog_mark_name, "field 'name'", TextView.class);

        // Each lookup throws if its id is absent, and the typed lookups also throw if the view is
        // not a TextView.
        target.cnt = Utils.findRequiredViewAsType(view, R.id.catalog_mark_cnt, "field 'cnt'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            MarksAdapter.ViewHolder target = this.target;
            this.target = null;

            target.layout = null;

            target.name = null;

            target.cnt = null;
        }
    }
}
