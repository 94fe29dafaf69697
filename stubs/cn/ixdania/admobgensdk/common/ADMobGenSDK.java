// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: init keeps
// the ad platforms the app names, in its order; ad events go to one ThrottledReporter. Ad loads
// answer "no ad" unless a test has set a fill (see ADMobGenSplashView, ADMobGenInformation).
package cn.ixdania.admobgensdk.common;

import android.content.Context;

import cn.ixdania.admobgensdk.biz.report.EventListener;
import cn.ixdania.admobgensdk.biz.report.ThrottledReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ADMobGenSDK {

    private static final ADMobGenSDK instance = new ADMobGenSDK();

    private final List<String> platforms = new ArrayList<String>();
    private final EventListener eventListener = new ThrottledReporter();

    public static ADMobGenSDK instance() {
        return instance;
    }

    public void initSdk(Context context, String appId, boolean debug, String... platforms) {
        this.platforms.clear();
        this.platforms.addAll(Arrays.asList(platforms));
    }

    /** A copy of the platforms, for WeightManager to order. */
    public List<String> getPlatforms() {
        return new ArrayList<String>(platforms);
    }

    public EventListener getEventListener() {
        return eventListener;
    }
}
