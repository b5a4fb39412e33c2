/*
 * Runs a forgot-password screen: the send action in the options menu reads the username, rejects a
 * blank value, and hands the trimmed text to a ForgotPasswordTask through the injected
 * TasksExecutor. Results come back as StartedEvent and FinishedEvent on the event bus, which this
 * fragment receives only between onResume and onPause. The finished event hides the activity's
 * progress indicator and shows one of three dialogs: success, unknown email, or general failure.
 * Injection in onCreate and view binding in onCreateView must both be done before the menu action
 * or any bus event can use those fields.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.user.task.ForgotPasswordTask;
import com.renvimex.motolife.user.ui.activity.RegisterActivity;

import javax.inject.Inject;

public class ForgotPasswordFragment extends Fragment implements ForgotPasswordTask.Subscriber{

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @BindView(R.id.forgot_password_username_label)
    TextInputLayout usernameLabel;

    @BindView(R.id.forgot_password_username)
    EditText username;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    EventBusManager eventBusManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the menu is never inflated, so the send action that triggers forgotPassword
        // would not appear.
        setHasOptionsMenu(true);
        // Fills tasksExecutor and eventBusManager; onResume uses both, so injection has to come
        // first.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Sets username and usernameLabel from the inflated view; forgotPassword reads both and
        // fails if they are not bound.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment subscribes before it pings, so any event the ping leads to can reach this
        // fragment.
        eventBusManager.registerSubscriber(this);
        tasksExecutor.pingRunningTasks(ForgotPasswordTask.class);
    }

    @Override
    public void onPause() {
        // The handlers call getActivity() and show dialogs, so the fragment stops listening before
        // it is paused.
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_forgot_password, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_send) {
            forgotPassword();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void forgotPassword() {
        boolean formValid;
        // Trimmed first, so an input of "   " becomes "" and fails the check below.
        String usernameText = username.getText().toString().trim();
        formValid = !TextUtils.isEmpty(usernameText);
        // The error is set or cleared on every attempt, so a message left from an earlier blank
        // submit goes away once the field is valid.
        if (!formValid)
            usernameLabel.setError(getString(R.string.error_login_email));
        else
            usernameLabel.setError(null);

        if (!formValid)
            return;

        // Progress is shown as soon as the task is posted; StartedEvent shows it again, and
        // FinishedEvent hides it.
        tasksExecutor.postTask(new ForgotPasswordTask(usernameText), true);
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(ForgotPasswordTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(ForgotPasswordTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        // On success, the OK button closes the whole activity, not just the dialog.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            DialogUtils.getDefaultBuilder(getActivity())
                    .setMessage(R.string.forgot_password_success)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .create()
                    .show();
        } else if (event.isNoSuchEmail) {
            // An unknown email gets a register offer: the positive button opens RegisterActivity
            // and closes this one, while cancel only dismisses the dialog so the user can try
            // another address.
            DialogUtils.getDefaultBuilder(getActivity())
                    .setTitle(R.string.oops)
                    .setMessage(R.string.forgot_password_no_such_email)
                    .setPositiveButton(R.string.garage_sync_dialog_register, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(RegisterActivity.getIntent(getActivity()));
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();

        } else {
            // Any other outcome gets a generic error dialog, and the form stays as it was.
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.forgot_password_failed_general);
        }
    }

}
