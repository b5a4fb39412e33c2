/*
 * Stands in for WizardPager's com.tech.freak.wizardpager.model.PageList (TechFreak's WizardPager
 * library, which no registry serves): only the members this project calls.
 */
package com.tech.freak.wizardpager.model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The root pages of a wizard, in order.
 */
public class PageList extends ArrayList<Page> {

	public PageList(Page... pages) {
		super(Arrays.asList(pages));
	}
}
