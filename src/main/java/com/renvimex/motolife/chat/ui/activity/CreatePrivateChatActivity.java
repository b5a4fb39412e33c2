/*
 * Hosts CreatePrivateChatFragment in R.id.container and closes when the action bar's up arrow is
 * tapped. The fragment is added only on first creation, since after recreation the fragment
 * manager restores it itself.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ui.fragment.CreatePrivateChatFragment;
import com.renvimex.motolife.core.ui.activity.AbstractLocationAwareActivity;

/**
 * Hosts the fragment for picking bikers and naming a new private group chat. Its nearby list
 * needs a location, hence the location-aware base.
 */
public class CreatePrivateChatActivity extends AbstractLocationAwareActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, CreatePrivateChatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A non-null state means the fragment was restored already; adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CreatePrivateChatFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes this activity instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
