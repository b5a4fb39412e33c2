/*
 * Callback for a tapped event row in the profile lists, given the event's id.
 */
package com.renvimex.motolife.profile.ui.adapter;

public interface ProfileEventClickListener {
    void onMLEventClicked(long eventId);
}
