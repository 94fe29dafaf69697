// Stand-in for Google Analytics (com.google.android.gms.analytics), which is not served outside
// Google's own repository: trackers send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The config resource is ignored, though Google Analytics builds the tracker from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
