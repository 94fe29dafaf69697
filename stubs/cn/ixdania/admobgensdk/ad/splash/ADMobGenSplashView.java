// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: the splash
// container. loadAd answers on the main thread: onADFailed, unless a test has set a fill.
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

public class ADMobGenSplashView extends FrameLayout {

    private static boolean sFill;

    private ADMobGenSplashAdListener mListener;

    /** For tests: whether later splash loads are filled. */
    public static void setFill(boolean fill) {
        sFill = fill;
    }

    public ADMobGenSplashView(Activity activity, double heightScale) {
        super(activity);
    }

    public void setListener(ADMobGenSplashAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final boolean fill = sFill;
        final ADMobGenSplashAdListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onADReceiv();
                    listener.onADExposure();
                } else {
                    listener.onADFailed("no ad");
                }
            }
        });
    }
}
