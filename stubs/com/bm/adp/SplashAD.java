// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves. The load starts with the
// constructor and answers on the main thread: onNoAD, unless a test has set a fill with setFill;
// then the ad shows the fill's text in the app's container and is dismissed after 5 seconds.
package com.bm.adp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.adp.listener.SplashADListener;

public class SplashAD {

    public static final int ERROR_NO_AD = 5004;

    private static String sFill;

    /** For tests: the text of the splash ads later loads answer with; null means "no ad". */
    public static void setFill(String text) {
        sFill = text;
    }

    public SplashAD(final Activity activity, final ViewGroup container, String codeId, final SplashADListener listener) {
        final String text = sFill;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    listener.onNoAD(ERROR_NO_AD);
                    return;
                }
                TextView view = new TextView(activity);
                view.setText(text);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(view);
                listener.onADPresent(false);
                listener.onADExposure();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, 5000);
            }
        });
    }
}
