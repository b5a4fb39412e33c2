/*
 * States a user's item can be in, each binding a short label, a full label and a background
 * drawable as Android resource ids.
 */
package com.renvimex.motolife.core.model;

import com.renvimex.motolife.R;

public enum UserItemState {
    APPROVED_LIVE(R.string.user_item_state_live, R.string.user_item_state_approved_and_live, R.drawable.rect_green),
    APPROVED_HIDDEN(R.string.user_item_state_hidden, R.string.user_item_state_hidden, R.drawable.rect_grey),
    REJECTED(R.string.user_item_state_rejected, R.string.user_item_state_rejected, R.drawable.rect_red),
    WAITING(R.string.user_item_state_waiting, R.string.user_item_state_waiting_for_approval, R.drawable.rect_blue),
    DRAFT(R.string.user_item_state_draft, R.string.user_item_state_draft, R.drawable.rect_grey), ;

    /**
     * APPROVED_HIDDEN, REJECTED and DRAFT use the same string for both labels, while
     * APPROVED_HIDDEN and DRAFT also share the grey background.
     */
    public final int shortLabelResId;
    public final int fullLabelResId;
    public final int bgResId;

    UserItemState(int shortLabelResId, int fullLabelResId, int bgResId) {
        this.shortLabelResId = shortLabelResId;
        this.fullLabelResId = fullLabelResId;
        this.bgResId = bgResId;
    }

}
