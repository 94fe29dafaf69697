/*
 * Supplies the behaviour every page shares. onCreate puts the activity on the AppManager stack and
 * optionally subscribes it to EventBus. onDestroy dismisses every dialog this class owns,
 * unsubscribes using the same flag, and removes the activity only when it is really finishing. In
 * between, subclasses call setContentLayout for the common header, then use the header getters,
 * loading dialogs, and checks that read login, VIP and function-point state from
 * AppSharedPreferences and may open the login or payment page. Static helpers fire background
 * requests through AppHttpTaskRun, and SaveFileAsyncTask saves the drawing through the native
 * engine and reports back through a Handler.
 */
package com.stone.app.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.model.AppFunctionPoint;
import com.stone.app.model.AppUpgradeInfo;
import com.stone.app.model.EventBusData;
import com.stone.app.model.FileModel;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.model.MyCloudServer;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.services.AppHttpTaskRun;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountActivateActivity;
import com.stone.app.ui.activity.AccountLoginActivity;
import com.stone.app.ui.activity.AccountProductShowActivity;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EventBusUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.NetworkUtils;
import com.stone.tools.ShareUtils;
import com.stone.tools.ToastUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.inapp.IUmengInAppMsgCloseCallback;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.tag.TagManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：公共标题栏、加载框、EventBus、登录/VIP/功能点检查、后台任务、缩略图
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Uses the runtime simple class name, so log lines name the concrete subclass rather than
     * BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Created on first use and reused for the life of the activity; onDestroy dismisses it if it
     * is still showing.
     */
    private ProgressDialog mLoadingProgress;
    private ProgressDialog mLoadingProgressWhite;
    /**
     * Holds the one open function-point dialog, so a new check can replace it and onDestroy can
     * close it.
     */
    private AlertDialog mFunctionPointTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // Registration and unregistration read the same flag, so overrides must return a constant.
        if (isRegisterEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so that no dialog window outlives the
        // activity window.
        hideLoadingProgressPublic();
        hideLoadingProgressPublicWhite();
        closeFunctionPointTips();
        if (isRegisterEventBus()) {
            EventBusUtils.unregister(this);
        }
        // Only a finishing activity leaves the stack: finishing one that is destroyed for a
        // configuration change would also close the instance that replaces it.
        if (isFinishing()) {
            AppManager.getInstance().finishActivity(this);
        }
        super.onDestroy();
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusPublic(EventBusData event) {
        // Delivered only when isRegisterEventBus returned true at onCreate. Null events are
        // dropped, and onReceiveEvent always runs on the main thread.
        if (event != null)
            onReceiveEvent(event);
    }

    /**
     * 收到event消息
     */
    protected void onReceiveEvent(EventBusData event) {
    }

    ////////////////////////////// 标题栏 //////////////////////////////

    /**
     * 填充页面：公共标题栏在上，layoutResID 的内容在下。标题栏左侧按钮默认返回。
     */
    public void setContentLayout(int layoutResID) {
        // Must be called before any header getter: they look views up with findViewById and get
        // null until this header layout is set.
        setContentView(R.layout.base_activity_header_layout);
        // attachToRoot true places the page content inside the header layout's content container.
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(R.id.base_header_content), true);
        getHeaderButtonLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so a subclass override, such as web history
                // navigation, also applies to the header button.
                onBackPressed();
            }
        });
    }

    public void showBaseHeader() {
        findViewById(R.id.base_header_view).setVisibility(View.VISIBLE);
    }

    public void hideBaseHeader() {
        findViewById(R.id.base_header_view).setVisibility(View.GONE);
    }

    public TextView getHeaderTextViewTitle() {
        return (TextView) findViewById(R.id.base_header_title);
    }

    public ImageButton getHeaderButtonLeft() {
        return (ImageButton) findViewById(R.id.base_header_button_left);
    }

    public Button getHeaderButtonRight() {
        return (Button) findViewById(R.id.base_header_button_right);
    }

    public ImageButton getHeaderImageButtonRight1() {
        return (ImageButton) findViewById(R.id.base_header_image_right1);
    }

    public ImageButton getHeaderImageButtonRight2() {
        return (ImageButton) findViewById(R.id.base_header_image_right2);
    }

    public void hideHeaderButtonLeft(boolean isHide) {
        getHeaderButtonLeft().setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void hideHeaderButtonRight(boolean isHide) {
        getHeaderButtonRight().setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void hideHeaderImageButtonRight1(boolean isHide) {
        getHeaderImageButtonRight1().setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void hideHeaderImageButtonRight2(boolean isHide) {
        getHeaderImageButtonRight2().setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    ////////////////////////////// 加载框 //////////////////////////////

    public void showLoadingProgressPublic() {
        // Touching outside does not cancel it, but the back key still can.
        if (mLoadingProgress == null) {
            mLoadingProgress = new ProgressDialog(this);
            mLoadingProgress.setCanceledOnTouchOutside(false);
        }
        // Skipped while finishing, because showing a dialog on a closing activity can fail.
        // Repeated calls while it is showing do nothing.
        if (!isFinishing() && !mLoadingProgress.isShowing()) {
            mLoadingProgress.show();
        }
    }

    public void hideLoadingProgressPublic() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    /**
     * 白色带文字的加载框(保存图纸时使用)，保存结束后由页面关闭
     */
    private void showLoadingProgressPublicWhite(Context context, String strMessage) {
        if (mLoadingProgressWhite == null) {
            // The context is used only when the dialog is first created; later calls reuse that
            // dialog and only replace its message.
            mLoadingProgressWhite = new ProgressDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            // Not cancelable at all, so only hideLoadingProgressPublicWhite or onDestroy closes
            // it.
            mLoadingProgressWhite.setCancelable(false);
        }
        mLoadingProgressWhite.setMessage(strMessage);
        if (!isFinishing() && !mLoadingProgressWhite.isShowing()) {
            mLoadingProgressWhite.show();
        }
    }

    public void hideLoadingProgressPublicWhite() {
        if (mLoadingProgressWhite != null && mLoadingProgressWhite.isShowing()) {
            mLoadingProgressWhite.dismiss();
        }
    }

    /**
     * 不弹出系统软键盘(绘图输入面板使用自带的数字键盘)
     */
    public void hiddenSoftInputMode(Activity activity, EditText editText) {
        // Keeps the system keyboard hidden for the window, and for this field even when it takes
        // focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editText.setShowSoftInputOnFocus(false);
    }

    ////////////////////////////// 检查 //////////////////////////////

    public boolean checkNetworkAvailable(boolean isShowTips) {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(this);
        // The toast appears only when the network is down and the caller asked for it; the result
        // is returned either way.
        if (!isAvailable && isShowTips) {
            ToastUtils.showToastPublic(getString(R.string.toast_network));
        }
        return isAvailable;
    }

    public boolean checkUserLogin() {
        return AppSharedPreferences.getInstance().getUserLoginStatus();
    }

    /**
     * 当前登录用户的VIP信息，未登录时为 null
     */
    private NewUserInfoAllModel.VipInfo getUserVipInfo() {
        NewUserInfoAllModel userInfoAll = AppSharedPreferences.getInstance().getUserInfoAll();
        // Login status is checked as well as stored data, so user info left behind after a logout
        // is ignored.
        if (!checkUserLogin() || userInfoAll == null) {
            return null;
        }
        return userInfoAll.getVipInfo();
    }

    /**
     * VIP 是否在有效期内(含试用)
     */
    public boolean checkUserVIP_Now() {
        NewUserInfoAllModel.VipInfo vipInfo = getUserVipInfo();
        // Both values are epoch milliseconds. An end time 1000 ms in the future gives true; an end
        // time equal to now gives false.
        return vipInfo != null && vipInfo.getServerEndTimeStamp() > System.currentTimeMillis();
    }

    /**
     * 当前VIP是否为试用
     */
    public boolean checkUserVIP_Try() {
        NewUserInfoAllModel.VipInfo vipInfo = getUserVipInfo();
        return vipInfo != null && vipInfo.isAppTryStatus();
    }

    /**
     * 付费VIP(有效期内且不是试用)
     */
    public boolean checkUserVIP_Pay() {
        // Reads the stored VIP info twice; a paid VIP is one that is valid and not a trial.
        return checkUserVIP_Now() && !checkUserVIP_Try();
    }

    public boolean checkLanguageChinese() {
        return DeviceUtils.checkLanguageChinese();
    }

    public String getLanguageNow() {
        return DeviceUtils.getLanguage();
    }

    /**
     * 是否为中国区：取首次获取服务器列表时记录的国家，没有时取设备国家
     */
    public boolean checkChinaPoint() {
        // The country recorded with the server list wins over the device country: server "US" on a
        // device set to "CN" gives false.
        MyCloudServer serverDefault = AppSharedPreferences.getInstance().getServerListDefaultCode();
        String strCountry = DeviceUtils.getCountry();
        if (serverDefault != null && !TextUtils.isEmpty(serverDefault.getLocalCountry())) {
            strCountry = serverDefault.getLocalCountry();
        }
        // The comparison ignores case, so "cn" also counts.
        return "CN".equalsIgnoreCase(strCountry);
    }

    private AppFunctionPoint getAppFunctionPoint(String strCode) {
        // A linear scan returns the first code that matches ignoring case; a null stored list
        // gives null. strCode must not be null.
        List<AppFunctionPoint> mList = AppSharedPreferences.getInstance().getAppFunctionPoint();
        if (mList != null) {
            for (AppFunctionPoint data : mList) {
                if (strCode.equalsIgnoreCase(data.getCodes())) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 功能点是否在当前渠道的功能支持列表中(是否显示该功能)
     */
    public boolean checkFunctionPointShow(String strCode) {
        return getAppFunctionPoint(strCode) != null;
    }

    /**
     * 功能点是否处于渠道设定的免费期内
     */
    public boolean checkFunctionPointShowFree(String strCode) {
        AppFunctionPoint data = getAppFunctionPoint(strCode);
        // A stored expire value of 0 or more counts as free and a negative value does not. A code
        // missing from the list is never free.
        return data != null && AppSharedPreferences.getInstance().getFunctionPointExpireTimes(data) >= 0;
    }

    /**
     * 功能点当前能否使用：免费期内或用户拥有未过期的权限。否则未登录去登录，已登录提示升级。
     */
    public boolean checkFunctionPointAvailable(String strCode) {
        // Either the channel's free period or the user's own unexpired permission is enough, and
        // in those cases no UI is shown.
        if (checkFunctionPointShowFree(strCode) || AppSharedPreferences.getInstance().checkFunctionPointUseable(strCode)) {
            return true;
        }
        // A user who is not logged in is sent to login and false is returned, without any dialog.
        if (!checkUserLogin()) {
            gotoLoginPage();
            return false;
        }
        // Any previous tip dialog is closed first, so at most one is open.
        closeFunctionPointTips();
        mFunctionPointTips = new AlertDialog.Builder(this)
                .setMessage(R.string.base_function_point_tips)
                .setPositiveButton(R.string.account_user_upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoProductPay(BaseActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return false;
    }

    public void closeFunctionPointTips() {
        if (mFunctionPointTips != null && mFunctionPointTips.isShowing()) {
            mFunctionPointTips.dismiss();
        }
        // Cleared even when the dialog was already dismissed, so the field never points at an old
        // dialog.
        mFunctionPointTips = null;
    }

    ////////////////////////////// 账号 //////////////////////////////

    public void gotoLoginPage() {
        gotoLoginPage(false);
    }

    /**
     * @param boolScheme 是否由协议(外部链接)打开，登录页据此决定返回方式
     */
    public void gotoLoginPage(boolean boolScheme) {
        Intent intent = new Intent(this, AccountLoginActivity.class);
        intent.putExtra("Scheme", boolScheme);
        // setFlags replaces any other flags. CLEAR_TOP finishes the activities above an existing
        // login page in the task and brings that page forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 清除本地登录信息(登录账号名保留)
     */
    public void clearLoginInfo() {
        AppSharedPreferences preferences = AppSharedPreferences.getInstance();
        preferences.setUserLoginStatus(false);
        preferences.setLoginPwd("");
        preferences.setUserToken("");
        preferences.setUserInfoAll(null);
        preferences.setUserId("");
        preferences.setUserName("");
        preferences.setUserNickName("");
        preferences.setUserIcon("");
        preferences.setUserMobile("");
        preferences.setUserEmail("");
        preferences.setCustomerToken("");
        preferences.setCustomerId("");
        preferences.setUserFunctionPoint(null);
    }

    /**
     * 登录账号未激活时打开激活页
     */
    public void checkUserIsActivate(Context context) {
        NewUserInfoAllModel userInfoAll = AppSharedPreferences.getInstance().getUserInfoAll();
        // isActivate 0 opens the activation page; logged-out users and missing user info open
        // nothing.
        if (checkUserLogin() && userInfoAll != null && userInfoAll.getUserInfo() != null
                && userInfoAll.getUserInfo().getIsActivate() == 0) {
            Intent intent = new Intent(context, AccountActivateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    private static void gotoProductPay(Context context) {
        Intent intent = new Intent(context, AccountProductShowActivity.class);
        // Uses the same "title" and "url" extra keys that WebViewActivity reads; the payment URL
        // is built with an empty second argument.
        intent.putExtra("title", context.getString(R.string.account_user_upgrade_now));
        intent.putExtra("url", BaseAPI.getProductPay(context, ""));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 提示一次：每个VIP到期时间只提示一次
     */
    private boolean checkTipsOnce(String strKey) {
        // The flag is set before the caller shows anything, so a tip counts as shown even if its
        // dialog is closed at once.
        if (AppSharedPreferences.getInstance().getBooleanValue(strKey, false)) {
            return false;
        }
        AppSharedPreferences.getInstance().setBooleanValue(strKey, true);
        return true;
    }

    /**
     * 获得试用VIP时提示试用期限
     */
    public void showAppTryGive(Context context) {
        NewUserInfoAllModel.VipInfo vipInfo = getUserVipInfo();
        if (checkUserVIP_Now() && checkUserVIP_Try()
                && checkTipsOnce("AppTryGive_" + AppSharedPreferences.getInstance().getUserId() + "_" + vipInfo.getServerEndTimeStamp())) {
            new AlertDialog.Builder(context)
                    .setMessage(getString(R.string.base_vip_try_give_tips, DateUtils.getTimeStampToYYYY_MM_DD_EN(vipInfo.getServerEndTimeStamp())))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /**
     * VIP 7天内到期(或已到期)时提示续费
     */
    public void showUserVIP_ExpireTips(Context context) {
        NewUserInfoAllModel.VipInfo vipInfo = getUserVipInfo();
        // A non-positive end time is skipped. The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000
        // ms. An end three days ahead (259,200,000 ms) shows the tip, and so does an end already
        // in the past, whose difference is negative.
        if (vipInfo == null || vipInfo.getServerEndTimeStamp() <= 0
                || vipInfo.getServerEndTimeStamp() - System.currentTimeMillis() > 7 * 24 * 60 * 60 * 1000L) {
            return;
        }
        if (checkTipsOnce("VIP_ExpireTips_" + AppSharedPreferences.getInstance().getUserId() + "_" + vipInfo.getServerEndTimeStamp())) {
            showUpgradeDialog(context, getString(R.string.base_vip_expire_tips, DateUtils.getTimeStampToYYYY_MM_DD_EN(vipInfo.getServerEndTimeStamp())));
        }
    }

    /**
     * 云盘文件超出当前账号大小限制
     */
    public void showFileSizeOverLimitMessage(Context context, String strMessage) {
        showUpgradeDialog(context, strMessage);
    }

    private void showUpgradeDialog(final Context context, String strMessage) {
        new AlertDialog.Builder(context)
                .setMessage(strMessage)
                .setPositiveButton(R.string.account_user_upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoProductPay(context);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 升级检查结果(EventBus 5592415)：intCheckType 10启动/20登录/30关于页，-1失败，-2关于页检查失败
     */
    public void showAppUpgradeInfo(Context context, int intCheckType) {
        // Negative types mean failures: -2 shows an error toast and other negative values stay
        // silent.
        if (intCheckType < 0) {
            if (intCheckType == -2) {
                ToastUtils.showToastPublic(getString(R.string.toast_error));
            }
            return;
        }
        AppUpgradeInfo upgradeInfo = null;
        List<AppUpgradeInfo> mList = AppSharedPreferences.getInstance().getAppUpgradeInfo();
        if (mList != null) {
            // Keeps the highest version code above the installed one. With 10 installed and stored
            // codes 11, 13 and 12, it picks 13; if none is above 10, the result stays null.
            for (AppUpgradeInfo data : mList) {
                if (data.getVersion_code() > DeviceUtils.getAppVersionCode(context)
                        && (upgradeInfo == null || data.getVersion_code() > upgradeInfo.getVersion_code())) {
                    upgradeInfo = data;
                }
            }
        }
        if (upgradeInfo == null) {
            // Only type 30 reports that the app is already up to date; the other types stay
            // silent.
            if (intCheckType == 30) {
                ToastUtils.showToastPublic(getString(R.string.base_upgrade_latest));
            }
            return;
        }
        final String strUrl = upgradeInfo.getDownload_url();
        // upgrade_type 1 is a forced upgrade: the dialog can't be dismissed without downloading.
        boolean isForce = upgradeInfo.getUpgrade_type() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.base_upgrade_title, upgradeInfo.getVersion_name()))
                .setMessage(upgradeInfo.getUpgrade_desc())
                .setCancelable(!isForce)
                .setPositiveButton(R.string.base_upgrade_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download runs as a background task with the chosen URL; as with any
                        // AlertDialog button, tapping it also closes the dialog.
                        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_APP_UPGRADE_DOWNLOAD)
                                .putExtra(AppHttpTaskRun.PARAM_TASK_VALUE, strUrl));
                    }
                });
        // Forced upgrades get no cancel button, and back or an outside touch cannot cancel them.
        if (!isForce) {
            builder.setNegativeButton(R.string.cancel, null);
        }
        builder.show();
    }

    /**
     * 本地图纸含笔记：笔记只能通过云盘分享，询问是否只分享图纸文件
     */
    public void showShareDialog(final FileModel fileModel) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.share_dwg)
                .setMessage(R.string.base_share_note_tips)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shares only the local file path through the system share sheet.
                        new ShareUtils(BaseActivity.this).shareToSystem(BaseActivity.this, fileModel.getFilePath(), getString(R.string.share_dwg));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    ////////////////////////////// 后台任务(AppHttpTaskRun) //////////////////////////////

    private static Intent getTaskIntent(int intTaskType) {
        // An Intent with no target, used only to carry the task type and value as extras.
        return new Intent().putExtra(AppHttpTaskRun.PARAM_TASK_TYPE, intTaskType);
    }

    /**
     * AppHttpTaskRun 在调用线程上发起异步请求，需在主线程调用
     */
    private static void startTask(Intent intent) {
        // A new AppHttpTaskRun is created for every request, and onHandleIntent is called directly
        // rather than through a service start.
        AppHttpTaskRun.newInstance().onHandleIntent(intent);
    }

    public static void startTaskAppParams() {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_APP_PARAMS));
    }

    public static void startTaskAuthServerList(String strCode) {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_SERVER_LIST).putExtra(AppHttpTaskRun.PARAM_TASK_VALUE, strCode));
    }

    public static void startTaskAuthServerLink(String strCode) {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_SERVER_LINK).putExtra(AppHttpTaskRun.PARAM_TASK_VALUE, strCode));
    }

    public static void startTaskUserCloudCustomerInfo() {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_USER_CLOUD_CUSTOMINFO));
    }

    public static void startTaskUserPermission() {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_USER_PERMISSION));
    }

    public static void startTaskAppUpgrade(int intCheckType) {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_APP_UPGRADE_CHECK).putExtra(AppHttpTaskRun.PARAM_TASK_VALUE, intCheckType));
    }

    public static void startTaskAppFunctionPoint() {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_APP_FUNCTION_SUPPORT));
    }

    public static void startTaskAppAdSetting(boolean boolValue) {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_AD_SETTING).putExtra(AppHttpTaskRun.PARAM_TASK_VALUE_BOOLEAN, boolValue));
    }

    public static void startTaskAppAdList(String strAdId) {
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_AD_LIST).putExtra(AppHttpTaskRun.PARAM_TASK_VALUE_STRING, strAdId));
    }

    public static void startTaskAppAdStatistics(List<String> listUrl) {
        // The list is copied into an ArrayList because the extra takes that type; listUrl must not
        // be null.
        startTask(getTaskIntent(AppHttpTaskRun.TASK_TYPE_AD_STATISTICS)
                .putStringArrayListExtra(AppHttpTaskRun.PARAM_TASK_VALUE_ARRAYLIST, new ArrayList<String>(listUrl)));
    }

    ////////////////////////////// 统计与推送 //////////////////////////////

    public void setUmengDataAnalysis(String strKey) {
        JNIMethodCall.setUmengDataAnalysis(strKey);
    }

    public void addUpush_Tag(String strTag) {
        // The result is only logged; a failure changes nothing else.
        PushAgent.getInstance(this).getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                LogUtils.d(TAG, "addUpush_Tag " + isSuccess);
            }
        }, strTag);
    }

    /**
     * 以用户ID作为推送别名
     */
    public void addUpush_Alias() {
        // The alias is the stored user id with type "uid"; logged-out users get no alias.
        if (!checkUserLogin()) {
            return;
        }
        PushAgent.getInstance(this).addAlias(AppSharedPreferences.getInstance().getUserId(), "uid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtils.d(TAG, "addUpush_Alias " + isSuccess + " " + message);
            }
        });
    }

    /**
     * 显示推送后台配置的卡片消息
     */
    public void showCardMessage(Activity activity, String strLabel) {
        InAppMessageManager.getInstance(activity).showCardMessage(activity, strLabel, new IUmengInAppMsgCloseCallback() {
            @Override
            public void onClose() {
                LogUtils.d(TAG, "showCardMessage close");
            }
        });
    }

    ////////////////////////////// 图片与缩略图 //////////////////////////////

    public static void defaultLoadImage2View(Context context, String strUrl, ImageView imageView) {
        GlideUtils.display(context, imageView, strUrl);
    }

    public static void defaultLoadImage2View(Context context, String strUrl, ImageView imageView, int placeholder, int error) {
        GlideUtils.display(context, imageView, strUrl, placeholder, error);
    }

    public static void defaultLoadImage2View(Context context, File file, ImageView imageView, int placeholder, int error) {
        GlideUtils.display(context, imageView, file, placeholder, error);
    }

    public void loadImageToView(ImageView imageView, String strUrl) {
        GlideUtils.display(this, imageView, strUrl);
    }

    /**
     * 本地图纸的缩略图路径写入 fileIcon(可在后台线程调用)
     */
    public void loadLocalThumbnailPic(List<FileModel> listFileModel) {
        for (FileModel fileModel : listFileModel) {
            // Folders and unsupported types are skipped and keep their current icon.
            if (fileModel.isFile() && ApplicationStone.getInstance().isSupportFileType_Dwg(fileModel.getFilePath())) {
                fileModel.setFileIcon(ApplicationStone.getInstance().getJNIDWGFileIcon(fileModel.getFilePath()));
            }
        }
    }

    /**
     * 云盘图纸：已下载的用本地缩略图，否则用服务器缩略图地址
     */
    public void loadNetdiskThumbnailPic(FileModel_NetworkDisk fileModel) {
        if (ApplicationStone.getInstance().isSupportFileType_Dwg(fileModel.getFileName())) {
            // Downloaded files use the native engine's local thumbnail; others use the server
            // thumbnail URL built from the file's refid.
            fileModel.setFileIcon(fileModel.isDownload() ? ApplicationStone.getInstance().getJNIDWGFileIcon(fileModel.getFilePath())
                    : BaseAPI.getDrawingThumbUrl(fileModel.getRefid()));
        }
    }

    /**
     * 图纸改变后删除旧缩略图，并清除图片缓存，下次显示时重新生成
     */
    public void clearThumbnailPic(String strFilePath) {
        String strIcon = ApplicationStone.getInstance().getJNIDWGFileIcon(strFilePath);
        if (!TextUtils.isEmpty(strIcon)) {
            // An empty icon path means there is nothing to delete; the result of the delete is
            // ignored.
            new File(strIcon).delete();
        }
        // Clears the whole image cache, not only this file's entry.
        GlideUtils.clearImageAll(this);
    }

    /**
     * 屏幕尺寸改变时按宽度重新计算网格列数
     */
    public void onScreenChangen(GridView gridView) {
        int intColumnWidth = DeviceUtils.dip2px(this, 110);
        // Example: if 110 dp converts to 330 px and the screen is 1080 px wide, 1080 / 330 = 3
        // columns. max keeps at least one column on a screen narrower than one column.
        gridView.setNumColumns(Math.max(1, DeviceUtils.getScreenSizeWidth(this) / intColumnWidth));
    }

    ////////////////////////////// 保存图纸 //////////////////////////////

    /**
     * 用绘图引擎把当前图纸保存到 execute 传入的路径；结果发给 handler：200 成功，201 失败
     */
    public class SaveFileAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * An inner class, because onPreExecute uses the enclosing activity's white loading dialog.
         */
        private final Context mContext;
        private final int intVersion;
        private final String strMessage;
        private final Handler mHandler;
        private final boolean isSave;

        /**
         * @param intVersion 图纸版本序号(AppConstants.getDrawingVersionData 的下标)
         * @param isSave     是否显示保存加载框(页面收到结果后关闭)
         */
        public SaveFileAsyncTask(Context context, int intVersion, String strMessage, Handler handler, boolean isSave) {
            this.mContext = context;
            this.intVersion = intVersion;
            this.strMessage = strMessage;
            this.mHandler = handler;
            this.isSave = isSave;
        }

        @Override
        protected void onPreExecute() {
            if (isSave) {
                // Runs on the main thread before saving; the task itself never closes this dialog.
                showLoadingProgressPublicWhite(mContext, strMessage);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the main thread; only the first execute argument, the target path, is used.
            return ApplicationStone.getInstance().getJNIMethodCall().SaveDocument(params[0], intVersion);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs back on the main thread, where the handler receives 200 for success or 201 for
            // failure.
            mHandler.sendEmptyMessage(result ? 200 : 201);
        }
    }
}
