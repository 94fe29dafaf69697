// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves. loadAd answers on
// the main thread: onADFailed, unless a test has set a fill with setFill.
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.entity.InformationAdStyle;

public class ADMobGenInformation {

    private static IADMobGenInformation sFill;

    private final InformationAdStyle mStyle = new InformationAdStyle();
    private SimpleADMobGenInformationAdListener mListener;

    /** For tests: the ad later loads answer with; null means "no ad". */
    public static void setFill(IADMobGenInformation ad) {
        sFill = ad;
    }

    public ADMobGenInformation(Activity activity, int type) {
    }

    public InformationAdStyle getInformationAdStyle() {
        return mStyle;
    }

    public void setListener(SimpleADMobGenInformationAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final IADMobGenInformation ad = sFill;
        final SimpleADMobGenInformationAdListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onADFailed("no ad");
                } else {
                    listener.onADReceiv(ad);
                }
            }
        });
    }
}
