/*
 * Lets the user create a new event of their own or edit an existing one, covering title, content,
 * type, start and end dates, map location and logo image, then checks the form and posts a
 * SaveUserEventTask. In onActivityCreated a positive event id loads the stored row through the
 * content resolver and fills the fields; otherwise the defaults apply (ride type, both dates set
 * to now). The date dialogs, the location picker and the image picker write into fragment state
 * (the two calendars, selectedLocation, uploadedBitmap), and saveEvent reads that state. The
 * fragment is registered on the event bus only between onResume and onPause, and it reacts to the
 * save task's started and finished events by showing progress, showing dialogs or closing the
 * activity.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.MapImageHelper;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.settings.model.UserEvent;
import com.renvimex.motolife.settings.task.SaveUserEventTask;
import com.renvimex.motolife.settings.ui.activity.PickLocationActivity;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

public class EditMyEventFragment extends Fragment implements SaveUserEventTask.Subscriber {

    /**
     * Bundle key for the event id; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_EVENT_ID = "eventId";
    /**
     * Request code for the gallery pick; onActivityResult dispatches on it.
     */
    private static final int ACTIVITY_RESULT_PICK_IMAGE = 990;
    private static final int ACTIVITY_RESULT_PICK_LOCATION = 995;
    /**
     * LOGO_MAX_WIDTH and LOGO_MAX_HEIGHT are the pixel bounds handed to scaleToMaxSize in the
     * background image task.
     */
    private static final int LOGO_MAX_WIDTH = 1200;
    private static final int LOGO_MAX_HEIGHT = 900;

    @BindView(R.id.edit_my_event_content)
    EditText content;

    @BindView(R.id.edit_my_event_content_layout)
    TextInputLayout contentLayout;

    @SuppressWarnings("ResourceType")
    @BindView(R.id.edit_my_event_end_date)
    TextView endDate;

    @BindView(R.id.edit_my_event_location_image)
    ImageView locationImage;

    @BindView(R.id.edit_my_event_image)
    ImageView logo;

    @SuppressWarnings("ResourceType")
    @BindView(R.id.edit_my_event_start_date)
    TextView startDate;

    @SuppressWarnings("ResourceType")
    @BindView(R.id.edit_my_event_scroll_layout)
    ScrollView scrollLayout;

    @BindView(R.id.edit_my_event_title)
    EditText title;

    @BindView(R.id.edit_my_event_title_layout)
    TextInputLayout titleLayout;

    @BindView(R.id.edit_my_event_type_competition)
    RadioButton typeCompetition;

    @BindView(R.id.edit_my_event_type_expo)
    RadioButton typeExpo;

    @BindView(R.id.edit_my_event_type_fest)
    RadioButton typeFest;

    @BindView(R.id.edit_my_event_type_radiogroup)
    RadioGroup typeRadioGroup;

    @BindView(R.id.edit_my_event_type_ride)
    RadioButton typeRide;

    @Inject
    BitmapUtils bitmapUtils;

    @Inject
    DateTimeUtils dateTimeUtils;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    IImageLoader imageLoader;

    @Inject
    Provider<UserData> userDataProvider;

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    TasksExecutor tasksExecutor;

    /**
     * Kept in step with the radio group by the listener set up in onActivityCreated, and passed
     * unchanged to the save task.
     */
    private Event.Type selectedEventType;
    /**
     * Both calendars are created in onActivityCreated, and the date listeners and
     * setStartDate/setEndDate dereference them, so those must only run after that point.
     */
    private Calendar startDateCalendar, endDateCalendar;
    /**
     * Only year, month and day are replaced, so each calendar keeps the time of day it had (the
     * current time for a new event, the stored time for an edited one).
     */
    private DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            startDateCalendar.set(Calendar.YEAR, year);
            startDateCalendar.set(Calendar.MONTH, month);
            startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            initStartDateText();

            // Pulls the end date forward when the new start passes it: if the end is 10 June and
            // the start becomes 12 June, the end is copied from the start (12 June, same time) and
            // its label is redrawn.
            if (endDateCalendar.before(startDateCalendar)) {
                endDateCalendar.setTimeInMillis(startDateCalendar.getTimeInMillis());
                initEndDateText();
            }
        }
    };
    /**
     * Unlike the start listener, this one does not clamp, so an end date before the start can be
     * chosen here and is rejected later by saveEvent.
     */
    private DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            endDateCalendar.set(Calendar.YEAR, year);
            endDateCalendar.set(Calendar.MONTH, month);
            endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            initEndDateText();
        }
    };
    /**
     * Full display width in pixels, read in onCreateView; it sizes the map image and is passed to
     * MapImageHelper.
     */
    private int screenWidth;
    private LatLng selectedLocation;
    /**
     * Stays 0 when no argument was given, which marks a new event; a positive id loads the stored
     * event and lifts the logo requirement in saveEvent.
     */
    private long eventId;
    private String formattedAddress;
    /**
     * Remains null unless the query in onActivityCreated returned a row.
     */
    private UserEvent event;
    /**
     * JPEG/PNG-style byte form of the scaled logo produced by BitmapUtils; null until an image is
     * picked and sent as the logo by saveEvent.
     */
    private byte[] uploadedBitmap;
    /**
     * Opens the gallery with ACTION_PICK; the chosen image comes back through onActivityResult
     * under ACTIVITY_RESULT_PICK_IMAGE.
     */
    private PermissionsCallback storagePermissionsCallback = new StoragePermissionsCallback() {
        @Override
        public void onPermissionsGranted() {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, ACTIVITY_RESULT_PICK_IMAGE);
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {

        }
    };
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches the CREATED state.
     */
    private ActivityResultLauncher<Intent> pickPlaceLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result with a non-null location changes state; the address is
                    // stored alongside and the map marker is redrawn.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        LatLng location = result.getData().getParcelableExtra("location");
                        String address = result.getData().getStringExtra("address");

                        if (location != null) {
                            selectedLocation = location;
                            formattedAddress = address;
                            initSelectedLocation();
                        }
                    }
                }
            });

    /**
     * The id travels in the arguments bundle rather than a field so it survives the fragment being
     * recreated by the system.
     */
    public static EditMyEventFragment newInstance(long myEventId) {
        EditMyEventFragment fragment = new EditMyEventFragment();
        Bundle args = new Bundle();

        args.putLong(ARG_EVENT_ID, myEventId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave eventId at 0, which takes the new-event path.
        if (getArguments() != null) {
            eventId = getArguments().getLong(ARG_EVENT_ID);
        }

        // The options menu flag makes onCreateOptionsMenu add the save action; the inject call
        // fills every @Inject field through EditMyEventFragment_MembersInjector.
        setHasOptionsMenu(true);
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // While registered, the fragment receives the save task's started and finished events;
        // after registering it pings any running SaveUserEventTask through the executor.
        eventBusManager.registerSubscriber(this);
        tasksExecutor.pingRunningTasks(SaveUserEventTask.class);
    }

    @Override
    public void onPause() {
        super.onPause();

        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask skips onPostExecute, so an image still being scaled when the
        // screen is destroyed never reaches the logo or uploadedBitmap.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_my_event, container, false);

        ButterKnife.bind(this, view);
        initScreenWidth();

        // Worked example: a 1080 px screen with a 16 px content_spacing gives margins of 32, a map
        // width of 1048 and a height of 698 (1048 / 1.5 = 698.67, truncated), a 3:2 box.
        int heightMargins = getResources().getDimensionPixelSize(R.dimen.content_spacing) * 2;
        int mapWidth = (screenWidth - heightMargins);
        int mapHeight = (int) (mapWidth / 1.5f);

        locationImage.getLayoutParams().height = mapHeight;

        return view;
    }

    /**
     * Uses the default display size, so the value is the whole screen width rather than the width
     * of this fragment's container.
     */
    private void initScreenWidth() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);
        screenWidth = size.x;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a positive id is looked up; the row is fetched by appending the id to the
        // USER_EVENTS content URI.
        if (eventId > 0) {
            Uri uri = Uri.withAppendedPath(DbTable.USER_EVENTS.getContentUri(), Long.toString(eventId));
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                event = UserEvent.getFromCursor(cursor);
            }

            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Defaults come first so the fields below only override them when a stored event exists.
        selectedEventType = Event.Type.RIDE;
        startDateCalendar = Calendar.getInstance();
        endDateCalendar = Calendar.getInstance();

        if (event != null) {
            if (!TextUtils.isEmpty(event.getLogo())) {
                imageLoader.load(event.getLogo(), logo, R.drawable.rect_light_grey_no_corners, null);
            }

            title.setText(event.getTitle());
            selectedEventType = event.getEventType();
            startDateCalendar.setTimeInMillis(event.getStartDateDate().getTime());
            endDateCalendar.setTimeInMillis(event.getEndDateDate().getTime());
            selectedLocation = new LatLng(event.getLat(), event.getLon());
            // The content is stored as HTML and shown as styled text; saveEvent later sends the
            // plain text read back from the field.
            content.setText(Html.fromHtml(event.getContent()));
        }

        // The radio button is checked before the change listener is attached, so this initial
        // selection does not pass through the listener.
        initEventType();
        initStartDateText();
        initEndDateText();
        initSelectedLocation();
        // Any checked id other than fest, competition or expo maps to RIDE.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.edit_my_event_type_fest) {
                    selectedEventType = Event.Type.FEST;
                } else if (checkedId == R.id.edit_my_event_type_competition) {
                    selectedEventType = Event.Type.COMPETITION;
                } else if (checkedId == R.id.edit_my_event_type_expo) {
                    selectedEventType = Event.Type.EXPO;
                } else {
                    selectedEventType = Event.Type.RIDE;
                }
            }
        });
    }

    /**
     * Reverse of the listener mapping; RIDE and any other type fall through to the ride button.
     */
    private void initEventType() {
        if (selectedEventType == Event.Type.COMPETITION) {
            typeCompetition.setChecked(true);
        } else if (selectedEventType == Event.Type.EXPO) {
            typeExpo.setChecked(true);
        } else if (selectedEventType == Event.Type.FEST) {
            typeFest.setChecked(true);
        } else {
            typeRide.setChecked(true);
        }
    }

    private void initStartDateText() {
        startDate.setText(dateTimeUtils.formatDate(startDateCalendar));
    }

    private void initEndDateText() {
        endDate.setText(dateTimeUtils.formatDate(endDateCalendar));
    }

    /**
     * With no location yet, the map image is left as it is.
     */
    private void initSelectedLocation() {
        if (selectedLocation != null) {
            MapImageHelper.initMapMarker(selectedLocation.latitude, selectedLocation.longitude, imageLoader, locationImage, screenWidth);
        }
    }

    @OnClick(R.id.edit_my_event_upload_logo)
    public void pickImage() {
        // A true return means permission is already held, so the callback is invoked directly.
        if (((AbstractMotolifeActivity) getActivity()).checkPermission(storagePermissionsCallback)) {
            storagePermissionsCallback.onPermissionsGranted();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ACTIVITY_RESULT_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    fetchSelectedImage(data.getData());
                }
                break;
            case ACTIVITY_RESULT_PICK_LOCATION:
                if (resultCode == Activity.RESULT_OK) {
                    fetchSelectedLocation(data);
                }
                break;
        }
    }

    private void fetchSelectedLocation(Intent data) {
    }

    /**
     * A null URI is ignored. Each pick replaces the task reference, so onDestroy can cancel only
     * the most recent task.
     */
    private void fetchSelectedImage(Uri selectedImageUri) {
        if (selectedImageUri != null) {
            task = new PrepareImageAsyncTask();
            task.execute(selectedImageUri);
        }
    }

    /**
     * The dialog opens on the date currently held in the start calendar.
     */
    @OnClick(R.id.edit_my_event_set_start_date)
    public void setStartDate() {
        new DatePickerDialog(getActivity(),
                startDateSetListener,
                startDateCalendar.get(Calendar.YEAR),
                startDateCalendar.get(Calendar.MONTH),
                startDateCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.edit_my_event_set_end_date)
    public void setEndDate() {
        new DatePickerDialog(getActivity(),
                endDateSetListener,
                endDateCalendar.get(Calendar.YEAR),
                endDateCalendar.get(Calendar.MONTH),
                endDateCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.edit_my_event_set_location)
    public void setEventLocation() {
        startPlacePicker();
    }

    @OnClick(R.id.edit_my_event_change_location)
    public void updateEventLocation() {
        startPlacePicker();
    }

    /**
     * The current location, which is null for a new event until one is picked, is passed to
     * PickLocationActivity.
     */
    private void startPlacePicker() {
        Intent intent = PickLocationActivity.getIntent(getActivity(), selectedLocation);

        pickPlaceLauncher.launch(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_my_event, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my_event_save) {
            saveEvent();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in the order content, logo, location, dates, title. Every failure marks itself
     * and overwrites requestFocusOnView, so focus goes to the last failing check, and each failed
     * dialog check shows its own dialog.
     */
    private void saveEvent() {
        String eventTitle = title.getText().toString().trim();
        String eventContent = content.getText().toString().trim();
        boolean isValid = true;
        View requestFocusOnView = null;

        if (TextUtils.isEmpty(eventContent)) {
            contentLayout.setError(getString(R.string.error_event_content));
            requestFocusOnView = content;
            isValid = false;
        }

        // A logo is required only for a new event; an edit without a new image sends a null logo.
        if (eventId <= 0 && uploadedBitmap == null) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_event_logo);
            requestFocusOnView = logo;
            isValid = false;
        }

        if (selectedLocation == null) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_event_location);
            requestFocusOnView = locationImage;
            isValid = false;
        }

        // The end date must not precede the start date nor lie more than one day in the past
        if (endDateCalendar.getTimeInMillis() < startDateCalendar.getTimeInMillis() ||
                endDateCalendar.getTimeInMillis() < System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_event_date);
            requestFocusOnView = endDate;
            isValid = false;
        }

        if (TextUtils.isEmpty(eventTitle)) {
            titleLayout.setError(getString(R.string.error_event_title));
            requestFocusOnView = title;
            isValid = false;
        }

        // The scroll is posted so it runs after the current message, once requestFocus has taken
        // effect, and it targets the bottom edge of the view in its parent's coordinates.
        if (!isValid) {
            if (requestFocusOnView != null) {
                final int scrollTo = requestFocusOnView.getBottom();
                requestFocusOnView.requestFocus();

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollLayout.scrollTo(0, scrollTo);
                    }
                });
            }

            return;
        }

        // Dates are converted to the server format by DateTimeUtils; the id is 0 for a new event.
        SaveUserEventTask task = new SaveUserEventTask.Builder()
                .setId(eventId)
                .setTitle(eventTitle)
                .setContent(eventContent)
                .setEventType(selectedEventType)
                .setLat(selectedLocation.latitude)
                .setLon(selectedLocation.longitude)
                .setStartAt(dateTimeUtils.getDateInServerFormat(startDateCalendar))
                .setEndAt(dateTimeUtils.getDateInServerFormat(endDateCalendar))
                .setLogo(uploadedBitmap)
                .build();

        // Progress is shown at once; it is hidden again when FinishedEvent arrives.
        tasksExecutor.postTask(task, true);
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * Also shows progress when a running task reports that it has started, for example after the
     * ping in onResume.
     */
    @Override
    public void onEventMainThread(SaveUserEventTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * On success, a first creation waits for the user to confirm the dialog before closing, while
     * an update closes right away. Network errors and other failures each get their own dialog,
     * and a bad request is told apart from a general error.
     */
    @Override
    public void onEventMainThread(SaveUserEventTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            if (event.isFirstCreation) {
                DialogUtils.getDefaultBuilder(getActivity())
                        .setMessage(R.string.settings_my_event_created)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                successfullyFinish();
                            }
                        }).create().show();
            } else {
                successfullyFinish();
                // finish() only schedules the close, so getActivity() still returns the activity
                // for the toast.
                ToastUtils.show(getActivity(), R.string.settings_my_event_updated);
            }
        } else if (event.getTaskExecutionResult() == TaskExecutionResult.NETWORK_ERROR) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_network_default);
        } else {
            if (event.isBadRequest) {
                DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_bad_request);
            } else {
                DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_general_dialog);
            }
        }
    }

    private void successfullyFinish() {
        getActivity().finish();
    }

    /**
     * The latest image-scaling task; onDestroy cancels it if it has not finished.
     */
    private PrepareImageAsyncTask task;

    /**
     * Scales the picked image off the main thread, with progress shown in onPreExecute and hidden
     * in onPostExecute.
     */
    private class PrepareImageAsyncTask extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            ((AbstractMotolifeActivity) getActivity()).showProgress();
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            Uri selectedImageUri = params[0];

            return bitmapUtils.scaleToMaxSize(selectedImageUri, LOGO_MAX_WIDTH, LOGO_MAX_HEIGHT);
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            ((AbstractMotolifeActivity) getActivity()).hideProgress();

            // A null bitmap leaves the previous logo and uploadedBitmap untouched.
            if (resultBitmap != null) {
                logo.setImageBitmap(resultBitmap);
                uploadedBitmap = bitmapUtils.getImageByteArray(resultBitmap);
            }
        }
    }
}
