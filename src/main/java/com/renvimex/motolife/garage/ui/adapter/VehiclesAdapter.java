/*
 * Shows the user's vehicles as cards, each with a name and an image, and opens VehicleActivity for
 * the tapped vehicle. The constructor copies the given list into its own ArrayList. The image
 * comes from a stored bitmap, else from a URL through the app's image loader, else a
 * white-rectangle placeholder.
 */
package com.renvimex.motolife.garage.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.garage.model.Vehicle;
import com.renvimex.motolife.garage.ui.activity.VehicleActivity;

import java.util.ArrayList;
import java.util.List;

public class VehiclesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Vehicle> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        public TextView name;
        public ImageView image;
        public ImageView marker;

        public ViewHolder(Context context, View v) {
            super(v);
            layout = v.findViewById(R.id.item_vehicle_card_layout);
            name = (TextView) v.findViewById(R.id.item_vehicle_name);
            Typeface light = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            name.setTypeface(light);
            image = (ImageView) v.findViewById(R.id.item_vehicle_image);
            marker = (ImageView) v.findViewById(R.id.item_vehicle_marker);
        }
    }

    public VehiclesAdapter(Context context, List<Vehicle> items) {
        this.context = context;

        // Copying the list means later additions or removals on the caller's list leave this
        // adapter's contents unchanged.
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_vehicle, parent, false);
        // Only one holder type is created here, so the cast in onBindViewHolder always holds.
        return new ViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Vehicle item = items.get(position);
        viewHolder.name.setText(item.getName());

        // The bitmap wins over a URL; the URL is used only when it is neither null nor empty.
        if (item.hasImage()) {
            viewHolder.image.setImageBitmap(item.getImageBitmap());
        } else if (!TextUtils.isEmpty(item.getImageUrl())) {
            // The placeholder drawable is passed to the loader, so the card shows it until the
            // image arrives. The final argument is null.
            MotolifeApplication.getAppComponent().imageLoader()
                    .load(item.getImageUrl(), viewHolder.image, R.drawable.ic_white_rectangle, null);
        } else {
            // Setting the placeholder explicitly keeps a recycled card from still showing an
            // earlier vehicle's image.
            viewHolder.image.setImageResource(R.drawable.ic_white_rectangle);
        }

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind attaches a fresh listener, so a recycled card opens the vehicle it
                // currently shows.
                context.startActivity(VehicleActivity.getIntent(context, item.getId()));
            }
        });
    }
}
