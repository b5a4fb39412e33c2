/*
 * Base activity for the app's screens. It sets the content view from getLayoutResId, installs an
 * optional toolbar as the action bar, and queues a user-profile load task on every start. It
 * registers with the event bus only between onResume and onPause, so only the foreground activity
 * reacts to account-state and incoming chat events. Chat events show an in-app snackbar, cancel
 * the matching status bar notification and play the notification sound; a not-authenticated
 * account event logs out and opens login. It also provides a single progress dialog, error
 * reporting keyed on TaskExecutionResult, and a runtime-permission flow that stores each
 * PermissionsCallback by request code and passes the system result back to it.
 */
package com.renvimex.motolife.core.ui.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ChatIncomingGroupMessageEvent;
import com.renvimex.motolife.chat.ChatIncomingMessageEvent;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.SnackbarUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.profile.model.PublicProfile;
import com.renvimex.motolife.user.task.LoadUserProfileTask;
import com.renvimex.motolife.user.ui.activity.LoginActivity;
import com.renvimex.motolife.user.ui.activity.RegisterActivity;

import java.util.HashMap;
import java.util.TimeZone;

public abstract class AbstractMotolifeActivity extends AppCompatActivity
        implements AccountStateChangedEvent.Subscriber,
        ChatIncomingMessageEvent.Subscriber,
        ChatIncomingGroupMessageEvent.Subscriber {

    /**
     * Null when the layout has no R.id.toolbar view; getToolbar can return null.
     */
    protected Toolbar toolbar;

    /**
     * At most one dialog at a time; null means none is showing.
     */
    private ProgressDialog progress;

    /**
     * Maps a request code to the callback waiting for that result. A second request with the same
     * code overwrites the entry, and entries are never removed.
     */
    private HashMap<Integer, PermissionsCallback> permissionCallbacks = new HashMap<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before findViewById can find the toolbar.
        setContentView(getLayoutResId());

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Subclasses supply the layout; the permission rationale and chat snackbars look up
     * R.id.container in it.
     */
    protected abstract int getLayoutResId();

    @Override
    protected void onStart() {
        super.onStart();

        loadAdsIfNeeded();

        // Posted on every onStart, including each return from the background, not only on first
        // creation.
        MotolifeApplication.getAppComponent().tasksExecutor()
                .postTask(new LoadUserProfileTask(true), false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events are received only while this activity
        // is resumed.
        MotolifeApplication.getAppComponent().eventBusManager().registerSubscriber(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MotolifeApplication.getAppComponent().eventBusManager().unregisterSubscriber(this);
        // Dismisses any progress dialog when the activity pauses, so a later showProgress starts
        // from a null dialog.
        hideProgress();
    }

    public void showProgress() {
        showProgress(R.string.dialog_in_progress);
    }

    /**
     * Does nothing while a dialog is already showing, and the existing message is kept. The dialog
     * cannot be cancelled by the user, so it stays until hideProgress runs.
     */
    public void showProgress(int stringResId) {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage(getString(stringResId));
            progress.setCancelable(false);
            progress.show();
        }
    }

    public void hideProgress() {
        // Repeated calls do nothing after the first, because the field is cleared.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public void handleNetworkAndGeneralErrors(TaskExecutionResult result) {
        handleNetworkAndGeneralErrors(result, R.string.error_general_dialog);
    }

    /**
     * AUTH_ERROR shows a toast and posts AccountStateChangedEvent(false), which reaches
     * onEventMainThread below and sends the user to login. NETWORK_ERROR always shows the fixed
     * network message and ignores errorMessage; every other result shows errorMessage.
     */
    public void handleNetworkAndGeneralErrors(TaskExecutionResult result, int errorMessage) {
        if (result == TaskExecutionResult.AUTH_ERROR) {
            ToastUtils.show(this, R.string.error_general_auth);
            MotolifeApplication.getAppComponent().eventBusManager().postEvent(new AccountStateChangedEvent(false));
        } else if (result == TaskExecutionResult.NETWORK_ERROR) {
            DialogUtils.showOkDialog(this, R.string.oops, R.string.error_network_default);
        } else {
            DialogUtils.showOkDialog(this, R.string.oops, errorMessage);
        }
    }

    /**
     * Lighter reporting: network errors give a snackbar on parentView; every other result,
     * including AUTH_ERROR, gives a toast and triggers no logout.
     */
    public void handleNetworkAndGeneralErrorsSoft(TaskExecutionResult error, View parentView) {
        if (error == TaskExecutionResult.NETWORK_ERROR) {
            SnackbarUtils.show(parentView, R.string.error_network_short);
        } else {
            ToastUtils.show(this, R.string.error_load_failed);
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it returns false and
     * starts an asynchronous flow, either a rationale snackbar or the system dialog, whose outcome
     * arrives later through onRequestPermissionsResult to the callback. Callers act on true at
     * once and rely on the callback for a later grant.
     */
    public boolean checkPermission(PermissionsCallback permissionsCallback) {
        if (ContextCompat.checkSelfPermission(this, permissionsCallback.getPermissionToCheck()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsCallback.getPermissionToCheck())) {
                showPermissionRationale(permissionsCallback);
            } else {
                requestForLocationPermission(permissionsCallback);
            }
        }
        return false;
    }

    private void requestForLocationPermission(PermissionsCallback permissionsCallback) {
        // Stored before the request so onRequestPermissionsResult can find the callback by its
        // code.
        permissionCallbacks.put(permissionsCallback.getRequestCode(), permissionsCallback);
        ActivityCompat.requestPermissions(this, permissionsCallback.getPermissionsToRequest(), permissionsCallback.getRequestCode());
    }

    private void showPermissionRationale(final PermissionsCallback permissionsCallback) {
        // Needs a view with R.id.container in the layout. The snackbar is indefinite, so it stays
        // until its action is tapped or it is replaced.
        Snackbar.make(findViewById(R.id.container), permissionsCallback.getRationaleResId(), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.button_turn_on, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestForLocationPermission(permissionsCallback);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // Results for codes not in the map are ignored. Only the first grant result is checked;
        // for example, if two permissions are requested and only the first is granted,
        // onPermissionsGranted still runs.
        if (permissionCallbacks.containsKey(requestCode)) {
            PermissionsCallback permissionsCallback = permissionCallbacks.get(requestCode);
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionsCallback.onPermissionsGranted();
            } else {
                permissionsCallback.onPermissionsRejectedOrCancelled();
                // After a denial the rationale is shown again only while the system still reports
                // that it should be; otherwise nothing more is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsCallback.getPermissionToCheck())) {
                    showPermissionRationale(permissionsCallback);
                }
            }
        }
    }

    @Override
    public void onEventMainThread(AccountStateChangedEvent accountStateChangedEvent) {
        // Events reporting an authenticated state are ignored here.
        if (!accountStateChangedEvent.isAuthenticated()) {
            UserSession userSession = MotolifeApplication.getAppComponent().userSessionProvider().get();
            // Logs out only a session that is still marked authenticated, so an event arriving
            // after logout does not log out again.
            if (userSession.isAuthenticated()) {
                userSession.logout(false);
            }
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP together with NEW_TASK, followed by finish, puts login on top in place of
            // this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    public void showNotAuthenticatedDialog() {
        showNotAuthenticatedDialog(R.string.settings_not_authenticated_dialog_message);
    }

    /**
     * Offers login, register or cancel; each button dismisses the dialog first.
     */
    public void showNotAuthenticatedDialog(int dialogMessageId) {
        DialogUtils.getDefaultBuilder(this)
                .setMessage(dialogMessageId)
                .setPositiveButton(R.string.garage_sync_dialog_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        startActivity(LoginActivity.getIntent(AbstractMotolifeActivity.this));
                    }
                })
                .setNegativeButton(R.string.garage_sync_dialog_register, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        startActivity(RegisterActivity.getIntent(AbstractMotolifeActivity.this));
                    }
                })
                .setNeutralButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onEventMainThread(final ChatIncomingMessageEvent event) {
        View rootView = findViewById(R.id.container);
        // Without R.id.container nothing is shown, and the status bar notification is left in
        // place.
        if (rootView == null) {
            return;
        }
        // The notification is cancelled because the message is now shown inside the app.
        cancelStatusBarNotification(event.notificationId);
        SnackbarUtils.showChatMessage(this, rootView,
                getString(R.string.chat_new_msg_snack_notification, event.partyNickname, event.message),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The party opened from the snackbar carries only the id and nickname
                        // taken from the event.
                        ChatParty party = new ChatParty();
                        party.setId(event.partyId);
                        party.setNickname(event.partyNickname);
                        startActivity(ConversationActivity.getIntent(AbstractMotolifeActivity.this, party));
                    }
                }
        );
        playChatMessageSound();
    }

    @Override
    public void onEventMainThread(final ChatIncomingGroupMessageEvent event) {
        View rootView = findViewById(R.id.container);
        if (rootView == null) {
            return;
        }
        cancelStatusBarNotification(event.notificationId);
        SnackbarUtils.showChatMessage(this, rootView,
                getString(R.string.chat_new_msg_snack_notification, event.senderNickname, event.message),
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        startActivity(GroupConversationActivity.getIntent(AbstractMotolifeActivity.this, event.chatId, event.chatName));
                    }
                }
        );
        playChatMessageSound();
    }

    private void cancelStatusBarNotification(int notificationId) {
        // Only positive ids are cancelled; zero or below skips the call.
        if (notificationId > 0) {
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    public void playChatMessageSound() {
        // Uses the default notification sound. A new player is created on each call and released
        // by its own completion listener.
        MediaPlayer mediaPlayer = MediaPlayer
                .create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mp) {
                mp.release();
            }
        });
        mediaPlayer.start();
    }


    /**
     * Sets the same title on the activity, the support action bar and the toolbar, skipping
     * whichever of the last two is null.
     */
    public void setTitleComplete(String title){
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        if(getToolbar()!=null){
            getToolbar().setTitle(title);
        }
    }

    /**
     * True when the device's default time zone ID is in PublicProfile.mordorTzs.
     */
    public boolean isMordor() {
        String zz = TimeZone.getDefault().getID();
        return PublicProfile.mordorTzs.contains(zz);
    }

    private void loadAdsIfNeeded() {
    }
}
