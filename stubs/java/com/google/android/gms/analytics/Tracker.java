// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics), which
// no registry here serves. Analytics are not rebuilt: only the members GoogleAnalyticsTracker
// calls, doing nothing.
package com.google.android.gms.analytics;

public class Tracker {

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }
}
