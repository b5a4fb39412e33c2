/*
 * Sets up a Google Analytics tracker when the object is built. It gets the shared GoogleAnalytics
 * instance for the context, sets how often queued hits are sent, and creates a tracker with
 * exception, advertising-ID and automatic activity reporting turned on.
 */
package com.renvimex.motolife.core.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsTracker implements IAnalyticsTracker {

	private Tracker tracker;


	public GoogleAnalyticsTracker(Context context) {
		final GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
		// The period is in seconds, so queued hits are sent every 30 minutes.
		ga.setLocalDispatchPeriod(1800);
		tracker = ga.newTracker("UA-00000000-0");
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}

	@Override
	public void screen(String name) {
	}

	@Override
	public void event(String category, String action, String label) {
	}

	@Override
	public void customDimension(String name, String value){

	}


}
