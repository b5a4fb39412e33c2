/*
 * Stands in for WizardPager's com.tech.freak.wizardpager.model.ModelCallbacks (TechFreak's
 * WizardPager library, which no registry serves): only the members this project calls.
 */
package com.tech.freak.wizardpager.model;

/**
 * Told when a page's data or the page tree of a wizard model changes.
 */
public interface ModelCallbacks {
	void onPageDataChanged(Page page);

	void onPageTreeChanged();
}
