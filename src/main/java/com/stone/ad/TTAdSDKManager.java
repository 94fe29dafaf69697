/*
 * Wraps the openadsdk ad library behind one shared instance and reports each ad event through
 * JNIMethodCall.setUmengDataAnalysis. init configures the SDK. loadSplashAd and loadInformationAd
 * each build a new TTAdNative from TTAdSdk.getAdManager(), request ads for a fixed code id and
 * forward the outcome to an optional SDKADListener. Each request also records request, failure,
 * success and elapsed-time events. registerViewForInteraction takes a TTFeedAd from a feed load
 * and attaches click reporting to the views that show it.
 */
package com.stone.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bm.adp.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rensabex.JNIMethodCall;
import com.stone.app.ui.activity.AppSplashActivity;

import java.util.List;

public class TTAdSDKManager {

    private static final String TAG = "TTAdSDKManager";

    /**
     * Created eagerly when the class loads, and getInstance returns this same object every time,
     * so the ttAdNative field is shared by splash and feed requests.
     */
    private static final TTAdSDKManager ourInstance = new TTAdSDKManager();
    public static TTAdSDKManager getInstance() {
        return ourInstance;
    }
    private static final String APP_ID = "YOUR_PANGLE_APP_ID"; //穿山甲分配的id
    private static final String AD_SPLASH_CODE_ID = "YOUR_SPLASH_CODE_ID";  //穿山甲的启动页广告代码位
    private static final String AD_INFORMATION_CODE_ID = "YOUR_FEED_CODE_ID";  //穿山甲的信息流广告代码位
    /**
     * Each load method replaces this field, so it holds only the most recent TTAdNative. Callbacks
     * of an earlier request keep working through their own captured listener, not through this
     * field.
     */
    private TTAdNative ttAdNative;

    /**
     * 初始化sdk
     * @param context 上下文
     */
    public void init(Context context) {
        // The app name is read from resources, so the context passed in must resolve
        // R.string.app_name. Both load methods go through the ad manager that this configuration
        // sets up.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(APP_ID)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1) //落地页主题、1为白色，2为黑色
                .allowShowNotify(false) //是否允许SDK 展示通知栏提示。若设置为false则会导致通知栏不显示下载进度，存在重复下载风险
                .allowShowPageWhenScreenLock(false) //是否允许锁屏页显示广告
                .debug(false) //是否在logcat中输出日志
                .directDownloadNetworkType(2)  //允许直接下载的网络状态集合
                .build());
    }



    /**
     * 加载启动页广告
     * @param activity          当前的页面的上下文
     * @param adContentLayout   装载广告视图的容器
     * @param maxTimeOut        最长加载时间 毫秒
     * @param sdkadListener     广告加载监听器
     */
    public void loadSplashAd(AppSplashActivity activity, final FrameLayout adContentLayout, int maxTimeOut, final SDKADListener sdkadListener ){

        // 友盟统计 请求广告
        JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_REQUEST_A");
        // Captured before the request so that the success callback can measure latency. For
        // example, a start of 1000 ms and a callback at 1350 ms give a costTime of 350.
        final long startTime = System.currentTimeMillis();

        // Bound to the splash activity passed in, and replaces any TTAdNative created by an
        // earlier load.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD_SPLASH_CODE_ID)  //设置广告代码位，在穿山甲的管理平台获取
                .setImageAcceptedSize(1080,1920) //设定广告的尺寸，注意是像素
                .build();

        // maxTimeOut is passed as the load limit. When it expires, onTimeout only logs, so
        // sdkadListener receives neither success nor failure and the caller must handle that case
        // itself.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            /**
             * 广告数据获取失败了
             */
            @Override
            public void onError(int i, String s) {
                Log.e(TAG,"穿山甲开屏广告获取失败 = "+s);

                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_FAIL_A");

                // The listener is optional. When it is null, only the log entry and the failure
                // event happen.
                if(sdkadListener!=null){
                    sdkadListener.onADLoadFailed(s);
                }
            }
            /**
             * 广告数据获取超时了
             */
            @Override
            public void onTimeout() {
                Log.d(TAG,"穿山甲开屏广告获取超时");
            }
            /**
             * 广告数据获取成功了
             */
            @Override
            public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
                Log.d(TAG,"穿山甲开屏广告获取成功");

                JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_SUCCESS_A");

                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                // The return-time event is reported only for a positive duration. A callback in
                // the same millisecond (costTime 0), or a clock that moved backwards, sends
                // nothing. The int cast holds any realistic millisecond count.
                if (costTime > 0) {
                    JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_RETURNTIME_A", (int) costTime);
                }

                if(sdkadListener!=null){
                    // The listener is told about success before the splash view is attached below.
                    sdkadListener.onADLoadSuccess(ttSplashAd);
                }

                // adContentLayout must be non-null here. The splash view becomes visible only once
                // it is added to this container.
                adContentLayout.addView(ttSplashAd.getSplashView());

                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    /**
                     * 开屏广告被点击
                     */
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.d(TAG,"穿山甲的开屏广告被点击");

                        JNIMethodCall.setUmengDataAnalysis("AD_OPENSCREEN_CLICK_A");

                        if(sdkadListener!=null){
                            sdkadListener.onADClick();
                        }
                    }
                    /**
                     * 开屏广告展示
                     */
                    @Override
                    public void onAdShow(View view, int i) {
                        Log.d(TAG,"穿山甲的开屏广告展示");

                    }
                    /**
                     * 开屏广告被跳过
                     */
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG,"穿山甲的开屏广告被跳过");

                        // A skip goes straight to the main screen through the activity and does
                        // not call onADClose. Only the countdown ending (onAdTimeOver) notifies
                        // the listener of closing.
                        activity.redirectMainActivity(); //跳转到首页
                    }
                    /**
                     * 开屏广告倒计时结束
                     */
                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG,"穿山甲的开屏广告倒计时结束");

                        if(sdkadListener!=null){
                            sdkadListener.onADClose();
                        }
                    }
                });
            }
        },maxTimeOut);

    }

    /**
     * 加载信息流广告
     * @param context           上下文
     * @param loadCount         加载广告的个数
     * @param sdkadListener     广告加监听器
     */
    public void loadInformationAd(Context context, int loadCount,final SDKADListener sdkadListener){

        // Unlike the splash request, the feed request event carries the requested ad count as its
        // value.
        JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_REQUEST_A", loadCount);

        // Uses a plain context rather than an activity, and overwrites the TTAdNative kept from
        // any splash load.
        ttAdNative  =  TTAdSdk.getAdManager().createAdNative(context);
        final long startTime = System.currentTimeMillis();
        // setAdCount(loadCount) asks for that many feed ads, each with a 600×400 image size, in
        // one request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AD_INFORMATION_CODE_ID)
                .setImageAcceptedSize(600, 400)
                .setAdCount(loadCount)
                        .build();

        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            /**
             * 广告加载失败了
             */
            @Override
            public void onError(int i, String s) {
                Log.e(TAG,"穿山甲信息流广告数据获取失败 = "+s);

                JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_FAIL_A");

                if(sdkadListener!=null){
                    sdkadListener.onADLoadFailed(s);
                }
            }

            /**
             * 广告加载成功了
             */
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Log.d(TAG,"穿山甲信息流广告数据获取成功");


                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                if (costTime > 0) {
                    JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_RETURNTIME_A", (int) costTime);
                }

                // A null or empty list still counts as a successful load. Only the reported event
                // name differs, and the list is forwarded unchanged, so the listener must handle
                // null and empty results.
                if(list == null || list.isEmpty()){
                    JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_SUCCESS_NODATA_A"); //数据为空
                }else{
                    JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_SUCCESS_DATA_A");  //数据有
                }


                if(sdkadListener!=null){
                    sdkadListener.onADLoadSuccess(list);
                }
            }
        });

    }

    /**
     * 把信息流数据与详情页关联起来
     */
    public void registerViewForInteraction(final TTFeedAd ttFeedAd, ViewGroup adLayout, List<View> clickview, List<View> creativeViewList){

        //注册交互视图并添加事件监听器，参数列表分别为：容器，可点击view对象，创意区域view对象
        ttFeedAd.registerViewForInteraction(adLayout, clickview, creativeViewList, new TTNativeAd.AdInteractionListener() {
            /**
             * 穿山甲的信息流广告被点击了
             */
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Only whole-ad clicks produce an analytics event. Creative-area clicks just log,
                // and shows do nothing.
                Log.d(TAG,"穿山甲的信息流广告被点击了");

                JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_CLICK_A");

            }
            /**
             * 穿山甲的信息流广告创意区域被点击了
             */
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                Log.d(TAG,"穿山甲的信息流广告创意区域被点击了");
            }

            /**
             * 穿山甲的信息流广告显示了
             */
            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {

            }
        });
    }

}
