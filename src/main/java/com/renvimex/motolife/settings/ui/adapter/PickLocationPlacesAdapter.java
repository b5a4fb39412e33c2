/*
 * Shows each GPlacesPrediction as one text row holding its description. getCount and getView read
 * the same list that is passed to the ArrayAdapter superclass, and a recycled row is reused when
 * one is handed in.
 */
package com.renvimex.motolife.settings.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvimex.motolife.settings.model.GPlacesPrediction;

import java.util.List;

public class PickLocationPlacesAdapter extends ArrayAdapter<GPlacesPrediction> {

    private Context context;
    private List<GPlacesPrediction> places;
    private int resource;

    public PickLocationPlacesAdapter(@NonNull Context context, int resource, @NonNull List<GPlacesPrediction> places) {
        super(context, resource, places);
        this.context = context;
        this.places = places;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled row is reused rather than inflated again. Both paths cast to TextView, so the
        // root of the resource layout must be a TextView.
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            textView = (TextView) LayoutInflater.from(context).inflate(resource, parent, false);
        }
        // Only the prediction's description is shown. Position must be below getCount.
        textView.setText(places.get(position).getDescription());
        return textView;
    }
}
