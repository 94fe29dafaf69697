// Stand-in for Google Analytics' tracker (com.google.android.gms.analytics), see GoogleAnalytics.
package com.google.android.gms.analytics;

/**
 * Has no send or set, unlike the Google Analytics Tracker, which reports hits through them.
 */
public class Tracker {
}
