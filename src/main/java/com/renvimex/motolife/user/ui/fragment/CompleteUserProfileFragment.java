/*
 * Lets the signed-in user edit the motorcycles listed on their profile and then save the whole
 * profile. The stored user data fills a vertical layout with one row per moto. The list motoIds
 * mirrors those rows: deleting a row removes its id, and a moto returned from the pick screen adds
 * both an id and a row. The save menu action posts an UpdateUserProfileTask built from motoIds.
 * The fragment gets the task's started and finished events only while it is registered on the bus,
 * between onResume and onPause. On success it clears the public profile task's last-run time and
 * closes the activity; on failure it shows a dialog.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.profile.model.UserMoto;
import com.renvimex.motolife.profile.task.LoadPublicProfileTask;
import com.renvimex.motolife.user.task.UpdateUserProfileTask;
import com.renvimex.motolife.user.ui.activity.PickMotoActivity;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Allows the user to complete his profile.
 */
public class CompleteUserProfileFragment extends Fragment implements UpdateUserProfileTask.Subscriber {
    /**
     * Request code that marks results from the pick-moto screen; onActivityResult passes results
     * with any other code to super.
     */
    private static final int REQUEST_CODE_PICK_MOTO = 9826;

    public static CompleteUserProfileFragment newInstance() {
        return new CompleteUserProfileFragment();
    }

    /**
     * User data is read through this provider each time it is needed rather than kept in a field;
     * initProfileView and onResume check the result for null.
     */
    @Inject
    Provider<UserData> userDataProvider;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;

    @BindView(R.id.complete_profile_motos)
    LinearLayout motosLayout;
    @BindView(R.id.complete_profile_edit_header)
    TextView profileHeader;
    @BindView(R.id.complete_user_profile_root_layout)
    ScrollView scrollLayout;

    /**
     * Ids of the motos shown as rows, in row order; saveProfile sends this list, not the views.
     * Picking the same moto twice adds its id twice.
     */
    private ArrayList<Long> motoIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Injection must run here, before onCreateView, because initProfileView reads
        // userDataProvider.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_user_profile, container, false);
        // The views must be bound before initProfileView, which writes to profileHeader and
        // motosLayout.
        ButterKnife.bind(this, view);

        initProfileView();

        return view;
    }

    private void initProfileView() {
        UserData userData = userDataProvider.get();
        // With no user data the host activity is closed, and the return keeps the views below from
        // being filled.
        if (userData == null) {
            getActivity().finish();
            return; // the code below should never execute
        }

        profileHeader.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/RobotoCondensed-Light.ttf"));

        // Both the id list and the rows are reset, so building the view again starts from the
        // stored data and does not double the rows.
        motoIds = new ArrayList<>();
        motosLayout.removeAllViews();

        UserMoto[] motos = userData.getMotos();
        if (motos != null && motos.length > 0) {
            for (UserMoto moto : motos) {
                // Null entries in the array are skipped, so they get neither a row nor an id.
                if (moto != null) {
                    addMotoRow(moto);
                }
            }
        }
    }

    /**
     * Adds the id first, then a row labelled mark, model and year; for example mark X, model Y and
     * year 2012 give "X Y, 2012". The delete listener captures this moto and this row.
     */
    private void addMotoRow(UserMoto moto) {
        motoIds.add(moto.getId());

        final View row = getActivity().getLayoutInflater().inflate(R.layout.view_user_moto, motosLayout, false);
        ((TextView) row.findViewById(R.id.user_moto_name)).setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());
        ((ImageView) row.findViewById(R.id.user_moto_delete)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (motoIds.contains(moto.getId())) {
                            // Long.valueOf makes this remove(Object), which matches by value
                            // instead of by index, and it removes only the first matching id when
                            // duplicates exist.
                            motoIds.remove(Long.valueOf(moto.getId()));
                        }
                        // The row is removed even if its id was already gone from the list.
                        motosLayout.removeView(row);
                    }
                });

        motosLayout.addView(row);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_user_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save action is handled here; every other item goes to super.
        if (item.getItemId() == R.id.action_profile_save) {
            saveProfile();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (userDataProvider.get() == null) {
            getActivity().finish();
        }

        eventBusManager.registerSubscriber(this);
        // Registration comes first, so the fragment is already subscribed when the executor is
        // asked about running update tasks.
        tasksExecutor.pingRunningTasks(UpdateUserProfileTask.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the fragment is not subscribed, so it does not get the task events meant
        // for this screen.
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_PICK_MOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // Expects a serializable Moto under the key "moto"; if it is missing, the result
                // is null and no row is added.
                Moto moto = (Moto) intent.getSerializableExtra("moto");
                if (moto != null) {
                    addMotoRow(new UserMoto(moto));
                }
            }

            // Runs after a cancelled pick as well. Posting waits until the layout pass, so
            // fullScroll can reach a row that was just added.
            scrollLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @OnClick(R.id.complete_profile_add_moto)
    public void pickMoto() {
        startActivityForResult(PickMotoActivity.getIntent(getActivity(), false), REQUEST_CODE_PICK_MOTO);
    }

    private void saveProfile() {
        UserData userData = userDataProvider.get();

        // Email, full name, nickname, gender and birthdate are resent unchanged from the current
        // user data; only the moto list comes from this screen.
        UpdateUserProfileTask task = new UpdateUserProfileTask.Builder()
                .setEmail(userData.getEmail())
                .setFullname(userData.getFullName())
                .setNickname(userData.getNickname())
                .setGender(userData.getGender().code) // TODO gender should be completed by the user
                // TODO date should be completed by the user; the default stands in only for one never stored
                .setBirthdate(TextUtils.isEmpty(userData.getBirthdate()) ? "1980-01-01" : userData.getBirthdate())
                .setMotos(motoIds)
                .build();

        // Progress is shown at once, without waiting for StartedEvent; it stays up until
        // FinishedEvent calls hideProgress.
        tasksExecutor.postTask(task, true);

        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * Shows progress again whenever a started event arrives, so the indicator follows the task's
     * state.
     */
    @Override
    public void onEventMainThread(UpdateUserProfileTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(UpdateUserProfileTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // invalidate the data from the public profile cache
            tasksExecutor.clearTaskLastExecutionTime(LoadPublicProfileTask.class);

            getActivity().finish();
            ToastUtils.show(getActivity(), R.string.update_profile_success);
        } else {
            // A bad-request failure gets its own message; every other failure gets the general
            // update-failed text.
            if (event.isBadRequest) {
                DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_bad_request);
            } else {
                DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.update_profile_failed_general);
            }
        }
    }
}
