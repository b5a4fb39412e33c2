/*
 * Supplies the pages of the top screen: positions 0, 1 and 2 map to RATING, REVIEW and LATEST both
 * for the list fragment and for the tab title, so the two if-chains must stay in the same order.
 * The null returns are reached only for positions outside 0 to 2.
 */
package com.renvimex.motolife.top.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvimex.motolife.R;
import com.renvimex.motolife.top.model.TopCategory;
import com.renvimex.motolife.top.ui.fragment.TopMotoListFragment;

public class TopFragmentPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public TopFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return TopMotoListFragment.newInstance(TopCategory.RATING);
        } else if (position == 1) {
            return TopMotoListFragment.newInstance(TopCategory.REVIEW);
        } else if (position == 2) {
            return TopMotoListFragment.newInstance(TopCategory.LATEST);
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.top_category_rating);
        } else if (position == 1) {
            return context.getString(R.string.top_category_review);
        } else if (position == 2) {
            return context.getString(R.string.top_category_latest);
        }

        return null;
    }

    @Override
    public int getCount() {
        // Must match the number of branches in getItem and getPageTitle.
        return 3;
    }

}
