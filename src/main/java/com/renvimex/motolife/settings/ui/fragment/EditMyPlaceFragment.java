/*
 * Edits one of the signed-in user's places. The place id from the fragment arguments drives a
 * MyPlaceLoader, and the loaded Place fills the form. The user can then pick a logo, add or delete
 * photos, choose a location, toggle visibility and save. Saving, photo deletion and hide/show run
 * as tasks posted to TasksExecutor. Their Started/Finished events come back through
 * EventBusManager, which delivers them only between onResume and onPause, when this fragment is
 * registered. Logo and photo bitmaps are scaled on AsyncTasks, but only the picked URIs are passed
 * on to the save task.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserItemState;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.MapImageHelper;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.settings.task.DeleteMyPlacePhotoTask;
import com.renvimex.motolife.settings.task.HideMyPlaceTask;
import com.renvimex.motolife.settings.task.SaveUserPlaceTask;
import com.renvimex.motolife.settings.task.ShowMyPlaceTask;
import com.renvimex.motolife.settings.ui.activity.PickLocationActivity;
import com.renvimex.motolife.settings.ui.loader.MyPlaceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Implements the subscriber interfaces of four task types so that the event bus can call the
 * matching onEventMainThread overloads, and acts as the loader callback for the single Place load.
 */
public class EditMyPlaceFragment extends Fragment implements
	SaveUserPlaceTask.Subscriber,
	LoaderManager.LoaderCallbacks<Place>,
	DeleteMyPlacePhotoTask.Subscriber,
	ShowMyPlaceTask.Subscriber,
	HideMyPlaceTask.Subscriber {

	/**
	 * Argument key written by newInstance and read back in onCreate.
	 */
	private static final String ARG_PLACE_ID = "placeId";

	/**
	 * The injected fields stay null until onCreate calls the app component's inject, so no code
	 * may use them earlier.
	 */
	@Inject
	DateTimeUtils dateTimeUtils;
	@Inject
	Provider<UserData> userDataProvider;
	@Inject
	Provider<UserSession> userSessionProvider;
	@Inject
	BitmapUtils bitmapUtils;
	@Inject
	IImageLoader imageLoader;
	@Inject
	TasksExecutor tasksExecutor;
	@Inject
	EventBusManager eventBusManager;

	/**
	 * Kept so that onPause can cancel an unfinished decode and hide the progress its onPreExecute
	 * showed.
	 */
	private PrepareLogoAsyncTask logoTask;
	private PreparePhotoAsyncTask photoTask;

	@BindView(R.id.edit_my_place_scroll_layout)
	ScrollView scrollLayout;
	@BindView(R.id.edit_my_place_status)
	TextView status;
	@BindView(R.id.edit_my_place_change_state)
	TextView changeState;
	@BindView(R.id.edit_my_place_logo)
	ImageView logo;            // - required<br>
	@BindView(R.id.edit_my_place_category)
	Spinner categorySpinner;    // - required<br>
	@BindView(R.id.edit_my_place_name)
	EditText name;                // - required<br>
	@BindView(R.id.edit_my_place_address)
	EditText address;            // - required<br>
	@BindView(R.id.edit_my_place_pick_location)
	ImageView pickLocation;    // - required<br>
	@BindView(R.id.edit_my_place_descr)
	EditText descr;
	@BindView(R.id.edit_my_place_photos_layout)
	LinearLayout photosLayout;
	@BindView(R.id.edit_my_place_opening_hours)
	EditText openingHours;
	@BindView(R.id.edit_my_place_phone)
	EditText phone;
	@BindView(R.id.edit_my_place_site)
	EditText site;
	@BindView(R.id.edit_my_place_youtube)
	EditText youtube;
	@BindView(R.id.edit_my_place_map_image)
	ImageView mapImage;
	/**
	 * Last Place delivered by the loader; it stays null until then or if the loader yields null,
	 * and the hide/show handlers update its active flag.
	 */
	private Place place;
	/**
	 * Stays 0 when no argument is given, and savePlace treats any value <= 0 as a new place that
	 * needs a logo.
	 */
	private long placeId;
	/**
	 * Address text returned by the location picker together with the coordinates.
	 */
	private String formattedAddress;
	/**
	 * Content URI of the picked logo; it is passed to the save task, and being non-null satisfies
	 * the logo requirement for new places.
	 */
	private Uri uploadedLogoUri;
	/**
	 * Newly picked photos, keyed by the millisecond timestamp made in PreparePhotoAsyncTask and
	 * mapped to their source URI; the values are uploaded on save, and the size enforces the
	 * four-photo limit.
	 */
	private HashMap<Long, Uri> addedPhotos;

	/**
	 * Registered in a field initializer because registerForActivityResult must be called before
	 * the fragment is created. A result is used only when it is RESULT_OK with a non-null
	 * location, so cancelling keeps the previous selection.
	 */
	private ActivityResultLauncher<Intent> pickPlaceLauncher = registerForActivityResult(
		new ActivityResultContracts.StartActivityForResult(),
		new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {
				if (result.getResultCode() == Activity.RESULT_OK) {
					// On RESULT_OK the picker is expected to return a data intent carrying the
					// "location" and "address" extras.
					LatLng location = result.getData().getParcelableExtra("location");
					String resultAddress = result.getData().getStringExtra("address");
					if (location != null) {
						selectedLocation = location;
						formattedAddress = resultAddress;
						initSelectedLocation();
					}
				}
			}
		});

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int ACTIVITY_RESULT_PICK_IMAGE = 990;
	private static final int ACTIVITY_RESULT_PICK_PHOTO = 991;
	private static final int ACTIVITY_RESULT_PICK_LOCATION = 995;

	/**
	 * Display width in pixels, set in onCreateView; it sizes the map image and is passed to
	 * MapImageHelper.
	 */
	private int screenWidth;

	public static EditMyPlaceFragment newInstance(long placeId) {
		EditMyPlaceFragment fragment = new EditMyPlaceFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_PLACE_ID, placeId);
		fragment.setArguments(args);
		return fragment;
	}

	public EditMyPlaceFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, placeId stays 0, which makes the form behave as a new place.
		if (getArguments() != null) {
			placeId = getArguments().getLong(ARG_PLACE_ID);
		}
		// Needed so that onCreateOptionsMenu runs and adds the save action.
		this.setHasOptionsMenu(true);
		// Must run before onResume, which uses eventBusManager and tasksExecutor.
		MotolifeApplication.getAppComponent().inject(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		eventBusManager.registerSubscriber(this);
		// The ping comes after registering, so that any event it causes for a running save reaches
		// this fragment and restores its progress state.
		tasksExecutor.pingRunningTasks(SaveUserPlaceTask.class);
	}

	@Override
	public void onPause() {
		super.onPause();
		eventBusManager.unregisterSubscriber(this);
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the progress shown
		// in onPreExecute has to be hidden here.
		if (logoTask != null && logoTask.getStatus() != AsyncTask.Status.FINISHED) {
			logoTask.cancel(true);
			((AbstractMotolifeActivity) getActivity()).hideProgress();
		}
		if (photoTask != null && photoTask.getStatus() != AsyncTask.Status.FINISHED) {
			photoTask.cancel(true);
			((AbstractMotolifeActivity) getActivity()).hideProgress();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_my_place, container, false);
		// Views must be bound before the init methods below touch them.
		ButterKnife.bind(this, view);
		initSpinner();
		// Must come before initMapImageHeight, which reads screenWidth.
		initScreenWidth();
		initMapImageHeight();
		// Shows the draft state until the loader delivers the real place.
		initStateView(UserItemState.DRAFT);
		return view;
	}

	/**
	 * Spinner positions must follow enum order, because initPlace selects by ordinal and savePlace
	 * indexes PlaceCategory.values() by the selected position.
	 */
	private void initSpinner() {
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getActivity(),
			android.R.layout.simple_spinner_item, PlaceCategory.getNamesOrdered(getActivity()));
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(categoryAdapter);
	}

	private void initScreenWidth() {
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
	}

	private void initMapImageHeight() {
		// Gives the map a 3:2 shape over the width minus both side spacings; for example, width
		// 1080 and spacing 16 give (1080 - 32) / 1.5 = 698.67, truncated to 698 px.
		int size = (int)((screenWidth - getResources().getDimensionPixelSize(R.dimen.content_spacing) * 2) / 1.5f);
		mapImage.getLayoutParams().height = size;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 0 is the only loader here; onCreateLoader builds it for placeId.
		getLoaderManager().initLoader(0, null, this);
	}

	@NonNull
	@Override
	public Loader<Place> onCreateLoader(int id, @Nullable Bundle args) {
		return new MyPlaceLoader(getActivity(), placeId);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Place> loader, Place place) {
		this.place = place;
		initPlace();
	}

	private void initPlace() {
		// A null place leaves the form in its default draft state.
		if (place == null) {
			return;
		}

		if (!TextUtils.isEmpty(place.getLogo())) {
			imageLoader.load(place.getLogo(), logo, R.drawable.rect_light_grey_no_corners, null);
		}

		// The enum ordinal equals the spinner position because the adapter uses the enum order.
		categorySpinner.setSelection(PlaceCategory.getByKey(place.getCategory()).ordinal());
		initStateView(place.getStateModel());
		name.setText(place.getName());
		address.setText(place.getAddress());
		// Sets the location from the stored coordinates, so the map preview appears and the
		// required-location check passes.
		selectedLocation = new LatLng(place.getLat(), place.getLon());
		initSelectedLocation();
		openingHours.setText(place.getOpeningHours());
		// The description is stored as HTML and shown styled, but savePlace sends back the field's
		// plain trimmed text.
		descr.setText(Html.fromHtml(place.getDescr()));
		phone.setText(place.getPhone());
		site.setText(place.getSite());
		youtube.setText(place.getYoutube());

		// Recreated on every load and keyed by server URL, so DeleteMyPlacePhotoTask's finished
		// event can find the row by event.url.
		shownPhotos = new HashMap<>();
		if (place.getImages() != null && place.getImages().length > 0) {
			for (final String url : place.getImages()) {
				if (!TextUtils.isEmpty(url)) {
					// addPhoto inserts at index 0, so each later photo appears above the earlier
					// ones.
					View photoView = addPhoto();
					shownPhotos.put(url, photoView.findViewById(R.id.view_my_place_photo_layout));
					ImageView photoImage = photoView.findViewById(R.id.view_my_place_photo);
					imageLoader.load(url, photoImage, 0, null);
					View deleteButton = photoView.findViewById(R.id.view_my_place_photo_delete);
					deleteButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.getDefaultBuilder(getActivity())
								.setMessage(getString(R.string.my_place_delete_image))
								.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The captured url identifies the image; the row is
										// removed only when the finished event reports success or
										// not found.
										tasksExecutor.postTask(new DeleteMyPlacePhotoTask(placeId, url), true);
									}
								})
								.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
								.create().show();
						}
					});
				}
			}
		}
	}

	/**
	 * Label and background come from the state enum. Only APPROVED_LIVE and APPROVED_HIDDEN offer
	 * a toggle, and every other state hides it and clears the listener.
	 */
	private void initStateView(UserItemState stateModel) {
		status.setText(stateModel.fullLabelResId);
		status.setBackgroundResource(stateModel.bgResId);
		if (stateModel.equals(UserItemState.APPROVED_LIVE)) {
			changeState.setVisibility(View.VISIBLE);
			changeState.setText(R.string.my_place_hide);
			changeState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promptChangePlaceState(R.string.my_place_prompt_hide_place, new HideMyPlaceTask(placeId));
				}
			});
		} else if (stateModel.equals(UserItemState.APPROVED_HIDDEN)) {
			changeState.setVisibility(View.VISIBLE);
			changeState.setText(R.string.my_place_show);
			changeState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					promptChangePlaceState(R.string.my_place_prompt_show_place, new ShowMyPlaceTask(placeId));
				}
			});
		} else {
			changeState.setVisibility(View.GONE);
			changeState.setOnClickListener(null);
		}
	}

	/**
	 * The task is built when the state view is set up, but it is posted only if the user confirms.
	 */
	private void promptChangePlaceState(int messageResId, final Task task) {
		DialogUtils.getDefaultBuilder(getActivity())
			.setMessage(messageResId)
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tasksExecutor.postTask(task, true);
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.create().show();
	}

	/**
	 * Rows of displayed photos, keyed by server URL for loaded images and by the timestamp string
	 * for newly picked ones.
	 */
	private HashMap<String, View> shownPhotos;

	/**
	 * Inflated with a null root, so layout params (full width with a bottom spacing margin) are
	 * supplied when the row is added at the top.
	 */
	private View addPhoto() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_my_place_photo, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.content_spacing));
		photosLayout.addView(view, 0, params);
		return view;
	}

	/**
	 * Opens the gallery with the logo request code, so the result is routed to fetchSelectedImage;
	 * a rejection does nothing.
	 */
	private final PermissionsCallback storagePermissions4LogoCallback = new StoragePermissionsCallback() {
		@Override
		public void onPermissionsGranted() {
			Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, ACTIVITY_RESULT_PICK_IMAGE);
		}

		@Override
		public void onPermissionsRejectedOrCancelled() {

		}
	};

	@OnClick(R.id.edit_my_place_pick_image)
	public void pickImage() {
		hideKeyboard();
		// When checkPermission returns true the gallery opens at once; otherwise nothing more
		// happens here.
		if (((AbstractMotolifeActivity) getActivity()).checkPermission(storagePermissions4LogoCallback)) {
			storagePermissions4LogoCallback.onPermissionsGranted();
		}
	}

	private final PermissionsCallback storagePermissions4PhotoCallback = new StoragePermissionsCallback() {
		@Override
		public void onPermissionsGranted() {
			Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, ACTIVITY_RESULT_PICK_PHOTO);
		}

		@Override
		public void onPermissionsRejectedOrCancelled() {

		}
	};

	@OnClick(R.id.edit_my_place_add_photos)
	public void pickPhotos() {
		hideKeyboard();
		// The limit counts only photos picked in this session, not the images already loaded from
		// the server.
		if (addedPhotos != null && addedPhotos.size() >= 4) {
			DialogUtils.showOkDialog(getActivity(), R.string.my_place_photos_limit);
			return;
		}
		if (((AbstractMotolifeActivity) getActivity()).checkPermission(storagePermissions4PhotoCallback)) {
			storagePermissions4PhotoCallback.onPermissionsGranted();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case ACTIVITY_RESULT_PICK_IMAGE:
				if (resultCode == Activity.RESULT_OK) {
					// The picked image's URI is in the result intent's data; a null URI is ignored
					// by the fetch method.
					fetchSelectedImage(intent.getData());
				}
				break;
			case ACTIVITY_RESULT_PICK_PHOTO:
				if (resultCode == Activity.RESULT_OK) {
					fetchSelectedPhoto(intent.getData());
				}
				break;
			case ACTIVITY_RESULT_PICK_LOCATION:
				if (resultCode == Activity.RESULT_OK) {
					fetchSelectedLocation(intent);
				}
				break;
		}
	}

	/**
	 * The URI is stored before scaling, so even if decoding fails the URI is still sent on save.
	 */
	private void fetchSelectedImage(Uri imageUri) {
		if (imageUri != null) {
			uploadedLogoUri = imageUri;
			logoTask = new PrepareLogoAsyncTask();
			logoTask.execute(uploadedLogoUri);
		}
	}

	private void fetchSelectedPhoto(Uri imageUri) {
		if (imageUri != null) {
			photoTask = new PreparePhotoAsyncTask();
			photoTask.execute(imageUri);
		}
	}

	private void fetchSelectedLocation(Intent data) {
	}

	/**
	 * Scales the picked logo to a 500 px square off the main thread and shows it as a preview,
	 * with progress shown around the work.
	 */
	private class PrepareLogoAsyncTask extends AsyncTask<Uri, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			((AbstractMotolifeActivity) getActivity()).showProgress();
		}

		@Override
		protected Bitmap doInBackground(Uri... uris) {
			// Only the first URI is used; execute is always given one.
			Uri uri = uris[0];
			return bitmapUtils.scaleToExactSquare(uri, 500);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			((AbstractMotolifeActivity) getActivity()).hideProgress();
			// A null bitmap leaves the previous preview in place.
			if (bitmap != null) {
				logo.setImageBitmap(bitmap);
			}
		}
	}

	private class PreparePhotoAsyncTask extends AsyncTask<Uri, Void, Bitmap> {

		/**
		 * Carries the URI from doInBackground to onPostExecute, where it becomes the value in
		 * addedPhotos.
		 */
		private Uri selectedImageUri;

		@Override
		protected void onPreExecute() {
			((AbstractMotolifeActivity) getActivity()).showProgress();
		}

		@Override
		protected Bitmap doInBackground(Uri... uris) {
			selectedImageUri = uris[0];
			// Bounds the preview to at most 1200 by 900 px.
			return bitmapUtils.scaleToMaxSize(selectedImageUri, 1200, 900);
		}

		@Override
		protected void onPostExecute(final Bitmap bitmap) {
			((AbstractMotolifeActivity) getActivity()).hideProgress();
			if (bitmap == null) {
				return;
			}
			View view = addPhoto();
			// The timestamp is the local id: it is the key in addedPhotos, its string form is the
			// key in shownPhotos, and it is the delete button's tag.
			final long libraryImageId = System.currentTimeMillis();
			final View layout = view.findViewById(R.id.view_my_place_photo_layout);
			if (shownPhotos == null) {
				shownPhotos = new HashMap<>();
			}
			shownPhotos.put(Long.toString(libraryImageId), layout);
			((ImageView) view.findViewById(R.id.view_my_place_photo)).setImageBitmap(bitmap);
			View deleteBtn = view.findViewById(R.id.view_my_place_photo_delete);
			// The tag is a boxed Long, so containsKey and remove on the Long-keyed addedPhotos
			// match it.
			deleteBtn.setTag(libraryImageId);
			deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removing the entry drops the photo from the upload list, and removing the
					// layout drops it from the screen.
					if (addedPhotos.containsKey(v.getTag())) {
						addedPhotos.remove(v.getTag());
						photosLayout.removeView(layout);
					}
				}
			});
			// Created lazily on the first picked photo, which is why other readers check it for
			// null.
			if (addedPhotos == null) {
				addedPhotos = new HashMap<>();
			}
			addedPhotos.put(libraryImageId, selectedImageUri);
		}
	}

	private LatLng selectedLocation;

	/**
	 * Shows the map preview with a marker for the selected point, or hides it when no location is
	 * set.
	 */
	private void initSelectedLocation() {
		if (selectedLocation != null) {
			mapImage.setVisibility(View.VISIBLE);
		    MapImageHelper.initMapMarker(selectedLocation.latitude, selectedLocation.longitude,
				imageLoader, mapImage, screenWidth);
		} else {
			mapImage.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.edit_my_place_pick_location)
	public void setPlaceLocation() {
		hideKeyboard();
		startPlacePicker();
	}

	private void hideKeyboard() {
		// With no focused view there is no keyboard window to close, so nothing happens.
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void startPlacePicker() {
		// Passes the current selection, null if none yet; the result arrives in
		// pickPlaceLauncher's callback.
		Intent pickLocationIntent = PickLocationActivity.getIntent(getActivity(), selectedLocation);
		pickPlaceLauncher.launch(pickLocationIntent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_edit_my_place, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_my_place_save) {
			savePlace();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Validates the required fields and then posts a SaveUserPlaceTask. Each failing check adds a
	 * message and overwrites firstErrorView, so focus goes to the last failing field in check
	 * order. For example, an empty name plus a missing location shows two messages and focuses
	 * pickLocation.
	 */
	private void savePlace() {

		hideKeyboard();

		final String placeName = name.getText().toString().trim();
		final String placeAddress = address.getText().toString().trim();
		final String placeDescr = descr.getText().toString().trim();

		List<Integer> errors = new ArrayList<>();
		View firstErrorView = null;

		// A logo is required only when creating (placeId <= 0); existing places keep their stored
		// logo if none is picked.
		if (placeId <= 0 && uploadedLogoUri == null) {
			// - required<br>
			errors.add(R.string.error_my_place_logo);
			firstErrorView = logo;
		}

		final int selectedCategoryPosition = categorySpinner.getSelectedItemPosition();
		// The position is -1 when nothing is selected.
		if (selectedCategoryPosition < 0 || selectedCategoryPosition >= PlaceCategory.values().length) {
			// - required<br>
			errors.add(R.string.error_my_place_category);
			firstErrorView = categorySpinner;
		}
		// Names must be 1 to 255 characters after trimming.
		if (TextUtils.isEmpty(placeName) || placeName.length() > 255) {
			// - required<br>
			errors.add(R.string.error_my_place_name);
			firstErrorView = name;
		}
		if (TextUtils.isEmpty(placeAddress)) {
			// - required<br>
			errors.add(R.string.error_my_place_address);
			firstErrorView = address;
		}
		if (selectedLocation == null) {
			// - required<br>
			firstErrorView = pickLocation;
			errors.add(R.string.error_my_place_location);
		}

		if (errors.size() > 0) {
			// The message is the please_fix_errors text followed by one "- message" line for each
			// error.
			StringBuilder message = new StringBuilder(getString(R.string.please_fix_errors));
			for (Integer errorResId : errors) {
				message.append("- " + getString(errorResId) + "\n");
			}
			DialogUtils.showOkDialog(getActivity(), R.string.oops, message.toString());
			if (firstErrorView != null) {
				// The target offset is read now, and the scroll is posted to the main looper, so
				// it runs after the current handling, including requestFocus.
				final int scrollTo = firstErrorView.getBottom();
				firstErrorView.requestFocus();
				new Handler().post(new Runnable() {
					public void run() {
						scrollLayout.scrollTo(0, scrollTo);
					}
				});
			}
			return;
		}

		// The category key comes from the enum at the spinner position, which validation confirmed
		// to be in range; uploadedLogoUri may be null when editing.
		SaveUserPlaceTask.Builder builder = new SaveUserPlaceTask.Builder()
			.setId(placeId)
			.setCategory(PlaceCategory.values()[selectedCategoryPosition].getKey())
			.setName(placeName)
			.setDescr(placeDescr)
			.setLat(selectedLocation.latitude)
			.setLon(selectedLocation.longitude)
			.setAddress(placeAddress)
			.setOpeningHours(openingHours.getText().toString().trim())
			.setPhone(phone.getText().toString().trim())
			.setSite(site.getText().toString().trim())
			.setYoutube(youtube.getText().toString().trim())
			.setLogoUri(uploadedLogoUri);

		// Only newly picked photos are uploaded, in HashMap iteration order rather than pick
		// order.
		if (addedPhotos != null && addedPhotos.size() > 0) {
			builder.setImagesUris(new ArrayList<>(addedPhotos.values()));
		}

		SaveUserPlaceTask task = builder.build();

		tasksExecutor.postTask(task, true);
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	/**
	 * Also fires for a save reported by the ping in onResume, so the progress reappears after
	 * returning.
	 */
	@Override
	public void onEventMainThread(SaveUserPlaceTask.StartedEvent event) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(SaveUserPlaceTask.FinishedEvent event) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();

		// On success a newly created place shows a confirmation dialog and closes when OK is
		// tapped, while an update closes the activity at once and shows a toast.
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {

			if (event.isFirstCreation) {
				DialogUtils.getDefaultBuilder(getActivity())
					.setTitle(R.string.great)
					.setMessage(R.string.settings_my_place_created)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							successfullyFinish();
						}
					})
					.create().show();
			} else {
				successfullyFinish();
				ToastUtils.show(getActivity(), R.string.settings_my_place_updated);
			}

		} else if (event.isBadRequest) {
			DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.register_failed_bad_request);
		} else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
		}
	}

	@Override
	public void onEventMainThread(DeleteMyPlacePhotoTask.StartedEvent event) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(DeleteMyPlacePhotoTask.FinishedEvent event) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();
		// A not-found result is handled like success, and the row is removed.
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS || event.isNotFund) {
			// Only URLs of loaded images are found here, so nothing is removed for an unknown URL.
			if (shownPhotos != null && shownPhotos.containsKey(event.url)) {
				photosLayout.removeView(shownPhotos.get(event.url));
				shownPhotos.remove(event.url);
				ToastUtils.show(getActivity(), R.string.my_place_image_deleted);
			}
		} else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
		}
	}

	private void successfullyFinish() {
		getActivity().finish();
	}

	// toggle hide/show

	@Override
	public void onEventMainThread(HideMyPlaceTask.StartedEvent event) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(HideMyPlaceTask.FinishedEvent event) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			ToastUtils.show(getActivity(), R.string.my_place_hidden_successfully);
			// Changes only the local active flag and rebuilds the state view from the recomputed
			// state.
			place.setIsActive(false);
			initStateView(place.getStateModel());
		} else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
		}
	}

	@Override
	public void onEventMainThread(ShowMyPlaceTask.StartedEvent event) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(ShowMyPlaceTask.FinishedEvent event) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			ToastUtils.show(getActivity(), R.string.my_place_shown_successfully);
			// Mirrors the hide handler: marks the place active and offers the hide action again.
			place.setIsActive(true);
			initStateView(place.getStateModel());
		} else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
		}
	}

	/**
	 * No cleanup is done: the form keeps the last loaded values.
	 */
	@Override
	public void onLoaderReset(@NonNull Loader<Place> loader) {

	}
}
