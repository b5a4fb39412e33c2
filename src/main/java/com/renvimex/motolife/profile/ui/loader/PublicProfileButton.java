/*
 * Pairs a list kind with a total item count for a view-all row. Each Type names the string
 * resource of its title.
 */
package com.renvimex.motolife.profile.ui.loader;

import com.renvimex.motolife.R;

public class PublicProfileButton {
    public enum Type {
        ATTENDING_EVENTS(R.string.pp_view_all_attending_events),
        RATED_MOTOS(R.string.pp_view_all_rated_motos),
        ADDED_MOTOS(R.string.pp_view_all_added_motos),
        ADDED_EVENTS(R.string.pp_view_all_added_events);

        public final int titleResId;

        Type(int titleResId) {
            this.titleResId = titleResId;
        }
    }

    public final Type type;

    /**
     * This is the profile's full total, not the number of preview rows shown.
     */
    public final int totalCount;

    public PublicProfileButton(Type type, int totalCount) {
        this.type = type;
        this.totalCount = totalCount;
    }
}
