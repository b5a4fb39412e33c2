/*
 * Lets the signed-in user edit their profile and sends the changes as a background task.
 * onCreateView binds the views and fills them from the current UserData. Avatar and moto picks
 * come back through onActivityResult and are held in selectedAvatar and motoIds until save. The
 * save menu item clears old errors, validates the fields, and posts an UpdateUserProfileTask built
 * from the field values, the stored gender and birthdate, motoIds and selectedAvatar. The fragment
 * hears the task's events only between onResume and onPause, and it shows progress, closes the
 * screen or shows a failure dialog.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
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
import com.renvimex.motolife.profile.task.LoadPublicProfileTask;
import com.renvimex.motolife.user.task.UpdateUserProfileTask;
import com.renvimex.motolife.user.ui.activity.PickMotoActivity;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

public class EditUserProfileFragment extends Fragment implements UpdateUserProfileTask.Subscriber {

    /**
     * onActivityResult uses this code to tell a moto pick apart from an avatar pick; every other
     * request code is handed to PickAvatarHelper.
     */
    private static final int REQUEST_CODE_PICK_MOTO = 9856;

    @BindView(R.id.edit_user_profile_root_layout)
    ScrollView scrollLayout;

    @BindView(R.id.edit_profile_edit_header)
    TextView profileHeader;

    @BindView(R.id.edit_user_profile_ava)
    ImageView ava;

    @BindView(R.id.edit_user_profile_email)
    EditText email;

    @BindView(R.id.edit_user_profile_email_label)
    TextInputLayout emailLabel;

    @BindView(R.id.edit_user_profile_fullname)
    EditText fullname;

    @BindView(R.id.edit_user_profile_fullname_label)
    TextInputLayout fullnameLabel;

    @BindView(R.id.edit_user_profile_nickname)
    EditText nickname;

    @BindView(R.id.edit_user_profile_nickname_label)
    TextInputLayout nicknameLabel;

    @BindView(R.id.edit_profile_change_password_header)
    TextView changePasswordHeader;

    @BindView(R.id.edit_user_profile_old_password)
    EditText oldPassword;

    @BindView(R.id.edit_user_profile_old_password_label)
    TextInputLayout oldPasswordLabel;

    @BindView(R.id.edit_user_profile_new_password)
    EditText newPassword;

    @BindView(R.id.edit_user_profile_new_password_label)
    TextInputLayout newPasswordLabel;

    @BindView(R.id.edit_user_profile_confirm_password)
    EditText confirmPassword;

    @BindView(R.id.edit_user_profile_confirm_password_label)
    TextInputLayout confirmPasswordLabel;

    @BindView(R.id.edit_profile_my_motos_header)
    TextView motosHeader;

    @BindView(R.id.edit_profile_motos)
    LinearLayout motosLayout;

    @Inject DateTimeUtils dateTimeUtils;
    @Inject EventBusManager eventBusManager;
    @Inject TasksExecutor tasksExecutor;
    @Inject IImageLoader imageLoader;
    @Inject Provider<UserData> userDataProvider;
    @Inject BitmapUtils bitmapUtils;

    /**
     * Ids of the motos shown in motosLayout, in row order, sent as they are on save.
     * initProfileView rebuilds the list, addMotoRow appends to it, and each row's delete button
     * removes from it.
     */
    private ArrayList<Long> motoIds = new ArrayList<>();

    /**
     * Compressed bytes of an avatar picked on this screen, or null when none was picked; either
     * way the value goes to the task's setAvatar.
     */
    private byte[] selectedAvatar;
    private Calendar selectedBirthdate;

    /**
     * Every label whose error saveProfile can set. clearErrors walks this array, so a newly
     * validated field must be added here or its error will never be cleared.
     */
    private TextInputLayout[] errorableFields;

    public static EditUserProfileFragment newInstance() {
        return new EditUserProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the save action does not appear.
        setHasOptionsMenu(true);
        // Fills the @Inject fields; this must run before onCreateView, which reads
        // userDataProvider.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_user_profile, container, false);
        ButterKnife.bind(this, v);
        // Built after ButterKnife.bind, because until then the label fields are still null.
        errorableFields = new TextInputLayout[] {
                fullnameLabel, emailLabel, nicknameLabel, oldPasswordLabel, newPasswordLabel, confirmPasswordLabel };
        initProfileView();
        return v;
    }

    private void initProfileView() {
        UserData user = userDataProvider.get();
        // With no user data there is nothing to edit, so the host activity is closed and the views
        // stay unfilled.
        if (user == null) {
            getActivity().finish();
            return;
        }
        profileHeader.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));
        imageLoader.load(user.getAvatarUrl(), ava, R.drawable.ic_contact, null);
        email.setText(user.getEmail());
        nickname.setText(user.getNickname());
        fullname.setText(user.getFullName());

        changePasswordHeader.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));
        // A user with no password yet has no old password to type, so that field is hidden and the
        // header offers to set a password instead of changing one.
        if (user.isPasswordSet()) {
            changePasswordHeader.setText(R.string.change_password);
            oldPasswordLabel.setVisibility(View.VISIBLE);
        } else {
            changePasswordHeader.setText(R.string.set_password);
            oldPasswordLabel.setVisibility(View.GONE);
        }
        // The password fields always start empty and are never filled from stored data.
        oldPassword.setText(null);
        newPassword.setText(null);
        confirmPassword.setText(null);


        motosHeader.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));
        // The id list and the rows are rebuilt together so each id keeps a matching row; null
        // entries from getMotos are skipped.
        motoIds = new ArrayList<>();
        motosLayout.removeAllViews();
        UserMoto[] motos = user.getMotos();
        if (motos != null && motos.length > 0) {
            for (UserMoto moto : motos) {
                if (moto != null) {
                    addMotoRow(moto);
                }
            }
        }
    }

    /**
     * Records the moto's id and appends a row whose label joins mark, model and production year;
     * mark A, model B and year 2015 give "A B, 2015".
     */
    private void addMotoRow(final UserMoto moto) {
        motoIds.add(moto.getId());
        final View row = getActivity().getLayoutInflater().inflate(R.layout.view_user_moto, motosLayout, false);
        ((TextView) row.findViewById(R.id.user_moto_name)).setText(moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear());
        ((ImageView) row.findViewById(R.id.user_moto_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Long.valueOf makes this remove the id by value; a primitive long argument would
                // not pick remove(Object). If an id was added twice, one click removes only its
                // first occurrence, along with this row.
                if (motoIds.contains(moto.getId())) {
                    motoIds.remove(Long.valueOf(moto.getId()));
                }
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
        // Old errors are cleared first, so only the errors from this attempt stay shown.
        if (item.getItemId() == R.id.action_profile_save) {
            clearErrors();
            saveProfile();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing the activity does not stop the rest of onResume: the bus registration below
        // still runs.
        if (userDataProvider.get() == null) {
            getActivity().finish();
        }
        eventBusManager.registerSubscriber(this);
        // Runs after registerSubscriber, so any event the ping leads to reaches this fragment.
        tasksExecutor.pingRunningTasks(UpdateUserProfileTask.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, the fragment is off the bus and misses task events until onResume
        // registers it again.
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, the chosen Moto is read from the serializable "moto" extra; a null extra
        // adds no row.
        if (requestCode == REQUEST_CODE_PICK_MOTO) {
            if (resultCode == Activity.RESULT_OK) {
                Moto moto = (Moto) data.getSerializableExtra("moto");
                if (moto != null) {
                    addMotoRow(new UserMoto(moto));
                }
            }
            // The scroll is posted so it runs after the new row is laid out; it runs whether or
            // not a moto was picked.
            scrollLayout.post(new Runnable() {
                @Override
                public void run() {
                    scrollLayout.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        } else {
            // PickAvatarHelper gives null when it has no image; only a non-null bitmap replaces
            // both the preview and selectedAvatar.
            final Bitmap bitmap = PickAvatarHelper.fetchBitmapFromActivityResult(requestCode, resultCode, data, bitmapUtils);
            if (bitmap != null) {
                ava.setImageBitmap(bitmap);
                selectedAvatar = bitmapUtils.getImageByteArray(bitmap);
            }
        }
    }

    @OnClick(R.id.edit_user_profile_ava)
    public void pickAvatar() {
        // If access is already granted, the picker opens at once; otherwise this method does
        // nothing more, and the callback is left with checkPermission.
        if (((AbstractMotolifeActivity) getActivity()).checkPermission(storagePermissionsCallback)) {
            storagePermissionsCallback.onPermissionsGranted();
        }
    }

    @OnClick(R.id.edit_profile_add_moto)
    public void pickMoto() {
        // The pick comes back in onActivityResult under REQUEST_CODE_PICK_MOTO.
        startActivityForResult(PickMotoActivity.getIntent(getActivity(), false), REQUEST_CODE_PICK_MOTO);
    }

    private void clearErrors() {
        for (TextInputLayout label : errorableFields) {
            label.setError(null);
        }
    }

    /**
     * Validates the form and posts the update task; if any check fails, it marks each bad field
     * and returns without posting. Each failing check overwrites focusView, so the last failure in
     * check order gets focus: nickname beats email, email beats full name, full name beats new
     * password, and new password beats confirm. For example, a bad email together with a
     * mismatched confirmation leaves focus on email.
     */
    private void saveProfile() {
        View focusView = null;
        boolean allFieldsCorrect = true;

        String fullName = fullname.getText().toString().trim();
        String email = this.email.getText().toString().trim();
        String nickname = this.nickname.getText().toString().trim();
        String oldPassword = null;
        // Passwords are not trimmed, so spaces count as characters.
        String newPassword = this.newPassword.getText().toString();
        String confirmPassword = this.confirmPassword.getText().toString();

        boolean passwordSet = userDataProvider.get().isPasswordSet();
        // Password checks run only when a new password is typed; an empty one keeps the current
        // password, and the confirm and old fields are then ignored.
        if (!TextUtils.isEmpty(newPassword)) {
            if (TextUtils.isEmpty(confirmPassword) || !confirmPassword.equals(newPassword)) {
                confirmPasswordLabel.setError(getString(R.string.error_register_confrm_password));
                focusView = this.confirmPassword;
                allFieldsCorrect = false;
            }
            if (TextUtils.isEmpty(newPassword) || !Validators.isPassword(newPassword)) {
                newPasswordLabel.setError(getString(R.string.error_register_password));
                focusView = this.newPassword;
                allFieldsCorrect = false;
            }
            // The old password is read only for a user who already has one, matching the field
            // that initProfileView hides otherwise.
            if (passwordSet) {
                oldPassword = this.oldPassword.getText().toString();
            }
        }
        if (TextUtils.isEmpty(fullName)) {
            fullnameLabel.setError(getString(R.string.name_error));
            focusView = fullname;
            allFieldsCorrect = false;
        }
        if (TextUtils.isEmpty(email) || !Validators.isEmail(email)) {
            emailLabel.setError(getString(R.string.email_error));
            focusView = this.email;
            allFieldsCorrect = false;
        }
        if (TextUtils.isEmpty(nickname) || !Validators.isNickname(nickname)) {
            nicknameLabel.setError(getString(R.string.error_register_nickname));
            focusView = this.nickname;
            allFieldsCorrect = false;
        }

        if (!allFieldsCorrect) {
            if (focusView != null) {
                // getBottom is read now, relative to the field's parent, and the scroll is posted
                // so it runs after the focus request.
                final int scrollTo = focusView.getBottom();
                focusView.requestFocus();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollLayout.scrollTo(0, scrollTo);
                    }
                });
            }
            return;
        }

        // The stored gender and birthdate are sent back unchanged; the default birthdate stands in
        // only for one that was never stored.
        UserData userData = userDataProvider.get();
        // Gender is sent as its code.
        UpdateUserProfileTask.Builder taskBuilder = new UpdateUserProfileTask.Builder()
                .setEmail(email)
                .setFullname(fullName)
                .setNickname(nickname)
                .setGender(userData.getGender().code)
                .setBirthdate(TextUtils.isEmpty(userData.getBirthdate()) ? "1980-01-01" : userData.getBirthdate())
                .setMotos(motoIds)
                .setAvatar(selectedAvatar);

        // Password values reach the builder only when a new password was typed, matching the
        // validation above.
        if (!TextUtils.isEmpty(newPassword)) {
            taskBuilder.setNewPassword(newPassword)
                    .setConfirmPasswordPassword(confirmPassword);
            if (passwordSet) {
                taskBuilder.setOldPassword(oldPassword);
            }
        }

        UpdateUserProfileTask task = taskBuilder.build();
        // Progress is shown at once; the StartedEvent handler shows it again and the FinishedEvent
        // handler hides it.
        tasksExecutor.postTask(task, true);
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * Also shows progress when the started event only arrives after onResume has registered the
     * fragment again.
     */
    @Override
    public void onEventMainThread(UpdateUserProfileTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(UpdateUserProfileTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        // On success, the current avatar URL is invalidated in the image loader so the new picture
        // is not served from its cache. LoadPublicProfileTask's last run time is then cleared, and
        // the screen closes with a toast.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            if (!TextUtils.isEmpty(userDataProvider.get().getAvatarUrl())) {
                imageLoader.invalidate(userDataProvider.get().getAvatarUrl());
            }
            tasksExecutor.clearTaskLastExecutionTime(LoadPublicProfileTask.class);
            getActivity().finish();
            ToastUtils.show(getActivity(), R.string.update_profile_success);
        } else if (event.isEmailDuplicate) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_email_duplicate);
        } else if (event.isNicknameDuplicate) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_nickname_duplicate);
        } else if (event.isWrongOldPassword) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.update_profile_failed_wrong_password);
        } else if (event.isBadRequest) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_bad_request);
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    /**
     * Opens the image picker once storage access is granted; a rejection or a cancellation does
     * nothing, so the avatar stays as it was.
     */
    private final PermissionsCallback storagePermissionsCallback = new StoragePermissionsCallback() {
        @Override
        public void onPermissionsGranted() {
            PickAvatarHelper.startPickImageActivity(EditUserProfileFragment.this);
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {}
    };

}
