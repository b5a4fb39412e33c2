/*
 * Feeds one RecyclerView with a mixed list: vehicle entries drawn as a digit-by-digit odometer,
 * and spare entries that show the distance since their last change or a warning marker once the
 * change interval has been reached. The constructor caches the first vehicle's mileage, and every
 * spare row is measured against that cached value. Tapping the odometer calls an optional
 * listener, and tapping a spare opens its change list.
 */
package com.renvimex.motolife.garage.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.garage.model.Spare;
import com.renvimex.motolife.garage.model.Vehicle;
import com.renvimex.motolife.garage.model.VehicleSpare;
import com.renvimex.motolife.garage.ui.activity.SpareChangesListActivity;

import java.util.List;

public class VehicleAndSparesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and branched on in onCreateViewHolder.
     */
    private final int TYPE_VEHICLE = 0;
    private final int TYPE_SPARE = 1;

    public interface OnMileageClickListener {
        void onMileageClick();
    }

    private Context context;
    private List<VehicleSpare> items;
    /**
     * Cached once in the constructor; it stays 0 when the list has no VEHICLE entry, which turns
     * off both the marker and the distance text for every spare.
     */
    private int vehicleMileage;
    private OnMileageClickListener mileageClickListener;

    public static class VehicleViewHolder extends RecyclerView.ViewHolder {

        public View mileageLayout;
        /**
         * Index i shows the 10^i place, so index 0 holds the ones digit.
         */
        public TextView[] mileages = new TextView[6];

        public VehicleViewHolder(Context context, View v) {
            super(v);
            mileageLayout = v.findViewById(R.id.vehicle_mileage_layout);
            mileages[0] = (TextView) v.findViewById(R.id.vehicle_mileage_digit6);
            mileages[1] = (TextView) v.findViewById(R.id.vehicle_mileage_digit5);
            mileages[2] = (TextView) v.findViewById(R.id.vehicle_mileage_digit4);
            mileages[3] = (TextView) v.findViewById(R.id.vehicle_mileage_digit3);
            mileages[4] = (TextView) v.findViewById(R.id.vehicle_mileage_digit2);
            mileages[5] = (TextView) v.findViewById(R.id.vehicle_mileage_digit1);
        }
    }

    public static class SpareViewHolder extends RecyclerView.ViewHolder {

        public View layout;
        public TextView spare;
        public TextView name;
        public TextView mileage;
        public ImageView marker;
        public TextView markerHint;

        public SpareViewHolder(Context context, View v) {
            super(v);
            layout = v.findViewById(R.id.spare_layout);
            spare = (TextView) v.findViewById(R.id.spare_code);
            Typeface light = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            spare.setTypeface(light);
            mileage = (TextView) v.findViewById(R.id.spare_mileage);
            name = (TextView) v.findViewById(R.id.spare_name);
            marker = (ImageView) v.findViewById(R.id.spare_marker);
            markerHint = (TextView) v.findViewById(R.id.spare_marker_hint);
            markerHint.setTypeface(light);
        }
    }

    public VehicleAndSparesAdapter(Context context, List<VehicleSpare> items) {
        this.context = context;
        this.items = items;

        // Only the first VEHICLE entry counts; the loop stops at it.
        for (VehicleSpare item : items) {
            if (item.getType() == VehicleSpare.Type.VEHICLE) {
                Vehicle vehicle = (Vehicle) item.getValue();
                vehicleMileage = vehicle.getMileage();
                break;
            }
        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any view type other than TYPE_VEHICLE gets the spare layout.
        if (viewType == TYPE_VEHICLE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_vs_vehicle, parent, false);
            viewHolder = new VehicleViewHolder(context, itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_vs_spare, parent, false);
            viewHolder = new SpareViewHolder(context, itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VehicleViewHolder) {
            VehicleViewHolder holder1 = (VehicleViewHolder) holder;
            Vehicle vehicle = (Vehicle) items.get(position).getValue();

            // For 4530, i=0..3 set 0, 3, 5 and 4. At i=4 the value is below 10000, so the loop
            // stops and higher positions are not set. A mileage of 0 sets no digits, and above six
            // digits only the lowest six are shown.
            int mileage = vehicle.getMileage();

            for (int i = 0; i < holder1.mileages.length; i++) {
                if (mileage < Math.pow(10, i)) {
                    break;
                }
                holder1.mileages[i].setText(((int)(mileage / Math.pow(10, i) % 10)) + "");
                // The three lowest places use the primary colour and the upper three the dark
                // primary colour.
                holder1.mileages[i].setTextColor(context.getResources()
                        .getColor(i < 3 ? R.color.app_primary : R.color.app_primary_dark));
            }

            holder1.mileageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; with none set, a tap does nothing.
                    if (mileageClickListener != null) {
                        mileageClickListener.onMileageClick();
                    }
                }
            });

        } else if (holder instanceof SpareViewHolder) {
            SpareViewHolder holder1 = (SpareViewHolder) holder;
            final Spare item = (Spare) items.get(position).getValue();
            holder1.spare.setText(item.getSpare());
            holder1.name.setText(item.getLatestChangeName());

            // The marker shows when the distance since the latest change has reached the interval.
            // With interval 5000, last change at 10000 and a vehicle at 15200, 5200 >= 5000 shows
            // the marker and hides the distance text.
            if (vehicleMileage > 0
                    && item.getChangeInterval() <= vehicleMileage - item.getLatestChangeMileage()) {
                holder1.marker.setVisibility(View.VISIBLE);
                holder1.markerHint.setVisibility(View.VISIBLE);
                holder1.mileage.setVisibility(View.GONE);
            } else {
                holder1.marker.setVisibility(View.GONE);
                holder1.markerHint.setVisibility(View.GONE);

                if (vehicleMileage > 0) {
                    holder1.mileage.setVisibility(View.VISIBLE);
                    // Below the interval, the same difference is shown as text: a vehicle at 14000
                    // gives "4000" plus the user's unit.
                    holder1.mileage.setText((vehicleMileage - item.getLatestChangeMileage())
                            + " " + context.getString(UserSession.getInstance(context).getMetricResId()));
                } else {
                    holder1.mileage.setVisibility(View.GONE);
                }
            }

            holder1.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the change list for this spare by its id, using the constructor's
                    // context.
                    context.startActivity(SpareChangesListActivity.getIntent(context, item.getId()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decides by the value's class, whereas the constructor checks getType(); a Vehicle value
        // gets the odometer row.
        return items.get(position).getValue() instanceof Vehicle ? TYPE_VEHICLE : TYPE_SPARE;
    }

    public void setOnMileageClickListener(OnMileageClickListener mileageClickListener) {
        this.mileageClickListener = mileageClickListener;
    }
}
