/*
 * Defines the add-moto wizard for the wizardpager library: onNewRootPageList returns three branch
 * pages, titled Basic info, Main Specs and Other Specs, in that order, with no branch choices
 * added to any of them.
 */
package com.renvimex.motolife.catalog.ui.wizard;

import android.content.Context;

import com.tech.freak.wizardpager.model.AbstractWizardModel;
import com.tech.freak.wizardpager.model.BranchPage;
import com.tech.freak.wizardpager.model.PageList;

public class AddMotoWizardModel extends AbstractWizardModel {
    public AddMotoWizardModel(Context context) {
        super(context);
    }

    @Override
    protected PageList onNewRootPageList() {
        return new PageList(
                new BranchPage(this, "Basic info"),
                new BranchPage(this, "Main Specs"),
                new BranchPage(this, "Other Specs")
        );
    }
}
