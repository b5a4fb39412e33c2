/*
 * Stands in for WizardPager's com.tech.freak.wizardpager.model.ReviewItem (TechFreak's WizardPager
 * library, which no registry serves): only the members this project calls.
 */
package com.tech.freak.wizardpager.model;

/**
 * One row of the review step: a title, the value shown for it and the key of the page it came
 * from. All rows weigh the same, so they keep page order when sorted by weight.
 */
public class ReviewItem {
	private final String mTitle;
	private final String mDisplayValue;
	private final String mPageKey;
	private final int mWeight = 0;

	public ReviewItem(String title, String displayValue, String pageKey) {
		mTitle = title;
		mDisplayValue = displayValue;
		mPageKey = pageKey;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDisplayValue() {
		return mDisplayValue;
	}

	public String getPageKey() {
		return mPageKey;
	}

	public int getWeight() {
		return mWeight;
	}
}
