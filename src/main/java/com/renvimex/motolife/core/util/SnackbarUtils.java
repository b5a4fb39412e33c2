/*
 * Shows snackbars: a plain one from a string resource, and a chat-message one with white text on
 * the chat background colour plus a reply action.
 */
package com.renvimex.motolife.core.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.renvimex.motolife.R;

public class SnackbarUtils {

    public static void show(View view, int resId){

        Snackbar.make(view, resId, Snackbar.LENGTH_LONG).show();
    }

    public static void showChatMessage(
            Context context, View view,
            String message, View.OnClickListener replyLsn
    ) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);

        snackbar.setActionTextColor(Color.WHITE);

        View _view = snackbar.getView();

        _view.setBackgroundColor(context.getResources().getColor(R.color.chat_snack_bg));

        // The snackbar's own message view; capping it at two lines with an end ellipsis stops long
        // messages from growing the bar.
        TextView tv = (TextView) _view.findViewById(R.id.snackbar_text);

        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.END);

        tv.setTextColor(Color.WHITE);

        // The reply action calls replyLsn and, like any snackbar action, also dismisses the bar.
        snackbar.setAction(context.getString(R.string.reply), replyLsn);

        snackbar.show();
    }

}
