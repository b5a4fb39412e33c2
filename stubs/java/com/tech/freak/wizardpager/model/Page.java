/*
 * Stands in for WizardPager's com.tech.freak.wizardpager.model.Page (TechFreak's WizardPager
 * library, which no registry serves): only the members this project calls.
 */
package com.tech.freak.wizardpager.model;

import java.util.ArrayList;

/**
 * One step of a wizard, with a title and the model it reports to.
 */
public abstract class Page {
	protected ModelCallbacks mCallbacks;
	protected String mTitle;

	protected Page(ModelCallbacks callbacks, String title) {
		mCallbacks = callbacks;
		mTitle = title;
	}

	/**
	 * Adds this page's rows for the review step to dest.
	 */
	public abstract void getReviewItems(ArrayList<ReviewItem> dest);
}
