/*
 * Runs a four-page wizard for submitting a new motorcycle: basic info, main specs, other specs and
 * a review page, shown in a ViewPager with a step strip above it. The adapter only exposes pages
 * up to wizardProgress. nextPressed raises that value by one after the current step validates, and
 * selecting an earlier page lowers it again. Before each move forward, data from the three input
 * fragments is copied into the review fragment. The send action merges the non-empty spec values
 * into one map and posts an AddNewMotoTask. While resumed, the fragment listens on the event bus
 * to show progress, then a success dialog or the shared error handling.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.ui.StepPagerStrip;
import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.catalog.task.AddNewMotoTask;
import com.renvimex.motolife.catalog.ui.wizard.AddMotoWizardModel;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class AddMotoFragment extends Fragment implements ModelCallbacks, AddNewMotoTask.Subscriber {

	/**
	 * Argument keys for the mark and model that pre-fill the basic info step.
	 */
	private static final String ARG_MARK = "mark";
	private static final String ARG_MODEL = "model";
	private String givenMark;
	private String givenModel;

	private MyPagerAdapter pagerAdapter;
	private AbstractWizardModel wizardModel;
	private List<Page> currentPageSequence;
	/**
	 * Index of the furthest page the user has reached. getCount returns it plus one, so 0 exposes
	 * only the basic info page. nextPressed never raises it past 3, the review page.
	 */
	private int wizardProgress = 0;

	@Inject TasksExecutor tasksExecutor;
	@Inject EventBusManager eventBusManager;
	@Inject Provider<UserSession> userSessionProvider;

	/**
	 * The four step fragments are created once in onCreate, and the adapter returns these same
	 * instances. That lets nextPressed and sendMoto read their state directly.
	 */
	private AddMotoBasicInfoFragment basicInfoFragment;
	private AddMotoMainSpecsFragment mainSpecsFragment;
	private AddMotoOtherSpecsFragment otherSpecsFragment;
	private AddMotoReviewFragment reviewFragment;
	
	@BindView(R.id.catalog_add_moto_viewpager)
	ViewPager viewPager;
	@BindView(R.id.catalog_add_moto_strip)
	StepPagerStrip stepPagerStrip;

	public static AddMotoFragment newInstance(final String mark, final String model) {
		Bundle args = new Bundle();
		args.putString(ARG_MARK, mark);
		args.putString(ARG_MODEL, model);
		AddMotoFragment fragment = new AddMotoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// With no arguments, givenMark and givenModel stay null and are passed on as null to the
		// basic info step.
		if (getArguments() != null) {
			givenMark = getArguments().getString(ARG_MARK);
			givenModel = getArguments().getString(ARG_MODEL);
		}
		basicInfoFragment = AddMotoBasicInfoFragment.newInstance(givenMark, givenModel);
		mainSpecsFragment = AddMotoMainSpecsFragment.newInstance();
		otherSpecsFragment = AddMotoOtherSpecsFragment.newInstance();
		reviewFragment = AddMotoReviewFragment.newInstance();
		// Fills tasksExecutor, eventBusManager and userSessionProvider. onResume and sendMoto rely
		// on them, so this must run first.
		MotolifeApplication.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_catalog_add_moto, null);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The wizard model needs the activity, so it is built here rather than in onCreate.
		// Registering this fragment as listener lets the model drive onPageTreeChanged.
		wizardModel = new AddMotoWizardModel(getActivity());
		wizardModel.registerListener(this);
		pagerAdapter = new MyPagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 4 covers every page the adapter can expose, so swiping never tears down a
		// step's view or its typed values.
		viewPager.setOffscreenPageLimit(4);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				stepPagerStrip.setCurrentPage(position);
				// Going back below the furthest page lowers wizardProgress to that page and
				// refreshes the adapter, so later pages disappear until Next is pressed again.
				// Example: with progress 3, selecting page 1 sets progress 1, and the count drops
				// to 2.
				boolean queueSheet = position < wizardProgress;
				wizardProgress = position;
				if (queueSheet) {
					pagerAdapter.notifyDataSetChanged();
				}
			}
		});
		// Sets the strip's initial page count from the model's current sequence.
		onPageTreeChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscribes only while resumed. Registering before pinging running AddNewMotoTask
		// instances lets anything they post in reply reach this fragment.
		eventBusManager.registerSubscriber(this);
		tasksExecutor.pingRunningTasks(AddNewMotoTask.class);
	}

	@Override
	public void onPause() {
		eventBusManager.unregisterSubscriber(this);
		super.onPause();
	}

	@Override
	public void onPageTreeChanged() {
		// Caches the sequence. Its size is also the index of the review page, which bounds how far
		// nextPressed can advance.
		currentPageSequence = wizardModel.getCurrentPageSequence();
		stepPagerStrip.setPageCount(currentPageSequence.size() + 1); // +1 = review step
	}

	/**
	 * Ignored: step data is read straight from the step fragments instead.
	 */
	@Override
	public void onPageDataChanged(final Page page) {

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.action_catalog_add_moto_next) {
			nextPressed();
			return true;
		} if (itemId == R.id.action_catalog_add_moto_send) {
			sendMoto();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only the first two steps are validated. Their isValid calls show their own error dialog
	 * before returning false.
	 */
	private void nextPressed() {
		int currentItem = viewPager.getCurrentItem();
		if (currentItem == 0 && !basicInfoFragment.isValid()) {
			return;
		} else if (currentItem == 1 && !mainSpecsFragment.isValid()) {
			return;
		}
		if (currentItem == 2) {
			// Hide soft input method while we are on Review page
			View v = getActivity().getCurrentFocus();
			if (v != null) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
		// The count grows only when the user stands at the furthest page. Example: on page 0 with
		// progress 0, a valid Next sets progress 1 and count 2, so page 1 exists before
		// setCurrentItem moves to it.
		if (wizardProgress < 3 && wizardProgress <= currentItem) {
			wizardProgress += 1;
			pagerAdapter.notifyDataSetChanged();
		}

		// Refreshes the review data on every Next, so edits made after going back show up on the
		// review page.
		reviewFragment.setMotoData(basicInfoFragment.getMotoData());
		reviewFragment.setMainSpecValues(mainSpecsFragment.getSpecValues());
		reviewFragment.setOtherSpecValues(otherSpecsFragment.getSpecValues());
		// The review page's index equals the sequence size, so pressing Next there does not move
		// the pager.
		if (viewPager.getCurrentItem() < currentPageSequence.size()) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}

	/**
	 * Builds a spec-id-to-value map from both spec steps, then posts the upload task. Other specs
	 * are added second, so a duplicate id takes the other-specs value.
	 */
	private void sendMoto() {
		Moto motoData = basicInfoFragment.getMotoData();
		Map<Long, String> motoSpecs = new HashMap<Long, String>();
		LinkedHashMap<Long, SpecValue> mainSpecsMap = mainSpecsFragment.getSpecValues();
		if (mainSpecsMap != null && mainSpecsMap.size() > 0) {
			for (SpecValue specValue : mainSpecsMap.values()) {
				// Entries with null or empty text are left out. This includes the id-0
				// placeholders that getSpecValues returns for ids without an entry.
				if (!TextUtils.isEmpty(specValue.getValue())) {
					motoSpecs.put(specValue.getId(), specValue.getValue());
				}
			}
		}
		LinkedHashMap<Long, SpecValue> otherSpecsMap = otherSpecsFragment.getSpecValues();
		if (otherSpecsMap != null && otherSpecsMap.size() > 0) {
			for (SpecValue specValue : otherSpecsMap.values()) {
				if (!TextUtils.isEmpty(specValue.getValue())) {
					motoSpecs.put(specValue.getId(), specValue.getValue());
				}
			}
		}
		// The imperial flag is read from the current session at send time, through the provider.
		AddNewMotoTask addNewMotoTask = new AddNewMotoTask(motoData.getMark(), motoData.getModel(), motoData.getProductionYear(),
				motoData.getImageBytes(), motoSpecs, userSessionProvider.get().isImperialMeasurementSystem());
		tasksExecutor.postTask(addNewMotoTask, true);
	}
	
	/**
	 * Both handlers cast the host to AbstractMotolifeActivity, so this fragment must be hosted by
	 * one.
	 */
	@Override
	public void onEventMainThread(AddNewMotoTask.StartedEvent startedEvent) {
		((AbstractMotolifeActivity)getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(AddNewMotoTask.FinishedEvent finishedEvent) {
		((AbstractMotolifeActivity)getActivity()).hideProgress();
		// On success, a dialog confirms the request and its OK button finishes the host activity.
		// Any other result goes to the activity's shared network and error handling.
		if (finishedEvent.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			Dialog dialog = DialogUtils.getDefaultBuilder(getActivity())
					.setTitle(R.string.well_done)
					.setMessage(R.string.catalog_change_request_success)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									getActivity().finish();
								}
							}
					).create();
			dialog.show();
		} else {
			((AbstractMotolifeActivity)getActivity()).handleNetworkAndGeneralErrors(
					finishedEvent.getTaskExecutionResult());
		}
	}

	/**
	 * Returns true when back was used to step to the previous page; the resulting page selection
	 * also shrinks wizardProgress. Returns false on the first page, so the caller handles back as
	 * usual.
	 */
	public boolean handleBackPressed() {
		int currentItem = viewPager.getCurrentItem();
		if (currentItem > 0) {
			viewPager.setCurrentItem(currentItem - 1);
			return true;
		}
		return false;
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Records the fragment the pager last made primary.
		 */
		private Fragment mPrimaryItem;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Positions map to the fixed step instances, and any index of 3 or more returns the
			// review page.
			if (i == 0) {
				return basicInfoFragment;
			} else if (i == 1) {
				return mainSpecsFragment;
			} else if (i == 2) {
				return otherSpecsFragment;
			} else {
				return reviewFragment;
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			mPrimaryItem = (Fragment)object;
		}

		@Override
		public int getCount() {
			// Example: progress 2 gives three pages, which hides the review page.
			return wizardProgress + 1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Existing pages keep their positions when the count changes, so notifyDataSetChanged
			// only adds or drops pages at the end.
			return POSITION_UNCHANGED;
		}
	}

}
