/*
 * Shows a titled list of edit choices taken from a string array and passes the tapped position to
 * an optional listener, which the host sets with setSelectChangeTypeListener after newInstance.
 * Positions 0 to 3 map to the name, year, logo and specs callbacks in that order, so the array
 * order and the switch must stay in step. A tap with no listener set does nothing. The cancel
 * button only dismisses the dialog.
 */
package com.renvimex.motolife.catalog.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.util.DialogUtils;

public class EditMotoSelectorDialog extends DialogFragment {

    /**
     * Callbacks for the four edit choices; a tap on a list item at position 0 to 3 calls exactly
     * one of them.
     */
    public static interface SelectChangeTypeListener {
        void onChangeNameSelected();
        void onChangeYearSelected();
        void onChangeLogoSelected();
        void onChangeSpecsSelected();
    }

    /**
     * Held only in this instance field and not in arguments or saved state, so a recreated
     * fragment starts with null here and ignores taps until the listener is set again.
     */
    private SelectChangeTypeListener selectChangeTypeListener;

    public static EditMotoSelectorDialog newInstance() {
        return new EditMotoSelectorDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = DialogUtils.getDefaultBuilder(getActivity());
        builder.setTitle(R.string.catalog_edit_moto_selector_header)
                .setItems(R.array.catalog_edit_moto_choice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(selectChangeTypeListener == null) {
                            return;
                        }

                        // Positions above 3 match no case and call nothing; for example, if the
                        // array grew to five items, tapping the fifth would do nothing.
                        switch (which){
                            case 0:
                                selectChangeTypeListener.onChangeNameSelected();
                                break;
                            case 1:
                                selectChangeTypeListener.onChangeYearSelected();
                                break;
                            case 2:
                                selectChangeTypeListener.onChangeLogoSelected();
                                break;
                            case 3:
                                selectChangeTypeListener.onChangeSpecsSelected();
                                break;
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    public void setSelectChangeTypeListener(SelectChangeTypeListener selectChangeTypeListener) {
        this.selectChangeTypeListener = selectChangeTypeListener;
    }

}
