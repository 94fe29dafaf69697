/*
 * Converts dp to pixels using the display density, rounded to the nearest pixel. It also reads the
 * platform status bar height, and returns 0 when that resource cannot be found.
 */
package com.newbieguide;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        // At density 2.75, 5dp is 13.75, which plus 0.5 truncates to 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
