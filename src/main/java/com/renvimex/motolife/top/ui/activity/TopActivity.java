/*
 * Shows the three top lists as tabs over a view pager, inside a screen with a navigation drawer
 * handled by ActivityDrawerHelper2. onCreate binds the views, creates the drawer helper and links
 * the tabs to the pager. Later lifecycle and input callbacks forward to the helper so it can sync
 * its state, handle the toolbar toggle, follow configuration changes and be released, which is why
 * they all assume onCreate has run. Back closes an open drawer before the default handling.
 */
package com.renvimex.motolife.top.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.top.ui.adapter.TopFragmentPagerAdapter;

public class TopActivity extends AbstractMotolifeActivity {
	private ActivityDrawerHelper2 drawerHelper;

	/**
	 * Null until ButterKnife.bind runs in onCreate.
	 */
	@BindView(R.id.top_tab_layout) TabLayout tabLayout;
	@BindView(R.id.top_view_pager) ViewPager viewPager;

	public static Intent getIntent(Context context) {
		return new Intent(context, TopActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before tabLayout and viewPager are used below.
		ButterKnife.bind(this);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setTitleComplete(getString(R.string.title_top));

		// Created here, so every later callback that uses drawerHelper depends on onCreate having
		// run.
		drawerHelper = new ActivityDrawerHelper2(this);
		drawerHelper.onCreate();

		// fragments
		TopFragmentPagerAdapter viewPagerAdapter = new TopFragmentPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		// setupWithViewPager builds the tabs from the adapter's getPageTitle values.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_top;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set on every resume so the drawer marks this screen again after returning from another
		// one.
		drawerHelper.setCheckedItem(R.id.navigation_item_top);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer helper sees the item first; only items it does not handle go to the default
		// handling.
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
		// An open drawer consumes the back press; the default back handling runs only when it was
		// already closed.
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
