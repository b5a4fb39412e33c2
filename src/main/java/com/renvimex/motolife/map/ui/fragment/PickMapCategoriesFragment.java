/*
 * Lets the user pick which place categories the map shows, then returns to MapActivity.
 * onCreateView builds the list through CategoriesAdapter, working on a copy of MapDataHolder's
 * selection. OK writes that edited copy into the holder, while Cancel discards it. Both buttons
 * start MapActivity and finish the hosting activity, so the screen is left the same way either
 * way.
 */
package com.renvimex.motolife.map.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.map.ui.activity.MapActivity;
import com.renvimex.motolife.map.ui.adapter.CategoriesAdapter;
import com.renvimex.motolife.map.ui.model.MapDataHolder;

import java.util.ArrayList;

public class PickMapCategoriesFragment extends Fragment {

    public static PickMapCategoriesFragment newInstance() {
        return new PickMapCategoriesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_pick_map_categs, null);
        // The condensed light font is loaded from assets each time the view is created and is
        // applied to the hint and to both buttons.
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");

        final TextView textHint = (TextView) view.findViewById(R.id.pick_map_categs_hint);
        textHint.setTypeface(typeface);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.pick_map_categs_recycler_view);
        // A vertical list with one row per category.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A copy of the holder's list is handed over, so checkbox changes stay out of the holder
        // until OK stores them; Cancel leaves the filter as it was.
        final CategoriesAdapter adapter = new CategoriesAdapter(getActivity(), new ArrayList<>(MapDataHolder.getInstance(getActivity()).getSelectedCategs()));
        recyclerView.setAdapter(adapter);

        TextView buttonCancel = (TextView) view.findViewById(R.id.pick_map_categs_cancel);
        buttonCancel.setTypeface(typeface);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved here; the adapter's copy is dropped along with the view.
                startActivity(MapActivity.getIntent(getActivity()));
                getActivity().finish();
            }
        });

        TextView buttonOk = (TextView) view.findViewById(R.id.pick_map_categs_ok);
        buttonOk.setTypeface(typeface);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the edited copy to the holder and persists it.
                MapDataHolder.getInstance(getActivity()).setSelectedCategs(adapter.getSelectedCategs());
                // After this call the holder keeps the adapter's list object itself, not a further
                // copy.
                startActivity(MapActivity.getIntent(getActivity()));
                getActivity().finish();
            }
        });
        return view;
    }
}
