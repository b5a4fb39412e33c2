/*
 * This is a further specs step of the add-moto flow, built on the main-specs fragment. It changes
 * only the header text, the loader it creates, the options menu and validation. onCreate injects
 * this instance's dependencies. onCreateView lets the parent inflate and bind the view before the
 * header is rewritten. onCreateLoader then hands the loader framework an AddMotoSpecsLoader built
 * with false and the injected session provider. The arguments factory stores mark, model and
 * production year in the fragment's arguments bundle, so they are kept when the fragment is
 * recreated.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Spec;
import com.renvimex.motolife.catalog.ui.loader.AddMotoSpecsLoader;
import com.renvimex.motolife.core.MotolifeApplication;

import java.util.LinkedList;

public class AddMotoOtherSpecsFragment extends AddMotoMainSpecsFragment {

    private static final String ARG_MOTO_MARK = "mark";
    private static final String ARG_MOTO_MODEL = "model";
    private static final String ARG_MOTO_PRODUCTION_YEAR = "prodYear";

    public static AddMotoOtherSpecsFragment newInstance() {
        return new AddMotoOtherSpecsFragment();
    }

    public static AddMotoOtherSpecsFragment newInstance(String mark, String model, int productionYear) {
        AddMotoOtherSpecsFragment fragment = new AddMotoOtherSpecsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_MOTO_MARK, mark);
        arguments.putString(ARG_MOTO_MODEL, model);
        arguments.putInt(ARG_MOTO_PRODUCTION_YEAR, productionYear);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection fills userSessionProvider, which onCreateLoader later passes to the loader, so
        // it has to happen before any loader is created.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after super.onCreateView so that the header field, which the parent's view binding
        // fills, exists when its text is set.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        header.setText(R.string.catalog_add_moto_other_specs);
        return view;
    }

    @Override
    public Loader<LinkedList<Spec>> onCreateLoader(int id, Bundle args) {
        // The loader is built with false as its flag, together with the injected session provider.
        return new AddMotoSpecsLoader(getActivity(), false, userSessionProvider);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the add-moto menu without calling super.
        inflater.inflate(R.menu.menu_catalog_add_moto, menu);
    }

    /**
     * This step accepts whatever was entered and checks no values.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
