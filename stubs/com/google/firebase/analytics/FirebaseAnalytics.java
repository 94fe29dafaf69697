// Stand-in for Firebase Analytics (com.google.firebase.analytics), which is not served outside
// Google's own repository: it sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Only getInstance is here, unlike Firebase's class, which also has logEvent and setUserProperty.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
