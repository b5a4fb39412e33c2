/*
 * Stands in for WizardPager's com.tech.freak.wizardpager.model.AbstractWizardModel (TechFreak's
 * WizardPager library, which no registry serves): only the members this project calls.
 */
package com.tech.freak.wizardpager.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a wizard's root pages, made once by onNewRootPageList, and passes the pages' change
 * reports on to every registered listener.
 */
public abstract class AbstractWizardModel implements ModelCallbacks {
	protected Context mContext;

	private final List<ModelCallbacks> mListeners = new ArrayList<ModelCallbacks>();
	private final PageList mRootPageList;

	public AbstractWizardModel(Context context) {
		mContext = context;
		mRootPageList = onNewRootPageList();
	}

	protected abstract PageList onNewRootPageList();

	@Override
	public void onPageDataChanged(Page page) {
		for (int i = 0; i < mListeners.size(); i++) {
			mListeners.get(i).onPageDataChanged(page);
		}
	}

	@Override
	public void onPageTreeChanged() {
		for (int i = 0; i < mListeners.size(); i++) {
			mListeners.get(i).onPageTreeChanged();
		}
	}

	public void registerListener(ModelCallbacks listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(ModelCallbacks listener) {
		mListeners.remove(listener);
	}

	/**
	 * The pages in order. Pages here have no branches, so this is the root list itself (a copy).
	 */
	public List<Page> getCurrentPageSequence() {
		return new ArrayList<Page>(mRootPageList);
	}
}
