// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves. The load starts with the
// constructor and answers on the main thread: onNoAD, unless a test has set a fill with setFill.
package com.bm.adp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bm.adp.listener.SplashADListener;

public class SplashAD {

    public static final int ERROR_NO_AD = 5004;

    private static boolean sFill;

    /** For tests: whether later splash loads are filled. */
    public static void setFill(boolean fill) {
        sFill = fill;
    }

    public SplashAD(Activity activity, ViewGroup container, String codeId, final SplashADListener listener) {
        final boolean fill = sFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onADPresent(false);
                    listener.onADExposure();
                } else {
                    listener.onNoAD(ERROR_NO_AD);
                }
            }
        });
    }
}
