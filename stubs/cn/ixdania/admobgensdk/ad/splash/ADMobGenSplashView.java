// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: the splash
// container. loadAd answers on the main thread: onADFailed, unless a test has set a fill; then it
// shows the fill's text, reports the show, and closes after a 5 second countdown.
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

public class ADMobGenSplashView extends FrameLayout {

    private static String sFill;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ADMobGenSplashAdListener mListener;

    /** For tests: the text of the splash ads later loads answer with; null means "no ad". */
    public static void setFill(String text) {
        sFill = text;
    }

    public ADMobGenSplashView(Activity activity, double heightScale) {
        super(activity);
    }

    public void setListener(ADMobGenSplashAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final String text = sFill;
        final ADMobGenSplashAdListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (text == null) {
                    listener.onADFailed("no ad");
                    return;
                }
                TextView view = new TextView(getContext());
                view.setText(text);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClick();
                    }
                });
                addView(view);
                listener.onADReceiv();
                ADMobGenSDK.instance().getEventListener().onEvent(1000);
                listener.onADExposure();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                }, 5000);
            }
        });
    }
}
