/*
 * Shows one user's public profile as a pull-to-refresh list, with the user identified by the id,
 * uuid and nickname that newInstance stores as arguments. A loader supplies the list items for
 * PublicProfileAdapter, while a LoadPublicProfileTask posted through TasksExecutor on each resume
 * or swipe fetches data from the network. Bus events from that task toggle the refresh spinner and
 * report failures to the host activity. Adapter clicks open related screens or a chat. When the
 * signed-in user's id equals the profile id, the fragment adds an edit/logout menu and asks the
 * loader for all motos.
 */
package com.renvimex.motolife.profile.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.events.ui.activity.EventActivity;
import com.renvimex.motolife.profile.model.PublicProfile;
import com.renvimex.motolife.profile.task.LoadPublicProfileTask;
import com.renvimex.motolife.profile.ui.activity.ProfileAddedEventsActivity;
import com.renvimex.motolife.profile.ui.activity.ProfileAddedMotosActivity;
import com.renvimex.motolife.profile.ui.activity.ProfileAttendingEventsActivity;
import com.renvimex.motolife.profile.ui.activity.ProfileRatedMotosActivity;
import com.renvimex.motolife.profile.ui.adapter.PublicProfileAdapter;
import com.renvimex.motolife.profile.ui.loader.ProfileDataForAdaper;
import com.renvimex.motolife.profile.ui.loader.PublicProfileLoader;
import com.renvimex.motolife.user.ui.activity.EditUserProfileActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A fragment which display some information about specified user
 */
public class PublicProfileFragment extends Fragment
        implements LoadPublicProfileTask.Subscriber, SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<ProfileDataForAdaper>>, PublicProfileAdapter.ClickListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PROFILE_ID = "profileId";
    private static final String ARG_PROFILE_UUID = "profileUuid";
    private static final String ARG_PROFILE_NICKNAME = "profileNickname";

//----------------------------- Constructors and init ---------------------------------------------------

    /**
     * @return A new instance of fragment PublicProfileFragment.
     */
    public static PublicProfileFragment newInstance(long profileId, String profileUuid, String nickname) {
        // Values go into the arguments Bundle rather than into fields, so they survive when the
        // framework destroys and recreates the fragment.
        PublicProfileFragment fragment = new PublicProfileFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PROFILE_ID, profileId);
        args.putString(ARG_PROFILE_UUID, profileUuid);
        args.putString(ARG_PROFILE_NICKNAME, nickname);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this empty public constructor, so all per-user
     * state must come from the arguments.
     */
    public PublicProfileFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, profileId stays 0 and uuid and nickname stay null, and those values
        // still reach the loader and the task. Injection must finish in onCreate, before
        // onCreateOptionsMenu and onResume use the injected providers and bus.
        if (getArguments() != null) {
            profileId = getArguments().getLong(ARG_PROFILE_ID);
            uuid = getArguments().getString(ARG_PROFILE_UUID);
            nickname = getArguments().getString(ARG_PROFILE_NICKNAME);
        }
        //This fragment has options menu
        setHasOptionsMenu(true);
        //Inject
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        //Inject views
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound swipeRefreshLayout and recyclerView fields, so bus callbacks arriving
        // after this would hit null views.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup happens here because the views are already bound by onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loader id 0 is the only one; onCreateLoader ignores both id and args, and initLoader
        // reuses an existing loader across configuration changes and redelivers its last data.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before loadData lets this fragment receive the task's StartedEvent and
        // FinishedEvent; events posted while paused are missed.
        eventBusManager.registerSubscriber(this);
        // Resume passes false and swipe-to-refresh passes true; the flag goes straight to
        // TasksExecutor.postTask.
        loadData(false);
    }

    @Override
    public void onPause() {
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

//---------------------------------- Options menu -------------------------------------------------------------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Edit and logout are offered only when the current user's id equals the displayed profile
        // id.
        if (userDataProvider.get().getUserId() == profileId) {
            inflater.inflate(R.menu.menu_public_profile, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int i = item.getItemId();
        if (i == R.id.action_edit_profile) {
            //Open a profile edit view
            startActivity(EditUserProfileActivity.getIntent(getActivity()));
            // Finishing the host after starting the editor means leaving the editor does not
            // return to this profile.
            getActivity().finish();
            return true;
        } else if (i == R.id.action_user_logout) {
            // Logout asks for confirmation first; the cancel button's null listener only dismisses
            // the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            builder.setMessage(R.string.alert_logout);
            builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //Logout the user
                    userSessionProvider.get().logout(true);
                    // The bus event after logout lets other subscribers react to the signed-out
                    // state before this screen closes.
                    eventBusManager.postEvent(new AccountStateChangedEvent(false));
                    //Close the profile
                    getActivity().finish();
                }
            });
            builder.setNegativeButton(R.string.button_cancel, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

//---------------------------------- Loader callbacks -------------------------------------------------------

    @Override
    public Loader<List<ProfileDataForAdaper>> onCreateLoader(int id, Bundle args) {
        // Uses the same ownership test as the menu: the owner's own profile shows all motos.
        boolean showAllMotos = userDataProvider.get().getUserId() == profileId;
        return new PublicProfileLoader(getActivity(), profileId, showAllMotos);
    }

    @Override
    public void onLoadFinished(Loader<List<ProfileDataForAdaper>> loader, List<ProfileDataForAdaper> data) {
        // A null or empty list leaves profile holding the value from any earlier load.
        this.data = data;
        //Take the profile
        if (data != null && data.size() > 0) {
            // The first item is expected to carry the PublicProfile; any other value type makes
            // this cast throw ClassCastException.
            profile = (PublicProfile) data.get(0).getValue();
        }
        //Set the adapter
        recyclerView.swapAdapter(new PublicProfileAdapter(getActivity(),
                data, imageLoader, dateTimeUtils, this), false);
    }

    /**
     * Nothing to release, since the adapter is rebuilt on each onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader loader) {}

//---------------------------------- Events -------------------------------------------------------

    @Override
    public void onEventMainThread(LoadPublicProfileTask.StartedEvent event) {
        // Posting to the layout's message queue defers setRefreshing until the view processes it,
        // rather than calling it immediately from the event callback.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Events from any LoadPublicProfileTask arrive here without a profileId check. On failure the
     * host activity must be an AbstractMotolifeActivity, or the cast throws.
     */
    @Override
    public void onEventMainThread(LoadPublicProfileTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //Handle the possible error
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

//------------------------- Callbacks --------------------------------------------------------------------

    @Override
    public void onRefresh() {
        // Swipe-to-refresh is the only path that forces a reload.
        loadData(true);
    }

//------------------------- Private methods --------------------------------------------------------------

    private void loadData(boolean forceReload) {
        //Fetch data from the network just in case
        tasksExecutor.postTask(new LoadPublicProfileTask(profileId, uuid), forceReload);
    }

//------------------------- Adapter clicks -------------------------------------------------------------------

    @Override
    public void onMotoClicked(long motoId) {
        startActivity(MotoActivity.getIntent(getActivity(), motoId));
    }

    @Override
    public void onMLEventClicked(long eventId) {
        startActivity(EventActivity.getIntent(getActivity(), eventId));
    }

    @Override
    public void onViewAllAttendingEventsClicked() {
        // Each "view all" screen gets the same id, uuid and nickname triple, so it targets the
        // same user.
        startActivity(ProfileAttendingEventsActivity.getIntent(getActivity(), profileId, uuid, nickname));
    }

    @Override
    public void onViewAllRatedMotosClicked() {
        startActivity(ProfileRatedMotosActivity.getIntent(getActivity(), profileId, uuid, nickname));
    }

    @Override
    public void onViewAllAddedMotosClicked() {
        startActivity(ProfileAddedMotosActivity.getIntent(getActivity(), profileId, uuid, nickname));
    }

    @Override
    public void onViewAllAddedEventsClicked() {
        startActivity(ProfileAddedEventsActivity.getIntent(getActivity(), profileId, uuid, nickname));
    }

    /**
     * Three outcomes: an anonymous user gets the not-authenticated dialog, a user whose session
     * lacks chat gets an error dialog, and anyone else opens the conversation.
     */
    @Override
    public void onStartChatClicked() {
        //Check if user logged in
        if (userSessionProvider.get().isAuthenticated()) {
            //Check if chat is enabled in session
            if (userSessionProvider.get().getUserData().hasChat()) {
                // The chat party is built from fragment arguments, so chat works even before the
                // profile has loaded.
                ChatParty chatParty = new ChatParty();
                chatParty.setId(profileId);
                chatParty.setNickname(nickname);
                // The avatar is only known after onLoadFinished has set profile, so an early click
                // opens chat without one.
                if (profile != null) {
                    chatParty.setAvatarUrl(profile.getAvatarUrl());
                }
                //Open chat dialog
                startActivity(ConversationActivity.getIntent(getActivity(), chatParty));
            } else {
                //Show error
                DialogUtils.showOkDialog(getActivity(), R.string.no_chat_error);
            }
        } else {
            //Show corresponding dialog notifying that user needs to be authenticated
            ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
        }
    }

//------------------------- Injected attributes --------------------------------------------------------------

    @Inject TasksExecutor tasksExecutor;
    @Inject EventBusManager eventBusManager;
    @Inject IImageLoader imageLoader;
    @Inject DateTimeUtils dateTimeUtils;
    /**
     * Held as Providers and read through get() at each use, rather than captured once at injection
     * time.
     */
    @Inject Provider<UserData> userDataProvider;
    @Inject Provider<UserSession> userSessionProvider;

//----------------------------- Data --------------------------------------------------------------------------------

    private long profileId;
    /**
     * Passed with profileId to LoadPublicProfileTask and to every "view all" activity.
     */
    private String uuid;
    private String nickname;
    private List<ProfileDataForAdaper> data;
    /**
     * Stays null until a load delivers a non-empty list; it is read only for the chat avatar.
     */
    private PublicProfile profile;

//----------------------------- UI elements -------------------------------------------------------------------------

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned by ButterKnife.bind in onCreateView and nulled by unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * Returned by ButterKnife.bind; it must be unbound exactly once per created view.
     */
    private Unbinder unbinder;

}
