/*
 * Account screen whose one action is deleting the account after the user confirms with a password.
 * onCreate injects dependencies and binds the delete button. A click opens a password dialog, and
 * a non-empty password posts a DeleteAccountTask. Progress and outcome arrive as bus events, which
 * the activity receives only between onResume and onPause; on success it logs the session out,
 * announces the signed-out state and closes.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.settings.task.DeleteAccountTask;

import javax.inject.Inject;
import javax.inject.Provider;

public class MyAccountActivity extends AbstractMotolifeActivity implements DeleteAccountTask.Subscriber {

  public static Intent getIntent(Context context) {
    return new Intent(context, MyAccountActivity.class);
  }

  /**
   * Set by the app component in onCreate, so these stay null until that inject call has run.
   */
  @Inject TasksExecutor tasksExecutor;
  @Inject EventBusManager eventBusManager;
  @Inject Provider<UserSession> userSessionProvider;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MotolifeApplication.getAppComponent().inject(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Wires the my_account_delete view to onDeleteClick.
    ButterKnife.bind(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    eventBusManager.registerSubscriber(this);
    // Runs after registering, so any events the executor posts for a running DeleteAccountTask can
    // reach this subscriber.
    tasksExecutor.pingRunningTasks(DeleteAccountTask.class);
  }

  @Override
  public void onPause() {
    super.onPause();
    // While paused this activity is off the bus and gets none of the task events.
    eventBusManager.unregisterSubscriber(this);
  }

  @OnClick(R.id.my_account_delete)
  public void onDeleteClick() {
    // Inflated with a null parent because the dialog, not a layout, will hold this view.
    final View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_account, null);
    final EditText passwordInput = (EditText) dialogView.findViewById(R.id.dialog_delete_account_password);

    Dialog dialog = DialogUtils.getDefaultBuilder(this)
        .setTitle(R.string.my_account_prompt_title)
        .setView(dialogView)
        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The password is read when Yes is pressed, not when the dialog opens.
            doDeleteAccount(passwordInput.getText().toString());
            dialog.dismiss();
          }
        })
        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        })
        .create();

    dialog.show();
  }

  /**
   * An empty password posts nothing and shows no message; the dialog simply closes.
   */
  private void doDeleteAccount(String password) {
    if (!TextUtils.isEmpty(password)) {
      tasksExecutor.postTask(new DeleteAccountTask(password), true);
    }
  }

  @Override
  public void onEventMainThread(DeleteAccountTask.StartedEvent event) {
    showProgress();
  }

  /**
   * Three outcomes. SUCCESS ends the session and closes the screen. A wrong password shows a
   * dialog. Any other result goes to handleNetworkAndGeneralErrors.
   */
  @Override
  public void onEventMainThread(DeleteAccountTask.FinishedEvent event) {
    hideProgress();
    if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
      // The logout happens before AccountStateChangedEvent(false) is posted, so listeners see the
      // session already ended.
      userSessionProvider.get().logout(true);
      eventBusManager.postEvent(new AccountStateChangedEvent(false));
      finish();
      // Returning here keeps the error branches from running after finish().
      return;
    }
    else if (event.isWrongPassword) {
      DialogUtils.showOkDialog(this, R.string.oops, R.string.wrong_password);
    } else {
      handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_my_account;
  }
}
