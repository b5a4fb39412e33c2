/*
 * Shows a sign-up form, checks its fields locally and, when all pass, posts a RegisterTask to the
 * task executor, then reacts to the task's events on the main thread. Injection happens in
 * onCreate and view binding in onCreateView. The fragment is subscribed to the event bus only
 * between onResume and onPause, so it receives task events only while resumed; on resume it also
 * pings running RegisterTasks. Avatar and motorcycle picks come back through onActivityResult and
 * accumulate in avatarUri and motoIds, which register reads when it builds the task. An already
 * authenticated session closes the activity on resume.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.core.util.Validators;
import com.renvimex.motolife.profile.model.UserMoto;
import com.renvimex.motolife.user.task.RegisterTask;
import com.renvimex.motolife.user.ui.activity.PickMotoActivity;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

public class RegisterFragment extends Fragment implements RegisterTask.Subscriber {
    /**
     * Tells a motorcycle pick apart from the avatar pick in onActivityResult; any other request
     * code is handed to PickAvatarHelper.
     */
    private static final int REQUEST_CODE_PICK_MOTO = 9854;

    @BindView(R.id.register_root_layout)
    ScrollView scrollLayout;
    @BindView(R.id.register_ava)
    ImageView ava;
    @BindView(R.id.register_username)
    EditText username;
    @BindView(R.id.register_username_label)
    TextInputLayout usernameLabel;
    @BindView(R.id.register_password)
    EditText password;
    @BindView(R.id.register_password_label)
    TextInputLayout passwordLabel;
    @BindView(R.id.register_confirm_password)
    EditText confirmPassword;
    @BindView(R.id.register_confirm_password_label)
    TextInputLayout confirmPasswordLabel;
    @BindView(R.id.register_full_name)
    EditText fullname;
    @BindView(R.id.register_full_name_label)
    TextInputLayout fullnameLabel;
    @BindView(R.id.register_nickname)
    EditText nickname;
    @BindView(R.id.register_nickname_label)
    TextInputLayout nicknameLabel;
    @BindView(R.id.register_motos)
    LinearLayout motosLayout;

    /**
     * Every label that register can mark with an error, so clearErrors can reset them all; null
     * until onCreateView fills it.
     */
    private TextInputLayout[] errorableFields;
    /**
     * Ids of the motorcycles listed under motosLayout, in the order added; duplicates are kept,
     * one entry per row.
     */
    private ArrayList<Long> motoIds = new ArrayList<>();
    /**
     * Null until an image is picked; passed to the task as is.
     */
    private Uri avatarUri;

    @Inject
    EventBusManager eventBusManager;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    DateTimeUtils dateTimeUtils;
    @Inject
    Provider<UserSession> userSessionProvider;
    @Inject
    BitmapUtils bitmapUtils;

    /**
     * Handed to the activity's permission check: on grant it opens the image picker, on rejection
     * or cancel it does nothing.
     */
    private final PermissionsCallback storagePermissionsCallback = new StoragePermissionsCallback() {
        @Override
        public void onPermissionsGranted() {
            PickAvatarHelper.startPickImageActivity(RegisterFragment.this);
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {

        }
    };

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables onCreateOptionsMenu, so the register action appears in the menu.
        setHasOptionsMenu(true);
        // Fills the @Inject fields before onResume and the other methods below read them.
        MotolifeApplication.getAppComponent().inject(this);
    }

    /**
     * Returns the current time moved to 1 January 1970; Calendar.MONTH counts from zero, so 0 is
     * January, and the time-of-day fields keep their current values.
     */
    private Calendar getDefaultBirthdate() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, 1970);
        date.set(Calendar.MONTH, 0);
        date.set(Calendar.DAY_OF_MONTH, 1);
        return date;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        // Built after bind because the labels are null until ButterKnife sets them.
        errorableFields = new TextInputLayout[] { usernameLabel, passwordLabel, confirmPasswordLabel, nicknameLabel, fullnameLabel };
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A session that is already signed in leaves nothing to register, so the host activity
        // closes instead of subscribing.
        if (userSessionProvider.get().isAuthenticated()) {
            getActivity().finish();
        } else {
            eventBusManager.registerSubscriber(this);
            // Registering before the ping means any event the ping causes can reach this fragment.
            tasksExecutor.pingRunningTasks(RegisterTask.class);
        }
    }

    @Override
    public void onPause() {
        // Unsubscribing here pairs with the registration in onResume, so no handler runs while the
        // fragment is paused.
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_register, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_register) {
            // Old errors are cleared first, so only the fields that fail this attempt show a
            // message.
            clearErrors();
            register();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.register_ava)
    public void pickAvatar() {
        // When checkPermission returns false nothing opens here; the picker then starts only if
        // the callback's grant method is called.
        if (((AbstractMotolifeActivity) getActivity()).checkPermission(storagePermissionsCallback)) {
            storagePermissionsCallback.onPermissionsGranted();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A moto pick scrolls to the bottom even on cancel, so the new row or the end of the list
        // is visible.
        if (requestCode == REQUEST_CODE_PICK_MOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked Moto arrives as a Serializable extra under the key "moto"; a missing
                // extra yields null and adds no row.
                final Moto moto = (Moto) data.getSerializableExtra("moto");
                if (moto != null) {
                    addMotoRow(new UserMoto(moto));
                }
            }
            // Posting defers the scroll until the layout has placed the newly added row; scrolling
            // at once could stop short of it.
            scrollLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollLayout.fullScroll(View.FOCUS_DOWN);
                }
            });
        } else {
            // A null bitmap leaves both the shown image and avatarUri unchanged.
            final Bitmap bitmap = PickAvatarHelper.fetchBitmapFromActivityResult(requestCode, resultCode, data, bitmapUtils);
            if (bitmap != null) {
                ava.setImageBitmap(bitmap);
                // The URI, not the bitmap, is what register sends with the task.
                avatarUri = data.getData();
            }
        }
    }

    @OnClick(R.id.register_add_moto)
    public void pickMoto() {
        startActivityForResult(PickMotoActivity.getIntent(getActivity(), false), REQUEST_CODE_PICK_MOTO);
    }

    /**
     * Adds the id to motoIds and a row reading mark, model and year, e.g. mark "A", model "B",
     * year 2004 gives "A B, 2004"; the row's delete button removes both again.
     */
    private void addMotoRow(final UserMoto moto) {
        motoIds.add(moto.getId());
        final View row = getActivity().getLayoutInflater().inflate(R.layout.view_user_moto, motosLayout, false);
        ((TextView) row.findViewById(R.id.user_moto_name)).setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());
        ((ImageView) row.findViewById(R.id.user_moto_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long.valueOf makes remove match by value rather than by index, dropping only the
                // first equal id; if the same moto was added twice, deleting one row leaves one
                // id.
                if (motoIds.contains(moto.getId())) {
                    motoIds.remove(Long.valueOf(moto.getId()));
                }
                motosLayout.removeView(row);
            }
        });
        motosLayout.addView(row);
    }

    /**
     * Validates all five fields in one pass, so every bad field shows its error at once, then
     * either focuses a failing field or starts the task.
     */
    private void register() {
        boolean succ = true;
        EditText focus = null;

        final String email = username.getText().toString().trim();
        final String firstPass = password.getText().toString();
        final String secondPass = confirmPassword.getText().toString();
        final String name = fullname.getText().toString().trim();
        final String nick = nickname.getText().toString().trim();

        // Each failure overwrites focus, so the last failing check in this order wins: email over
        // password, password over confirmation, confirmation over nickname, nickname over full
        // name.
        if (TextUtils.isEmpty(name)) {
            succ = false;
            focus = fullname;
            fullnameLabel.setError(getString(R.string.error_register_fullname));
        }
        if (TextUtils.isEmpty(nick) || !Validators.isNickname(nick)) {
            succ = false;
            focus = nickname;
            nicknameLabel.setError(getString(R.string.error_register_nickname));
        }
        // A mismatch is reported only when a first password was typed; an empty one is reported by
        // the password check below instead.
        if (!TextUtils.isEmpty(firstPass)) {
            if (TextUtils.isEmpty(secondPass) || !secondPass.equals(firstPass)) {
                succ = false;
                focus = confirmPassword;
                confirmPasswordLabel.setError(getString(R.string.error_register_confrm_password));
            }
        }
        // Passwords are not trimmed, so leading and trailing spaces count as characters here and
        // are sent as typed.
        if (TextUtils.isEmpty(firstPass) || !Validators.isPassword(firstPass)) {
            succ = false;
            focus = password;
            passwordLabel.setError(getString(R.string.error_register_password));
        }
        if (TextUtils.isEmpty(email) || !Validators.isEmail(email)) {
            succ = false;
            focus = username;
            usernameLabel.setError(getString(R.string.error_register_email));
        }

        if (!succ) {
            if (focus != null) {
                // The bottom edge is read before requestFocus, and the scroll is posted so it runs
                // after the current message; scrollTo then puts that offset at the top of the
                // view.
                final int scrollTo = focus.getBottom();
                focus.requestFocus();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollLayout.scrollTo(0, scrollTo);
                    }
                });
            }
        } else {
            // Gender and birthdate are sent as fixed values, not read from the form.
            final RegisterTask task = new RegisterTask.Builder()
                    .setEmail(email)
                    .setPassword(firstPass)
                    .setFullname(name)
                    .setNickname(nick)
                    .setGender("male")
                    .setBirthdate("1980-01-01")
                    .setMotos(motoIds)
                    .setAvatarUri(avatarUri)
                    .build();
            // Progress is shown at once; the FinishedEvent handler hides it.
            tasksExecutor.postTask(task, true);
            ((AbstractMotolifeActivity) getActivity()).showProgress();
        }
    }

    private void clearErrors() {
        // Setting null removes the error text from each label.
        for (TextInputLayout field : errorableFields) {
            field.setError(null);
        }
    }

    /**
     * Progress is shown for every StartedEvent received while subscribed, in addition to the call
     * made in register.
     */
    @Override
    public void onEventMainThread(RegisterTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(RegisterTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        // Success closes the activity and shows a toast. Otherwise the duplicate-email,
        // duplicate-nickname and bad-request flags are checked in that order before the network
        // result, so a failure carrying several flags shows only the first match.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            getActivity().finish();
            ToastUtils.show(getActivity(), R.string.register_success);
        } else if (event.isEmailDuplicate) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_email_duplicate);
        } else if (event.isNicknameDuplicate) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_nickname_duplicate);
        } else if (event.isBadRequest) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_bad_request);
        } else if (event.getTaskExecutionResult() == TaskExecutionResult.NETWORK_ERROR) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_network_default);
        } else {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_general);
        }
    }
}
