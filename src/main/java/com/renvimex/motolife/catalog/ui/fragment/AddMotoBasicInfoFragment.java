/*
 * Collects a motorcycle's mark, model, production year and logo into one Moto object, which the
 * host reads through getMotoData after checking isValid. Text watchers on the three inputs write
 * every edit straight into that object, and onResume copies any values already in it back into the
 * views. Known mark names come from a loader and feed the mark autocomplete. When the typed mark
 * matches one of them, a task is posted; its started and finished events arrive over the event bus
 * between onResume and onPause and drive the model progress bar and the model autocomplete. The
 * logo comes from an image pick that starts after a storage permission check, and it is stored as
 * bytes.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.task.LoadMarkModelsOnDemandTask;
import com.renvimex.motolife.catalog.ui.loader.MarkNamesLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.user.ui.fragment.PickAvatarHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddMotoBasicInfoFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<String>>, LoadMarkModelsOnDemandTask.Subscriber {

    /**
     * Argument keys for the preset mark and model that the two-argument newInstance passes in.
     */
    private static final String ARG_MOTO_MARK = "mark";
    private static final String ARG_MOTO_MODEL = "model";

    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    BitmapUtils bitmapUtils;

    @BindView(R.id.catalog_add_moto_basic_header)
    TextView header;

    @BindView(R.id.catalog_add_moto_mark)
    AutoCompleteTextView mark;
    @BindView(R.id.catalog_add_moto_mark_progress)
    ProgressBar markProgress;
    @BindView(R.id.catalog_add_moto_model)
    AutoCompleteTextView model;
    @BindView(R.id.catalog_add_moto_model_progress)
    ProgressBar modelProgress;
    @BindView(R.id.catalog_add_moto_production_year)
    EditText prodYear;

    @BindView(R.id.catalog_add_moto_basic_upload_logo_header)
    TextView logoHeader;
    @BindView(R.id.catalog_add_moto_basic_upload_logo_button)
    Button uploadLogoButton;
    @BindView(R.id.catalog_add_moto_basic_logo_image)
    ImageView logo;

    /**
     * Mark names delivered by the loader; the mark watcher checks typed text against this list for
     * an exact match before loading models.
     */
    private List<String> allMarks = new ArrayList<>();

    private String givenMark;
    private String givenModel;

    /**
     * The single object that every watcher and callback shares. It lives as long as the fragment
     * instance, which is why onResume can refill recreated views from it.
     */
    private Moto moto = new Moto();


    public static AddMotoBasicInfoFragment newInstance() {
        return new AddMotoBasicInfoFragment();
    }

    public static AddMotoBasicInfoFragment newInstance(String mark, String model) {
        AddMotoBasicInfoFragment fragment = new AddMotoBasicInfoFragment();
        Bundle b = new Bundle();
        b.putString(ARG_MOTO_MARK, mark);
        b.putString(ARG_MOTO_MODEL, model);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            givenMark = getArguments().getString(ARG_MOTO_MARK);
            givenModel = getArguments().getString(ARG_MOTO_MODEL);
        }
        // Preset values go into moto so initMotoDataIfNeeded shows them; without arguments both
        // stay null and are skipped there as empty.
        moto.setMark(givenMark);
        moto.setModel(givenModel);

        // Injection runs in onCreate, so tasksExecutor and eventBusManager are set before onResume
        // uses them.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog_add_moto_basic_info, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds the typeface from a bundled asset font file and applies it to both header views.
        Typeface latoLightTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
        header.setTypeface(latoLightTypeface);
        logoHeader.setTypeface(latoLightTypeface);

        // The watchers are attached before onResume fills the fields, so text that
        // initMotoDataIfNeeded sets also passes through them.
        mark.addTextChangedListener(markTextWatcher);
        model.addTextChangedListener(modelTextWatcher);
        prodYear.addTextChangedListener(prodYearTextWatcher);

        // Loader id 0, with this fragment as its callbacks; the loaded list ends up in
        // initMarksAutocomplete.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before initMotoDataIfNeeded lets the started and finished events of any task
        // it posts reach this fragment.
        eventBusManager.registerSubscriber(this);

        initMotoDataIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The progress bars are hidden here because the events that would hide them stop arriving
        // once the fragment unregisters.
        markProgress.setVisibility(View.GONE);
        modelProgress.setVisibility(View.GONE);
        eventBusManager.unregisterSubscriber(this);
    }

    @OnClick(R.id.catalog_add_moto_basic_upload_logo_button)
    public void pickImage() {
        AbstractMotolifeActivity activity = (AbstractMotolifeActivity)getActivity();
        // When checkPermission returns true, the picker starts at once through the same callback
        // that handles granted permissions.
        if(activity.checkPermission(storagePermissionsCallback)){
            storagePermissionsCallback.onPermissionsGranted();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper turns the activity result into a scaled bitmap, and nothing changes when it
        // returns null. A returned bitmap is shown and also stored as bytes, which isValid
        // requires to be non-empty.
        Bitmap scaledImageBitmap = PickAvatarHelper.fetchScaledBitmapFromActivityResult(requestCode, resultCode, data, bitmapUtils);
        if(scaledImageBitmap != null){
            logo.setImageBitmap(scaledImageBitmap);
            moto.setImageBytes(bitmapUtils.getImageByteArray(scaledImageBitmap));
        }
    }

    // Loaders

    @Override
    public Loader<List<String>> onCreateLoader(int id, Bundle args) {
        return new MarkNamesLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<String>> loader, List<String> data) {
        initMarksAutocomplete(data);
    }

    @Override
    public void onLoaderReset(Loader<List<String>> loader) {

    }

    // Private

    private void initMarksAutocomplete(List<String> items) {
        // The list is stored even when it is null or empty, and the mark progress bar is hidden in
        // every case; only a non-empty list replaces the autocomplete adapter.
        this.allMarks = items;

        markProgress.setVisibility(View.GONE);
        if(items == null || items.size() == 0){
            return;
        }
        String[] strings = new String[items.size()];
        items.toArray(strings);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, strings);
        mark.setAdapter(adapter);
    }

    private void initMotoDataIfNeeded() {
        // Setting text fires the watchers, which write the shown values back into moto (the mark
        // trimmed) and can post the models task when the mark is a known name.
        if (!TextUtils.isEmpty(moto.getMark())) {
            mark.setText(moto.getMark());
            tasksExecutor.postTask(new LoadMarkModelsOnDemandTask(moto.getMark()), true);
        }
        if (!TextUtils.isEmpty(moto.getModel())) {
            model.setText(moto.getModel());
        }
        // A year of 0 means unset, so nothing is shown. For example, 2005 is written as the text
        // "2005", and the year watcher parses it back to 2005.
        if (moto.getProductionYear() > 0) {
            prodYear.setText("" + moto.getProductionYear());
        }
        // The logo is decoded again from the stored bytes because a recreated view starts with an
        // empty ImageView.
        if (moto.getImageBytes() != null && moto.getImageBytes().length > 0) {
            Bitmap scaledBitmap = BitmapFactory.decodeByteArray(moto.getImageBytes(), 0, moto.getImageBytes().length);
            logo.setImageBitmap(scaledBitmap);
        }
    }

    private void showErrorDialog() {
        DialogUtils.showOkDialog(getActivity(), R.string.catalog_add_moto_basic_error);
    }

    // Subscribers

    @Override
    public void onEventMainThread(LoadMarkModelsOnDemandTask.StartedEvent event) {
        // Shown while the models task runs; the finished handler or onPause hides it.
        modelProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEventMainThread(LoadMarkModelsOnDemandTask.FinishedEvent event) {
        modelProgress.setVisibility(View.GONE);

        String[] modelNames = event.getModelNames();

        // A null result becomes an empty array, so the model adapter is still replaced rather than
        // keeping earlier suggestions.
        if (modelNames == null) {
            modelNames = new String[0];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, modelNames);
        model.setAdapter(adapter);
    }

    // Listeners

    private final TextWatcher markTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed text is both matched and stored, so " ABC " becomes "ABC". The task is
            // posted on every edit whose text equals a known mark.
            String markName = s.toString().trim();
            if (allMarks.contains(markName)) {
                tasksExecutor.postTask(new LoadMarkModelsOnDemandTask(markName), true);
            }
            moto.setMark(markName);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final TextWatcher modelTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stored untrimmed, unlike the mark.
            moto.setModel(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final TextWatcher prodYearTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text that does not parse, including empty text and numbers too large for an int,
            // leaves 0: "19a" or "" gives 0, while "2005" gives 2005. isValid rejects 0.
            int year = 0;
            try {
                year = Integer.parseInt(s.toString());
            } catch (Exception ignored) {
            }
            moto.setProductionYear(year);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // Getters

    public Moto getMotoData() {
        return moto;
    }

    // Validation

    public boolean isValid() {
        // Every check must pass: non-empty mark and model, non-empty image bytes, and a year from
        // 1901 to 2155 inclusive, so 1900 and 2156 fail while 2155 passes. Any failure shows the
        // error dialog before returning false.
        if (TextUtils.isEmpty(moto.getMark())
                || TextUtils.isEmpty(moto.getModel())
                || moto.getProductionYear() <= 0
                || moto.getImageBytes() == null
                || moto.getImageBytes().length <= 0
                || moto.getProductionYear() < 1901
                || moto.getProductionYear() > 2155) {
            showErrorDialog();
            return false;
        }
        return true;
    }

    // Permissions

    private final PermissionsCallback storagePermissionsCallback = new StoragePermissionsCallback(){
        @Override
        public void onPermissionsGranted() {
            // Passes this fragment, whose onActivityResult handles the picked image.
            PickAvatarHelper.startPickImageActivity(AddMotoBasicInfoFragment.this);
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {

        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called because onCreate set setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_catalog_add_moto, menu);
    }
}
