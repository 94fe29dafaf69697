// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry
// serves: page and session calls record nothing; reported errors are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    /**
     * Records no session here, unlike the Umeng SDK, whose onResume and onPause time one.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /**
     * Only logs the error, where the SDK sends it to Umeng.
     */
    public static void reportError(Context context, Throwable e) {
        Log.e("MobclickAgent", "reportError", e);
    }

    public static void onKillProcess(Context context) {
    }
}
