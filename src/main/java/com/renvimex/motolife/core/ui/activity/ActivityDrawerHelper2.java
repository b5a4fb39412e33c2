/*
 * Runs the navigation drawer of an AbstractMotolifeActivity. onCreate binds the drawer layout and
 * navigation view from the activity, attaches a toolbar toggle, sends menu selections to the
 * matching activities and adds a header for the account. The header is rebuilt from the user
 * session each time the drawer opens and on each AccountStateChangedEvent, so it follows login and
 * logout. The host must call onCreate after its content view and toolbar exist, forward
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected to keep the toggle in step, and
 * call onDestroy to unregister from the event bus.
 */
package com.renvimex.motolife.core.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.renvimex.motolife.R;
import com.renvimex.motolife.about.AboutActivity;
import com.renvimex.motolife.catalog.ui.activity.CatalogActivity;
import com.renvimex.motolife.chat.ui.activity.ChatActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.deals.ui.activity.DealsListActivity;
import com.renvimex.motolife.events.ui.activity.EventsListActivity;
import com.renvimex.motolife.garage.ui.activity.GarageActivity;
import com.renvimex.motolife.map.ui.activity.MapActivity;
import com.renvimex.motolife.places.ui.activity.CategoriesActivity;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;
import com.renvimex.motolife.settings.ui.activity.SettingsActivity;
import com.renvimex.motolife.top.ui.activity.TopActivity;
import com.renvimex.motolife.user.ui.activity.LoginActivity;

/**
 * A helper class for setting up navigation drawer of the main activity
 */
public class ActivityDrawerHelper2 implements AccountStateChangedEvent.Subscriber {

    /**
     * Host activity, used to start screens, supply the toolbar and show the not-authenticated
     * dialog.
     */
    private AbstractMotolifeActivity activity;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Set by ButterKnife.bind in onCreate; null until then.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * Header views, looked up in onCreate and refilled by setupAccountInfo.
     */
    private TextView accountName;
    private ImageView accountAva;
    private RelativeLayout layout;

    public ActivityDrawerHelper2(AbstractMotolifeActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        // Binds from the activity's view tree; the layout must contain drawer_layout and
        // navigation_view, or the generated binding throws.
        ButterKnife.bind(this, activity);

        // App_name serves as the content description for both opening and closing.
        drawerToggle = new MyActionBarDrawerToggle(activity, drawerLayout, activity.getToolbar(), R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning true marks the item as selected; the drawer closes after the target
                // screen is started.
                doRequiredAction(menuItem);
                drawerLayout.closeDrawers();
                return true;
            }
        });

        // Inflated without a parent, then added to the navigation view below once filled.
        final View headerLayout = LayoutInflater.from(activity).inflate(R.layout.view_drawer_header, null, false);
        accountName = headerLayout.findViewById(R.id.account_info);
        accountAva = headerLayout.findViewById(R.id.account_ava);
        layout = headerLayout.findViewById(R.id.account_layout);

        // Fills the header before it is added, so its first display already shows the account
        // state.
        setupAccountInfo();
        navigationView.addHeaderView(headerLayout);
        // Registered from onCreate until onDestroy, unlike the base activity's resume-to-pause
        // registration, so the header also updates while the host is paused.
        MotolifeApplication.getAppComponent().eventBusManager().registerSubscriber(this);
    }

    public void setCheckedItem(int menuItem) {
        navigationView.setCheckedItem(menuItem);
    }

    /**
     * Reads the session on each call. Signed in: nickname, avatar loaded over the ic_contact
     * placeholder, and a tap opens that user's public profile. Signed out: login text, the default
     * icon, and a tap opens login. Each call replaces the header's click listener.
     */
    private void setupAccountInfo() {
        if (MotolifeApplication.getAppComponent().userSessionProvider().get().isAuthenticated()) {
            // The listener below keeps this UserData, so a tap uses the data read at the time of
            // this call.
            final UserData user = MotolifeApplication.getAppComponent().userDataProvider().get();
            accountName.setText(user.getNickname());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    activity.startActivity(PublicProfileActivity.getIntent(activity,
                            user.getUserId(),
                            user.getUserUuid(),
                            user.getNickname()));
                    drawerLayout.closeDrawers();
                }
            });
            MotolifeApplication.getAppComponent().imageLoader().load(user.getAvatarUrl(),
                    accountAva, R.drawable.ic_contact, null);
        } else {
            accountName.setText(R.string.login_submit);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    activity.startActivity(LoginActivity.getIntent(activity));
                    drawerLayout.closeDrawers();
                }
            });
            accountAva.setImageResource(R.drawable.ic_contact);
        }
    }

    /**
     * Called when an item from navigation view is selected
     *
     * @param menuItem the item that was selected
     */
    private void doRequiredAction(MenuItem menuItem) {
        // Ids not listed start nothing; the drawer still closes in the selection listener.
        switch (menuItem.getItemId()) {
            case R.id.navigation_item_catalog:
                activity.startActivity(CatalogActivity.getIntent(activity));
                break;
            case R.id.navigation_item_places:
                activity.startActivity(CategoriesActivity.getIntent(activity));
                break;
            case R.id.navigation_item_garage:
                activity.startActivity(GarageActivity.getIntent(activity));
                break;
            case R.id.navigation_item_top:
                activity.startActivity(TopActivity.getIntent(activity));
                break;
            case R.id.navigation_item_settings:
                activity.startActivity(SettingsActivity.getIntent(activity));
                break;
            case R.id.navigation_item_about:
                activity.startActivity(AboutActivity.getIntent(activity));
                break;
            case R.id.navigation_item_events:
                activity.startActivity(EventsListActivity.getIntent(activity));
                break;
            case R.id.navigation_item_map:
                activity.startActivity(MapActivity.getIntent(activity));
                break;
            case R.id.navigation_item_chat:
                // Chat opens only for a signed-in session; otherwise the base activity's
                // login/register dialog is shown.
                if(MotolifeApplication.getAppComponent().userSessionProvider().get().isAuthenticated()) {
                    activity.startActivity(ChatActivity.getIntent(activity));
                }else{
                    activity.showNotAuthenticatedDialog();
                }
                break;
            case R.id.navigation_item_deals:
                activity.startActivity(DealsListActivity.getIntent(activity));
                break;
        }
    }

    /**
     * Returns true when the toggle handled the item, so the host can stop processing it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item);
    }

    /**
     * Syncs the drawer indicator with the drawer's current open or closed state.
     */
    public void onPostCreate() {
        drawerToggle.syncState();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void onDestroy() {
        MotolifeApplication.getAppComponent().eventBusManager()
                .unregisterSubscriber(this);
    }

    @Override
    public void onEventMainThread(AccountStateChangedEvent accountStateChangedEvent) {
        setupAccountInfo();
    }

    /**
     * Closes the start drawer if it is open and returns true, so a caller can consume the event;
     * returns false when the drawer was already closed.
     */
    public boolean closeDrawerIfOpen() {
        if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the account header each time the drawer opens, then lets the base class update the
     * toggle.
     */
    private class MyActionBarDrawerToggle extends ActionBarDrawerToggle {
        public MyActionBarDrawerToggle(final Activity activity,
                                       final DrawerLayout drawerLayout,
                                       final Toolbar toolbar,
                                       final int openDrawerContentDescRes,
                                       final int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            setupAccountInfo();
            super.onDrawerOpened(drawerView);
        }
    }
}
