/*
 * Opens a screen for adding people to an existing chat, given the chat's id and name as intent
 * extras. getIntent builds the intent under fixed extra keys, and onCreate reads them back, closes
 * the screen when the id is not positive, and otherwise places an AddPeopleToChatFragment in the
 * container on first creation. The toolbar's up button closes the activity.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ui.fragment.AddPeopleToChatFragment;
import com.renvimex.motolife.core.ui.activity.AbstractLocationAwareActivity;

public class AddPeopleToChatActivity extends AbstractLocationAwareActivity {

    private static final String EXTRA_CHAT_ID = "chatId";
    private static final String EXTRA_CHAT_NAME = "chatName";

    public static Intent getIntent(Context context, long chatId, String chatName) {
        Intent intent = new Intent(context, AddPeopleToChatActivity.class);
        intent.putExtra(EXTRA_CHAT_ID, chatId);
        intent.putExtra(EXTRA_CHAT_NAME, chatName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra reads as 0, which the check below treats as invalid.
        long chatId = getIntent().getLongExtra(EXTRA_CHAT_ID, 0L);
        String chatName = getIntent().getStringExtra(EXTRA_CHAT_NAME);

        // Ids of 0 or less end the activity before any fragment is added.
        if (chatId <= 0) {
            finish();
            return;
        }

        // On recreation the fragment manager already holds the fragment, so adding it again only
        // happens when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AddPeopleToChatFragment.newInstance(chatId, chatName))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
