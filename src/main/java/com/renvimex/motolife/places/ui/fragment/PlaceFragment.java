/*
 * Shows one place's details in a pull-to-refresh list and lets the user share it to Facebook,
 * call, or open its site, video, image gallery or map. The place id comes from the fragment
 * arguments; a loader built in onCreateLoader supplies the typed entries, and each finished load
 * builds a new PlaceAdapter. LoadPlaceTask is posted to the task executor, unforced on resume and
 * forced on swipe. Its start and finish events are received only while the fragment is resumed,
 * and they drive the refresh spinner and error handling. The callback manager created in onCreate
 * must receive onActivityResult for the share outcome to reach shareCallback.
 */
package com.renvimex.motolife.places.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.MapsInitializer;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceDataForAdaper;
import com.renvimex.motolife.places.task.LoadPlaceTask;
import com.renvimex.motolife.places.ui.activity.GalleryActivity;
import com.renvimex.motolife.places.ui.adapter.PlaceAdapter;
import com.renvimex.motolife.places.ui.loader.PlaceLoader;

import java.util.List;

import javax.inject.Inject;

public class PlaceFragment extends Fragment implements
        LoadPlaceTask.Subscriber,
        LoaderManager.LoaderCallbacks<List<PlaceDataForAdaper>>,
        PlaceAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which newInstance stores the id and onCreate reads it back.
     */
    private static final String ARG_PLACE_ID = "placeId";

    @Inject
    EventBusManager eventBusManager;
    @Inject
    IImageLoader imageLoader;
    @Inject
    TasksExecutor tasksExecutor;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PlaceAdapter adapter;
    /**
     * Stays 0 when no arguments are set; only negative values are rejected, in onActivityCreated.
     */
    private long placeId;
    private CallbackManager callbackManager;
    /**
     * Last list from the loader; while it is null the share action does nothing.
     */
    private List<PlaceDataForAdaper> placeData;


    public static PlaceFragment newInstance(long placeId) {
        final PlaceFragment fragment = new PlaceFragment();

        final Bundle args = new Bundle();
        args.putLong(ARG_PLACE_ID, placeId);

        fragment.setArguments(args);

        return fragment;
    }

    public PlaceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            placeId = getArguments().getLong(ARG_PLACE_ID);
        }

        setHasOptionsMenu(true);

        MotolifeApplication.getAppComponent().inject(this);
        // Runs on every creation, so callbackManager exists before any onActivityResult arrives.
        initFacebook();
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(MotolifeApplication.getInstance());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, container, false);

        // Fills the @BindView fields, which are first used in onActivityCreated.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A negative id shows a toast and finishes the hosting activity before the list or the
        // loader is set up.
        if (placeId < 0) {
            ToastUtils.show(getActivity(), R.string.error_load_failed);
            getActivity().finish();
            return;
        }

        // Prepares the Maps SDK before any list content is created.
        MapsInitializer.initialize(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loader id 0 is the only loader here; initLoader reuses an existing loader with that id,
        // so onLoadFinished can be delivered again with its last data.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_place, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_place_share) {
            shareEventOnFB();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Facebook callback manager so the share dialog's outcome
        // reaches shareCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only logs the outcome; the screen is not changed on success, cancel or error.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            MotolifeLog.d("FB share success");
        }

        @Override
        public void onCancel() {
            MotolifeLog.d("FB share cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            MotolifeLog.d("FB share error - " + error.getMessage());
        }
    };

    /**
     * Builds the share content from the loaded entries: a NAME entry gives the title and logo and
     * an ADDRESS entry gives the description, both by casting the value to Place. If several
     * entries have one type the last wins, and a missing type leaves its text empty.
     */
    private void shareEventOnFB() {
        if (placeData == null) {
            return;
        }

        String title = "";
        String desc = "";
        String logo = null;

        for (PlaceDataForAdaper data : placeData) {
            if (data.getType().equals(PlaceDataForAdaper.Type.NAME)) {
                Place place = (Place) data.getValue();
                title = place.getName();
                logo = place.getLogo();
            } else if (data.getType().equals(PlaceDataForAdaper.Type.ADDRESS)) {
                Place place = (Place) data.getValue();
                desc = place.getAddress();
            }
        }

        ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("http://app.example/install"))
                .setContentTitle(title)
                .setContentDescription(desc);

        // Without a logo the image URL is left unset instead of parsing null.
        if (logo != null) {
            contentBuilder.setImageUrl(Uri.parse(logo));
        }

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        // AUTOMATIC lets the Facebook SDK choose how the dialog is shown.
        shareDialog.show(contentBuilder.build(), ShareDialog.Mode.AUTOMATIC);
    }

    private void loadData(boolean force) {
        // force is true only from a swipe refresh; onResume passes false.
        tasksExecutor.postTask(new LoadPlaceTask(placeId), force);
    }

    @Override
    public Loader<List<PlaceDataForAdaper>> onCreateLoader(int id, Bundle args) {
        return new PlaceLoader(getActivity(), placeId);
    }

    @Override
    public void onLoadFinished(Loader<List<PlaceDataForAdaper>> loader, List<PlaceDataForAdaper> data) {
        placeData = data;

        // A new adapter is built for each result; false asks RecyclerView not to recycle all
        // existing views at once during the swap.
        adapter = new PlaceAdapter(getActivity(), data, imageLoader, this);

        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader<List<PlaceDataForAdaper>> loader) {
    }

    /**
     * SwipeRefreshLayout callbacks
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only between onResume and onPause, so the event handlers below are tied to
        // that window.
        eventBusManager.registerSubscriber(this);

        loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public void onYoutubeClicked(String link) {
        try {
            // Opens the link with any app that handles ACTION_VIEW; when none does, the toast says
            // YouTube is missing.
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(youtubeIntent);
        } catch (ActivityNotFoundException exception) {
            ToastUtils.show(getActivity(), R.string.place_youtube_not_installed);
        }
    }

    @Override
    public void onViewImagesClicked(String placeName, String[] imageUrls) {
        startActivity(GalleryActivity.getIntent(getActivity(), placeName, imageUrls));
    }

    @Override
    public void onPhoneClicked(String phone) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // the phone string is appended to "tel:" without encoding.
            callIntent.setData(Uri.parse("tel:" + phone));
            getActivity().startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            ToastUtils.show(getActivity(), R.string.no_call);
        }
    }

    @Override
    public void onSiteClicked(String web) {
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(web));
            getActivity().startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getActivity(), R.string.no_browser);
        }
    }

    @Override
    public void onMapClicked(String name, double lat, double lon) {
        // The query is "lat,lon (name)", e.g. 50.45, 30.52 and "Cafe" give geo:0,0?q=50.45,30.52
        // (Cafe); only the name is URI-encoded.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + lat + "," + lon + " (" + Uri.encode(name) + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Limits the intent to the Google Maps app package.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }

    /**
     * Event bus
     */
    @Override
    public void onEventMainThread(LoadPlaceTask.StartedEvent event) {
        // The change is posted to the view's message queue rather than applied directly, in both
        // the started and finished handlers.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadPlaceTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Any result other than SUCCESS goes, with the refresh layout, to the activity's soft
        // error handler; the activity must be an AbstractMotolifeActivity.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

}
