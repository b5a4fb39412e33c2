package com.renvimex.motolife.core.ui.fragment;

import java.util.EnumSet;

/**
 * Useful class for determining the state of a fragment.
 * It tracks lifecycle (onResume-onPause), userVisibleHint and data emptiness.
 * When the fragment is both resumed and visible, it is visible to user and "scene" should be
 * recreated for correct display. See {@link #isFragmentVisibleToUser()}
 */
public class FragmentStateHelper {

    /**
     * The set starts empty, so the fragment counts as neither resumed, visible nor data-empty
     * until the matching track calls arrive.
     */
    EnumSet<FragmentState> fragmentStateSet = EnumSet.noneOf(FragmentState.class);

    /**
     * Call when fragment's onResume called.
     */
    public void trackOnResume() {
        fragmentStateSet.add(FragmentState.RESUMED);
    }

    /**
     * Call when fragment's setUserVisibleHint() called
     *
     * @param isVisible fragment's isVisible parameter in setUserVisibleHint()
     */
    public void trackUserVisibleHint(boolean isVisible) {
        if (isVisible) {
            fragmentStateSet.add(FragmentState.VISIBLE);
        } else {
            fragmentStateSet.remove(FragmentState.VISIBLE);
        }
    }

    /**
     * Call when fragment's onPause() called
     */
    public void trackOnPause() {
        fragmentStateSet.remove(FragmentState.RESUMED);
    }

    /**
     * Call when all necessary data for creating "scene" is loaded. Data can be events, user photos, company data.
     * The result can be read with {@link #isDataEmpty()}.
     *
     * @param hasNoData true when there is no data.
     */
    public void trackDataLoaded(boolean hasNoData) {
        // Each call replaces the previous answer, so the last load decides what isDataEmpty()
        // returns.
        if (hasNoData) {
            fragmentStateSet.add(FragmentState.HAS_NO_DATA);
        } else {
            fragmentStateSet.remove(FragmentState.HAS_NO_DATA);
        }
    }

    /**
     * True indicates that fragment is visible to user and "scene" should be constructed.
     *
     * @return true when fragment visible to user
     */
    public boolean isFragmentVisibleToUser() {
        // Both flags are needed. A page that is resumed but hidden by the pager, or a visible hint
        // that arrives before onResume, must not build the scene.
        return (fragmentStateSet.contains(FragmentState.VISIBLE) && fragmentStateSet.contains(FragmentState.RESUMED));
    }

    /**
     * @return boolean indicating is data is empty.
     */
    public boolean isDataEmpty() {
        return fragmentStateSet.contains(FragmentState.HAS_NO_DATA);
    }

    enum FragmentState {
        RESUMED, VISIBLE, HAS_NO_DATA
    }

}
