// Stand-in for the ByteDance (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry
// serves: init keeps nothing, and the ad manager's loaders answer "no ad" (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig config) {
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
