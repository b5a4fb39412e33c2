/*
 * Keeps a sorted list of review items in step with the wizard model. onAttach obtains the model
 * from the host activity, registers this fragment as a listener and builds the list at once. Every
 * tree or data change rebuilds the list from the current page sequence. The inner adapter reads
 * that list, and a tap passes the item's page key back to the activity. onDetach unregisters the
 * listener.
 */
package com.tech.freak.wizardpager.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.tech.freak.wizardpager.R;
import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.ModelCallbacks;
import com.tech.freak.wizardpager.model.Page;
import com.tech.freak.wizardpager.model.ReviewItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment for displaying the review items of the current page sequence as a list, sorted by weight.
 */
public class ReviewFragment extends ListFragment implements
		ModelCallbacks {
	private AbstractWizardModel mWizardModel;

	/**
	 * Replaced wholesale on each rebuild; the adapter and the click handler both index into it, so
	 * positions match what is shown.
	 */
	private List<ReviewItem> mCurrentReviewItems;

	private ReviewAdapter mReviewAdapter;

	private Callbacks mCallbacks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mReviewAdapter = new ReviewAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_page, container, false);

		((TextView) rootView.findViewById(android.R.id.title)).setText(R.string.review);
		((TextView) rootView.findViewById(android.R.id.title))
				.setTextColor(getResources().getColor(R.color.review_green));

		ListView listView = (ListView) rootView.findViewById(android.R.id.list);

		// The adapter was created in onCreate and is handed to ListFragment through setListAdapter
		// rather than set on listView directly.
		setListAdapter(mReviewAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host activity must implement Callbacks, otherwise attaching fails with
		// ClassCastException.
		if (!(activity instanceof Callbacks)) {
			throw new ClassCastException("Activity must implement fragment's callbacks");
		}

		mCallbacks = (Callbacks) activity;
		mWizardModel = mCallbacks.onGetModel();
		mWizardModel.registerListener(this);
		// Builds the items now, before onCreate has created the adapter; the null check in
		// onPageDataChanged covers that case.
		onPageTreeChanged();
	}

	@Override
	public void onPageTreeChanged() {
		// Any tree change triggers a full rebuild; the null page is harmless since each rebuild
		// walks the whole sequence.
		onPageDataChanged(null);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		mCallbacks = null;
		mWizardModel.unregisterListener(this);
	}

	@Override
	public void onPageDataChanged(Page changedPage) {
		ArrayList<ReviewItem> reviewItems = new ArrayList<>();
		// Each page appends its own items into the shared list.
		for (Page page : mWizardModel.getCurrentPageSequence()) {
			page.getReviewItems(reviewItems);
		}

		// Sorts ascending by weight; Collections.sort is stable, so equal weights keep page order,
		// e.g. weights 3, 1, 1 from pages A, B, C end as B, C, A.
		Collections.sort(reviewItems, new Comparator<ReviewItem>() {
			@Override
			public int compare(ReviewItem a, ReviewItem b) {
				return a.getWeight() > b.getWeight() ? +1 : a.getWeight() < b.getWeight() ? -1 : 0;
			}
		});

		mCurrentReviewItems = reviewItems;
		if (mReviewAdapter
				!= null) {
			// Invalidating makes the list redraw from the new mCurrentReviewItems.
			mReviewAdapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		ReviewItem reviewItem = mCurrentReviewItems.get(position);
		// Sends the tapped item's page key back to the activity so that page's screen can be
		// edited.
		mCallbacks.onEditScreenAfterReview(reviewItem.getPageKey());
	}

	public interface Callbacks {
		AbstractWizardModel onGetModel();

		void onEditScreenAfterReview(String pageKey);
	}

	private class ReviewAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return mCurrentReviewItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mCurrentReviewItems.get(position).hashCode();
		}

		@Override
		public View getView(int position, View view, ViewGroup container) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());

			view = inflater.inflate(R.layout.list_item_review, container, false);

			ReviewItem reviewItem = mCurrentReviewItems.get(position);
			String value = reviewItem.getDisplayValue();

			if (TextUtils.isEmpty(value)) {
				// A null or blank display value shows the literal "(None)".
				value = "(None)";
			}

			((TextView) view.findViewById(android.R.id.text1)).setText(reviewItem.getTitle());
			((TextView) view.findViewById(android.R.id.text2)).setText(value);

			return view;
		}

		@Override
		public int getCount() {
			return mCurrentReviewItems.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}
	}
}
