// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), which no
// registry here serves. Analytics are not rebuilt: only the members GoogleAnalyticsTracker calls,
// doing nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
