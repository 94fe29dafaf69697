/*
 * Adjusts the system bars of an Activity's window. It reads the status bar height from the
 * platform's own dimension resource and tints the status and navigation bars. It also enters or
 * leaves immersive full screen through the decor view's visibility flags.
 */
package com.stone.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏与导航栏
 */
public class StatusAndNavigationBarUtil {

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeigh(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status flag overrides the colour, so it is cleared; the
        // system-bar-backgrounds flag is what lets the window paint the bar at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /**
     * 全屏：隐藏状态栏和导航栏，滑动边缘时临时显示
     */
    public static void setFullScreen(Activity activity) {
        // The LAYOUT flags keep content laid out as if the bars were hidden, so the layout does
        // not jump when they appear or vanish.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 退出全屏
     */
    public static void clearFullscreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Clears both the view visibility flags and the window-level full screen flag.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 窗口获得焦点时隐藏状态栏和导航栏
     */
    public static void hideNavigationBarStatusBar(Activity activity, boolean hasFocus) {
        if (hasFocus)
            setFullScreen(activity);
    }
}
