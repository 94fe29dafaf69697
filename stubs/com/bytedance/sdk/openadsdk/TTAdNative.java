// Stand-in for the ByteDance (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry
// serves. Loads answer on the main thread: "no ad" through onError, unless a test has set a
// fill with setFill.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public static final int ERROR_NO_AD = 20001;

    private static TTSplashAd sSplashAd;
    private static List<TTFeedAd> sFeedAds;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /** For tests: what later loads answer; null means "no ad". */
    public static void setFill(TTSplashAd splashAd, List<TTFeedAd> feedAds) {
        sSplashAd = splashAd;
        sFeedAds = feedAds;
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        final TTSplashAd ad = sSplashAd;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    listener.onError(ERROR_NO_AD, "no ad");
                } else {
                    listener.onSplashAdLoad(ad);
                }
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        final List<TTFeedAd> ads = sFeedAds;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads == null || ads.isEmpty()) {
                    listener.onError(ERROR_NO_AD, "no ad");
                } else {
                    listener.onFeedAdLoad(new ArrayList<TTFeedAd>(ads.subList(0, Math.min(slot.getAdCount(), ads.size()))));
                }
            }
        });
    }
}
