/*
 * Stands in for WizardPager's com.tech.freak.wizardpager.model.BranchPage (TechFreak's WizardPager
 * library, which no registry serves): only the members this project calls. No branch is ever
 * added here, so the page stands for itself alone in the page sequence.
 */
package com.tech.freak.wizardpager.model;

import java.util.ArrayList;

/**
 * A page without branches. Its review row carries its title, no chosen value, and the title as
 * its page key.
 */
public class BranchPage extends Page {

	public BranchPage(ModelCallbacks callbacks, String title) {
		super(callbacks, title);
	}

	@Override
	public void getReviewItems(ArrayList<ReviewItem> dest) {
		dest.add(new ReviewItem(mTitle, null, mTitle));
	}
}
