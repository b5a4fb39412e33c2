/*
 * Shows one deal's full details. newInstance stores the deal id in the arguments, and onCreate
 * reads it back and has the app component inject the image loader, date helper and session
 * provider. onActivityCreated starts loader 0, whose DealLoader fetches the deal and hands it to
 * onLoadFinished. That callback fills the bound views, or shows an error toast and finishes the
 * host activity when the deal is null. Views must be bound in onCreateView before the result
 * arrives, because onLoadFinished writes to them directly.
 */
package com.renvimex.motolife.deals.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DistanceFormatUtil;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.deals.ui.loader.DealLoader;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;

import javax.inject.Inject;
import javax.inject.Provider;

public class DealFragment extends Fragment implements LoaderManager.LoaderCallbacks<Deal> {

    private static final String ARG_DEAL_ID = "dealId";

    /**
     * Stays 0 when the fragment has no arguments, and then 0 is what the loader receives.
     */
    private long dealId;

    private Deal deal;

    @BindView(R.id.deal_layout) View layout;
    @BindView(R.id.deal_image) ImageView image;
    @BindView(R.id.deal_dates) TextView dates;
    @BindView(R.id.deal_name) TextView name;
    @BindView(R.id.deal_place) TextView place;
    @BindView(R.id.deal_distance) TextView distance;
    @BindView(R.id.deal_descr) TextView descr;

    @Inject IImageLoader imageLoader;
    @Inject DateTimeUtils dateTimeUtils;
    @Inject Provider<UserSession> userSessionProvider;

    public DealFragment() {
    }

    /**
     * Passing the id through arguments lets the system recreate the fragment with the same id.
     */
    public static DealFragment newInstance(long dealId) {
        DealFragment fragment = new DealFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DEAL_ID, dealId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dealId = getArguments().getLong(ARG_DEAL_ID);
        }

        // Injection must finish before the loader is created, because onCreateLoader passes
        // userSessionProvider on.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with id 0, for example after a configuration
        // change, and delivers its last result instead of loading again.
        getLoaderManager().initLoader(0, null, this);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
        name.setTypeface(typeface);
    }

    @Override
    public Loader<Deal> onCreateLoader(int id, Bundle args) {
        return new DealLoader(getActivity(), dealId, userSessionProvider);
    }

    @Override
    public void onLoadFinished(Loader<Deal> loader, Deal deal) {
        if (null != deal) {
            this.deal = deal;
        } else {
            ToastUtils.show(getActivity(), R.string.error_load_failed);
            // A null result closes the whole screen, not only this fragment.
            getActivity().finish();
            return;
        }

        imageLoader.load(deal.getImage(), image, 0, null);

        dates.setText(dateTimeUtils.getHumanReadableStartEndDate(
                this.deal.getStartDateDate().getTime(),
                this.deal.getEndDateDate().getTime(),
                false)
        );

        name.setText(this.deal.getName());
        // The description is parsed as HTML, so its markup shows as styled text.
        descr.setText(Html.fromHtml(this.deal.getDescr()));

        final Place dealPlace = this.deal.getPlace();
        place.setText(dealPlace.getName());
        place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the deal's place by its id.
                startActivity(PlaceActivity.getIntent(getActivity(), dealPlace.getId()));
            }
        });

        if (this.deal.getDistance() != -1) {
            // The unit is read on each load, unlike the adapter, which reads it once when it is
            // built.
            int metricsId = userSessionProvider.get().getMetricResId();
            boolean isMetric = metricsId == R.string.km;
            String metrics = getString(metricsId);
            distance.setText(DistanceFormatUtil.formatDistanceForList(this.deal.getDistance(), isMetric) + " " + metrics);
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Deal> loader) {
    }
}
