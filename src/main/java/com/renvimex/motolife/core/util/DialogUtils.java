/*
 * Shows simple alert dialogs with a single OK button in the app's dialog style. The overloads
 * resolve string resources and all end in the (Context, int, String) form, where a title id of -1
 * leaves the dialog untitled.
 */
package com.renvimex.motolife.core.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.renvimex.motolife.R;

public class DialogUtils {

    /**
     * The builder is non-cancelable, so back presses and outside taps do not close the dialog and
     * only OK dismisses it. A title is set only for a positive resource id.
     */
    public static void showOkDialog(Context context, int titleResId, String message) {

        AlertDialog.Builder builder = getDefaultBuilder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        if (titleResId > 0) {
            builder.setTitle(titleResId);
        }

        builder.create().show();
    }

    public static void showOkDialog(Context context, int titleResId, int messageResId) {

        showOkDialog(context, titleResId, context.getString(messageResId));

    }

    public static void showOkDialog(Context context, int messageResId) {
        showOkDialog(context, -1, context.getString(messageResId));
    }

    public static void showOkDialog(Context context, String message) {
        showOkDialog(context, -1, message);
    }

    /**
     * Shared starting point that gives every dialog the same style and non-cancelable behaviour;
     * callers can still change either on the returned builder.
     */
    public static AlertDialog.Builder getDefaultBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).setCancelable(false);
    }



}
