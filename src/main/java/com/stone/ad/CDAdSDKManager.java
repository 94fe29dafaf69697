/*
 * Wraps a second ad SDK behind a singleton in the same pattern: init configures the SDK with an
 * app id, secret and API host, loadSplashAd builds a splash ad bound to a container, and
 * loadInformationAd makes a single native-ad request and hands the raw AdItem list to the
 * listener. handleClick delegates to the nativeAD field, so loadInformationAd must have run before
 * it, and it always acts on the native ad loaded most recently. Callbacks log, send analytics
 * events through JNIMethodCall, and forward to an optional SDKADListener.
 */
package com.stone.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bm.adp.AdItem;
import com.bm.adp.NativeAD;
import com.bm.adp.SdkConfig;
import com.bm.adp.SdkContext;
import com.bm.adp.SplashAD;
import com.bm.adp.listener.NativeAdListener;
import com.bm.adp.listener.SplashADListener;
import com.rensabex.JNIMethodCall;
import com.stone.app.ui.activity.AppSplashActivity;

import java.util.List;

// 超鼎广告
public class CDAdSDKManager {

    private static final String TAG = "CDAdSDKManager";

    private static final String HOST_URL = "http://cad.api.145zp.cn/api.htm";

    // Program Key
    private static final String APP_ID = "YOUR_CDAD_APP_ID";
    // 通信密钥
    private static final String APP_SECRET = "YOUR_CDAD_APP_SECRET";

    // 元素广告ID
    private static final String AD_CODE_ID = "YOUR_CDAD_AD_CODE_ID";

    /**
     * Eager singleton, so the splashAD and nativeAD fields are shared by every caller.
     */
    private static final CDAdSDKManager ourInstance = new CDAdSDKManager();

    public static CDAdSDKManager getInstance() {
        return ourInstance;
    }

    private SplashAD splashAD;
    private NativeAD nativeAD;

    public void init(Context context) {
        // The configuration is built entirely from the class constants.
        SdkContext.init(
                context,
                new SdkConfig.Builder()
                        .setAppId(APP_ID)
                        .setAppSecret(APP_SECRET)
                        .setApiHostUrl(HOST_URL).build()
        );
    }

    // 加载开屏广告
    public void loadSplashAd(AppSplashActivity activity, FrameLayout container, final SDKADListener sdkadListener) {
        JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_REQUEST_C");
        final long startTime = System.currentTimeMillis();
        // No load method is called here; the container and listener are given directly to the
        // SplashAD constructor, and the field keeps the newest instance.
        splashAD = new SplashAD(activity, container, AD_CODE_ID, new SplashADListener() {
            @Override
            public void onADExposure() {
                Log.d(TAG, "超鼎开屏广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
            }

            /**
             * 开屏广告加载失败回调
             * @param code 广告加载失败原因
             */
            @Override
            public void onADLoadFail(int code) {
                Log.e(TAG, "超鼎开屏广告加载失败 = " + code);
                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_FAIL_C");
                if (sdkadListener != null) {
                    // The numeric code is turned into a string to fit the shared listener's
                    // failure argument.
                    sdkadListener.onADLoadFailed(String.valueOf(code));
                }
            }

            // 开屏广告成功展示回调
            @Override
            public void onADPresent(boolean isDSP) {
                Log.d(TAG, "超鼎开屏广告加载成功");
                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_SUCCESS_C");
                // Elapsed time is measured up to the moment the ad is presented, and only positive
                // values are sent, cast to int.
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 0) {
                    JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_RETURNTIME_C", (int) duration);
                }
                if (sdkadListener != null) {
                    sdkadListener.onADLoadSuccess("");
                }
            }

            // Countdown ticks are ignored.
            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "超鼎开屏广告被点击");
                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_CLICK_C");
                if (sdkadListener != null) {
                    sdkadListener.onADClick();
                }
            }

            // 广告被关闭回调
            @Override
            public void onADDismissed() {
                // The end of the countdown is reported to the listener as a close.
                Log.d(TAG, "超鼎开屏广告倒计时结束");
                if (sdkadListener != null) {
                    sdkadListener.onADClose();
                }
            }

            // 无广告填充回调
            @Override
            public void onNoAD(int code) {
                Log.e(TAG, "超鼎开屏广告无广告填充 = " + code);
                // A no-fill result sends the same event as a load failure, so analytics cannot
                // tell the two apart; the listener gets the code as a string.
                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_FAIL_C");
                if (sdkadListener != null) {
                    sdkadListener.onADLoadFailed(String.valueOf(code));
                }
            }
        });
    }

    /**
     * 加载信息流广告
     */
    public void loadInformationAd(Context context, final SDKADListener sdkadListener) {
        JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_REQUEST_C");
        nativeAD = new NativeAD(context, AD_CODE_ID, new NativeAdListener() {

            // 广告物料加载失败回调
            @Override
            public void onADLoadFail(int code) {
                Log.e(TAG, "超鼎原生广告加载失败 = " + code);
                JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_FAIL_C");
                if (sdkadListener != null) {
                    sdkadListener.onADLoadFailed(String.valueOf(code));
                }
            }

            // 广告物料加载成功回调
            @Override
            public void onADLoaded(List<AdItem> ads) {
                Log.d(TAG, "超鼎原生广告加载成功");
                // A null or empty list counts as no data, but it is still passed to
                // onADLoadSuccess unchanged, so the listener may receive null.
                if (ads == null || ads.isEmpty()) {
                    JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_SUCCESS_NODATA_C");
                } else {
                    JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_SUCCESS_DATA_C");
                }
                if (sdkadListener != null) {
                    sdkadListener.onADLoadSuccess(ads);
                }
            }

            // 无广告填充回调
            @Override
            public void onNoAD(int i) {
                Log.e(TAG, "超鼎原生广告无广告填充 = " + i);
                // Sends the return-time event without a duration, then reports failure with the
                // code as a string.
                JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_RETURNTIME_C");
                if (sdkadListener != null) {
                    sdkadListener.onADLoadFailed(String.valueOf(i));
                }
            }
        });
        // Loading starts only after the listener is attached in the constructor.
        nativeAD.loadAD();
    }

    /**
     * 处理信息流广告点击
     */
    public void handleClick(View v, AdItem adItem) {
        JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_CLICK_C");
        // nativeAD is null until loadInformationAd has run. The click event is sent before the
        // click is handed to the SDK.
        nativeAD.handleClick(v, adItem);
    }

}
