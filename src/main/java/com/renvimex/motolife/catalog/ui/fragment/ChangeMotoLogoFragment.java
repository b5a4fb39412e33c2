package com.renvimex.motolife.catalog.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.task.ChangeMotoLogoTask;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.user.ui.fragment.PickAvatarHelper;

import javax.inject.Inject;

/**
 * Screen for proposing a new logo for one motorcycle. The upload button picks an image from the
 * gallery; the picked image is shown and sent at once as a ChangeMotoLogoTask.
 */
public class ChangeMotoLogoFragment extends Fragment implements ChangeMotoLogoTask.Subscriber {

    private static final String ARG_MOTO_ID = "motoId";
    private static final String ARG_MOTO_MARK = "mark";
    private static final String ARG_MOTO_MODEL = "model";
    private static final String ARG_MOTO_PRODUCTION_YEAR = "prodYear";

    @BindView(R.id.catalog_change_logo_current)
    TextView current;
    @BindView(R.id.catalog_change_logo_button)
    View uploadImageButton;
    @BindView(R.id.catalog_change_logo_image)
    ImageView image;

    @Inject
    EventBusManager eventBusManager;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    BitmapUtils bitmapUtils;

    private long motoId;
    private String mark;
    private String model;
    private int prodYear;

    public static ChangeMotoLogoFragment newInstance(long motoId, String mark, String model, int prodYear) {
        ChangeMotoLogoFragment fragment = new ChangeMotoLogoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_MOTO_ID, motoId);
        args.putString(ARG_MOTO_MARK, mark);
        args.putString(ARG_MOTO_MODEL, model);
        args.putInt(ARG_MOTO_PRODUCTION_YEAR, prodYear);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            motoId = getArguments().getLong(ARG_MOTO_ID);
            mark = getArguments().getString(ARG_MOTO_MARK);
            model = getArguments().getString(ARG_MOTO_MODEL);
            prodYear = getArguments().getInt(ARG_MOTO_PRODUCTION_YEAR);
        }
        if (motoId <= 0) {
            getActivity().finish();
        }
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog_change_logo, null);
        ButterKnife.bind(this, view);

        current.setText(getString(R.string.catalog_change_logo_current, mark, model, prodYear));
        Typeface roboto = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/RobotoCondensed-Light.ttf");
        current.setTypeface(roboto);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
        tasksExecutor.pingRunningTasks(ChangeMotoLogoTask.class);
    }

    @Override
    public void onPause() {
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @OnClick(R.id.catalog_change_logo_button)
    public void pickImage() {
        AbstractMotolifeActivity activity = (AbstractMotolifeActivity) getActivity();
        // When the permission is already granted the picker opens at once; otherwise the callback
        // opens it after the user grants it.
        if (activity.checkPermission(storagePermissionsCallback)) {
            storagePermissionsCallback.onPermissionsGranted();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives null and sends nothing.
        Bitmap scaledImageBitmap = PickAvatarHelper.fetchScaledBitmapFromActivityResult(requestCode, resultCode, data, bitmapUtils);
        if (scaledImageBitmap != null) {
            image.setImageBitmap(scaledImageBitmap);
            tasksExecutor.postTask(new ChangeMotoLogoTask(motoId, bitmapUtils.getImageByteArray(scaledImageBitmap)), true);
        }
    }

    @Override
    public void onEventMainThread(final ChangeMotoLogoTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(final ChangeMotoLogoTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        // Only SUCCESS shows the confirmation, and its OK closes the screen.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            DialogUtils.getDefaultBuilder(getActivity())
                    .setTitle(R.string.well_done)
                    .setMessage(R.string.catalog_change_request_success)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    }).create().show();
        } else {
            ((AbstractMotolifeActivity) getActivity())
                    .handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    private final PermissionsCallback storagePermissionsCallback = new StoragePermissionsCallback() {
        @Override
        public void onPermissionsGranted() {
            PickAvatarHelper.startPickImageActivity(ChangeMotoLogoFragment.this);
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {

        }
    };
}
