/*
 * Shows a review list in a RecyclerView where each entry wraps either a Moto or a SpecValue.
 * getItemViewType picks the row type from the runtime class of the wrapped value,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the value back based
 * on the holder's class. A Moto row shows mark, model and year plus an image decoded from bytes,
 * and a spec row shows a translated name and its value. The list is kept by reference rather than
 * copied, so changes the caller makes to it are seen here.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.MotoDataForAdaper;
import com.renvimex.motolife.catalog.model.SpecValue;

import java.util.List;

public class AddMotoReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<MotoDataForAdaper> items;

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than TYPE_MOTO yields a spec row.
     */
    private final int TYPE_MOTO = 0;
    private final int TYPE_SPEC = 1;

    public AddMotoReviewAdapter(Context context, List<MotoDataForAdaper> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_MOTO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_moto, parent, false);
            return new MotoViewHolder(context, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_md_spec, parent, false);
            return new SpecViewHolder(context, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // The branch follows the holder class, which matches the entry's value type because both
        // come from getItemViewType for the same position.
        if (holder instanceof MotoViewHolder) {
            MotoViewHolder moto = (MotoViewHolder) holder;
            Moto item = (Moto) items.get(pos).getValue();
            // Example: mark "A", model "B" and year 2019 give the text "A B, 2019".
            moto.name.setText(item.getMark() + " " + item.getModel() + ", " + item.getProductionYear());

            // The image is decoded only when bytes exist; with null or empty bytes the ImageView
            // keeps the drawable it already has.
            if (item.getImageBytes() != null && item.getImageBytes().length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(item.getImageBytes(), 0, item.getImageBytes().length);
                moto.logo.setImageBitmap(bitmap);
            }
        } else {
            SpecViewHolder spec = (SpecViewHolder) holder;

            SpecValue item = (SpecValue) items.get(pos).getValue();
            spec.name.setText(item.getNameTranslated(context));
            // TextUtils.isEmpty covers both null and "", and either case is shown as a dash.
            spec.value.setText(TextUtils.isEmpty(item.getValue()) ? "-" : item.getValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A Moto value gives the moto layout; every other value, including null, gives the spec
        // layout.
        if (items.get(position).getValue() instanceof Moto) {
            return TYPE_MOTO;
        } else {
            return TYPE_SPEC;
        }
    }


    public static class MotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_moto_logo)
        ImageView logo;

        @BindView(R.id.md_moto_name)
        TextView name;

        public MotoViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The font is loaded from assets each time a moto holder is created and is applied
            // only to the name text.
            final Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            this.name.setTypeface(font);
        }
    }


    public static class SpecViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.md_spec_layout)
        View layout;

        @BindView(R.id.md_spec_name)
        TextView name;

        @BindView(R.id.md_spec_value)
        TextView value;

        public SpecViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
