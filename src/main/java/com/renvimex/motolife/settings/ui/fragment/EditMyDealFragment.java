/*
 * Lets a user fill in and save a deal form, and switch an existing deal between live and hidden. A
 * loader supplies the deal and the user's places. Each delivery refreshes the place spinner and
 * the state badge, but only the first one that carries a deal fills the text fields and dates. The
 * options-menu save checks the form, then posts a task. Save, hide and show tasks report back
 * through event-bus callbacks, which reach this fragment only while it is registered, from
 * onResume to onPause.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.settings.model.DealWithUserPlaces;
import com.renvimex.motolife.settings.task.HideMyDealTask;
import com.renvimex.motolife.settings.task.LoadMyPlacesTask;
import com.renvimex.motolife.settings.task.SaveUserDealTask;
import com.renvimex.motolife.settings.task.ShowMyDealTask;
import com.renvimex.motolife.settings.ui.loader.MyDealWithUserPlacesLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The three task Subscriber interfaces are how the event bus delivers each task's StartedEvent and
 * FinishedEvent to the onEventMainThread overloads further down.
 */
public class EditMyDealFragment extends Fragment implements SaveUserDealTask.Subscriber, LoaderManager.LoaderCallbacks<DealWithUserPlaces>,
        ShowMyDealTask.Subscriber, HideMyDealTask.Subscriber {

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_DEAL_ID = "dealId";
    /**
     * Request code that onActivityResult compares against, so results from any other activity
     * request are ignored.
     */
    private static final int ACTIVITY_RESULT_PICK_IMAGE = 690;

    @BindView(R.id.edit_my_deal_name)
    EditText name;
    @BindView(R.id.edit_my_deal_descr)
    EditText descr;
    @BindView(R.id.edit_my_deal_name_layout)
    TextInputLayout nameLayout;
    @BindView(R.id.edit_my_deal_descr_layout)
    TextInputLayout descrLayout;
    @BindView(R.id.edit_my_deal_place)
    Spinner placeSpinner;
    @BindView(R.id.edit_my_deal_image)
    ImageView image;
    @BindView(R.id.edit_my_deal_start_date)
    TextView startDate;
    @BindView(R.id.edit_my_deal_end_date)
    TextView endDate;
    @BindView(R.id.edit_my_deal_scroll_layout)
    ScrollView scrollLayout;
    @BindView(R.id.edit_my_deal_change_state)
    TextView changeState;
    @BindView(R.id.edit_my_deal_status)
    TextView state;
    @Inject
    DateTimeUtils dateTimeUtils;
    @Inject
    BitmapUtils bitmapUtils;
    @Inject
    Provider<UserSession> userSessionProvider;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    IImageLoader imageLoader;

    /**
     * Stays 0 when no arguments were set. It goes to the loader and to every task, and saveDeal
     * demands a picked image when it is 0 or less.
     */
    private long dealId;

    /**
     * Both calendars start at the current time, are replaced by the deal's dates in initDeal and
     * are edited in place by the date pickers. They are the values saveDeal checks and formats.
     */
    private Calendar startDateCalendar = Calendar.getInstance();
    private Calendar endDateCalendar = Calendar.getInstance();

    /**
     * Latest loader result. It is null until the first delivery, and deal can stay null after it,
     * so readers must allow for null.
     */
    private Deal deal;
    private List<Place> userPlaces;

    /**
     * Width in pixels. It must be set before initImageHeight reads it.
     */
    private int screenWidth;
    /**
     * Null until the user picks an image. It is passed unchanged to the save task, so it can be
     * null when saving.
     */
    private Uri uploadedImageUri;
    /**
     * Turns true after the first delivery that has a deal, so later deliveries don't overwrite
     * fields the user may have edited.
     */
    private boolean dealShown;

    public static EditMyDealFragment newInstance(long dealId) {
        EditMyDealFragment fragment = new EditMyDealFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DEAL_ID, dealId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dealId = getArguments().getLong(ARG_DEAL_ID);
        }
        setHasOptionsMenu(true);
        // Sets the @Inject fields, which onActivityCreated and onResume rely on.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
        tasksExecutor.pingRunningTasks(SaveUserDealTask.class);
        // The place spinner lists user_places, which only this task fills; the loader reloads when
        // it does.
        tasksExecutor.postTask(new LoadMyPlacesTask(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_my_deal, container, false);
        // Binds the @BindView fields and @OnClick methods to the inflated views; those fields are
        // null before this call.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The width must be known before the image height is computed. The spinner and badge are
        // drawn in their empty state before the loader delivers anything.
        initScreenWidth();
        initImageHeight();
        initDates();
        initPlacesSpinner();
        initStateView();
        // Each delivery calls onLoadFinished, which can happen several times while the screen is
        // open.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Position 0 is the placeholder and position i + 1 is userPlaces index i; onLoadFinished and
     * saveDeal both rely on this offset of one. Example: places A (id 7) and B (id 9), with the
     * deal's place id 9, give [Select, A, B] with position 2 selected.
     */
    private void initPlacesSpinner() {
        int selectedPosition = 0;
        CharSequence[] values;
        String notSelected = getString(R.string.select);
        if (userPlaces != null && userPlaces.size() > 0) {
            values = new CharSequence[userPlaces.size() + 1];

            // first entry is the "nothing selected" placeholder
            values[0] = notSelected;

            // Stays 0 unless the loaded deal has a place.
            long placeId = 0;
            if (deal != null && deal.getPlace() != null) {
                placeId = deal.getPlace().getId();
            }
            for (int i = 0; i < userPlaces.size(); i++) {
                values[i + 1] = userPlaces.get(i).getName();
                if (placeId == userPlaces.get(i).getId()) {
                    selectedPosition = i + 1;
                }
            }
        } else {
            values = new CharSequence[] {notSelected};
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        placeSpinner.setAdapter(adapter);
        // A new adapter starts at position 0, so only a real match needs setSelection.
        if (selectedPosition > 0) {
            placeSpinner.setSelection(selectedPosition);
        }
    }

    private void initScreenWidth() {
        // Reads the full width of the default display in pixels.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    // image height is 3/4 of the available content width
    private void initImageHeight() {
        // Example: screenWidth 1080 and content_spacing 16 px give (1080 − 32) × 3 / 4 = 786 px.
        int imageLayoutWidth = (int)((screenWidth - getResources().getDimensionPixelSize(R.dimen.content_spacing) * 2)
                * 3.0f / 4.0f);
        // Changes the existing layout params directly, before the view is first laid out.
        image.getLayoutParams().height = imageLayoutWidth;
    }

    @Override
    public Loader<DealWithUserPlaces> onCreateLoader(int id, Bundle args) {
        return new MyDealWithUserPlacesLoader(getActivity(), dealId);
    }

    @Override
    public void onLoadFinished(Loader<DealWithUserPlaces> loader, DealWithUserPlaces dealWithUserPlaces) {
        // Keep a place the user already picked across later deliveries.
        long selectedPlaceId = 0;
        // The minus one undoes the placeholder offset, so choosing the placeholder gives −1 and
        // keeps selectedPlaceId at 0.
        int selectedIndex = placeSpinner.getSelectedItemPosition() - 1;
        if (userPlaces != null && selectedIndex >= 0 && selectedIndex < userPlaces.size()) {
            selectedPlaceId = userPlaces.get(selectedIndex).getId();
        }
        // If the deal is null, initDeal returns at once and dealShown stays false, so a later
        // delivery that has a deal still fills the form.
        deal = dealWithUserPlaces.deal;
        userPlaces = dealWithUserPlaces.userPlaces;
        if (!dealShown) {
            initDeal();
            dealShown = deal != null;
        } else {
            initStateView();
        }
        // A rebuilt adapter falls back to the deal's own place. The loop below then restores the
        // user's pick by id, because indices can shift when the place list changes.
        initPlacesSpinner();
        if (selectedPlaceId != 0 && userPlaces != null) {
            for (int i = 0; i < userPlaces.size(); i++) {
                if (userPlaces.get(i).getId() == selectedPlaceId) {
                    placeSpinner.setSelection(i + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<DealWithUserPlaces> loader) { }

    /**
     * Copies the deal into the views once. The description is parsed as HTML, and a missing date
     * leaves its calendar at the time it already held.
     */
    private void initDeal() {
        if (deal == null) { return; }
        // The image is loaded only when the deal has a non-empty image value.
        if (!TextUtils.isEmpty(deal.getImage())) {
            imageLoader.load(deal.getImage(), image, R.drawable.rect_light_grey_no_corners, null);
        }
        name.setText(deal.getName());
        descr.setText(Html.fromHtml(deal.getDescr()));
        Date startDate = deal.getStartDateDate();
        if (startDate != null) {
            startDateCalendar.setTime(startDate);
        }
        Date endDate = deal.getEndDateDate();
        if (endDate != null) {
            endDateCalendar.setTime(endDate);
        }

        initDates();
        initStateView();
    }

    private void initDates() {
        startDate.setText(dateTimeUtils.formatDate(startDateCalendar));
        endDate.setText(dateTimeUtils.formatDate(endDateCalendar));
    }

    /**
     * A null deal shows the draft badge with no toggle; an active deal shows live with a hide
     * action; any other deal shows hidden with a show action.
     */
    private void initStateView() {
        if (deal == null) {
            state.setText(R.string.user_item_state_draft);
            state.setBackgroundResource(R.drawable.rect_grey);
            changeState.setVisibility(View.GONE);
        } else if (deal.isActive()) {
            state.setText(R.string.user_item_state_live);
            state.setBackgroundResource(R.drawable.rect_green);
            changeState.setVisibility(View.VISIBLE);
            changeState.setText(R.string.my_deal_hide);
        } else {
            state.setText(R.string.user_item_state_hidden);
            state.setBackgroundResource(R.drawable.rect_grey);
            changeState.setVisibility(View.VISIBLE);
            changeState.setText(R.string.my_deal_show);
        }
    }

    @OnClick(R.id.edit_my_deal_change_state)
    public void onChangeStateClicked() {
        if (deal == null) { return; }
        // Both the prompt text and the task come from the current isActive: an active deal gets
        // the hide prompt and a HideMyDealTask, any other deal gets the show prompt and a
        // ShowMyDealTask.
        promptChangeDealState(deal.isActive() ? R.string.my_place_prompt_hide_deal : R.string.my_place_prompt_show_deal,
                deal.isActive() ? new HideMyDealTask(dealId) : new ShowMyDealTask(dealId));
    }

    /**
     * The task is posted only on the positive button; cancel just closes the dialog.
     */
    private void promptChangeDealState(int promptResId, final Task task) {
        DialogUtils.getDefaultBuilder(getActivity())
                .setMessage(promptResId)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tasksExecutor.postTask(task, true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.edit_my_deal_image)
    public void pickImage() {
        // When checkPermission returns true, the picker opens straight away through the same
        // callback.
        if (((AbstractMotolifeActivity) getActivity()).checkPermission(storagePermissionsCallback)) {
            storagePermissionsCallback.onPermissionsGranted();
        }
    }

    /**
     * Opens the system image picker once storage permission is granted; a rejection does nothing.
     */
    private final PermissionsCallback storagePermissionsCallback = new StoragePermissionsCallback() {

        @Override
        public void onPermissionsGranted() {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, ACTIVITY_RESULT_PICK_IMAGE);
        }

        @Override
        public void onPermissionsRejectedOrCancelled() { }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == ACTIVITY_RESULT_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            fetchSelectedImage(uri);
        }
    }

    private void fetchSelectedImage(Uri uri) {
        // A null uri leaves any earlier pick and its preview in place.
        if (uri != null) {
            uploadedImageUri = uri;
            image.setImageURI(uri);
        }
    }

    @OnClick(R.id.edit_my_deal_start_date)
    public void setStartDate() {
        // The dialog opens on the calendar's current date. Calendar.MONTH and the picker's month
        // both start at zero, so the value is passed unchanged.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), startDateSetListener,
                startDateCalendar.get(Calendar.YEAR), startDateCalendar.get(Calendar.MONTH),
                startDateCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @OnClick(R.id.edit_my_deal_end_date)
    public void setEndDate() {
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), endDateSetListener,
                endDateCalendar.get(Calendar.YEAR), endDateCalendar.get(Calendar.MONTH),
                endDateCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private final DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only the date fields change and the time of day is kept, which affects the
            // comparisons in saveDeal.
            startDateCalendar.set(Calendar.YEAR, year);
            startDateCalendar.set(Calendar.MONTH, monthOfYear);
            startDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            initDates();
        }
    };

    private final DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Same as the start listener, but for the end calendar.
            endDateCalendar.set(Calendar.YEAR, year);
            endDateCalendar.set(Calendar.MONTH, monthOfYear);
            endDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            initDates();
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_my_deal, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save is handled here; every other item goes to the superclass.
        if (id == R.id.action_my_deal_save) {
            saveDeal();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects every error and shows them in one dialog. Each later failing check overwrites
     * firstInvalidField, so focus and scroll go to the last failing check in the order image,
     * place, name, dates.
     */
    private void saveDeal() {
        String mName = name.getText().toString().trim();
        String mDescr = descr.getText().toString().trim();

        List<Integer> errorMessages = new ArrayList<>();
        View firstInvalidField = null;

        if (dealId <= 0 && uploadedImageUri == null) {
            errorMessages.add(R.string.error_my_deal_image);
            firstInvalidField = image;
        }

        int selectedPlaceIndex = placeSpinner.getSelectedItemPosition() - 1;
        // userPlaces is read here without a null check.
        if (selectedPlaceIndex < 0 || selectedPlaceIndex >= userPlaces.size()) {
            errorMessages.add(R.string.error_my_deal_place);
            firstInvalidField = placeSpinner;
        }

        // After trimming, the name must be 1 to 255 characters.
        if (TextUtils.isEmpty(mName) || mName.length() > 255) {
            errorMessages.add(R.string.error_my_deal_name);
            firstInvalidField = name;
        }

        // end date must not precede the start date nor lie more than a day in the past
        if (endDateCalendar.getTimeInMillis() < startDateCalendar.getTimeInMillis()
                || endDateCalendar.getTimeInMillis() < System.currentTimeMillis() - 24 * 3_600_000) {
            // 24 * 3_600_000 is 86,400,000 ms, one day, which fits in an int. An end date a full
            // day or more before now fails.
            errorMessages.add(R.string.error_my_deal_dates);
            firstInvalidField = endDate;
        }

        if (errorMessages.size() > 0) {
            StringBuilder builder = new StringBuilder(getString(R.string.please_fix_errors));
            for (Integer messageResId : errorMessages) {
                builder.append("- " + getString(messageResId) + "\n");
            }
            DialogUtils.showOkDialog(getActivity(), R.string.oops, builder.toString());
            if (firstInvalidField != null) {
                // The bottom edge is read before the dialog and focus change. The scroll is posted
                // to the main looper, so it runs after this method returns.
                final int scrollTo = firstInvalidField.getBottom();
                firstInvalidField.requestFocus();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollLayout.scrollTo(0, scrollTo);
                    }
                });
            }
            return;
        }

        // Dates are sent as strings in Deal.dateFormat. The place id uses the same offset of one,
        // and the image uri may be null.
        SaveUserDealTask saveDealTask = new SaveUserDealTask.Builder()
                .setId(dealId)
                .setName(mName)
                .setDescr(mDescr)
                .setStartDate(Deal.dateFormat.format(startDateCalendar.getTime()))
                .setEndDate(Deal.dateFormat.format(endDateCalendar.getTime()))
                .setPlaceId(userPlaces.get(selectedPlaceIndex).getId())
                .setImageUri(uploadedImageUri)
                .build();
        // Progress is shown at once and hidden in the FinishedEvent handler.
        tasksExecutor.postTask(saveDealTask, true);
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(SaveUserDealTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(SaveUserDealTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // On a first creation, the activity closes only after the user confirms the dialog; an
            // update closes at once and shows a toast.
            if (event.isFirstCreation) {
                DialogUtils.getDefaultBuilder(getActivity())
                        .setTitle(R.string.great)
                        .setMessage(R.string.settings_my_deal_created)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                successfullyFinish();
                            }
                        })
                        .create()
                        .show();
            } else {
                successfullyFinish();
                ToastUtils.show(getActivity(), R.string.settings_my_deal_updated);
            }
        } else if (event.isBadRequest) {
            // A bad request gets its own message; every other failure goes to the activity's
            // general handler.
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_bad_request);
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    /**
     * Finishing the host activity closes this screen.
     */
    private void successfullyFinish() {
        getActivity().finish();
    }

    @Override
    public void onEventMainThread(HideMyDealTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(HideMyDealTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.my_place_hidden_successfully);
            // The local deal and badge are updated in place without a reload. The toggle is only
            // shown when a deal is loaded, so deal is non-null here.
            deal.setActive(false);
            initStateView();
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    @Override
    public void onEventMainThread(ShowMyDealTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(ShowMyDealTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.my_place_shown_successfully);
            deal.setActive(true);
            initStateView();
        } else {
            // A show that fails because of an inactive place gets its own message instead of the
            // general handler.
            if (event.inactivePlace) {
                DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_showing_deal_inactive_place);
            } else {
                ((AbstractMotolifeActivity) getActivity())
                        .handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
            }
        }
    }
}
