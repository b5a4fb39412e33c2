/*
 * Shows the events list in a drawer layout and forwards each lifecycle callback the drawer needs
 * to ActivityDrawerHelper2, which is created in onCreate. Text from the toolbar's SearchView goes
 * through reloadEvents to the EventsListFragment found in R.id.container, which reloads itself
 * with the query. The helper must exist before onPostCreate, onResume, onOptionsItemSelected and
 * onBackPressed run, and creating it in onCreate ensures that.
 */
package com.renvimex.motolife.events.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.events.ui.fragment.EventsListFragment;

/**
 * Events list with a search box in the toolbar, plus a navigation drawer handled by
 * ActivityDrawerHelper2. The search text filters the shown events by title.
 */
public class EventsListActivity extends AbstractMotolifeActivity {

	private ActivityDrawerHelper2 drawerHelper;

	public static Intent getIntent(Context context) {
		return new Intent(context, EventsListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setTitleComplete(getString(R.string.title_events));

		drawerHelper = new ActivityDrawerHelper2(this);
		drawerHelper.onCreate();

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, EventsListFragment.newInstance())
					.commit();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_drawer;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, so returning to this screen highlights the events entry in
		// the drawer again.
		drawerHelper.setCheckedItem(R.id.navigation_item_events);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_events, menu);

		final SearchView searchView = (SearchView) menu.findItem(R.id.action_search_events).getActionView();
		searchView.setQueryHint(getString(R.string.event_search_hint));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves a submit to the SearchView's default handling, because
				// filtering already happened on each text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				// Filters on every keystroke; an empty query shows every event again.
				reloadEvents(query);
				return false;
			}
		});
		return true;
	}

	private void reloadEvents(String query) {
		// findFragmentById may return null, for example before the transaction from onCreate has
		// run, and the query is then dropped.
		EventsListFragment fragment = (EventsListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment != null) {
			fragment.reloadEvents(query);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer helper sees the item first, and only items it does not consume reach the
		// default handling.
		if (drawerHelper.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		drawerHelper.onPostCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		drawerHelper.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the screen only when the drawer is already
		// closed.
		if (drawerHelper.closeDrawerIfOpen()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		drawerHelper.onDestroy();
	}
}
