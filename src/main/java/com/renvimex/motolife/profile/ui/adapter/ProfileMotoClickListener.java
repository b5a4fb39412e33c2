/*
 * Callback for a tapped moto row in the profile lists, given the moto's id.
 */
package com.renvimex.motolife.profile.ui.adapter;

public interface ProfileMotoClickListener {
    void onMotoClicked(long motoId);
}
