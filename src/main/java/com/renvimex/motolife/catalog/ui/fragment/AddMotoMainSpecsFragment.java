/*
 * Second wizard step. It loads the main specs through a loader and builds one labelled input row
 * per spec, using an autocomplete field when the spec has suggestions and a plain text field
 * otherwise. Each row writes its text into updatedSpecs, keyed by spec id, as the user types,
 * while specsIds keeps the load order. The parent wizard calls isValid before leaving the step,
 * and getSpecValues to read the values in load order for the review page and for sending.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Spec;
import com.renvimex.motolife.catalog.model.SpecTranslation;
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.catalog.ui.loader.AddMotoSpecsLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DialogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class AddMotoMainSpecsFragment extends Fragment implements LoaderManager.LoaderCallbacks<LinkedList<Spec>>{

    @Inject TasksExecutor tasksExecutor;
    @Inject EventBusManager eventBusManager;
    @Inject Provider<UserSession> userSessionProvider;

    /**
     * Latest value per spec id. It is a fragment field, so it outlives the views, and
     * createAndAddSpecView restores typed text from it when rows are rebuilt.
     */
    private Map<Long, SpecValue> updatedSpecs = new HashMap<Long, SpecValue>();
    /**
     * Number of specs in the last load. isValid needs at least this many entries.
     */
    private int shownSpecsCount;
    /**
     * Null until the first non-empty load. It sets the order of the getSpecValues result.
     */
    private LinkedList<Long> specsIds;

    @BindView(R.id.catalog_add_moto_specs_header)
    TextView header;

    @BindView(R.id.catalog_add_moto_specs_layout)
    LinearLayout specsLayout;

    public static AddMotoMainSpecsFragment newInstance() {
        return new AddMotoMainSpecsFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_catalog_add_moto_specs, null);
        ButterKnife.bind(this, rootView);
        header.setText(R.string.catalog_add_moto_main_specs);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
        header.setTypeface(tf);
        // Loader id 0. initLoader reuses an existing loader and delivers its last result again,
        // which rebuilds the rows.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Loader<LinkedList<Spec>> onCreateLoader(final int i, final Bundle bundle) {
        // The loader gets the session provider so it can read the session when it loads.
        return new AddMotoSpecsLoader(getActivity(), true, userSessionProvider);
    }

    @Override
    public void onLoadFinished(final Loader<LinkedList<Spec>> loader, final LinkedList<Spec> specs) {
        // Old rows are removed first so that a repeated delivery does not duplicate them.
        specsLayout.removeAllViews();
        if (specs == null || specs.size() == 0) {
            // With no specs, the count and stored values are cleared, so isValid passes with
            // nothing to check.
            shownSpecsCount = 0;
            updatedSpecs.clear();
        } else {
            // updatedSpecs is not cleared on this path, so values typed before a reload are kept
            // and restored.
            specsIds = new LinkedList<Long>();
            shownSpecsCount = specs.size();
            for (Spec spec : specs) {
                createAndAddSpecView(spec);
                specsIds.add(spec.getId());
            }
        }
    }

    @Override
    public void onLoaderReset(final Loader<LinkedList<Spec>> loader) {

    }

    private void createAndAddSpecView(final Spec item) {
        View itemView = getActivity().getLayoutInflater().inflate(R.layout.list_item_catalog_change_spec, null);
        TextView specNameTextView = (TextView)itemView.findViewById(R.id.catalog_change_spec_name);
        String specTranslation = SpecTranslation.get(getActivity(), item.getId());
        // Uses the local translation when there is one, otherwise the name from the loaded spec.
        specNameTextView.setText(TextUtils.isEmpty(specTranslation) ? item.getName() : specTranslation);
        // Seeds an empty entry for every shown spec not seen before, so isValid counts it and
        // rejects the step until text is entered; a value typed earlier is kept and restored below.
        // Typing replaces the entry with one that has no autocomplete list.
        if (!updatedSpecs.containsKey(item.getId())) {
            onSpecValueChanged(item.getId(), new SpecValue(item.getId(), item.getName(), null, item.getAutocomplete()));
        }

        EditText specValueEditText = (EditText)itemView.findViewById(R.id.catalog_change_spec_value);
        final AutoCompleteTextView specValueAutocompleteTextView = (AutoCompleteTextView)itemView.findViewById(R.id.catalog_change_spec_value_autocomplete);
        // A spec with at least one suggestion gets the autocomplete field; null or empty
        // suggestions fall back to the plain field.
        if (item.getAutocomplete() != null && item.getAutocomplete().length > 0) {
            specValueEditText.setVisibility(View.GONE);
            specValueAutocompleteTextView.setVisibility(View.VISIBLE);
            // Text is restored before the watcher is attached, so restoring does not write back
            // into updatedSpecs.
            if (updatedSpecs.containsKey(item.getId())) {
                SpecValue updatedSpecValue = updatedSpecs.get(item.getId());
                specValueAutocompleteTextView.setText(updatedSpecValue.getValue());
            }
            ArrayAdapter<String> specAutocompleteAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.list_item_catalog_spec_autocomplete_dropdown, item.getAutocomplete());
            specValueAutocompleteTextView.setAdapter(specAutocompleteAdapter);
            specValueAutocompleteTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    // Every change replaces the entry with the full current text. Clearing the
                    // field stores an empty value, which isValid rejects.
                    onSpecValueChanged(item.getId(), new SpecValue(item.getId(), item.getName(), s.toString(), null));
                }

                @Override
                public void afterTextChanged(final Editable s) { }
            });
            if (item.isNumeric()) {
                // setRawInputType brings up a decimal number keyboard without replacing the
                // field's key listener.
                specValueAutocompleteTextView.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                specValueAutocompleteTextView.setSingleLine();
            } else {
                specValueAutocompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            specValueAutocompleteTextView.setVisibility(View.GONE);
            specValueEditText.setVisibility(View.VISIBLE);
            // Because of the seeding above, an entry exists by this point; its value may still be
            // null.
            if (updatedSpecs.containsKey(item.getId())) {
                SpecValue updatedSpecValue = updatedSpecs.get(item.getId());
                specValueEditText.setText(updatedSpecValue.getValue());
            }
            specValueEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    onSpecValueChanged(item.getId(), new SpecValue(item.getId(), item.getName(), s.toString(), null));
                }

                @Override
                public void afterTextChanged(final Editable s) { }
            });
            if (item.isNumeric()) {
                specValueEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                specValueEditText.setSingleLine();
            } else {
                specValueEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
        specsLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_catalog_add_moto, menu);
    }

    /**
     * Last write wins per spec id.
     */
    public void onSpecValueChanged(long specId, SpecValue updatedSpecValue) {
        updatedSpecs.put(specId, updatedSpecValue);
    }

    /**
     * Returns a new map in specsIds order; for example, loaded ids 7 then 3 give entries 7 then 3.
     * If there are no ids or no stored values, the result is empty. An id without an entry gets a
     * SpecValue with id 0 and null value.
     */
    public LinkedHashMap<Long, SpecValue> getSpecValues() {
        if (specsIds == null || specsIds.size() == 0 || updatedSpecs.size() == 0) {
            return new LinkedHashMap<Long, SpecValue>();
        }
        LinkedHashMap<Long, SpecValue> specValues = new LinkedHashMap<Long, SpecValue>();
        for (long specId : specsIds) {
            SpecValue specValue = updatedSpecs.containsKey(specId) ? updatedSpecs.get(specId) : new SpecValue(0L, null, null, null);
            specValues.put(specId, specValue);
        }
        return specValues;
    }

    public boolean isValid() {
        // Before the first load delivers, both sizes are 0 and the map is empty, so the method
        // returns true.
        if (updatedSpecs.size() < shownSpecsCount) {
            showErrorDialog();
            return false;
        }
        // Checks every stored entry, including any kept from an earlier load, and rejects null or
        // empty text.
        for (SpecValue specValue : updatedSpecs.values()) {
            if (TextUtils.isEmpty(specValue.getValue())) {
                showErrorDialog();
                return false;
            }
        }
        return true;
    }

    private void showErrorDialog() {
        // One error message covers both the missing-entry and the empty-value cases.
        DialogUtils.showOkDialog(getActivity(), R.string.catalog_add_moto_main_specs_error);
    }

}
