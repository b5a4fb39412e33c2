/*
 * Serves as the settings screen, where each tappable row opens its own activity. The fragment gets
 * its session provider and task executor injected in onCreate, binds its views in onCreateView and
 * releases them in onDestroyView. On each resume it queues a user profile load. The events,
 * profile, places, deals and account handlers check authentication at click time; the
 * notifications and events radius handlers do not.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.activity.EventsRadiusActivity;
import com.renvimex.motolife.settings.ui.activity.MyAccountActivity;
import com.renvimex.motolife.settings.ui.activity.MyDealsActivity;
import com.renvimex.motolife.settings.ui.activity.MyEventsActivity;
import com.renvimex.motolife.settings.ui.activity.MyPlacesActivity;
import com.renvimex.motolife.settings.ui.activity.NotificationSettingsActivity;
import com.renvimex.motolife.user.task.LoadUserProfileTask;
import com.renvimex.motolife.user.ui.activity.ProfilePrivacySettingsActivity;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Settings hub. Each entry opens its own activity. Events, profile, places, deals and account entries
 * first require an authenticated session.
 */
public class SettingsFragment extends Fragment {

    /**
     * Header text view that gets a custom condensed font once the activity exists; it is null
     * while no view is bound.
     */
    @BindView(R.id.settings_header_my_data) TextView headerMyData;

    /**
     * Holds the view binding from onCreateView until onDestroyView; null otherwise, so unbind runs
     * at most once.
     */
    private Unbinder unbinder;

    /**
     * Kept as a provider so each click reads the session current at that moment, not one captured
     * at injection.
     */
    @Inject Provider<UserSession> userSessionProvider;
    @Inject TasksExecutor tasksExecutor;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onResume, which uses tasksExecutor, and before any click
        // handler reads userSessionProvider.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binds the header field and the seven click handlers to views in this layout; the
        // returned Unbinder is the only way to release them.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The binding throws IllegalStateException if unbound twice, so the field is cleared after
        // the first unbind to guard against that.
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so headerMyData is already bound and getActivity() is attached
        // here.
        this.headerMyData.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queued on every resume, not only the first, so the profile is requested again each time
        // the screen returns to the foreground.
        this.tasksExecutor.postTask(new LoadUserProfileTask(true), false);
    }

    @OnClick(R.id.settings_my_data_events)
    public void viewMyEvents() {
        // The host activity must be an AbstractMotolifeActivity; any other host makes the cast
        // throw when an unauthenticated user taps the row.
        if (this.userSessionProvider.get().isAuthenticated())
            this.startActivity(MyEventsActivity.getIntent(this.getActivity()));
        else ((AbstractMotolifeActivity) this.getActivity()).showNotAuthenticatedDialog();
    }

    @OnClick(R.id.settings_my_data_profile)
    public void viewMyProfile() {
        if (this.userSessionProvider.get().isAuthenticated())
            this.startActivity(ProfilePrivacySettingsActivity.getIntent(this.getActivity()));
        else ((AbstractMotolifeActivity) this.getActivity()).showNotAuthenticatedDialog();

    }

    @OnClick(R.id.settings_my_data_notifications)
    public void viewNotificationSettings() {
        // Opens without an authentication check, unlike the personal data entries.
        this.startActivity(NotificationSettingsActivity.getIntent(this.getActivity()));
    }

    @OnClick(R.id.settings_my_data_places)
    public void viewMyPlaces() {
        if (this.userSessionProvider.get().isAuthenticated())
            this.startActivity(MyPlacesActivity.getIntent(this.getActivity()));
        else ((AbstractMotolifeActivity) this.getActivity()).showNotAuthenticatedDialog();
    }

    @OnClick(R.id.settings_my_data_deals)
    public void viewMyDeals() {
        if (this.userSessionProvider.get().isAuthenticated())
            this.startActivity(MyDealsActivity.getIntent(this.getActivity()));
        else ((AbstractMotolifeActivity) this.getActivity()).showNotAuthenticatedDialog();
    }

    @OnClick(R.id.settings_events_radius)
    public void viewEventsRadius() {
        // Opens without an authentication check.
        this.startActivity(EventsRadiusActivity.getIntent(this.getActivity()));
    }

    @OnClick(R.id.settings_my_data_account)
    public void viewMyAccount() {
        if (this.userSessionProvider.get().isAuthenticated())
            this.startActivity(MyAccountActivity.getIntent(this.getActivity()));
        else ((AbstractMotolifeActivity) this.getActivity()).showNotAuthenticatedDialog();
    }
}
