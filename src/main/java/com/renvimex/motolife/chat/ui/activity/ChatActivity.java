/*
 * Hosts the chat section as three tabs (messages, nearby bikers, public groups) inside a
 * navigation drawer, and makes sure the signed-in user is registered for chat. onCreate injects
 * dependencies, binds views, sets up the drawer and builds the pager whose page order fixes each
 * tab's index. onStart turns away users who are not signed in, then subscribes to the event bus
 * and posts a RegisterInChatTask when the session has no chat; onStop unsubscribes. The task's
 * events show and hide a progress indicator, and a dialog that closes the screen if registration
 * still left no chat.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.task.RegisterInChatTask;
import com.renvimex.motolife.chat.ui.fragment.BikersNearbyFragment;
import com.renvimex.motolife.chat.ui.fragment.MessagesFragment;
import com.renvimex.motolife.chat.ui.fragment.PublicChatsFragment;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractLocationAwareActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Implements RegisterInChatTask.Subscriber so the event bus can deliver that task's started and
 * finished events.
 */
public class ChatActivity extends AbstractLocationAwareActivity implements RegisterInChatTask.Subscriber {

    private ActivityDrawerHelper2 drawerHelper;

    @Inject
    EventBusManager eventBusManager;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    Provider<UserSession> userSessionProvider;

    @BindView(R.id.chat_tabs)
    TabLayout tabLayout;
    @BindView(R.id.chat_viewpager)
    ViewPager viewPager;

    /**
     * Kept after setupViewPager so other methods, such as switchToPublicGroups, can check that the
     * pages exist.
     */
    private MessagesFragment messagesFragment;
    private BikersNearbyFragment bikersFragment;
    private PublicChatsFragment groupChatsFragment;

    public static Intent getIntent(Context context) {
        return new Intent(context, ChatActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Injection must run before onStart, which reads the session provider, the bus and the
        // executor.
        MotolifeApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);

        // Built in onCreate because onResume, onPostCreate, onConfigurationChanged, onBackPressed
        // and onDestroy all forward to it.
        drawerHelper = new ActivityDrawerHelper2(this);
        drawerHelper.onCreate();

        setupViewPager();

        // The tabs take their labels from the adapter's getPageTitle, so the pager must have its
        // adapter first.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The order of addFragment calls sets the page indexes: messages 0, nearby bikers 1, public
     * groups 2, which switchToPublicGroups relies on.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        messagesFragment = MessagesFragment.newInstance();
        bikersFragment = BikersNearbyFragment.newInstance();
        groupChatsFragment = PublicChatsFragment.newInstance();

        adapter.addFragment(messagesFragment, getString(R.string.chat_messages));
        adapter.addFragment(bikersFragment, getString(R.string.chat_nearby_users));
        adapter.addFragment(groupChatsFragment, getString(R.string.chat_public_groups));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Returns before registering on the bus or posting any task, so an unauthenticated user
        // never starts chat registration.
        if (!userSessionProvider.get().isAuthenticated()) {
            ToastUtils.show(this, R.string.not_authenticated);
            finish();
            return;
        }

        // Subscribing in onStart and unsubscribing in onStop means the task events below only
        // arrive while the activity is visible.
        eventBusManager.registerSubscriber(this);

        // Registration is only posted when the session's user data reports no chat.
        if (!userSessionProvider.get().getUserData().hasChat()) {
            tasksExecutor.postTask(new RegisterInChatTask(userSessionProvider.get().getCountry()),
                    true);
        }
    }

    @Override
    protected void onStop() {
        eventBusManager.unregisterSubscriber(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawerHelper.setCheckedItem(R.id.navigation_item_chat);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer gets the first chance to consume the item, so its toggle is handled before
        // the menu actions.
        if (drawerHelper.onOptionsItemSelected(item)) {
            return true;
        }

        if (item.getItemId() == R.id.action_chat_help) {
            startActivity(ChatHelpActivity.getIntent(this));
            return true;
        }

        if (item.getItemId() == R.id.action_chat_write) {
            startActivity(StartChatActivity.getIntent(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerHelper.onPostCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer was already
        // closed.
        if (drawerHelper.closeDrawerIfOpen()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawerHelper.onDestroy();
    }

    @Override
    public void onEventMainThread(RegisterInChatTask.StartedEvent event) {
        showProgress(R.string.chat_init_progress);
    }

    /**
     * Success is judged by the session's hasChat flag after the task, not by anything in the
     * event; if the flag is still false, a dialog whose OK button finishes the activity is shown.
     */
    @Override
    public void onEventMainThread(RegisterInChatTask.FinishedEvent event) {
        hideProgress();
        if (!userSessionProvider.get().getUserData().hasChat()) {
            DialogUtils.getDefaultBuilder(ChatActivity.this)
                    .setTitle(R.string.oops)
                    .setMessage(R.string.chat_init_error)
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so a
     * position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Moves to page 2 with smooth scrolling only when the fragments exist, the adapter has at
     * least three pages and page 2 is not already showing.
     */
    public void switchToPublicGroups() {
        if (groupChatsFragment != null
            && viewPager.getAdapter().getCount() >= 3
            && viewPager.getCurrentItem() != 2) {
            viewPager.setCurrentItem(2, true);
        }
    }

}
