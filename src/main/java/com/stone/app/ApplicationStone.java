/*
 * Acts as the Android Application object. In the main process it installs a crash handler,
 * rebuilds the on-disk folder tree, copies bundled assets, loads the native CAD library and starts
 * its loop wrapper. It then sets up logging, networking, analytics, push, attribution and ad SDKs,
 * plus an activity counter that detects background and foreground switches. The rest of the class
 * is a service hub reached through getInstance(): folder getters that create directories on
 * demand, file-type checks, and preference-backed JSON lists (recent files, favorites, measurement
 * scales, activity messages) that are read, changed and written back whole. Activity launches from
 * push clicks, shares and foreground returns set FLAG_ACTIVITY_NEW_TASK because they start from
 * the application context. Native-backed members need m_LoopWrap, which exists only after
 * initNativeFile has run in the main process.
 */
package com.stone.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.debugTools.debugTool;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hxt.bvnhpo.R;
import com.rensabex.CADJniLoopWrap;
import com.rensabex.CADJniWrap;
import com.rensabex.InputPanelUtils;
import com.rensabex.JNIMethodCall;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.stone.ad.AdMobSDKManager;
import com.stone.ad.CDAdSDKManager;
import com.stone.ad.TTAdSDKManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.ActivityMessageModel;
import com.stone.app.model.CADMeasureScale;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.model.ShareInfo;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountProductShowActivity;
import com.stone.app.ui.activity.AppSplashActivity;
import com.stone.app.ui.activity.AppTransparentActivity;
import com.stone.app.ui.activity.AppTransparentDialogActivity;
import com.stone.app.ui.activity.WebViewActivity;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EventBusUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.NetworkUtils;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.xutils.x;

public class ApplicationStone extends Application {

    private static final String TAG = ApplicationStone.class.getSimpleName();

    /**
     * DEBUG is a compile-time false; in this class it only switches the in-app message debug mode
     * set in initUpush.
     */
    public static final boolean DEBUG = false;// 是否为debug模式
    /**
     * Assigned at the start of onCreate, before the process check, so getInstance returns this
     * object in every process of the app, including ones where the rest of start-up is skipped.
     */
    private static ApplicationStone mInstance;

    public static final String FAVORITE_FILE_KEY = "Favorite_files";
    /**
     * NEW_DWG_COPY is the asset copied into the System folder, and NEW_DWG_CREATE is the name
     * getCreateNewFile renames it to. A file named ".new.dwg" is kept out of the recent list and
     * must go through Save As (see isFileSaveOrSaveAs).
     */
    public static final String NEW_DWG_COPY = "new.dwg";
    public static final String NEW_DWG_CREATE = ".new.dwg";
    /**
     * RENCENT_FILE_KEY holds a JSON array of "path_##millis_##source" strings; RENCENT_FILE_COUNT
     * caps how many entries setRecentOpenFile keeps, newest first.
     */
    public static final String RENCENT_FILE_KEY = "rencent_open_files";
    public static final int RENCENT_FILE_COUNT = 30;

    private String localFilePath;
    /**
     * Folder segments carry a slash on both sides, so joining them yields double slashes such as
     * "root//Work/", which getRealPath collapses. The System, Sample and Temp segments hang off
     * the Android data location; the others hang off getAppRootPath.
     */
    private String defaultSystem = "/.System/";
    private String defaultSample = "/.Sample/";
    private String defaultTemp = "/.Temp/";
    private String defaultAppRoot = "/PelveBex/";
    private String defaultWork = "/Work/";
    private String defaultFonts = "/Fonts/";
    private String defaultImage = "/Image/";
    private String defaultCrashLog = "/CrashLog/";
    private String defaultDownload = "/Download/";
    private String defaultExport = "/Export/";
    private String defaultBaidu = "/.Baidu/";
    private String defaultOneDrive = "/.OneDrive/";
    private String defaultGoogleDrive = "/.GoogleDrive/";
    private String defaultBoxDrive = "/.BoxDrive/";
    private String defaultDropBoxDrive = "/.DropBoxDrive/";
    private String defaultMyCloud = "/.MyCloud/";
    private String defaultBackup = "/.Backup/";
    private String defaultWebDAV = "/.WebDAV/";
    private String defaultOneDriveBusiness = "/.OneDriveBusiness/";
    private String defaultCADNoteInfo = "/NoteInfo/";
    /**
     * Leaf names of the per-account download and conflict folders built by the cloud-drive
     * getters; checkDownloadFilePath and checkConflictFilePath match a file's parent folder name
     * against them.
     */
    private String Folder_Download = "Downloaded";
    private String Folder_Conflict = "Conflicted";
    /**
     * LogcatStart passes this name, unformatted, as the logcat output file.
     */
    private String defaultCrashLogName = "DebugLog_%s.log";
    /**
     * APP_CACAHE_DIRNAME is appended to getFilesDir() for the WebView database and app-cache path;
     * the other two are appended to getCacheDir(). clearWebViewCacheAll deletes all three
     * directories.
     */
    private String APP_CACAHE_DIRNAME = "/gstarcadcache";
    private String WEBVIEW_CACAHE_DIRNAME = "/webviewCacheChromium";
    private String WEBVIEW_CACAHE_DIRNAME2 = "/webviewCacheChromiumStaging";

    public String NETDISK_DROPBOX_NAME = "Netdisk_DropBox_Name";
    public String NETDISK_BAIDU_NAME = "Netdisk_Baidu_Name";
    public String NETDISK_ONEDRIVE_NAME = "Netdisk_OneDrive_Name";
    public String NETDISK_GOOGLEDRIVE_NAME = "Netdisk_GoogleDrive_Name";
    public String NETDISK_BOXDRIVE_NAME = "Netdisk_BoxDrive_Name";
    /**
     * ACCOUNT_PREFS_NAME_BAIDU, CACHE_KEY_BAIDU_DATA and CACHE_KEY_BAIDU_LOCAL, each followed by a
     * user id, name the three preference files that clearBaidu wipes.
     */
    public String ACCOUNT_PREFS_NAME_BAIDU = "prefs_Baidu_";
    public String ACCESS_KEY_NAME_BAIDU = "ACCESS_KEY_BAIDU_";
    public String CACHE_KEY_BAIDU_DATA = "CacheKeyBaiduData_";
    public String CACHE_KEY_BAIDU_LOCAL = "CacheKeyBaiduLocal_";

    /**
     * arrayFileType_All is the union of the drawing, font and media lists plus ".zip" and ".rar";
     * each isSupportFileType_* method matches a name against its own list by suffix.
     */
    private String[] arrayFileType_All = new String[]{".ocf", ".dwg", ".dxf", ".dws", ".dwt",
            ".bmp", ".jpg", ".jpeg", ".gif", ".png", ".txt", ".doc", ".docx", ".pdf", ".xls", ".xlsx", ".ppt", ".pptx",
            ".tif", ".rtf", ".ttf", ".ttc", ".shx", ".sht", ".shp", ".fon", ".zip", ".rar"};
    private String[] arrayFileType_Dwg = new String[]{".ocf", ".dwg", ".dxf", ".dws", ".dwt"};
    private String[] arrayFileType_Font = new String[]{".ttf", ".ttc", ".shx", ".sht", ".shp", ".fon"};
    private String[] arrayFileType_Media = new String[]{".bmp", ".jpg", ".jpeg", ".gif", ".png", ".txt", ".doc",
            ".docx", ".pdf", ".xls", ".xlsx", ".ppt", ".pptx", ".tif", ".rtf"};
    /**
     * Set only in initNativeFile. It stays null in secondary processes, where onCreate returns
     * early, and when initNativeFile throws before the assignment, so every accessor that goes
     * through it needs main-process start-up to have completed.
     */
    public CADJniLoopWrap m_LoopWrap;
    public List<String> listCloudDrawingFile = new ArrayList<String>();

    // CAD嵌套滑动
    public boolean onChildViewTouchScoll = false;

    /**
     * sAnalytics is created in onCreate only for the "mkt_google" channel; getDefaultTracker and
     * getFirebaseAnalytics check the same channel before using it, which keeps it non-null
     * wherever it is read.
     */
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;
    private static FirebaseAnalytics mFirebaseAnalytics;

    //Umeng
    private Handler handlerPushAgent;

    // AppsFlyer
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    /**
     * Returns the wrapper's JNI object and so needs m_LoopWrap (see the field); callers such as
     * setAppFontsPath fail if native start-up did not happen.
     */
    public CADJniWrap getJNIMethodCall() {
        return m_LoopWrap.getCADJniWrap();
    }

    public JNIMethodCall getJNIInstance() {
        return m_LoopWrap.getCADJniInstance();
    }

    /**
     * The static load flag guards the native call: when the library did not load, the method
     * returns an empty string instead of calling into native code.
     */
    public String getJNIDWGFileIcon(String dwgPath) {
        if (CADJniLoopWrap.boolSuccessLoad_SO) {
            return getJNIMethodCall().PreReadThumbnailPic(dwgPath);
        } else {
            return "";
        }
    }

    ////////////////////////////////////////////////////////////////////
    ///////////////// start-------------App///////////////////////////
    ////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        String processName = getProcessName(this,
                android.os.Process.myPid());
        // Start-up continues only when the process name resolves to the main package. If
        // getProcessName returned null, an empty string or another process name, the rest of
        // onCreate is skipped.
        if (TextUtils.isEmpty(processName)
                || !TextUtils.equals(processName,
                DeviceUtils.getAppPackageName(this))) {
            return;
        }
        // Installed before any other start-up work, so an uncaught exception thrown by the folder,
        // native or SDK setup below reaches AppException.
        Thread.setDefaultUncaughtExceptionHandler(new AppException(this));

        // createAppFolder deletes and recreates the Sample and System folders synchronously, and
        // copyAppFiles then fills them on a background thread. Swapping the two would let the
        // deletion remove files the background copy had already written.
        createAppFolder();
        copyAppFiles();
        // Runs after the folder setup, so the assets createAppFolder copies into the System folder
        // already exist when the native loop is started; it also takes its log file names from
        // getAppCrashLogPath.
        initNativeFile();
        initLogger(); // logger日志库初始化
        x.Ext.init(mInstance); // xUtils框架初始化
        x.Ext.setDebug(false); // 是否输出debug日志，开启debug会影响性能
        // Analytics and push are set up here; the push registration result (the device token) is
        // stored in preferences later, in the register callback.
        initUMSDK();
        MobSDK.init(mInstance, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // faceBook初始化
        facebookSDKInitialize();
        // AppsFlyer初始化
        AppsFlyer_Init();
        // Registers the activity counter; every activity started from now on feeds the foreground
        // and background detection and the splash-on-return check in handlerApp.
        checkAppBackgroundOrForeground();// app前后台切换监听
        //谷歌分析
        if (DeviceUtils.getAppUmengChannelName(ApplicationStone.getInstance()).equalsIgnoreCase("mkt_google")) {
            // Only for the "mkt_google" channel; other channels leave sAnalytics null, and the two
            // getters below return null for them.
            sAnalytics = GoogleAnalytics.getInstance(mInstance);
        }
        //OPPO手机时间长度
        fixOPPO_TimeoutException2();
        AdMobSDKManager.getInstance().init(mInstance);
        TTAdSDKManager.getInstance().init(mInstance);
        CDAdSDKManager.getInstance().init(mInstance);
        //Android P 隐藏API黑名单
        disableAPIDialog();
    }

    /**
     * Builds the tracker from R.xml.global_tracker on first call; synchronized so that two
     * concurrent first calls still create only one tracker. Returns null outside the "mkt_google"
     * channel, so callers must check.
     */
    synchronized public Tracker getDefaultTracker() {
        if (DeviceUtils.getAppUmengChannelName(ApplicationStone.getInstance()).equalsIgnoreCase("mkt_google")) {
            if (sTracker == null) {
                sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            }
            return sTracker;
        } else {
            return null;
        }
    }

    /**
     * Same channel rule and lazy, synchronized creation as getDefaultTracker; returns null on
     * other channels.
     */
    synchronized public FirebaseAnalytics getFirebaseAnalytics() {
        if (DeviceUtils.getAppUmengChannelName(ApplicationStone.getInstance()).equalsIgnoreCase("mkt_google")) {
            if (mFirebaseAnalytics == null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(mInstance);
            }
            return mFirebaseAnalytics;
        } else {
            return null;
        }
    }

    private void initUMSDK() {
        /**
         * 注意： 如果您已经在AndroidManifest.xml中配置过appkey和channel值，可以调用此版本初始化函数。
         */
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //友盟推送SDK初始化
        initUpush();
    }

    // 友盟推送
    private void initUpush() {
        // Sets notification behaviour and both handlers before calling register, then registers
        // the vendor push channels at the end.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Custom-message callbacks post their work to this main-looper handler, so the click
        // tracking and toast run on the main thread.
        handlerPushAgent = new Handler(getMainLooper());

        InAppMessageManager.getInstance(this).setInAppMsgDebugMode(DEBUG);
        //关闭声音
        mPushAgent.setNotificationPlaySound(0);
        //关闭呼吸灯
        mPushAgent.setNotificationPlayLights(0);
        //关闭震动
        mPushAgent.setNotificationPlayVibrate(0);
        //设置消息回调接口
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // Notification messages are only logged and then handed to the default handling.
                LogUtils.d("my_token", "通知消息：" + uMessage.toString() + uMessage.bar_image);
                super.dealWithNotificationMessage(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The posted runnable records a click for the custom message and shows its custom
                // payload as a toast.
                handlerPushAgent.post(new Runnable() {
                    @Override
                    public void run() {
                        // 自定义消息的点击统计
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        ToastUtils.showToastPublic("自定义消息：" + msg.custom);
                    }
                });
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        //设置通知栏点击回调
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);

            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                // A URL click opens WebViewActivity when gotoUpushUrl finds a non-blank URL;
                // otherwise, including when gotoUpushUrl hits an exception, the main page is
                // opened.
                if (!gotoUpushUrl(context, msg)) {
                    Intent it = new Intent(context, AppTransparentActivity.class); // App主页面
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                }
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                // An empty activity name does nothing. A class under com.stone.app.ui.activity is
                // started by the library's default handler. Any other value is treated as a page
                // code by gotoUpushAppPage, and when that returns false the main page is opened.
                if (msg.activity == null || TextUtils.isEmpty(msg.activity.trim())) {
                    //主页
                } else {
                    if (msg.activity.trim().startsWith("com.stone.app.ui.activity")) {
                        super.openActivity(context, msg);
                    } else {
                        if (!gotoUpushAppPage(context, msg)) {
                            Intent it = new Intent(context, AppTransparentActivity.class); // App主页面
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(it);
                        }
                    }
                }
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Custom actions are only logged.
                LogUtils.d("my_token", "自定义行为：" + msg.custom);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                AppSharedPreferences.getInstance().setStringValue("DeviceToken", deviceToken);
                LogUtils.d("my_token", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // On failure the stored token is reset to an empty string, so a token from an
                // earlier successful registration is not kept.
                AppSharedPreferences.getInstance().setStringValue("DeviceToken", "");
                LogUtils.d("my_token", "s:" + s + "\n" + "s1:" + s1);
            }
        });

        //小米通道
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        //华为通道
        HuaWeiRegister.register(this);
        //魅族通道
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
    }

    /**
     * Returns true only when it started WebViewActivity. The URL is msg.url or, when that is null
     * or blank, the "redirect_url" extra. The title is the "redirect_title" extra and defaults to
     * "". Any exception is printed and yields false, so the caller falls back to the main page.
     */
    private boolean gotoUpushUrl(Context context, UMessage msg) {
        try {
            String showTitle = "";
            String showUrl = msg.url;
            String redirect_type = "";
            if (msg == null || msg.extra == null || !msg.extra.containsKey("redirect_type")) {
            } else {
                redirect_type = msg.extra.get("redirect_type");
            }
            if (msg == null || msg.extra == null || !msg.extra.containsKey("redirect_title")) {
            } else {
                showTitle = msg.extra.get("redirect_title");
            }
            // Example: msg.url is "   " and the extras hold redirect_url, so that extra value is
            // used; if the extra is missing, showUrl stays "   " and the non-blank check below
            // fails.
            if (showUrl == null || TextUtils.isEmpty(showUrl.trim())) {
                if (msg == null || msg.extra == null || !msg.extra.containsKey("redirect_url")) {
                } else {
                    showUrl = msg.extra.get("redirect_url");
                }
            } else {
                //msg.url是正确的
            }
            String showImageUrl = "";
            if (msg == null || msg.extra == null || !msg.extra.containsKey("image_url")) {
            } else {
                showImageUrl = msg.extra.get("image_url");
            }
            if (showUrl != null && !TextUtils.isEmpty(showUrl.trim())) {
                Intent intent_guide_page = new Intent(context, WebViewActivity.class);
                intent_guide_page.putExtra("title", showTitle);
                intent_guide_page.putExtra("url", showUrl);
                intent_guide_page.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_guide_page);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when it started the upgrade page. The page code is msg.activity or, when
     * that is blank, the "redirect_url" extra. Only "Upgrade_Account" (any case, surrounding
     * spaces ignored) is acted on; every other code returns false, and the caller opens the main
     * page.
     */
    private boolean gotoUpushAppPage(Context context, UMessage msg) {
        try {
            String showActivity = msg.activity;
            String redirect_type = "";
            if (msg == null || msg.extra == null || !msg.extra.containsKey("redirect_type")) {
            } else {
                redirect_type = msg.extra.get("redirect_type");
            }
            String showTitle = "";
            if (msg == null || msg.extra == null || !msg.extra.containsKey("redirect_title")) {
            } else {
                showTitle = msg.extra.get("redirect_title");
            }
            if (showActivity == null || TextUtils.isEmpty(showActivity.trim())) {
                if (msg == null || msg.extra == null || !msg.extra.containsKey("redirect_url")) {
                } else {
                    showActivity = msg.extra.get("redirect_url");
                }
            } else {
                //msg.activity是正确的
            }
            String showImageUrl = "";
            if (msg == null || msg.extra == null || !msg.extra.containsKey("image_url")) {
            } else {
                showImageUrl = msg.extra.get("image_url");
            }

            if (showActivity != null && !TextUtils.isEmpty(showActivity.trim())) {
                if (showActivity.trim().trim().equalsIgnoreCase("Upgrade_Account")) {
                    //立即升级
                    boolean boolUpgradeNow = true;
                    NewUserInfoAllModel userInfoAll = AppSharedPreferences.getInstance().getUserInfoAll();
                    // A user counts as free, and is sent to the upgrade page, when no user info or
                    // VIP info is stored or the VIP info reports the trial status. A paying user
                    // gets false and lands on the main page.
                    if (userInfoAll == null || userInfoAll.getVipInfo() == null || userInfoAll.getVipInfo().isAppTryStatus()) {
                        //免费版本
                        boolUpgradeNow = true;
                    } else {
                        //不是免费版本
                        boolUpgradeNow = false;
                    }

                    if (boolUpgradeNow) {
                        // If the product page is already the top activity, nothing is started and
                        // false is returned, so the caller still opens the main page.
                        if (AppManager.checkActivityRunningTop(context, AccountProductShowActivity.class)) {
                            //在升级界面，放弃此操作
                        } else {
                            Intent mIntent = new Intent(context, AccountProductShowActivity.class);
                            mIntent.putExtra("title", context.getString(R.string.account_user_upgrade_now));
                            mIntent.putExtra("url", BaseAPI.getProductPay(context, ""));
                            mIntent.putExtra("Scheme", true);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // AppsFlyer初始化
    private void AppsFlyer_Init() {
        // All four conversion callbacks are empty, so attribution data is not used here;
        // exceptions from init or startTracking are printed and start-up continues.
        try {
            //创建一个回调对象
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                }

                @Override
                public void onInstallConversionFailure(String errorMessage) {
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> conversionData) {

                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                }
            };
            //初始化sdk
            AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, getApplicationContext());
            AppsFlyerLib.getInstance().startTracking(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自定义事件
    public void AppsFlyer_TrackEvent(String eventName) {
        // Every event name is sent with the single value af_param_1 = 1, whether it matches
        // CALL_VIEWMODE, CALL_EDITMODE (compared ignoring case) or neither; failures are only
        // printed.
        try {
            if ("CALL_VIEWMODE".equalsIgnoreCase(eventName)) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_param_1", 1);
                AppsFlyerLib.getInstance().trackEvent(this, eventName, eventValue);
            } else if ("CALL_EDITMODE".equalsIgnoreCase(eventName)) {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_param_1", 1);
                AppsFlyerLib.getInstance().trackEvent(this, eventName, eventValue);
            } else {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_param_1", 1);
                AppsFlyerLib.getInstance().trackEvent(this, eventName, eventValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts activities that are started but not yet stopped, with -1 meaning that no activity has
     * started yet in this process. Going from 1 to 0 in onActivityStopped marks a move to the
     * background; going from 0 to 1 in onActivityStarted marks a return to the foreground.
     */
    private int intStartupCount = -1;
    /**
     * Set to false on any onActivityStarted after the first one, not only on a return from the
     * background.
     */
    public boolean boolStartFirst = true;  //首次启动，切回前台后置为false


    /**
     * The flag is cleared first, so a value stored by an earlier run does not report a foreground
     * return at launch.
     */
    private void checkAppBackgroundOrForeground() {
        AppSharedPreferences.getInstance().setAppBackgroundToForeground(false);
        //registerActivityLifecycleCallbacks监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogUtils.d(activity + "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.d(activity + "onActivityStarted");
                // First start: -1 becomes 0 here and 1 after the increment below, with no
                // foreground event, so launching is not counted as a return from the background.
                if (intStartupCount < 0) {
                    intStartupCount = 0;
                    LogUtils.d(">>>>>>>>>>>>>>>>>>>首次前台  lifecycle");
                    AppSharedPreferences.getInstance().setAppBackgroundToForeground(false);
                } else {
                    boolStartFirst = false;
                    // Example: one activity is open and the user presses Home, so
                    // onActivityStopped takes the count from 1 to 0. On return, this branch sees
                    // 0, posts 166 and, unless the trip was flagged as coming from an ad, posts
                    // 188, then the count rises to 1. A second activity started while one is
                    // visible sees 1 and posts nothing.
                    if (intStartupCount == 0) {
                        LogUtils.d(">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                        handlerApp.sendEmptyMessage(166);
                        AppSharedPreferences.getInstance().setAppBackgroundToForeground(true);
                        // When the background trip was flagged as caused by an ad, the flag is
                        // consumed here and the splash check (188) is skipped for this one return.
                        if (!AppSharedPreferences.getInstance().getAppBackgroundFromAD()) {
                            handlerApp.sendEmptyMessage(188);
                        } else {
                            AppSharedPreferences.getInstance().setAppBackgroundFromAD(false);
                        }
                    }
                }
                intStartupCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.d(activity + "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtils.d(activity + "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtils.d(activity + "onActivityStopped");
                // Also runs for activities that stop while another is still started, so only
                // reaching 0 counts as going to the background.
                intStartupCount--;
                if (intStartupCount == 0) {
                    LogUtils.d(">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    // The moment of going to the background is stored as "coolingTime", and
                    // message 188 compares the time away against the cooldown.
                    AppSharedPreferences.getInstance().setLongValue("coolingTime", System.currentTimeMillis());
                    AppSharedPreferences.getInstance().setAppBackgroundToForeground(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                LogUtils.d(activity + "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtils.d(activity + "onActivityDestroyed");
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor while the Application is constructed on the
     * main thread, so it is bound to the main looper. Messages from the lifecycle callbacks and
     * from the network callback in openShare are handled there.
     */
    android.os.Handler handlerApp = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 166 broadcasts an EventBus event carrying code 4474111 and value 0 to the
                // listeners for the foreground return.
                case 166:
                    //切回前台通知
                    EventBusUtils.sendEvent(new EventBusData<Integer>(4474111, 0));
                    break;
                // 177 expects msg.obj to be the ShareInfo set by openShare and passes it to
                // AppTransparentDialogActivity; a failure to start it is printed and swallowed.
                case 177:
                    // 打开分享Dialog
                    try {
                        Intent mIntent = new Intent(getInstance(), AppTransparentDialogActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("ShareInfo", (ShareInfo) msg.obj);
                        startActivity(mIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 188 decides whether to show the splash after a return from the background, and
                // only when checkAdDataShow("2") allows it.
                case 188:
                    try {
                        //判断是否显示冷启动
                        if (AppSharedPreferences.getInstance().checkAdDataShow("2")) {
                            int intCoolingTime = AppSharedPreferences.getInstance().getAdSetting().getAd_setting_splash().getCoolingTime();
                            // A stored cooldown below 1 second falls back to 120 seconds.
                            if (intCoolingTime < 1) {
                                intCoolingTime = 120;
                            }
                            //冷却时间,单位毫秒
                            long coolingTime = intCoolingTime * 1000;
                            // Example with a 120-second cooldown: it becomes 120000 ms. If the app
                            // went to the background 90000 ms ago, nothing happens; after 150000
                            // ms the splash starts with "isBackToFore" true, provided the ad check
                            // still passes, the network is up and AppSplashActivity is not already
                            // running. A missing stored time reads as 0, so the elapsed time then
                            // exceeds any cooldown.
                            if ((System.currentTimeMillis() - AppSharedPreferences.getInstance().getLongValue("coolingTime", 0)) > coolingTime
                                    && AppSharedPreferences.getInstance().checkAdDataShow("2")
                                    && NetworkUtils.isNetworkAvailable(mInstance)
                                    && !AppManager.checkActivityRunning(mInstance, AppSplashActivity.class)) {
                                Intent intent = new Intent(mInstance, AppSplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("isBackToFore", true);
                                startActivity(intent);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Looks up a share by its code through BaseAPI; without a network it only shows the network
     * toast. A successful response whose bizData parses to a ShareInfo is handed to handlerApp as
     * message 177, which opens the share dialog on the main thread.
     */
    private void openShare(String shareCode) {
        if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance())) {
            ToastUtils.showToastPublic(ApplicationStone.getInstance().getString(R.string.toast_network));
            return;
        }
        BaseAPI.openShare(shareCode, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("Dev", "OpenShare onSuccess = " + result);
                // The body is parsed twice: first the PublicResponseJSON envelope, then its
                // bizData as ShareInfo. A null or unsuccessful envelope goes to
                // AppException.handleAccountException; a missing ShareInfo shows the share-error
                // toast, as does a transport error in onError.
                PublicResponseJSON responseJSON = JSON.parseObject(result, PublicResponseJSON.class);
                if (responseJSON != null && responseJSON.isSuccess()) {
                    ShareInfo shareInfo = JSON.parseObject(responseJSON.getBizData(), ShareInfo.class);
                    if (shareInfo != null) {
                        Message message = handlerApp.obtainMessage();
                        message.what = 177;
                        message.obj = shareInfo;
                        handlerApp.sendMessage(message);
                    } else {
                        ToastUtils.showToastPublic(ApplicationStone.getInstance()
                                .getString(R.string.note_share_error_0201003));
                    }
                } else {
                    AppException.handleAccountException(ApplicationStone.getInstance(), responseJSON);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("Dev", "OpenShare onError = " + ex.getMessage());
                ToastUtils.showToastPublic(ApplicationStone.getInstance()
                        .getString(R.string.note_share_error_0201003));
            }
        });
    }

    // logger日志库初始化
    private void initLogger() {
        // Two stack frames are shown after skipping five, thread info is off, and everything is
        // logged under the "PelveBex" tag.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(2)
                .methodOffset(5)
                .tag("PelveBex")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }


    /**
     * Scans the running app processes for the given pid and returns that process's name. It
     * returns null when the list is null, no entry matches or the lookup throws, and in those
     * cases onCreate skips the rest of start-up.
     */
    public static String getProcessName(Context cxt, int pid) {
        try {
            ActivityManager am = (ActivityManager) cxt
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am
                    .getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // faceBook初始化
    protected void facebookSDKInitialize() {
        try {
            // An exception from either SDK call is printed and swallowed, so start-up continues
            // without that SDK.
            FacebookSdk.sdkInitialize(getApplicationContext());
            //Facebook分析激活广告跟踪
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 加载jni.so库
    private void initNativeFile() {
        // Loads the native library, points the Java-side and JNI debug logs at dated files in the
        // crash-log folder, then creates and starts the loop wrapper that m_LoopWrap and all JNI
        // accessors rely on.
        try {
            System.loadLibrary("gstarcadmc");
            // The yyyyMMdd pattern gives one file name per day: "DLog_" plus the eight-digit date
            // plus ".txt", and the same with a "jni_" prefix for the JNI log, so runs on the same
            // day share a file name.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date curDate = new Date(System.currentTimeMillis());
            debugTool.defaultLogFileName = getAppCrashLogPath()
                    + String.format("DLog_%s.txt", sdf.format(curDate));
            JNIMethodCall.setSaveLogFile(
                    getAppCrashLogPath() + String.format("jni_DLog_%s.txt", sdf.format(curDate)));

            // m_LoopWrap is assigned before start() is called, so the field is already set even if
            // start throws.
            m_LoopWrap = new CADJniLoopWrap(ApplicationStone.this);
            m_LoopWrap.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during native setup ends the app through AppManager.AppExit.
            AppManager.getInstance().AppExit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // during the rest of start-up; the first finalizer adjustment is applied this early too.
        MultiDex.install(this);
        fixOPPO_TimeoutException1();
    }

    /**
     * On devices whose upper-cased device name contains the brand string checked below, stops the
     * platform's finalizer watchdog thread by reflection: it reads the private static INSTANCE of
     * the FinalizerWatchdogDaemon class and invokes the stop method declared on its superclass.
     * Any Throwable, including a missing class or field, is printed and ignored.
     */
    public static void fixOPPO_TimeoutException1() {
        if (!DeviceUtils.getDeviceName().toUpperCase().contains("OPPO"))
            return;
        try {
            Class clz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object obj = field.get(null);
            method.invoke(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same device check as fixOPPO_TimeoutException1; sets the static MAX_FINALIZE_NANOS limit in
     * java.lang.Daemons to Long.MAX_VALUE, so a finalizer's running time cannot reach it. Only the
     * three reflection exceptions listed are caught.
     */
    public static void fixOPPO_TimeoutException2() {
        if (!DeviceUtils.getDeviceName().toUpperCase().contains("OPPO"))
            return;
        try {
            Class<?> clz = Class.forName("java.lang.Daemons");
            Field field = clz.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            field.set(null, Long.MAX_VALUE);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLowMemory() {
        // System.gc is only a request to the runtime to collect; the call returns whether or not a
        // collection runs.
        super.onLowMemory();

        // 回收内存
        System.gc();
    }

    /**
     * Returns the object assigned in onCreate; the rest of this class reaches the application
     * through this method.
     */
    public static synchronized ApplicationStone getInstance() {
        if (mInstance == null) {
            mInstance = new ApplicationStone();
        }
        return mInstance;
    }

    /**
     * 拷贝文件，包括 创建new.dwg newdwg文件
     *
     * @return
     */
    public String getCreateNewFile() {
        // Builds a fresh blank drawing on each call: the copied asset and any earlier working copy
        // are both deleted, the asset is copied again and renamed to ".new.dwg". The return value
        // is whatever FileUtils.renameFile returns, and any unsaved content of the previous
        // ".new.dwg" is gone.
        String dirPath = getAppSystemPath();
        String orginalFilePath = dirPath + NEW_DWG_COPY;
        String newFilePath = dirPath + NEW_DWG_CREATE;
        FileUtils.deleteFile(orginalFilePath);
        FileUtils.deleteFile(newFilePath);
        FileUtils.copyAssetsFile2Dir(ApplicationStone.getInstance(),
                NEW_DWG_COPY, dirPath);
        String dwgPath = FileUtils.renameFile(orginalFilePath, NEW_DWG_CREATE);
        return dwgPath;
    }

    /**
     * 系统目录 ,末尾加/
     *
     * @return
     */
    public String getAppSystemPath() {
        // Each getter in this group creates its folder when missing and normalizes the path
        // through getRealPath, so merely asking for a path creates the folder.
        String path = FileUtils.getAvailableFilesPathAndroidData(true) + defaultSystem;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppSamplePath() {
        String path = FileUtils.getAvailableFilesPathAndroidData(true)
                + defaultSample;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppTempPath() {
        String path = FileUtils.getAvailableFilesPathAndroidData(true)
                + defaultTemp;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppNoteInfoPath() {
        // Note folders sit under the Work folder: root + "/Work/" + "/NoteInfo/" normalizes to
        // ".../Work/NoteInfo/".
        String path = getAppWorkPath() + defaultCADNoteInfo;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getCADFileNoteSavePath(String filePath) {
        // The folder name is StringUtils.getMD5String of the trimmed, normalized drawing path, so
        // " /a//b.dwg" and "/a/b.dwg" share one note folder, while moving or renaming a drawing
        // gives it a new, empty one.
        String path = getAppNoteInfoPath() + StringUtils.getMD5String(new File(filePath.trim()).getPath());
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    /**
     * 带"/"
     *
     * @param path
     * @return
     */
    public String getRealPath(String path) {
        // java.io.File removes duplicate and trailing separators, so the result ends in exactly
        // one "/". For example, "/x//PelveBex/" becomes "/x/PelveBex/".
        File file = new File(path);
        return file.getPath() + "/";
    }

    public String getAppRootPath() {
        // The root is the app folder under FileUtils.getAvailableFilesPathSystem; the extra "/"
        // produces a double slash that getRealPath removes. createDir is called on every call,
        // without an existence check.
        String path = FileUtils.getAvailableFilesPathSystem(mInstance) + "/"
                + defaultAppRoot;
        FileUtils.createDir(path);

        return getRealPath(path);
    }

    private void createNoMedia() {
        //创建.nomedia 防止图库扫描
        File noMediaFile = new File(getAppRootPath() + "/" + ".nomedia");
        // The .nomedia marker is created only when missing; failures are printed and ignored.
        try {
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getAppCrashLogPath() {
        // Crash logs live under the root; initNativeFile also writes its daily debug logs here.
        String path = getAppRootPath() + defaultCrashLog;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppFontsPath() {
        // A saved "JNIFontPath" is used only while it is non-empty and still exists; otherwise the
        // Fonts folder under the root is used and created.
        String path = AppSharedPreferences.getInstance().getStringValue("JNIFontPath", "");
        if (TextUtils.isEmpty(path) || !FileUtils.isFileExist(path)) {
            path = getAppRootPath() + defaultFonts;
        }
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public void setAppFontsPath(String path) {
        // Persists the folder and passes it to the native engine, so this needs m_LoopWrap (see
        // the field). getAppFontsPath stops using the saved value once that folder disappears.
        AppSharedPreferences.getInstance().setStringValue("JNIFontPath", path);
        getJNIMethodCall().SetMcFontPath(path);
    }

    public String getAppWorkPath() {
        String path = getAppRootPath() + defaultWork;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    /**
     * App下载文件目录
     *
     * @return
     */
    public String getAppDownloadPath() {
        String path = getAppRootPath() + defaultDownload;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    /**
     * App导出文件目录
     *
     * @return
     */
    public String getAppExportPath() {
        String path = getAppRootPath() + defaultExport;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppBaiduPathRoot() {
        String path = getAppRootPath() + defaultBaidu;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    /**
     * Each cloud-drive family below uses the same layout: Root/<account>/ with "Downloaded" and
     * "Conflicted" subfolders. An empty account name returns "" and creates nothing; otherwise the
     * folder is created on demand.
     */
    public String getAppBaiduPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppBaiduPathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppBaiduPathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            // The Child path already ends in "/", so this yields ".../<account>/Downloaded/"; the
            // Child call also creates the account folder first.
            String path = getAppBaiduPathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppBaiduPathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppBaiduPathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    /**
     * Deletes the whole account folder, including its Downloaded and Conflicted subfolders; an
     * empty name does nothing.
     */
    public void deleteAppBaiduPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppBaiduPathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// OneDrive ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    public String getAppOneDrivePathRoot() {
        // Same Root/<account>/Downloaded|Conflicted layout as the family above, under this
        // family's own hidden folder in the root.
        String path = getAppRootPath() + defaultOneDrive;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppOneDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppOneDrivePathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppOneDrivePathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppOneDrivePathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppOneDrivePathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppOneDrivePathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public void deleteAppOneDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppOneDrivePathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// GoogleDrive ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    public String getAppGoogleDrivePathRoot() {
        String path = getAppRootPath() + defaultGoogleDrive;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppGoogleDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppGoogleDrivePathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppGoogleDrivePathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppGoogleDrivePathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppGoogleDrivePathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppGoogleDrivePathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public void deleteAppGoogleDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppGoogleDrivePathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// BoxDrive ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    public String getAppBoxDrivePathRoot() {
        String path = getAppRootPath() + defaultBoxDrive;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppBoxDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppBoxDrivePathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppBoxDrivePathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppBoxDrivePathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppBoxDrivePathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppBoxDrivePathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public void deleteAppBoxDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppBoxDrivePathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// DropBoxDrive ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    public String getAppDropBoxDrivePathRoot() {
        String path = getAppRootPath() + defaultDropBoxDrive;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppDropBoxDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppDropBoxDrivePathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppDropBoxDrivePathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppDropBoxDrivePathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppDropBoxDrivePathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppDropBoxDrivePathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public void deleteAppDropBoxDrivePathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppDropBoxDrivePathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// MyCloud ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////


    public String getAppMyCloudPathRoot() {
        // This family's folder segment also drives checkMyCloudFilePath below, which compares
        // whole strings against it.
        String path = getAppRootPath() + defaultMyCloud;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppMyCloudPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppMyCloudPathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppMyCloudPathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppMyCloudPathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppMyCloudPathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppMyCloudPathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public void deleteAppMyCloudPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppMyCloudPathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }

        }
    }

    public boolean checkMyCloudFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // True only when filePath equals "/.MyCloud/" ignoring case; a file inside that folder,
        // such as "/.MyCloud/a.dwg", returns false.
        if (filePath.equalsIgnoreCase(defaultMyCloud)) {
            return true;
        } else {
            return false;
        }

    }

    public boolean checkDownloadFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            // Tests the name of the file's parent folder, ignoring case:
            // ".../<account>/Downloaded/a.dwg" gives "Downloaded" and so true.
            String fileName = FileUtils.getFileNameOfParent(filePath);
            if (fileName.equalsIgnoreCase(Folder_Download)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean checkConflictFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // Same parent-folder test, here for "Conflicted".
        String fileName = FileUtils.getFileNameOfParent(filePath);
        if (fileName.equalsIgnoreCase(Folder_Conflict)) {
            return true;
        } else {
            return false;
        }
    }

    public String getAppBackupPathRoot() {
        String path = getAppRootPath() + defaultBackup;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public void deleteAppBackupPathRoot() {
        // The getter creates the folder before the existence check, so the check passes whenever
        // creation succeeded, and the whole backup folder is then deleted.
        String path = getAppBackupPathRoot();
        if (FileUtils.isFileExist(path)) {
            FileUtils.deleteDir(path);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// WebDAV ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////

    public String getAppWebDAVPathRoot() {
        String path = getAppRootPath() + defaultWebDAV;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppWebDAVPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppWebDAVPathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppWebDAVPathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppWebDAVPathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppWebDAVPathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppWebDAVPathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public void deleteAppWebDAVPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppWebDAVPathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// OneDriveBusiness ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////


    public String getAppOneDriveBusinessPathRoot() {
        // Business accounts use the same layout under their own hidden root folder, separate from
        // the personal family above.
        String path = getAppRootPath() + defaultOneDriveBusiness;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public String getAppOneDriveBusinessPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppOneDriveBusinessPathRoot() + accountName;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppOneDriveBusinessPathDownload(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppOneDriveBusinessPathChild(accountName) + Folder_Download;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public String getAppOneDriveBusinessPathConflict(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return "";
        } else {
            String path = getAppOneDriveBusinessPathChild(accountName) + Folder_Conflict;
            if (!FileUtils.isFileExist(path)) {
                FileUtils.createDir(path);
            }
            return getRealPath(path);
        }
    }

    public void deleteAppOneDriveBusinessPathChild(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
        } else {
            String path = getAppOneDriveBusinessPathRoot() + accountName;
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteDir(path);
            }
        }
    }


    /**
     * Image folder under the root, created on demand like the others.
     */
    public String getAppImagePath() {
        String path = getAppRootPath() + defaultImage;
        if (!FileUtils.isFileExist(path)) {
            FileUtils.createDir(path);
        }
        return getRealPath(path);
    }

    public void createAppFolder() {

        try {
            long runtime_begin = System.currentTimeMillis();
            // The Sample and System folders are wiped at every start, so copies from an earlier
            // run do not survive; the getter calls that follow recreate them, and they are
            // refilled below and by copyAppFiles.
            FileUtils.deleteDir(getAppSamplePath());
            FileUtils.deleteDir(getAppSystemPath());
            createNoMedia();
            // 创建文件夹
            getAppWorkPath();
            getAppTempPath();
            getAppSamplePath();
            // The getter calls here are made for their side effect of creating the Work, Temp and
            // Sample folders.
            String dirPath = getAppSystemPath();
            // 设置程序所需文件拷贝到文件系统的目录
            FileUtils.copyAssetsFile2Dir(mInstance, "knot.png", dirPath);
            FileUtils.copyAssetsFile2Dir(mInstance, "chinesekey.xml", dirPath);
            FileUtils.copyAssetsFile2Dir(mInstance, "language.xml", dirPath);
            FileUtils.copyAssetsFile2Dir(mInstance, "bigfont.map",
                    getAppSystemPath());
            FileUtils.copyAssetsFile2Dir(mInstance, "codepage.dat",
                    getAppSystemPath());
            FileUtils.copyAssetsFile2Dir(mInstance, "menuBar.xml",
                    getAppSystemPath());
            FileUtils.copyAssetsFile2Dir(mInstance, "config.json",
                    getAppSystemPath());

            FileUtils.copyAssetsFile2Dir(mInstance, "new.dwg",
                    getAppSystemPath());

            long runtime_end = System.currentTimeMillis();
            LogUtils.i(TAG, "createAppFolder,耗时=" + (runtime_end - runtime_begin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyAppFiles() {
        try {
            // The sample, fonts and images asset directories are copied on a thread from
            // AppThreadManager, so they can still be arriving after onCreate returns; fonts and
            // images both land in the System folder.
            AppThreadManager.getInstance().start(new Runnable() {

                @Override
                public void run() {
                    long runtime_begin = System.currentTimeMillis();
                    FileUtils.copyAssetsDir2Dir(mInstance, "sample", getAppSamplePath());
                    FileUtils.copyAssetsDir2Dir(mInstance, "fonts", getAppSystemPath());
                    FileUtils.copyAssetsDir2Dir(mInstance, "images", getAppSystemPath());
                    long runtime_end = System.currentTimeMillis();
                    LogUtils.i(TAG, "copyAppFiles,耗时=" + (runtime_end - runtime_begin));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void LogcatStart(String filePath) {
        try {
            // Spawns a logcat process that writes time-stamped entries of debug level and above to
            // the file named by defaultCrashLogName. That process keeps running after this call
            // returns, until something such as LogcatStop kills it.
            String logfilePath = defaultCrashLogName;

            LogUtils.i(TAG, "LogcatStart***************************Satrt");
            String cmds = "logcat  -v time -f " + logfilePath + " *:d";
            Runtime.getRuntime().exec(cmds);
            LogUtils.i(TAG, "LogcatStart***************************End");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "LogcatStart***************************Error");
        }
    }

    public void LogcatStop() {
        try {
            LogUtils.i(TAG, "LogcatStop***************************Satrt");
            // Reads the command output in 1024-byte chunks and splits each chunk into lines. For
            // every line mentioning logcat, it takes the second whitespace-separated field as the
            // process id and sends that id kill -9.
            Process process = Runtime.getRuntime().exec("ps | grep logcat");
            InputStream inputStream = process.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int len = bis.read(buffer);
            while (len >= 0) {
                String result = new String(buffer);
                String[] tmp = result.split("\n");
                for (int i = 0; i < tmp.length; i++) {
                    String line = tmp[i];
                    if (line.toLowerCase().contains("logcat")) {
                        // 获取到pid
                        String logcat_pid = line.split("\\s+")[1];
                        LogUtils.i(TAG, "LogcatStop***********************logcat_pid=" + logcat_pid);
                        Runtime.getRuntime()
                                .exec("kill -9 " + logcat_pid);
                    }
                }
                len = bis.read(buffer);
            }
            LogUtils.i(TAG, "LogcatStop***************************End");
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "LogcatStop***************************Error");
        }

    }

    /**
     * 是否可直接保存，临时文件（.new.dwg、sample目录、temp目录）需要另存为才能保存
     *
     * @param filePath
     * @return
     */
    public boolean isFileSaveOrSaveAs(String filePath) {
        // Returns false when the file must go through Save As: an empty path, the ".new.dwg"
        // working copy, a file directly in the Sample folder, or a file whose parent path starts
        // with the Temp folder. Every other path can be saved in place.
        String dwgName = FileUtils.getFileName(filePath);
        if (TextUtils.isEmpty(filePath) || NEW_DWG_CREATE.equalsIgnoreCase(dwgName)) { // .new.Dwg
            return false;
        }
        String tmpSamplePath = FileUtils.getFilePathOfParent(filePath);
        // Sample compares the parent folder exactly through FileUtils.isCompareFiles, so only
        // files directly in Sample count; Temp uses a prefix test, so nested folders under Temp
        // count too.
        if (FileUtils.isCompareFiles(tmpSamplePath, getAppSamplePath())) { //sample目录
            return false;
        }
        String tmpTempPath = FileUtils.getFilePathOfParent(filePath);
        if (tmpTempPath.startsWith(ApplicationStone.getInstance().getAppTempPath())) { //temp
            return false;
        }
        return true;
    }

    /**
     * 检查文件类型是否为支持的类型
     *
     * @param fileName
     * @return
     */
    public boolean isSupportFileType_All(String fileName) {
        // The name is trimmed and lower-cased, and a name without any dot is treated as a bare
        // extension. Examples: "DWG" becomes ".dwg" and matches; "plan.Dwg " becomes "plan.dwg"
        // and matches by suffix; "plan.dwg.bak" does not match. An empty or null name returns
        // false.
        boolean isSupport = false;

        if (!TextUtils.isEmpty(fileName)) {
            String lastConvert = fileName.trim().toLowerCase();

            if (lastConvert.indexOf(".") < 0) {
                lastConvert = "." + lastConvert.trim().toLowerCase();
            }

            for (int i = 0; i < arrayFileType_All.length; i++) {
                // The first list entry that matches ends the loop.
                if (lastConvert.equals(arrayFileType_All[i]) || lastConvert.endsWith(arrayFileType_All[i])) {
                    isSupport = true;
                    break;
                }
            }
        }

        return isSupport;
    }

    /**
     * Same matching as isSupportFileType_All, restricted to the drawing extensions.
     */
    public boolean isSupportFileType_Dwg(String fileName) {
        boolean isSupport = false;

        if (!TextUtils.isEmpty(fileName)) {
            String lastConvert = fileName.trim().toLowerCase();

            if (lastConvert.indexOf(".") < 0) {
                lastConvert = "." + lastConvert.trim().toLowerCase();
            }

            for (int i = 0; i < arrayFileType_Dwg.length; i++) {
                if (lastConvert.equals(arrayFileType_Dwg[i]) || lastConvert.endsWith(arrayFileType_Dwg[i])) {
                    isSupport = true;
                    break;
                }
            }
        }

        return isSupport;
    }

    /**
     * Same matching, restricted to the font extensions.
     */
    public boolean isSupportFileType_Font(String fileName) {
        boolean isSupport = false;

        if (!TextUtils.isEmpty(fileName)) {
            String lastConvert = fileName.trim().toLowerCase();

            if (lastConvert.indexOf(".") < 0) {
                lastConvert = "." + lastConvert.trim().toLowerCase();
            }

            for (int i = 0; i < arrayFileType_Font.length; i++) {
                if (lastConvert.equals(arrayFileType_Font[i]) || lastConvert.endsWith(arrayFileType_Font[i])) {
                    isSupport = true;
                    break;
                }
            }
        }

        return isSupport;
    }

    /**
     * Only ".ocf" and ".jww" count here, with the same trimming, lower-casing and bare-extension
     * rule; ".jww" appears in none of the extension arrays.
     */
    public boolean isSupportFileType_Read(String fileName) {
        boolean isSupport = false;

        if (!TextUtils.isEmpty(fileName)) {
            String lastConvert = fileName.trim().toLowerCase();

            if (lastConvert.indexOf(".") < 0) {
                lastConvert = "." + lastConvert.trim().toLowerCase();
            }

            if (lastConvert.equals(".ocf") || lastConvert.endsWith(".ocf")) {
                isSupport = true;
            } else if (lastConvert.equals(".jww") || lastConvert.endsWith(".jww")) {
                // ".jww"
                isSupport = true;
            }
        }

        return isSupport;
    }


    /**
     * Stored as a string; getOutOpenFileIsModify parses it back with Integer.parseInt and defaults
     * to 0, and restoreSaveOutOpenFileData resets it to 0.
     */
    public void setOutOpenFileIsModify(int value) {
        AppSharedPreferences.getInstance().setStringValue("saveOutOpenFileIsModify", String.valueOf(value));
    }

    public int getOutOpenFileIsModify() {
        return Integer.parseInt(AppSharedPreferences.getInstance().getStringValue("saveOutOpenFileIsModify", "0"));
    }

    public void restoreSaveOutOpenFileData() {
        setOutOpenFileIsModify(0);
    }

    public String getLocalFilePathLast() {
        return AppSharedPreferences.getInstance().getStringValue(
                "LocalFilePathLast", "");
    }

    public void setLocalFilePathLast(String filePath) {
        // Empty or null paths are ignored, so the last stored path is kept.
        if (!TextUtils.isEmpty(filePath)) {
            AppSharedPreferences.getInstance().setStringValue("LocalFilePathLast",
                    filePath);
        }
    }

    /**
     * The returned list leaves out entries that lack "_##" after the first character, and entries
     * whose path (the text before the first "_##") no longer exists. The cleaned list is not
     * written back here. A missing preference returns an empty list.
     */
    public List<String> getRecentOpenFile() {
        List<String> array = new ArrayList<String>();
        String realArrayString = AppSharedPreferences.getInstance()
                .getStringValue(RENCENT_FILE_KEY, "");
        if (!TextUtils.isEmpty(realArrayString)) {
            array = JSON.parseObject(realArrayString,
                    new TypeReference<List<String>>() {
                    });
            if (array == null || array.size() < 1) {
                array = new ArrayList<String>();
            }
            // Iterating from the end lets remove(i) run without shifting the entries that are
            // still to be visited.
            for (int i = array.size() - 1; i >= 0; i--) {
                if (array.get(i).indexOf("_##") > 0) { // 有效格式
                    String[] str = array.get(i).split("_##");
                    File file = new File(str[0]);
                    if (!file.exists()) {
                        array.remove(i);
                    }
                } else {
                    // 无效格式，则删除
                    array.remove(i);
                }
            }
        }
        return array;
    }

    /**
     * Puts the file at the front of the recent list as "path_##millis_##source", removing any
     * older entry for the same file and any broken entry, then keeps at most RENCENT_FILE_COUNT
     * entries. Empty paths and the ".new.dwg" working copy are ignored; an empty or "null" source
     * becomes "local".
     */
    public void setRecentOpenFile(String filePath, String from) {
        List<String> array = getRecentOpenFile();
        //去除.new.dwg
        String dwgName_last = FileUtils.getFileName(filePath);
        if (TextUtils.isEmpty(filePath)
                || TextUtils.isEmpty(dwgName_last)
                || ApplicationStone.NEW_DWG_CREATE
                .equalsIgnoreCase(dwgName_last)) { // .new.Dwg
            return;
        }
        //文件来源
        if (TextUtils.isEmpty(from) || "null".equalsIgnoreCase(from)) {
            from = "local";
        }
        // 循环删除旧数据
        String time = System.currentTimeMillis() + "";
        // filePath格式加增key值
        String filePathKey = filePath + "_##" + time + "_##" + from;
        // getRecentOpenFile has already dropped missing and malformed entries, so this pass mainly
        // removes an earlier entry for the same file, compared through FileUtils.isCompareFiles.
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).indexOf("_##") > 0) { // 有效格式
                String[] str = array.get(i).split("_##");
                // 判断为相同文件夹下的相同文件则删除旧数据
                File file = new File(str[0]);
                if (!file.exists()) {
                    array.remove(i);
                } else {
                    // 判断旧数据是否存在,如果存在先移除旧数据
                    if (FileUtils.isCompareFiles(str[0], filePath)) {
                        array.remove(i);
                    }
                }
            } else {
                // 无效格式，则删除
                array.remove(i);
            }
        }
        // 添加新数据
        array.add(0, filePathKey);

        // 判断集合大小,大于最大值则截取子序列集合并进行转换为JSONArray能转换字符串的类型
        List<String> realArray = new ArrayList<String>();
        // Example: 30 stored entries plus the new one give 31, and subList(0, 30) drops the oldest
        // entry at the end.
        if (array.size() > RENCENT_FILE_COUNT) {
            realArray = array.subList(0, RENCENT_FILE_COUNT);
        } else {
            realArray = array;
        }
        String arrayString = JSON.toJSONString(realArray);
        AppSharedPreferences.getInstance().setStringValue(RENCENT_FILE_KEY,
                arrayString);
    }

    /**
     * Renames a recent entry after its file moved: the first matching entry found from the end
     * gets newFilePath and keeps its time and source fields. Unlike getRecentOpenFile, this does
     * not drop entries whose files are missing; it removes malformed ones and always writes the
     * list back.
     */
    public void updateRecentOpenFiles(String oldFilePath, String newFilePath) {
        if (TextUtils.isEmpty(oldFilePath)) {
            return;
        }
        List<String> array = new ArrayList<String>();
        String realArrayString = AppSharedPreferences.getInstance()
                .getStringValue(RENCENT_FILE_KEY, "");
        if (!TextUtils.isEmpty(realArrayString)) {
            array = JSON.parseObject(realArrayString,
                    new TypeReference<List<String>>() {
                    });
            if (array == null || array.size() < 1) {
                array = new ArrayList<String>();
            }
        }
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).indexOf("_##") > 0) { // 有效格式
                // Limit -1 keeps trailing empty fields, so an entry such as "a.dwg_##123_##" still
                // yields three parts and str[2] exists.
                String[] str = array.get(i).split("_##", -1);
                // 判断为相同文件则更新数据
                if (FileUtils.isCompareFiles(str[0], oldFilePath)) {
                    // filePath格式加增key值
                    newFilePath = newFilePath + "_##" + str[1] + "_##" + str[2];
                    array.set(i, newFilePath);
                    break;
                }
            } else {
                // 无效格式，则删除
                array.remove(i);
            }
        }
        String arrayString = JSON.toJSONString(array);
        AppSharedPreferences.getInstance().setStringValue(RENCENT_FILE_KEY,
                arrayString);
    }

    /**
     * Removes the entry for filePath, stopping at the first match found from the end, and writes
     * back the list, from which getRecentOpenFile has already dropped missing and malformed
     * entries.
     */
    public void removeRecentOpenFiles(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        List<String> array = getRecentOpenFile();
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).indexOf("_##") > 0) { // 有效格式
                String[] str = array.get(i).split("_##");
                // 判断为相同文件夹下的相同文件则删除旧数据
                File file = new File(str[0]);
                if (!file.exists()) {
                    array.remove(i);
                } else {
                    // 判断旧数据是否存在,如果存在先移除旧数据
                    if (FileUtils.isCompareFiles(str[0], filePath)) {
                        array.remove(i);
                        break;
                    }
                }
            } else {
                // 无效格式，则删除
                array.remove(i);
            }
        }
        String arrayString = JSON.toJSONString(array);
        AppSharedPreferences.getInstance().setStringValue(RENCENT_FILE_KEY,
                arrayString);

    }

    /**
     * An empty string makes getRecentOpenFile return an empty list.
     */
    public void clearRecentFile() {
        AppSharedPreferences.getInstance().setStringValue(RENCENT_FILE_KEY, "");
    }

    /**
     * Favorites are a JSON list of FileModel. Entries whose file is gone are left out of the
     * result, and an empty source is reported as "local", but neither change is saved until the
     * next write.
     */
    public List<FileModel> getFavoriteFile() {
        List<FileModel> array = new ArrayList<FileModel>();
        String realArrayString = AppSharedPreferences.getInstance()
                .getStringValue(FAVORITE_FILE_KEY, "");
        if (!TextUtils.isEmpty(realArrayString)) {
            array = JSON.parseObject(realArrayString,
                    new TypeReference<List<FileModel>>() {
                    });
            if (array == null || array.size() < 1) {
                array = new ArrayList<FileModel>();
            }
            for (int i = array.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty((array.get(i).getFileFrom()))) {
                    array.get(i).setFileFrom("local");
                }
                File file = new File(array.get(i).getFilePath());
                if (!file.exists()) {
                    array.remove(i);
                }
            }
        }
        return array;
    }

    /**
     * The success toast is shown even when the file was already a favorite or could not be added.
     */
    public void setFavoriteFile(String filePath, String from) {
        setFavoriteFileNotTips(filePath, from);
        ToastUtils.showToastPublic(getResources().getString(R.string.toast_favorite_success));
    }

    /**
     * Adds a favorite only when checkFavoriteFile says it is not one yet and the file exists and
     * yields a FileModel. The entry is stamped with the current time (raw and as display text),
     * its source ("local" when empty or "null") and the favorite flag, and it is placed first.
     */
    public void setFavoriteFileNotTips(String filePath, String from) {
        JNIMethodCall.setUmengDataAnalysis("OPEN_FAVORITE");
        if (!checkFavoriteFile(filePath)) {
            List<FileModel> array = getFavoriteFile();
            FileModel fileModel = FileUtils.getFileModel(filePath);
            if (fileModel == null || !FileUtils.isFileExist(filePath)) {
                return;
            }
            if (TextUtils.isEmpty(from) || "null".equalsIgnoreCase(from)) {
                from = "local";
            }
            long time = System.currentTimeMillis();
            Date date = new Date(time);
            String timeShow = DateUtils.getDateToString_YYYY_MM_DD_HH_MM_SS_EN(date);
            fileModel.setFileDate(time);
            fileModel.setFileDateShow(timeShow);
            fileModel.setFileFrom(from);
            array.add(0, fileModel);
            // The flag is set after add, but it is the same object, so the serialized entry
            // carries it.
            fileModel.setFavorite(true);

            String arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(FAVORITE_FILE_KEY,
                    arrayString);
        }
    }

    /**
     * Replaces the path and name of the first matching favorite found from the end; the list is
     * written back even when nothing matched, and missing files are not filtered here.
     */
    public void updateFavoriteFile(String oldFilePath, String newFilePath) {
        if (TextUtils.isEmpty(oldFilePath)) {
            return;
        }
        List<FileModel> array = new ArrayList<FileModel>();
        String realArrayString = AppSharedPreferences.getInstance()
                .getStringValue(FAVORITE_FILE_KEY, "");
        if (!TextUtils.isEmpty(realArrayString)) {
            array = JSON.parseObject(realArrayString,
                    new TypeReference<List<FileModel>>() {
                    });
            if (array == null || array.size() < 1) {
                array = new ArrayList<FileModel>();
            }
        }
        for (int i = array.size() - 1; i >= 0; i--) {
            String filePath = array.get(i).getFilePath();
            if (FileUtils.isCompareFiles(filePath, oldFilePath)) {
                array.get(i).setFilePath(newFilePath);
                array.get(i).setFileName(FileUtils.getFileName(newFilePath));
                break;
            }
        }
        String arrayString = JSON.toJSONString(array);
        AppSharedPreferences.getInstance().setStringValue(FAVORITE_FILE_KEY,
                arrayString);
    }

    /**
     * Removes every favorite that matches filePath, not just the first, then saves; the
     * "unfavorited" toast shows even when the path was empty.
     */
    public void removeFavoriteFile(String filePath) {
        JNIMethodCall.setUmengDataAnalysis("OPEN_FAVORITE");
        if (!TextUtils.isEmpty(filePath)) {
            List<FileModel> array = getFavoriteFile();
            for (int i = array.size() - 1; i >= 0; i--) {
                String tempPath = array.get(i).getFilePath();
                if (FileUtils.isCompareFiles(tempPath, filePath)) {
                    array.remove(i);
                }
            }
            String arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(FAVORITE_FILE_KEY,
                    arrayString);
        }
        ToastUtils.showToastPublic(getResources().getString(R.string.toast_unfavorite_success));
    }

    public void clearFavoriteFile() {
        AppSharedPreferences.getInstance().setStringValue(FAVORITE_FILE_KEY, "");
    }

    /**
     * Reads and parses the stored list on each call, so the favorite operations above parse the
     * JSON more than once each.
     */
    public boolean checkFavoriteFile(String filePath) {
        boolean isEixst = false;
        List<FileModel> array = getFavoriteFile();
        for (FileModel fileModel : array) {
            if (FileUtils.isCompareFiles(fileModel.getFilePath(), filePath)) {
                isEixst = true;
                break;
            }
        }
        return isEixst;
    }

    /**
     * Clears, with a synchronous commit, the three per-user preference files named by the prefix
     * fields plus userID, then clears WebView data; an exception in any step skips the steps after
     * it.
     */
    public void clearBaidu(String userID) {
        try {
            getSharedPreferences(ACCOUNT_PREFS_NAME_BAIDU + userID,
                    Context.MODE_PRIVATE)
                    .edit().clear().commit(); // 信息
            getSharedPreferences(CACHE_KEY_BAIDU_DATA + userID,
                    Context.MODE_PRIVATE)
                    .edit().clear().commit(); // 信息
            getSharedPreferences(CACHE_KEY_BAIDU_LOCAL + userID,
                    Context.MODE_PRIVATE)
                    .edit().clear().commit(); // 信息

            clearWebViewCacheAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getBackgroundColor() {
        // Settings in this group are ints stored as strings with String.valueOf and read back with
        // Integer.parseInt. The defaults are "0" here and for most others, "1" for magnifier size
        // and "3" for the drawing version setting.
        return Integer.parseInt(AppSharedPreferences.getInstance().getStringValue("bgcolor", "0"));
    }

    public void setBackgroundColor(int color) {
        AppSharedPreferences.getInstance().setStringValue("bgcolor", String.valueOf(color));
    }

    public int getMagnifierPosition() {
        return Integer.parseInt(AppSharedPreferences.getInstance().getStringValue("magpos", "0"));
    }

    public void setMagnifierPosition(int pos) {
        AppSharedPreferences.getInstance().setStringValue(
                "magpos", String.valueOf(pos));
    }

    public int getMagnifierSize() {
        return Integer.parseInt(AppSharedPreferences.getInstance().getStringValue("magsize", "1"));
    }

    public void setMagnifierSize(int size) {
        AppSharedPreferences.getInstance().setStringValue("magsize", String.valueOf(size));
    }

    public int getVersions() {
        return Integer.parseInt(AppSharedPreferences.getInstance().getStringValue("dwgver", "3"));
    }

    public void setVersions(int version) {
        AppSharedPreferences.getInstance().setStringValue("dwgver", String.valueOf(version));
    }

    // 字体显示
    public int getFontsShow() {
        return Integer.parseInt(AppSharedPreferences.getInstance().getStringValue("fontsShow", "0"));
    }

    public void setFontsShow(int fontsShow) {
        AppSharedPreferences.getInstance().setStringValue("fontsShow", String.valueOf(fontsShow));
    }

    public boolean getMeasureAutoRecord() {
        return AppSharedPreferences.getInstance().getBooleanValue("MeasureAutoRecord", false);
    }

    public void setMeasureAutoRecord(boolean isAutoRecord) {
        AppSharedPreferences.getInstance().setBooleanValue("MeasureAutoRecord", isAutoRecord);
    }

    /**
     * 测量比例尺
     *
     * @param dwgPath
     * @return
     */
    public CADMeasureScale getMeasureScaleDefault(String dwgPath) {
        // The preference key is the normalized drawing path, so each drawing keeps its own scale.
        // A stored value containing "{" is parsed as JSON; otherwise the current MEASURESCALE
        // drawing variable is wrapped in a new CADMeasureScale.
        String scaleString = AppSharedPreferences.getInstance().getStringValue(
                new File(dwgPath).getPath(), "");
        CADMeasureScale scale = null;
        if (!TextUtils.isEmpty(scaleString) && scaleString.contains("{")) {
            scale = JSON.parseObject(scaleString, CADMeasureScale.class);
        } else {
            double dimlfac = InputPanelUtils
                    .getDrawingSystemValueDouble("MEASURESCALE");
            scale = new CADMeasureScale(dimlfac);
        }

        return scale;
    }

    public void setMeasureScaleDefault(String dwgPath, CADMeasureScale scale) {
        // Ignored unless the path and scale are non-null and the scale value is positive;
        // otherwise both the per-drawing preference and the MEASURESCALE drawing variable are
        // updated.
        if (dwgPath != null && scale != null && scale.getScaleValue() > 0) {
            AppSharedPreferences.getInstance().setStringValue(
                    new File(dwgPath).getPath(), scale.toString());

            InputPanelUtils.setDrawingSystemValueDouble("MEASURESCALE",
                    scale.getScaleValue());
        }
    }

    /**
     * Returns the stored scale list or, when none is stored or it parses empty, the default list,
     * which getMeasureScaleListDefault also saves.
     */
    public List<CADMeasureScale> getMeasureScaleList() {
        List<CADMeasureScale> array = new ArrayList<CADMeasureScale>();
        String realArrayString = AppSharedPreferences.getInstance()
                .getStringValue("Drawing_Scale_List", "");
        if (!TextUtils.isEmpty(realArrayString)) {
            array = JSON.parseObject(realArrayString,
                    new TypeReference<List<CADMeasureScale>>() {
                    });
            if (array == null || array.size() < 1) {
                array = getMeasureScaleListDefault();
            }
        } else {
            array = getMeasureScaleListDefault();
        }
        return array;
    }

    /**
     * Three defaults: "1:1" with value 1.0, "1:50" with 1/50 = 0.02 and "1:100" with 1/100 = 0.01,
     * each with numerator 1 and default style 0.
     */
    public List<CADMeasureScale> getMeasureScaleListDefault() {
        List<CADMeasureScale> array = new ArrayList<CADMeasureScale>();
        CADMeasureScale scale0 = new CADMeasureScale();
        CADMeasureScale scalea1 = new CADMeasureScale();
        CADMeasureScale scalea2 = new CADMeasureScale();
        scale0.setName("1:1");
        scale0.setScaleFZ(1);
        scale0.setScaleFM(1);
        scale0.setScaleValue(1.0);
        scale0.setDefaultStyle(0);

        scalea1.setName("1:50");
        scalea1.setScaleFZ(1);
        scalea1.setScaleFM(50);
        scalea1.setScaleValue(1.0 / 50.0);
        scalea1.setDefaultStyle(0);

        scalea2.setName("1:100");
        scalea2.setScaleFZ(1);
        scalea2.setScaleFM(100);
        scalea2.setScaleValue(1.0 / 100.0);
        scalea2.setDefaultStyle(0);

        array.add(scale0);
        array.add(scalea1);
        array.add(scalea2);

        // Saving here means a later getMeasureScaleList finds a stored list and returns it instead
        // of rebuilding the defaults.
        setMeasureScaleList(array);
        return array;
    }

    public void setMeasureScaleList(List<CADMeasureScale> array) {
        // A null or empty list is not written, so this method cannot make the stored list empty.
        if (array != null && array.size() > 0) {
            String arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(
                    "Drawing_Scale_List", arrayString);
        }

    }

    /**
     * Keeps three lists in step. The main list gains the scale if no entry has the same name
     * (ignoring case); the "Delete" list loses entries whose numerator/denominator ratio compares
     * equal; the "Add" list gains the scale if its name is new there. The scale's name must be
     * non-null, since getName() is called on it; a null scale changes nothing.
     */
    public void addMeasureScale(CADMeasureScale scale) {
        List<CADMeasureScale> array = getMeasureScaleList();
        if (scale != null) {
            boolean isContains = false;
            for (CADMeasureScale scale1 : array) {
                if (scale.getName().equalsIgnoreCase(scale1.getName())) {
                    isContains = true;
                }
            }
            if (!isContains) {
                array.add(scale);
                setMeasureScaleList(array);
            }

            // Adding cancels an earlier deletion with the same ratio: after a 1:50 scale was
            // deleted, adding another 1:50 scale under any name removes the deleted one from the
            // Delete list.
            array = getMeasureScaleListDelete();
            for (int i = array.size() - 1; i >= 0; i--) {
                if (CADMeasureScale.compareScaleValue(array.get(i)
                        .getScaleFZ() / array.get(i).getScaleFM(), scale
                        .getScaleFZ() / scale.getScaleFM())) {
                    array.remove(i);
                }
            }
            String arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(
                    "Drawing_Scale_List_Delete", arrayString);

            array = getMeasureScaleListAdd();
            isContains = false;
            for (CADMeasureScale scale1 : array) {
                if (scale.getName().equalsIgnoreCase(scale1.getName())) {
                    isContains = true;
                }
            }
            if (!isContains) {
                array.add(scale);
            }

            arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(
                    "Drawing_Scale_List_Add", arrayString);
        }
    }

    /**
     * A missing preference yields an empty list.
     */
    public List<CADMeasureScale> getMeasureScaleListAdd() {
        List<CADMeasureScale> array = new ArrayList<CADMeasureScale>();
        String realArrayString = AppSharedPreferences.getInstance()
                .getStringValue("Drawing_Scale_List_Add", "");
        if (!TextUtils.isEmpty(realArrayString)) {
            array = JSON.parseObject(realArrayString,
                    new TypeReference<List<CADMeasureScale>>() {
                    });
        }
        return array;
    }

    public void clearMeasureScaleListAdd() {
        AppSharedPreferences.getInstance().setStringValue(
                "Drawing_Scale_List_Add", "");
    }

    /**
     * Removes the scale at position selectID of getMeasureScaleList. The removed scale is then
     * taken out of the "Add" list by ratio and appended to the "Delete" list without a duplicate
     * check.
     */
    public void deleteMeasureScale(int selectID) {
        List<CADMeasureScale> array = getMeasureScaleList();
        CADMeasureScale scale = null;
        // A negative index, or one at or past the list size (which also covers an empty list),
        // leaves scale null, so nothing changes.
        if (array == null || array.size() <= 0 || array.size() <= selectID || selectID < 0) {

        } else {
            scale = array.get(selectID);
            array.remove(selectID);
            setMeasureScaleList(array);
        }

        if (scale != null) {
            array = getMeasureScaleListAdd();
            for (int i = array.size() - 1; i >= 0; i--) {
                if (CADMeasureScale.compareScaleValue(array.get(i).getScaleFZ()
                        / array.get(i).getScaleFM(), scale.getScaleFZ()
                        / scale.getScaleFM())) {
                    array.remove(i);
                }
            }
            String arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(
                    "Drawing_Scale_List_Add", arrayString);

            array = getMeasureScaleListDelete();
            array.add(scale);
            arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(
                    "Drawing_Scale_List_Delete", arrayString);
        }
    }

    public List<CADMeasureScale> getMeasureScaleListDelete() {
        List<CADMeasureScale> array = new ArrayList<CADMeasureScale>();
        String realArrayString = AppSharedPreferences.getInstance()
                .getStringValue("Drawing_Scale_List_Delete", "");
        if (!TextUtils.isEmpty(realArrayString)) {
            array = JSON.parseObject(realArrayString,
                    new TypeReference<List<CADMeasureScale>>() {
                    });
        }
        return array;
    }


    public void clearMeasureScaleListDelete() {
        AppSharedPreferences.getInstance().setStringValue(
                "Drawing_Scale_List_Delete", "");
    }

    //获取自动熄屏
    public int getKeepScreenOn() {
        // Stored as a string and parsed back as an int, default 0.
        return Integer.parseInt(AppSharedPreferences.getInstance().getStringValue("KeepScreenOn", "0"));
    }

    //设置自动熄屏
    public void setKeepScreenOn(int pos) {
        AppSharedPreferences.getInstance().setStringValue("KeepScreenOn", String.valueOf(pos));
    }

    /**
     * Enables JavaScript and DOM storage, picks a cache mode and routes every link back into the
     * same WebView. With isCache true it loads normally when online and prefers the cache when
     * offline; with isCache false it always prefers cached content. Returns the same WebView it
     * was given.
     */
    public WebView initSetWebView(WebView wb, boolean isCache) {
        wb.getSettings().setJavaScriptEnabled(true);
        //设置加载优先级为高
        wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (isCache) {
            if (NetworkUtils.isNetworkAvailable(mInstance)) {
                wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                wb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else {
            wb.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        wb.getSettings().setDomStorageEnabled(true);

        wb.getSettings().setDatabaseEnabled(true);
        // Database and app-cache data go to the files-dir folder that clearWebViewCacheAll
        // deletes.
        String dir = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        wb.getSettings().setDatabasePath(dir); //设置数据库路径
        wb.getSettings().setAppCachePath(dir);
        wb.getSettings().setAppCacheEnabled(true);


        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, whatever its scheme, is loaded in this WebView and reported as
                // handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                try {
                    // For a failing URL with a fragment, it loads the part before "#", waits 400
                    // ms on the callback thread and then navigates back; failing URLs without a
                    // fragment are left as they are.
                    if (failingUrl.contains("#")) {
                        view.loadUrl(failingUrl.split("#")[0]);
                        Thread.sleep(400);
                        view.goBack();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        wb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);

        return wb;
    }

    /**
     * Creates the CookieSyncManager instance before using CookieManager, then removes all cookies;
     * failures are printed and ignored.
     */
    public static void clearWebViewCookies(Context context) {
        try {
            /*** Clear the WebView's channel information or some important information about identity authentication ***/
            CookieSyncManager.createInstance(context);// Create CookieSyncManager instance
            CookieManager.getInstance().removeAllCookie(); // Clear all cached data
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the named WebView databases and cookies, then the three cache folders (one under the
     * files dir, two under the cache dir) if present; any exception stops the remaining steps and
     * is logged.
     */
    public void clearWebViewCacheAll() {
        try {
            // 清除WebView缓存
            ApplicationStone.getInstance().deleteDatabase("webview.db");
            ApplicationStone.getInstance().deleteDatabase("webviewCache.db");
            clearWebViewCookies(ApplicationStone.getInstance());
            ApplicationStone.getInstance().deleteDatabase("webviewCookiesChromium.db");
            ApplicationStone.getInstance().deleteDatabase("webviewCookiesChromiumPrivate.db");
            File appCacheDir = new File(getFilesDir()
                    .getAbsolutePath() + APP_CACAHE_DIRNAME);

            LogUtils.d(TAG,"appCacheDir path=" + appCacheDir.getAbsolutePath());
            File webviewCacheDir = new File(getCacheDir()
                    .getAbsolutePath() + WEBVIEW_CACAHE_DIRNAME);

            LogUtils.d(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
            File webviewCacheDir2 = new File(getCacheDir()
                    .getAbsolutePath() + WEBVIEW_CACAHE_DIRNAME2);

            LogUtils.d(TAG, "webviewCacheDir2 path=" + webviewCacheDir2.getAbsolutePath());
            if (webviewCacheDir != null && webviewCacheDir.exists()) {
                FileUtils.deleteDirOrFile(webviewCacheDir);
            }
            if (webviewCacheDir2 != null && webviewCacheDir2.exists()) {
                FileUtils.deleteDirOrFile(webviewCacheDir2);
            }
            if (appCacheDir != null && appCacheDir.exists()) {
                FileUtils.deleteDirOrFile(appCacheDir);
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "clearWebViewCache failed");
        }

    }

    /**
     * Messages are stored per server under "ActivityMessage_" plus the default server code, with
     * an empty code when none is set, so each server keeps its own list. On a parse failure the
     * method returns the list it had before parsing, at worst empty.
     */
    public List<ActivityMessageModel> getActivityMessage() {
        List<ActivityMessageModel> array = new ArrayList<ActivityMessageModel>();
        try {
            String ServerListDefaultCode = "";
            if(AppSharedPreferences.getInstance().getServerListDefaultCode() != null) {
                ServerListDefaultCode = AppSharedPreferences.getInstance().getServerListDefaultCode().getCode();
            }
            String realArrayString = AppSharedPreferences.getInstance()
                    .getStringValue("ActivityMessage_" + ServerListDefaultCode, "");
            if (!TextUtils.isEmpty(realArrayString)) {
                array = JSON.parseObject(realArrayString,
                        new TypeReference<List<ActivityMessageModel>>() {
                        });
                if (array == null || array.size() < 1) {
                    array = new ArrayList<ActivityMessageModel>();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * A null list is stored as an empty JSON array, which clears the messages for the current
     * server.
     */
    public void setActivityMessage(List<ActivityMessageModel> array) {
        String ServerListDefaultCode = "";
        if(AppSharedPreferences.getInstance().getServerListDefaultCode() != null) {
            ServerListDefaultCode = AppSharedPreferences.getInstance().getServerListDefaultCode().getCode();
        }
        if (array == null) {
            array = new ArrayList<ActivityMessageModel>();
        }
        try {
            String arrayString = JSON.toJSONString(array);
            AppSharedPreferences.getInstance().setStringValue(
                    "ActivityMessage_" + ServerListDefaultCode, arrayString);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getActivityMessageNewCount() {
        int intActivityNewCount = 0;
        try {
            List<ActivityMessageModel> activityMessageModels = getActivityMessage();
            if (activityMessageModels == null || activityMessageModels.size() <= 0) {

            } else {
                for (ActivityMessageModel ActivityMessage : activityMessageModels) {
                    // A status below 1 counts as unread; changeActivityMessageStatus marks a
                    // message read by setting 1.
                    if (ActivityMessage.getActivityNewStatus() < 1) {
                        intActivityNewCount += 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intActivityNewCount;
    }

    /**
     * 修改活动消息读取状态
     * @param ActivityMessageId
     */
    public void changeActivityMessageStatus(String ActivityMessageId) {
        // With an id, only the first message whose id equals it (ignoring case) is marked read;
        // with an empty id every message is. The list is saved back in both cases.
        List<ActivityMessageModel> activityMessages = getActivityMessage();
        if (activityMessages == null || activityMessages.size() <= 0) {

        } else {
            if (!TextUtils.isEmpty(ActivityMessageId)) {
                for (ActivityMessageModel activityMessage : activityMessages) {
                    if (ActivityMessageId.equalsIgnoreCase(activityMessage.getId())) {
                        activityMessage.setActivityNewStatus(1);
                        break;
                    }
                }
            } else {
                //全部设置为已读
                for (ActivityMessageModel activityMessage : activityMessages) {
                    activityMessage.setActivityNewStatus(1);
                }
            }
        }
        try {
            String ServerListDefaultCode = "";
            if (AppSharedPreferences.getInstance().getServerListDefaultCode() != null) {
                ServerListDefaultCode = AppSharedPreferences.getInstance().getServerListDefaultCode().getCode();
            }
            String arrayString = JSON.toJSONString(activityMessages);
            AppSharedPreferences.getInstance().setStringValue(
                    "ActivityMessage_" + ServerListDefaultCode, arrayString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检测更新活动消息状态
     * @param ActivityMessageListNew
     */
    public void checkActivityMessageStatus(List<ActivityMessageModel> ActivityMessageListNew) {
        // Merges a fresh server list with the stored one. Each new message keeps the read status
        // of the stored message with the same id (ignoring case), and new ids keep their incoming
        // status. Stored messages missing from the new list are dropped, because the new list
        // replaces the old one. A null list is saved as an empty one, and each new message's id
        // must be non-null.
        if (ActivityMessageListNew == null) {
            ActivityMessageListNew = new ArrayList<ActivityMessageModel>();
        } else {
            List<ActivityMessageModel> ActivityMessageListOld = getActivityMessage();
            if (ActivityMessageListOld == null || ActivityMessageListOld.size() <= 0) {

            } else {
                for (ActivityMessageModel activityMessageNew : ActivityMessageListNew) {
                    for (ActivityMessageModel activityMessageOld : ActivityMessageListOld) {
                        if (activityMessageNew.getId().equalsIgnoreCase(activityMessageOld.getId())) {
                            activityMessageNew.setActivityNewStatus(activityMessageOld.getActivityNewStatus());
                            break;
                        }
                    }
                }
            }
        }
        try {
            String ServerListDefaultCode = "";
            if (AppSharedPreferences.getInstance().getServerListDefaultCode() != null) {
                ServerListDefaultCode = AppSharedPreferences.getInstance().getServerListDefaultCode().getCode();
            }
            String arrayString = JSON.toJSONString(ActivityMessageListNew);
            AppSharedPreferences.getInstance().setStringValue(
                    "ActivityMessage_" + ServerListDefaultCode, arrayString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * From API 28 on, sets the private mHiddenApiWarningShown flag on the current ActivityThread
     * to true through reflection, so the platform treats the hidden-API warning dialog as already
     * shown. Earlier versions return at once, and failures are printed.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
