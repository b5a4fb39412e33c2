/*
 * Shows the signed-in user's profile: avatar, nickname, full name in parentheses and a one-line
 * garage summary, with an options menu for logout and profile editing. On every resume it first
 * redraws from whatever the injected UserData provider returns, then subscribes to the event bus
 * and posts a LoadUserProfileTask. The task's started and finished events turn the swipe-refresh
 * spinner on and off, and a finished event whose task really ran triggers another redraw. Pulling
 * down posts the same task with true as its second argument. Events are handled only between
 * onResume and onPause, and a null UserData finishes the host activity.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.profile.model.UserMoto;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;
import com.renvimex.motolife.user.task.LoadUserProfileTask;
import com.renvimex.motolife.user.ui.activity.EditUserProfileActivity;
import com.renvimex.motolife.user.ui.activity.ProfilePrivacySettingsActivity;

import javax.inject.Inject;
import javax.inject.Provider;

public class ViewProfileFragment extends Fragment implements LoadUserProfileTask.Subscriber, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.view_profile_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_profile_ava)
    ImageView ava;

    @BindView(R.id.view_profile_nickname)
    TextView nickname;

    @BindView(R.id.view_profile_full_name)
    TextView fullName;

    @BindView(R.id.view_profile_motos)
    TextView garage;

    @Inject
    Provider<UserData> userDataProvider;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    IImageLoader imageLoader;

    @Inject
    DateTimeUtils dateTimeUtils;

    public static ViewProfileFragment newInstance() {
        return new ViewProfileFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without setHasOptionsMenu the menu callbacks below are never called; injection here
        // fills the @Inject fields before onCreateView and onResume use them.
        setHasOptionsMenu(true);
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_user_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_user_logout) {
            // Logout happens only after the user confirms; the cancel button has a null listener,
            // so it just closes the dialog.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            builder.setMessage(R.string.alert_logout);
            builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Ends the session, then tells subscribers the account is now logged out
                    // (false), then closes the screen, so listeners react after the session is
                    // gone.
                    MotolifeApplication.getAppComponent().userSessionProvider().get().logout(true);
                    MotolifeApplication.getAppComponent().eventBusManager().postEvent(new AccountStateChangedEvent(false));
                    getActivity().finish();
                }
            });
            builder.setNegativeButton(R.string.button_cancel, null);
            builder.create().show();
            return true;
        } else if (itemId == R.id.action_user_profile_edit) {
            startActivity(EditUserProfileActivity.getIntent(getActivity()));
            return true;
        } else {
            // Ids not handled here go to the base implementation.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws the cached data at once, so the screen is filled while the task loads; subscribing
        // before posting lets this fragment receive the task's events.
        reloadView();
        eventBusManager.registerSubscriber(this);
        // Same task as onRefresh, but with false as the second argument instead of true.
        tasksExecutor.postTask(new LoadUserProfileTask(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no events reach this fragment while it is
        // paused.
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle savedInstance) {
        final View root = inflater.inflate(R.layout.fragment_view_profile, viewGroup, false);
        // The bound view fields stay null until this call, so it must come before the swipe layout
        // is configured.
        ButterKnife.bind(this, root);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);
        return root;
    }

    private void reloadView() {
        final UserData userData = userDataProvider.get();
        // With no user data there is nothing to show, so the host activity is finished instead of
        // drawing.
        if (userData == null) {
            getActivity().finish();
        } else {
            initProfileData(userData);
        }
    }

    private void initProfileData(final UserData userData) {
        imageLoader.load(userData.getAvatarUrl(), ava, R.drawable.ic_contact, null);
        nickname.setText(userData.getNickname());
        // For example, a full name "A B" is shown as "(A B)".
        fullName.setText("(" + userData.getFullName() + ")");
        final UserMoto[] motos = userData.getMotos();
        if (motos != null && motos.length > 0) {
            // Each non-null moto adds " mark model (year),"; for one moto with mark A, model B and
            // year 2010 the result is the prefix plus " A B (2010),".
            final StringBuilder sb = new StringBuilder(getString(R.string.profile_in_garage));
            for (final UserMoto moto : motos) {
                if (moto != null)
                    sb.append(" " + moto.getMark() + " " + moto.getModel() + " (" + moto.getProductionYear() + "),");
            }
            final String str = sb.toString();
            // If every array entry was null, nothing was appended and the text equals the bare
            // prefix, so the field is cleared; otherwise the last character, the trailing comma,
            // is cut off.
            if(str.length() > getString(R.string.profile_in_garage).length()) {
                garage.setText(str.substring(0, str.length() - 1));
            } else {
                garage.setText("");
            }
        } else {
            garage.setText("");
        }
    }

    @Override
    public void onEventMainThread(LoadUserProfileTask.StartedEvent event) {
        // Runs setRefreshing through the view's message queue instead of calling it immediately.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadUserProfileTask.FinishedEvent event) {
        // Redraws only when the event reports that the task really executed; the spinner is
        // stopped in either case.
        if (event.hasTaskReallyExecuted)
            reloadView();
        // The field is null before binding and after the bindings are cleared, and then there is
        // no spinner to stop.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down gesture posts the load task with true as its second argument.
        tasksExecutor.postTask(new LoadUserProfileTask(), true);
    }

    @OnClick(R.id.view_profile_show_public)
    public void onViewPublicProfileClick() {
        // Opens the public profile screen with the current user's id, uuid and nickname, each read
        // from the provider.
        startActivity(PublicProfileActivity.getIntent(getActivity(), userDataProvider.get().getUserId(),
                userDataProvider.get().getUserUuid(), userDataProvider.get().getNickname()));
    }

    @OnClick(R.id.view_profile_edit_privacy)
    public void onEditPrivacyClicked() {
        startActivity(ProfilePrivacySettingsActivity.getIntent(getActivity()));
    }
}
