/*
 * Shows the motorcycle being added as one list: the Moto row first, then its main spec values,
 * then its other spec values. Data comes through three setters that may run before or after the
 * view exists. Each setter stores its part and calls updateView. updateView does nothing until the
 * RecyclerView is bound; otherwise it rebuilds the whole adapter from all three fields.
 * onActivityCreated sets the layout manager and calls updateView once, so data set earlier is
 * shown.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.MotoDataForAdaper;
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.catalog.ui.adapter.AddMotoReviewAdapter;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class AddMotoReviewFragment extends Fragment {

  @Inject
  TasksExecutor tasksExecutor;

  @Inject
  EventBusManager eventBusManager;

  @Inject
  Provider<UserSession> userSessionProvider;

  @Inject
  Provider<UserData> userDataProvider;

  /**
   * LinkedHashMaps iterate in insertion order, so spec rows appear in the order the caller filled
   * the maps. Only the values are used; the keys are ignored here.
   */
  private LinkedHashMap<Long, SpecValue> mainSpecs, otherSpecs;
  private Moto moto;

  @BindView(R.id.catalog_add_moto_review_recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.catalog_add_moto_review_header)
  TextView header;

  public static AddMotoReviewFragment newInstance() {
    return new AddMotoReviewFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    MotolifeApplication.getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null root, the layout params of the layout's root element are not applied against any
    // parent.
    View view = inflater.inflate(R.layout.fragment_catalog_add_moto_review, null);
    ButterKnife.bind(this, view);
    // The typeface is loaded from assets again on every view creation and used only for the
    // header.
    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
    header.setTypeface(typeface);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setHasFixedSize(false);
    updateView();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_catalog_add_moto_send, menu);
  }

  public void setMotoData(Moto moto) {
    this.moto = moto;
    updateView();
  }

  public void setMainSpecValues(LinkedHashMap<Long, SpecValue> mainSpecs) {
    this.mainSpecs = mainSpecs;
    updateView();
  }

  public void setOtherSpecValues(LinkedHashMap<Long, SpecValue> otherSpecs) {
    this.otherSpecs = otherSpecs;
    updateView();
  }

  private void updateView() {
    // Setters can run before the view is bound. The data then stays in the fields until
    // onActivityCreated calls this method again.
    if(recyclerView == null)
      return;
    // Rows follow a fixed order: one MOTO row if moto is set, then every main spec, then every
    // other spec. For example, a moto with 3 main and 2 other specs gives 6 rows, with the MOTO
    // row at index 0.
    List<MotoDataForAdaper> motoDataForAdapers = new ArrayList<>();
    if(moto != null) {
      motoDataForAdapers.add(new MotoDataForAdaper(MotoDataForAdaper.Type.MOTO, moto));
    }
    if(mainSpecs != null && mainSpecs.size() > 0) {
      for(SpecValue spec : mainSpecs.values()) {
        motoDataForAdapers.add(new MotoDataForAdaper(MotoDataForAdaper.Type.SPEC, spec));
      }
    }
    if(otherSpecs != null && otherSpecs.size() > 0) {
      for(SpecValue spec : otherSpecs.values()) {
        motoDataForAdapers.add(new MotoDataForAdaper(MotoDataForAdaper.Type.SPEC, spec));
      }
    }
    AddMotoReviewAdapter adapter = new AddMotoReviewAdapter(getActivity(), motoDataForAdapers);
    // Each call builds a new adapter rather than updating the old one. With false, views already
    // on screen are not first removed and recycled.
    recyclerView.swapAdapter(adapter, false);
  }
}
