/*
 * Simple help screen for the chat section: getIntent builds its launch intent and getLayoutResId
 * supplies the activity_chat_help layout, while onCreate adds nothing beyond the base class.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class ChatHelpActivity extends AbstractMotolifeActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, ChatHelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_help;
    }

}
