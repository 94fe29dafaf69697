/*
 * Posts every toast to the main looper, where the previous toast is cancelled before the new one
 * is shown and stored, so only the latest stays on screen. An optional delay posts a second
 * runnable that ends that particular toast early.
 */
package com.stone.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.stone.app.ApplicationStone;

/**
 * Toast 提示，任意线程可调用，新提示替换旧提示
 */
public class ToastUtils {
    /**
     * Bound to the main looper so callers on any thread can post; mToast is only read and written
     * inside those posts.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static Toast mToast;

    /**
     * 屏幕居中提示
     */
    public static void showToastPublic(String msg) {
        showToast(ApplicationStone.getInstance(), msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0);
    }

    /**
     * 屏幕居中提示，显示 millis 毫秒后关闭
     */
    public static void showToastPublic(String msg, int millis) {
        // LENGTH_LONG gives the timer room to act, since cancel can only shorten the display.
        showToast(ApplicationStone.getInstance(), msg, Toast.LENGTH_LONG, Gravity.CENTER, millis);
    }

    /**
     * 屏幕底部提示
     */
    public static void showToastPublicBottom(String msg) {
        showToast(ApplicationStone.getInstance(), msg, Toast.LENGTH_SHORT, 0, 0);
    }

    public static void toastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG, 0, 0);
    }

    private static void showToast(final Context context, final String msg, final int duration, final int gravity, final int millis) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null)
                    mToast.cancel();
                final Toast toast = Toast.makeText(context, msg, duration);
                // Zero keeps the system's default position near the bottom.
                if (gravity != 0)
                    toast.setGravity(gravity, 0, 0);
                toast.show();
                mToast = toast;
                if (millis > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cancels the captured toast, not mToast, so a newer toast shown in
                            // between is left alone.
                            toast.cancel();
                        }
                    }, millis);
                }
            }
        });
    }
}
