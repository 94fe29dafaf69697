/*
 * Wraps an ad SDK behind a shared singleton: init starts the SDK with the app id, loadSplashAd
 * places a splash ad view into a container the caller supplies, and loadInformationAd gathers feed
 * ads by chaining one request per remaining count. Each SDK callback logs, sends an analytics
 * event through JNIMethodCall, and forwards the outcome to an optional SDKADListener, which may be
 * null. The two view and ad fields hold only the most recent request, because every load call
 * replaces them.
 */
package com.stone.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import com.rensabex.JNIMethodCall;

import java.util.List;

// 艾狄墨博广告
public class AdMobSDKManager {

    private static final String TAG = "AdMobSDKManager";

    // 广告媒体id
    private static final String APP_ID = "YOUR_ADMOB_APP_ID";

    /**
     * Eagerly created, so getInstance always returns the same object and every caller shares its
     * fields.
     */
    private static final AdMobSDKManager ourInstance = new AdMobSDKManager();

    public static AdMobSDKManager getInstance() {
        return ourInstance;
    }

    /**
     * Overwritten by each loadSplashAd call.
     */
    private ADMobGenSplashView adMobGenSplashView;
    /**
     * Overwritten on every link of the loadInformationAd chain, so it ends up holding the last
     * request.
     */
    private ADMobGenInformation adMobGenInformation;

    /**
     * Only the app id comes from this class; the other arguments are fixed constants.
     */
    public void init(Context context) {
        ADMobGenSDK
                .instance()
                .initSdk(context, APP_ID, false, "AdMob", "gdt");
    }

    // 加载开屏广告
    public void loadSplashAd(final Activity activity, FrameLayout container, final SDKADListener sdkadListener) {
        JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_REQUEST_B");
        // Captured per call so that onADReceiv can report how many milliseconds passed between the
        // request and receipt.
        final long startTime = System.currentTimeMillis();
        adMobGenSplashView = new ADMobGenSplashView(activity, -1.0);
        adMobGenSplashView.setListener(new ADMobGenSplashAdListener() {
            @Override
            public void onAdClose() {
                Log.d(TAG, "艾狄墨博开屏广告被关闭");
                if (sdkadListener != null) {
                    sdkadListener.onADClose();
                }
            }

            @Override
            public void onADClick() {
                Log.d(TAG, "艾狄墨博开屏广告被点击");
                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_CLICK_B");
                if (sdkadListener != null) {
                    sdkadListener.onADClick();
                }
            }

            /**
             * 开屏广告获取失败回调
             * @param s 失败原因
             */
            @Override
            public void onADFailed(String s) {
                Log.e(TAG, "艾狄墨博开屏广告获取失败 = " + s);
                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_FAIL_B");
                if (sdkadListener != null) {
                    sdkadListener.onADLoadFailed(s);
                }
            }

            /**
             * 开屏广告数据获取成功回调
             */
            @Override
            public void onADReceiv() {
                Log.d(TAG, "艾狄墨博开屏广告获取成功");
                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_SUCCESS_B");
                // A zero or negative difference, for example after a clock change, is skipped;
                // otherwise it is cast to int, so a load taking 1500 ms is reported as 1500.
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 0) {
                    JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_RETURNTIME_B", (int) duration);
                }
                if (sdkadListener != null) {
                    // Success carries an empty string because the ad is already shown in the
                    // container rather than returned to the caller.
                    sdkadListener.onADLoadSuccess("");
                }
            }

            @Override
            public void onADExposure() {
                // Exposure is only logged and is never forwarded to the listener.
                Log.d(TAG, "艾狄墨博开屏广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
            }
        });
        // The view is attached before loadAd so that the ad renders inside the caller's layout.
        container.addView(adMobGenSplashView);
        adMobGenSplashView.loadAd();
    }

    /**
     * 加载信息流广告，剩余次数大于0时会继续请求下一条
     * @param adSize 剩余请求次数
     * @param adList 收集到的广告
     */
    public void loadInformationAd(
            final Activity activity,
            final int adSize,
            final List<Object> adList,
            final SDKADListener sdkadListener
    ) {
        // The remaining count is sent with the request event, so each recursive call logs its own
        // request.
        JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_REQUEST_B", adSize);
        final long startTime = System.currentTimeMillis();
        // A new ad object is created for every request in the chain, each with its own listener
        // that closes over this call's adSize.
        adMobGenInformation = new ADMobGenInformation(activity, 3);
        // 自定义样式
        adMobGenInformation.getInformationAdStyle()
                .paddingLeft(10)//图文内容左间距
                .paddingRight(10)//图文内容右间距
                .paddingTop(10)//图文内容顶间距
                .paddingBottom(10)//图文内容底间距
                .imageWidth("50px")//图片宽
                .titleColor("#999999")//标题颜色
                .titleFontSize(12) //标题字体大小
                .desColor("#333333") //描述文字颜色
                .desFontSize(15) //描述文字字体大小
                .desMarginRight(15) //描述文字在X轴右间距
                .desMaxLine(1) //描述文字最大显示行数
                .adTextFontSize(10) //'广告'文字的字体大小
                .adTextMinHeight(14);//'广告'文字的背景高度
        adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {

            /**
             * 信息流广告获取失败回调
             * @param s 失败原因
             */
            @Override
            public void onADFailed(String s) {
                Log.e(TAG, "艾狄墨博信息流广告数据获取失败 = " + s);
                // While requests remain, a failure just moves on with one fewer. Only a failure on
                // the last request (adSize 0) reaches the listener, and ads gathered earlier are
                // then not passed on. With adSize 2, up to three requests are made.
                if (adSize > 0) {
                    loadInformationAd(activity, adSize - 1, adList, sdkadListener);
                } else {
                    JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_FAIL_B");
                    if (sdkadListener != null) {
                        sdkadListener.onADLoadFailed(s);
                    }
                }
            }

            /**
             * 信息流广告数据获取成功回调
             */
            @Override
            public void onADReceiv(IADMobGenInformation information) {
                Log.d(TAG, "艾狄墨博信息流广告获取成功 = " + adSize);
                // An ad is kept only when it has a view. The ad received on the final request
                // (adSize 0) is not added; it only ends the chain. With adSize 2 and all
                // successes, requests run at 2, 1 and 0, and the list holds two ads.
                if (adSize > 0) {
                    if (information.getInformationAdView() != null) {
                        adList.add(information);
                    }
                    loadInformationAd(activity, adSize - 1, adList, sdkadListener);
                } else {
                    // startTime belongs to this last call, so the reported time covers only the
                    // final request, not the whole chain.
                    long duration = System.currentTimeMillis() - startTime;
                    if (duration > 0) {
                        JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_RETURNTIME_B", (int) duration);
                    }
                    // The data or no-data event depends on whether any earlier request yielded an
                    // ad with a view.
                    if (!adList.isEmpty()) {
                        JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_SUCCESS_DATA_B");
                    } else {
                        JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_SUCCESS_NODATA_B");
                    }
                    if (sdkadListener != null) {
                        sdkadListener.onADLoadSuccess(adList);
                    }
                }
            }

            /**
             * 信息流广告被点击回调
             */
            @Override
            public void onADClick(IADMobGenInformation information) {
                // Feed clicks are only reported to analytics and are not forwarded to any
                // listener.
                Log.d(TAG, "艾狄墨博信息流广告被点击");
                JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_CLICK_B");
            }

            @Override
            public void onADExposure(IADMobGenInformation information) {
                Log.d(TAG, "艾狄墨博信息流广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败");
            }
        });
        adMobGenInformation.loadAd();
    }

}
