// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: init keeps
// nothing, and ad loads answer "no ad" (see ADMobGenSplashView, ADMobGenInformation).
package cn.ixdania.admobgensdk.common;

import android.content.Context;

public class ADMobGenSDK {

    private static final ADMobGenSDK instance = new ADMobGenSDK();

    public static ADMobGenSDK instance() {
        return instance;
    }

    public void initSdk(Context context, String appId, boolean debug, String... platforms) {
    }
}
