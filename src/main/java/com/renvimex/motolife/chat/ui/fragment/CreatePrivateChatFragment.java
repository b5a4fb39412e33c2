/*
 * Lets the user pick nearby bikers and create a named private group chat with them. The nearby
 * list comes from a loader, and tasks posted to the tasks executor refresh it. Paging, search and
 * chat creation also run as tasks, and their Started and Finished events reach this fragment
 * through the event bus while it is registered, from onResume to onPause. searchQuery,
 * firstLocation and canLoadMore are shared state: they decide whether the list shows loader data
 * or search results, and whether scrolling to the end fetches another page. Tapping a biker
 * toggles it in selectedBikersIds and in the chip row, and the done item asks for a name, then
 * posts the create task.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.chat.task.CreatePrivateGroupTask;
import com.renvimex.motolife.chat.task.LoadMoreNearbyBikersTask;
import com.renvimex.motolife.chat.task.LoadNearbyBikersTask;
import com.renvimex.motolife.chat.task.SearchChatBikersTask;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.chat.ui.adapter.BikersAdapter;
import com.renvimex.motolife.chat.ui.adapter.SelectedChatBikersAdapter;
import com.renvimex.motolife.chat.ui.loader.BikersLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.SpacedRecyclerViewItemDecoration;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Each task's Subscriber interface supplies the onEventMainThread overloads that receive that
 * task's Started and Finished events once the fragment is registered on the bus.
 */
public class CreatePrivateChatFragment extends Fragment implements LoadNearbyBikersTask.Subscriber,
        LoadMoreNearbyBikersTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<BikerNearby>>,
        BikersAdapter.ClickListener,
        SearchChatBikersTask.Subscriber,
        CreatePrivateGroupTask.Subscriber {

    /**
     * Page size for the first nearby request and for each load-more request; a reply with fewer
     * items than this ends paging, so a first load of 7 bikers leaves canLoadMore false while 10
     * allows another page.
     */
    private static final int LOAD_MORE_ITEMS_COUNT = 10;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    IImageLoader imageLoader;

    @Inject
    DateTimeUtils dateTimeUtils;

    @BindView(R.id.create_private_chat_selected_users)
    RecyclerView selectedBikersRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Last list delivered by the loader, kept so clearing a search can show it again without a new
     * request; it is null until the loader first delivers.
     */
    private List<BikerNearby> latestData;
    private BikersAdapter adapter;
    private SelectedChatBikersAdapter selectedBikersAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Gate for the scroll listener, cleared while a page is in flight and recomputed when a load
     * or load-more finishes or the search text changes.
     */
    private boolean canLoadMore = false;
    // store location that was used in first request, to not let it change through requests
    private Location firstLocation;
    /**
     * Null or empty means the list shows the loader's nearby bikers; any other text means it shows
     * search results for that text.
     */
    private String searchQuery;

    /**
     * Shared by reference with every BikersAdapter built here, so rows see the current selection
     * even after the adapter is swapped; its order becomes the order of the ids sent when creating
     * the chat.
     */
    private List<Long> selectedBikersIds = new ArrayList<>();

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    if (adapter == null) {
                        break;
                    }

                    int itemCount = recyclerView.getAdapter().getItemCount();

                    // Loads the next page when scrolling stops with the last row visible, using
                    // the current item count as the offset: with 10 rows and last visible position
                    // 9, the task is posted with offset 10.
                    if (canLoadMore && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
                        // Cleared before posting so a second idle event can't post the same page
                        // again; the load-more finished handler decides whether to enable it
                        // again.
                        canLoadMore = false;
                        adapter.addLoadMoreItem();
                        tasksExecutor.postTask(new LoadMoreNearbyBikersTask(firstLocation, LOAD_MORE_ITEMS_COUNT, itemCount), true);
                    }
                }
            }
        }
    };

    public static CreatePrivateChatFragment newInstance() {
        return new CreatePrivateChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run here, before onActivityCreated and onResume use the session provider,
        // executor and image loader.
        MotolifeApplication.getAppComponent().inject(this);

        // Without this, onCreateOptionsMenu is not called and the search and done items never
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_create_private_chat, null);
        ButterKnife.bind(this, view);

        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept in the field because the scroll listener reads the last visible position from it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(onScrollListener);

        // Results of the BikersLoader arrive through onLoadFinished, not through the task events.
        getLoaderManager().initLoader(0, null, this);

        // This horizontal manager is a local that shadows the field, so the scroll listener still
        // uses the vertical list's manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        selectedBikersRecyclerView.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(R.dimen.content_spacing_quarter);
        selectedBikersRecyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(spacing, 1));

        // The chip row starts with the current user built from session data, but that id is not
        // added to selectedBikersIds, so it is neither counted by createChat's empty check nor
        // sent as a member id.
        List<BikerNearby> defaultItems = new ArrayList<>();
        BikerNearby me = new BikerNearby();
        me.setId(userSessionProvider.get().getUserData().getUserId());
        me.setNickname(userSessionProvider.get().getUserData().getNickname());
        me.setAvatarUrl(userSessionProvider.get().getUserData().getAvatarUrl());

        defaultItems.add(me);
        selectedBikersAdapter = new SelectedChatBikersAdapter(getActivity(), defaultItems, imageLoader);
        selectedBikersRecyclerView.setAdapter(selectedBikersAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Registering before loadData lets the events of the load posted below reach this
        // fragment.
        eventBusManager.registerSubscriber(this);

        loadData(false);
    }

    /**
     * Stores the session's current location as firstLocation so later pages and searches share
     * that origin, then posts the first page; pull-to-refresh passes true, resume passes false.
     */
    private void loadData(boolean forceLoad) {
        firstLocation = userSessionProvider.get().getLocation();
        tasksExecutor.postTask(new LoadNearbyBikersTask(firstLocation, LOAD_MORE_ITEMS_COUNT), forceLoad);
    }

    @Override
    public void onPause() {
        super.onPause();

        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<BikerNearby>> onCreateLoader(int id, Bundle args) {
        return new BikersLoader(getActivity(), userSessionProvider);
    }

    @Override
    public void onLoadFinished(Loader<List<BikerNearby>> loader, List<BikerNearby> data) {
        // The data is always kept, but it replaces the list only when no search is active, so a
        // loader update during a search doesn't overwrite the results shown.
        latestData = data;
        if (TextUtils.isEmpty(searchQuery)) {
            reloadNearbyBikersAdapter(data);
        }
    }

    private void reloadNearbyBikersAdapter(List<BikerNearby> data) {
        // A new adapter is built on every reload instead of updating the old one; the selection
        // survives because the same id list is passed in.
        adapter = new BikersAdapter(getActivity(), data, selectedBikersIds, userSessionProvider, imageLoader, dateTimeUtils, false, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // do nothing
    }

    @Override
    public void onEventMainThread(LoadNearbyBikersTask.StartedEvent event) {
        // Posted through the view's queue so the spinner change runs on the UI thread after work
        // already queued there.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadNearbyBikersTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // An empty first page with no search replaces the list with a one-element list holding
            // null, not an empty list.
            if (event.getLoadedItemsCount() == 0 && TextUtils.isEmpty(searchQuery)) {
                List<BikerNearby> items = new ArrayList<>();
                items.add(null);
                reloadNearbyBikersAdapter(items);
            }
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }

        // Also runs after a failure, using whatever count the event reports; paging stays on only
        // with no search and at least 10 loaded items.
        canLoadMore = TextUtils.isEmpty(searchQuery) && event.getLoadedItemsCount() >= LOAD_MORE_ITEMS_COUNT;
    }

    @Override
    public void onEventMainThread(LoadMoreNearbyBikersTask.StartedEvent event) {
        // do nothing
    }

    @Override
    public void onEventMainThread(LoadMoreNearbyBikersTask.FinishedEvent event) {
        // Removes the loading row added by the scroll listener; with no adapter nothing changes
        // and canLoadMore stays false, as the listener left it.
        if (adapter != null) {
            adapter.removeLoadMoreItem();

            canLoadMore = LOAD_MORE_ITEMS_COUNT <= event.getLoadedItemsCount();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the request behind the current list: a forced nearby load, or
        // the same search again.
        if (TextUtils.isEmpty(searchQuery)) {
            loadData(true);
        } else {
            reloadBikersList(searchQuery);
        }
    }

    @Override
    public void onSendMessageClicked(BikerNearby bikerNearby) {
        // Toggles the biker: a known id is removed by value and its chip dropped, otherwise the id
        // and chip are added.
        if(selectedBikersIds.contains(bikerNearby.getId())) {
            selectedBikersIds.remove(Long.valueOf(bikerNearby.getId()));
            selectedBikersAdapter.removeBiker(bikerNearby);
        } else {
            selectedBikersIds.add(Long.valueOf(bikerNearby.getId()));
            selectedBikersAdapter.addBiker(bikerNearby);
        }

        // Redraws every row so the tapped one shows its new selection state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewProfileClicked(BikerNearby bikerNearby) {

    }

    /**
     * Each text change reruns reloadBikersList, and both closing and collapsing the search restore
     * the nearby list.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create_chat, menu);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_chat_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint(getString(R.string.chat_search_biker_hint));
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the SearchView's default handling,
                        // since results already follow every text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        reloadBikersList(newText);
                        return false;
                    }
                }
        );

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            public boolean onClose() {
                reloadBikersList(null);
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // setQuery may itself fire onQueryTextChange with an empty string; either call
                // restores the nearby list, so the result is the same.
                searchView.setQuery("", false);
                reloadBikersList(null);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_chat_done) {
            createChat();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty or null query shows latestData again and re-enables paging. Any other text clears
     * the list, turns paging off and posts a search around firstLocation, or around the session's
     * current location if no nearby load has set firstLocation yet.
     */
    private void reloadBikersList(String searchQuery) {
        this.searchQuery = searchQuery;
        if(TextUtils.isEmpty(searchQuery)) {
            reloadNearbyBikersAdapter(latestData);
            canLoadMore = true;
        } else {
            reloadNearbyBikersAdapter(new ArrayList<BikerNearby>());
            canLoadMore = false;
            Location location = firstLocation;
            if(location == null) {
                location = userSessionProvider.get().getLocation();
            }
            tasksExecutor.postTask(new SearchChatBikersTask(location, searchQuery), true);
        }
    }

    @Override
    public void onEventMainThread(SearchChatBikersTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(SearchChatBikersTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if(event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // Only a reply whose query still equals the current text is shown, so a slow reply for
            // "jo" arriving after "joh" was typed is dropped.
            if(event.query.equals(searchQuery)) {
                reloadNearbyBikersAdapter(Arrays.asList(event.result));
            }
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    /**
     * Refuses to go on with no picked bikers, copies the ids into a long array, then asks for a
     * chat name in a dialog.
     */
    private void createChat() {
        if(selectedBikersIds.size() == 0) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.chat_error_no_users);
            return;
        }

        long[] users = new long[selectedBikersIds.size()];
        for(int i = 0; i < selectedBikersIds.size(); i++) {
            users[i] = selectedBikersIds.get(i);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_enter_chat_name, null);
        final EditText nameEditText = (EditText) dialogView.findViewById(R.id.create_private_chat_name);
        final TextInputLayout nameError = (TextInputLayout) dialogView.findViewById(R.id.create_private_chat_name_error);

        final AlertDialog dialog = DialogUtils.getDefaultBuilder(getActivity())
                .setView(dialogView)
                .setTitle(R.string.set_chat_name)
                .setPositiveButton(R.string.create_chat, null) //Set to null. We override the onclick
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The positive button exists only once the dialog is shown, so its listener is replaced in
        // onShow; this listener doesn't dismiss the dialog, which lets error text appear in place.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String chatName = nameEditText.getText().toString().trim();
                        // The trimmed name must be 1 to 100 characters; a name of only spaces, or
                        // one of 101 characters after trimming, shows an error instead of posting.
                        if(TextUtils.isEmpty(chatName)) {
                            nameError.setError(getString(R.string.chat_error_name_not_set));
                        } else if(chatName.length() > 100) {
                            nameError.setError(getString(R.string.chat_error_name_too_long));
                        } else {
                            // The dialog is not dismissed here; the activity is finished when the
                            // task succeeds.
                            tasksExecutor.postTask(new CreatePrivateGroupTask(chatName, users), true);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onEventMainThread(CreatePrivateGroupTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * The progress indicator shown at start is hidden on both success and failure.
     */
    @Override
    public void onEventMainThread(CreatePrivateGroupTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // Opens the new conversation with the id and name from the event, then finishes the
            // hosting activity so this screen is not returned to.
            startActivity(GroupConversationActivity.getIntent(getActivity(), event.chatId, event.chatName));
            ToastUtils.show(getActivity(), R.string.chat_private_created);
            getActivity().finish();
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }
}
