/*
 * Shows the signed-in account's profile, membership, trial and storage details, and sends each
 * tapped row or button to the matching edit, purchase, trial or logout flow. The cached
 * NewUserInfoAllModel in AppSharedPreferences is the single source for display: loadData renders
 * it, and userInfo fetches a fresh copy from the server, stores it, then calls loadData again. A
 * Handler loop on message 222 reruns dealWithTryGetInfo every minute until the trial countdown
 * ends, then triggers one server refresh. Fields such as boolAppTryStatus, strUserTypeCode and
 * active_id are filled by loadData and dealWithTryGetInfo and read by the click listener, so
 * clicks depend on those having run first.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.AppFunctionPoint;
import com.stone.app.model.EventBusData;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.base.GlideUtils;
import com.stone.app.ui.widget.RCView_ImageView;
import com.stone.tools.DateUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.stone.util.GooglePlayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息页
 */

public class AccountUserInfoActivity extends BaseActivity {
    /**
     * Set to the activity itself in onCreate; the click listener, dialogs and network callbacks
     * all use it for strings and for starting screens.
     */
    private Context mContext;

    private RCView_ImageView roundImageViewUserHead;

    private Button buttonProductPay, buttonProductUpgrade;

    private TextView textViewVIPTryGet, textViewUserName, textViewUserType, textViewUserType2, textViewUserExpiration, textViewUserExpirationTitle, textViewUserStorage, textViewNickName, textViewMobile, textViewEmail;

    /**
     * Goods code of the current membership, copied from vip info in loadData and reset to empty
     * for non-members; sent to the renewal screen and to the product pages opened from the
     * membership row.
     */
    private String strUserTypeCode = "";
    /**
     * Set from vip info by loadData, or forced to true when the user confirms the trial dialog;
     * when true, the pay button is labelled "upgrade" and the membership row and pay button use
     * the trial-product URLs.
     */
    private boolean boolAppTryStatus = false;//true可以显示剩余天数
    /**
     * Trial id, title and description, filled only by dealWithTryGetInfo when a trial can be
     * claimed; the title and text feed the confirmation dialog and the id is sent by
     * userAppTryGet.
     */
    private String active_id = "";
    private String active_try_title = "";
    private String active_try_desc = "";

    /**
     * Read from the "Scheme" intent extra; when true, leaving opens MainActivityHome if it is not
     * running, and each later onResume refetches account data.
     */
    private boolean boolScheme = false;
    /**
     * Starts true so that the first onResume, which follows onCreate straight away, does not
     * repeat the loading onCreate already did.
     */
    private boolean boolSchemeFirst = true;

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true subscribes this screen to the event bus, which is how onReceiveEvent
        // receives its codes.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_user_info);
        mContext = this;
        // Read before initViews and the login check, because both the login redirect and
        // goBackForResult depend on it.
        boolScheme = getIntent().getBooleanExtra("Scheme", false);

        hideBaseHeader();

        initViews();

        // Cached data is drawn first so the screen fills at once; startTaskUserPermission and
        // userInfo then refresh it from the server, and userInfo redraws through loadData when the
        // reply arrives.
        if (checkUserLogin()) {
            //显示
            loadData();
            startTaskUserPermission();
            userInfo(mContext, false);

            // Clears the expired flag and posts the first tick 3000 ms later; each tick that finds
            // the trial not yet expired reposts itself after refreshTimeDelayed.
            boolCountDownExpire = false;
            handler.sendEmptyMessageDelayed(222, 3 * 1000);
        } else {
            // Without a login the screen never loads data and the login page is opened, passing
            // along whether this screen was opened through the scheme.
            gotoLoginPage(boolScheme);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips only the first resume; every later resume falls through to the checks below.
        if (boolSchemeFirst) {
            boolSchemeFirst = false;
            return;
        }
        // Only screens opened through the scheme refetch account data on return, for example after
        // coming back from another app.
        if (!boolSchemeFirst && boolScheme) {
            if (checkUserLogin()) {
                startTaskUserPermission();
                userInfo(mContext, false);
            } else {
                goBackForResult(false);
            }
        }
        // Any later resume without a login closes the screen, for example when the user signed out
        // somewhere else.
        if (!checkUserLogin()) {
            goBackForResult(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Both flags are set before the superclass teardown; a tick already posted can still
        // arrive, and boolDestroy makes it return without touching views.
        boolDestroy = true;
        boolCountDownExpire = true;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBackForResult so that a scheme-opened screen leaves the home screen
        // behind it instead of closing to nothing.
        goBackForResult(false);
    }

    /**
     * One listener instance is shared by every clickable view set up in initViews and loadData,
     * and it switches on the view id.
     */
    private myClick myClickListener = new myClick();

    private class myClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Built on every click but used only by the nickname, phone and email cases, which add
            // the field type and current value.
            Intent intent = new Intent(mContext, AccountUserInfoEditActivity.class);

            switch (v.getId()) {

                case R.id.roundImageViewUserHead:
                    // Asks the image picker for one image with cropping; the result returns under
                    // request code 171 and is uploaded in onActivityResult.
                    Intent intentIcon = new Intent(mContext, ImageChooseActivity.class);
                    intentIcon.putExtra("extra_image_count_max", 1);
                    intentIcon.putExtra("extra_image_croping", true);
                    intentIcon.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intentIcon, 171);
                    break;

                case R.id.textViewVIPTryGet:
                    setUmengDataAnalysis("VIP_TRIAL");
                    // Title and text come from dealWithTryGetInfo; if the trial info was missing
                    // they are empty strings.
                    MikyouCommonDialog tryget_dialog = new MikyouCommonDialog(mContext, active_try_title, active_try_desc, mContext.getString(R.string.ok), mContext.getString(R.string.cancel), false);
                    tryget_dialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                            setUmengDataAnalysis("VIP_TRIAL_OK");
                            // Set before the request is sent, so the pay button and membership row
                            // switch to trial URLs even if the claim later fails; a later loadData
                            // resets it from the server data.
                            boolAppTryStatus = true;
                            userAppTryGet(mContext, active_id, true);
                        }

                        @Override
                        public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
                        }
                    });
                    tryget_dialog.showDialog();
                    break;

                case R.id.buttonProductPay:
                    // Picks one of three routes: trial users and accounts without a membership
                    // goods id open the general product page, members whose vip info allows buying
                    // open the renewal screen with strUserTypeCode, and any other member only sees
                    // an error toast.
                    if (boolAppTryStatus) {
                        //购买试用产品
                        setUmengDataAnalysis("ACCOUNT_INFO_UPGRADE_FREE");
                        Intent intentPay3 = new Intent(mContext, AccountProductShowActivity.class);
                        intentPay3.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                        intentPay3.putExtra("url", BaseAPI.getProductPay(mContext, ""));
                        intentPay3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intentPay3, 170);
                    } else {
                        NewUserInfoAllModel userInfoAllModel = AppSharedPreferences.getInstance().getUserInfoAll();
                        // Any missing link in the chain (model, vip info or goods id) counts as
                        // having no membership, which avoids dereferencing null below.
                        if (userInfoAllModel == null || userInfoAllModel.getVipInfo() == null || userInfoAllModel.getVipInfo().getGoodId() == null) {
                            //购买普通产品
                            setUmengDataAnalysis("ACCOUNT_INFO_UPGRADE_FREE");
                            Intent intentPay = new Intent(mContext, AccountProductShowActivity.class);
                            intentPay.putExtra("title", mContext.getString(R.string.account_user_upgrade_now));
                            intentPay.putExtra("url", BaseAPI.getProductPay(mContext, ""));
                            intentPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intentPay, 170);
                        } else {
                            if (userInfoAllModel.getVipInfo().isCanBuy()) {
                                //续费相同产品
                                setUmengDataAnalysis("ACCOUNT_INFO_UPGRADE_RENEW");
                                Intent intentPay2 = new Intent(mContext, AccountProductPayShowActivity.class);
                                // All purchase routes use request code 170, so onActivityResult
                                // refetches account data after a successful purchase.
                                intentPay2.putExtra(AccountProductPayShowActivity.USER_PRODUCT_ID, strUserTypeCode);
                                intentPay2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intentPay2, 170);
                            } else {
                                ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_order_error10));
                            }
                        }
                    }
                    break;

                case R.id.buttonProductUpgrade:
                    setUmengDataAnalysis("ACCOUNT_INFO_UPGRADE_CHARGE");
                    Intent intentProductUpgrade = new Intent(mContext, AccountProductShowActivity.class);
                    intentProductUpgrade.putExtra("title", getString(R.string.account_user_upgrade_now));
                    // Opened from the upgrade button, which loadData shows only to members whose
                    // vip info allows upgrading.
                    intentProductUpgrade.putExtra("url", BaseAPI.getProductUpgrade(mContext));
                    intentProductUpgrade.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intentProductUpgrade, 170);
                    break;

                case R.id.viewNickName:
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(AccountUserInfoEditActivity.USERINFO_EDIT_TYPE, "NickName");
                    // The nickname is passed as shown; the edit screens return under 0x01, which
                    // falls into the default branch of onActivityResult and redraws from the
                    // cache.
                    intent.putExtra(AccountUserInfoEditActivity.USERINFO_EDIT_VALUE, textViewNickName.getText().toString());

                    startActivityForResult(intent, 0x01);

                    break;
                case R.id.viewPhone:
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(AccountUserInfoEditActivity.USERINFO_EDIT_TYPE, "Mobile");
                    // The tag, not the text, is passed because loadData puts the unmasked number
                    // in the tag and the masked form in the text.
                    intent.putExtra(AccountUserInfoEditActivity.USERINFO_EDIT_VALUE, textViewMobile.getTag().toString());

                    startActivityForResult(intent, 0x01);

                    break;
                case R.id.viewEmail:
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(AccountUserInfoEditActivity.USERINFO_EDIT_TYPE, "Email");
                    // Same as the phone row: the tag holds the full address while the text holds
                    // the masked one.
                    intent.putExtra(AccountUserInfoEditActivity.USERINFO_EDIT_VALUE, textViewEmail.getTag().toString());

                    startActivityForResult(intent, 0x01);

                    break;
                case R.id.viewPasswordEdit:
                    Intent intentPassword = new Intent(mContext, AccountPasswordEditActivity.class);
                    intentPassword.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intentPassword);
                    break;
                case R.id.viewBindThird:
                    Intent intentThird = new Intent(mContext, AccountThirdPartActivity.class);
                    intentThird.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intentThird);
                    break;
                case R.id.viewBindDevice:
                    // The stored login name, password, login type, openId and unionId are all
                    // cleared before the device-binding screen opens.
                    AppSharedPreferences.getInstance().setStringValue("loginName", "");
                    AppSharedPreferences.getInstance().setLoginPwd("");
                    AppSharedPreferences.getInstance().setStringValue("type", "");
                    AppSharedPreferences.getInstance().setStringValue("openId", "");
                    AppSharedPreferences.getInstance().setStringValue("unionId", "");

                    Intent intentBind = new Intent(mContext, AccountBindDevice.class);
                    intentBind.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentBind);
                    break;
                case R.id.viewUserRecords:
                    setUmengDataAnalysis("ACCOUNT_INFO_RECORD");
                    Intent intentRecords = new Intent(mContext, AccountProductRecordsActivity.class);
                    intentRecords.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentRecords);
                    break;
                case R.id.viewUserExchange:
                    setUmengDataAnalysis("ACCOUNT_INFO_EXCHANGECODE");
                    Intent intentExchange = new Intent(mContext, AccountUserExchangeActivity.class);
                    intentExchange.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intentExchange, 0x01);
                    break;
                case R.id.viewUserType:
                    // This row only has a listener while loadData finds a current membership, so
                    // strUserTypeCode is normally set here; the page title is the membership name
                    // shown in the row.
                    Intent intentUserTypeShow = new Intent(mContext, AccountProductShowActivity.class);
                    intentUserTypeShow.putExtra("title", textViewUserType2.getText().toString());
                    if (boolAppTryStatus) {
                        // Trial members get the trial product page and others the normal one,
                        // chosen by the same flag that labels the pay button.
                        intentUserTypeShow.putExtra("url", BaseAPI.getProductShowTry(mContext, strUserTypeCode));
                    } else {
                        intentUserTypeShow.putExtra("url", BaseAPI.getProductShow(mContext, strUserTypeCode));
                    }
                    intentUserTypeShow.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentUserTypeShow);

                    break;

                case R.id.viewLogout:
                    setUmengDataAnalysis("ACCOUNT_INFO_LOGOUT");
                    // Nothing is cleared until the user confirms in the dialog.
                    showDialogLogout();
                    break;
            }
        }
    }

    /**
     * The parameter is not read; every caller passes false and the method always just finishes
     * this screen, after opening MainActivityHome in scheme mode when that screen is not running.
     */
    private void goBackForResult(boolean needSetResult) {
        try {
            if (boolScheme && !AppManager.checkActivityRunning(mContext, MainActivityHome.class)) {//不存在，
                startActivity(new Intent(mContext, MainActivityHome.class));
            }
            AppManager.getInstance().finishActivity(this);//结束自己
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and attaches the shared listener; the membership row is left out because
     * loadData attaches or removes its listener depending on membership.
     */
    private void initViews() {

        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_userinfo));
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult(false);
            }
        });
        // Invisible rather than gone keeps its space in the header; setVIPTryShow later switches
        // it to gone when the trial label needs the room.
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

        roundImageViewUserHead = findViewById(R.id.roundImageViewUserHead);
        // For one specific package name the placeholder avatar is replaced by the launcher icon
        // until loadData sets the real one.
        if ("com.gstar.android".equalsIgnoreCase(ApplicationStone.getInstance().getPackageName())) {
            roundImageViewUserHead.setImageResource(R.drawable.ic_launcher_pro);
        }

        textViewVIPTryGet = findViewById(R.id.textViewVIPTryGet);


        textViewUserName = findViewById(R.id.textViewUserName);
        textViewUserType = findViewById(R.id.textViewUserType);
        textViewUserType2 = findViewById(R.id.textViewUserType2);
        textViewUserExpiration = findViewById(R.id.textViewUserExpiration);
        textViewUserExpirationTitle = findViewById(R.id.textViewUserExpirationTitle);
        textViewUserStorage = findViewById(R.id.textViewUserStorage);

        textViewNickName = findViewById(R.id.textViewNickName);
        textViewMobile = findViewById(R.id.textViewMobile);
        textViewEmail = findViewById(R.id.textViewEmail);

        roundImageViewUserHead.setOnClickListener(myClickListener);

        buttonProductPay = findViewById(R.id.buttonProductPay);
        buttonProductUpgrade = findViewById(R.id.buttonProductUpgrade);
        textViewVIPTryGet.setOnClickListener(myClickListener);
        buttonProductPay.setOnClickListener(myClickListener);
        buttonProductUpgrade.setOnClickListener(myClickListener);

        findViewById(R.id.viewCloudStorage).setOnClickListener(myClickListener);
        findViewById(R.id.viewNickName).setOnClickListener(myClickListener);
        findViewById(R.id.viewPasswordEdit).setOnClickListener(myClickListener);
        findViewById(R.id.viewPhone).setOnClickListener(myClickListener);
        findViewById(R.id.viewEmail).setOnClickListener(myClickListener);
        findViewById(R.id.viewBindThird).setOnClickListener(myClickListener);
        findViewById(R.id.viewBindDevice).setOnClickListener(myClickListener);
        findViewById(R.id.viewUserRecords).setOnClickListener(myClickListener);
        findViewById(R.id.viewUserExchange).setOnClickListener(myClickListener);

        findViewById(R.id.viewLogout).setOnClickListener(myClickListener);

        // Phone and exchange-code rows, with their divider lines, show only when checkChinaPoint
        // is true; loadData can still hide the exchange row again for other reasons.
        if (checkChinaPoint()) {
            findViewById(R.id.viewPhone).setVisibility(View.VISIBLE);
            findViewById(R.id.linePhone).setVisibility(View.VISIBLE);

            findViewById(R.id.viewUserExchange).setVisibility(View.VISIBLE);
            findViewById(R.id.lineUserExchange).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.viewPhone).setVisibility(View.GONE);
            findViewById(R.id.linePhone).setVisibility(View.GONE);

            findViewById(R.id.viewUserExchange).setVisibility(View.GONE);
            findViewById(R.id.lineUserExchange).setVisibility(View.GONE);
        }
    }

    /**
     * 登出
     */
    private void showDialogLogout() {
        MikyouCommonDialog logout_dialog = new MikyouCommonDialog(mContext, mContext.getString(R.string.account_logout), mContext.getString(R.string.account_exit_login_tips), mContext.getString(R.string.ok), mContext.getString(R.string.cancel), false, true);
        logout_dialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                // Login data is cleared before the screen closes, so the onResume checks elsewhere
                // already see the user as signed out.
                clearLoginInfo();

                goBackForResult(false);
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
            }
        });
        logout_dialog.showDialog();
    }

    /**
     * 试用Try_get是否显示
     */
    private void setVIPTryShow(boolean show) {
        // View.GONE frees the close button's space for the trial label, while View.INVISIBLE keeps
        // the layout as it was set up in initViews.
        if (show) {
            findViewById(R.id.imageButtonClose).setVisibility(View.GONE);
            textViewVIPTryGet.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);
            textViewVIPTryGet.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws everything from the cached model: it first resets the trial flag and shows both
     * buttons, fills profile, membership, storage and trial views only when a model exists, then
     * applies channel and region limits that depend on the labels chosen above; only resource
     * lookup failures are caught.
     */
    private void loadData() {
        try {
            NewUserInfoAllModel userInfoAllModel = AppSharedPreferences.getInstance().getUserInfoAll();
            boolAppTryStatus = false;

            buttonProductPay.setVisibility(View.VISIBLE);
            buttonProductUpgrade.setVisibility(View.VISIBLE);


            if (userInfoAllModel != null) {

                // Falls back to the bundled default avatar when no icon URL is stored.
                if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getUserIcon())) {
                    GlideUtils.displayWithCircle(mContext, roundImageViewUserHead, AppSharedPreferences.getInstance().getUserIcon());
                } else {
                    roundImageViewUserHead.setImageResource(R.drawable.default_image_head_blue);
                }

                // The same nickname fills both the header and the nickname row.
                textViewUserName.setText(AppSharedPreferences.getInstance().getUserNickName());
                textViewNickName.setText(AppSharedPreferences.getInstance().getUserNickName());

                String strMobile = AppSharedPreferences.getInstance().getUserMobile();
                String strEmail = AppSharedPreferences.getInstance().getUserEmail();
                if (TextUtils.isEmpty(strMobile)) {
                    textViewMobile.setText("");
                    textViewMobile.setTag("");
                } else {
                    // Shows up to the first three and the last two not already shown, e.g.
                    // "13812345678" becomes "138****78". The tag keeps the unmasked number, which
                    // the edit screen receives.
                    int mobileHead = Math.min(3, strMobile.length());
                    textViewMobile.setText(String.format("%s****%s", strMobile.substring(0, mobileHead), strMobile.substring(Math.max(mobileHead, strMobile.length() - 2))));
                    textViewMobile.setTag(strMobile);
                }
                if (TextUtils.isEmpty(strEmail)) {
                    textViewEmail.setText("");
                    textViewEmail.setTag("");
                } else {
                    // Keeps the first character, four asterisks and everything from the first '@'
                    // on, so a local part "abcdefg" shows as "a****" followed by the domain; a
                    // value without '@' is shown unmasked.
                    if (strEmail.contains("@")) {
                        textViewEmail.setText(String.format("%s****%s", strEmail.substring(0, 1), strEmail.substring(strEmail.indexOf("@"))));
                    } else {
                        textViewEmail.setText(strEmail);
                    }
                    textViewEmail.setTag(strEmail);
                }

                // Members see the expiry row; the upgrade button appears only when vip info allows
                // upgrading, and the pay button keeps the "pay" label that the channel check below
                // compares against.
                if (checkUserVIP_Now()) {
                    findViewById(R.id.viewUserTypeExpiration).setVisibility(View.VISIBLE);
                    if (userInfoAllModel.getVipInfo().isCanUpgrade()) {
                        buttonProductPay.setText(getResources().getString(R.string.account_user_pay));
                        buttonProductUpgrade.setText(getResources().getString(R.string.account_user_upgrade));
                        buttonProductPay.setVisibility(View.VISIBLE);
                        buttonProductUpgrade.setVisibility(View.VISIBLE);
                    } else {
                        buttonProductPay.setText(getResources().getString(R.string.account_user_pay));
                        buttonProductPay.setVisibility(View.VISIBLE);
                        buttonProductUpgrade.setVisibility(View.GONE);
                    }
                    textViewUserType.setText(userInfoAllModel.getVipInfo().getName());
                    textViewUserType2.setText(userInfoAllModel.getVipInfo().getName());
                    // Stored for the click listener: the goods code selects product pages and the
                    // renewal product, and the trial flag selects the trial routes.
                    strUserTypeCode = userInfoAllModel.getVipInfo().getGoodsCodes();
                    boolAppTryStatus = userInfoAllModel.getVipInfo().isAppTryStatus();

                    textViewUserExpirationTitle.setText(R.string.account_user_expiration);
                    // Shows the membership end date; dealWithTryGetInfo may later replace it with
                    // the minutes left of a trial.
                    textViewUserExpiration.setText(DateUtils.getTimeStampToYYYY_MM_DD_EN(userInfoAllModel.getVipInfo().getServerEndTimeStamp()));

                    findViewById(R.id.imageViewUserType).setVisibility(View.VISIBLE);
                    // Only members get a clickable membership row; the non-member branch removes
                    // the listener again by passing null.
                    findViewById(R.id.viewUserType).setOnClickListener(myClickListener);
                } else {
                    // Non-members have no goods code and no trial status, so stale values from an
                    // earlier load are cleared.
                    boolAppTryStatus = false;
                    strUserTypeCode = "";

                    findViewById(R.id.viewUserTypeExpiration).setVisibility(View.GONE);
                    //如果有试用则购买 还是 升级？接口判断，有逻辑
                    buttonProductPay.setText(getResources().getString(R.string.account_user_upgrade));
                    buttonProductPay.setVisibility(View.VISIBLE);
                    buttonProductUpgrade.setVisibility(View.GONE);
                    textViewUserType.setText(getResources().getString(R.string.account_user_type_normal));
                    textViewUserType2.setText(getResources().getString(R.string.account_user_type_normal));

                    findViewById(R.id.imageViewUserType).setVisibility(View.INVISIBLE);
                    findViewById(R.id.viewUserType).setOnClickListener(null);
                }
                // Used and total values are each multiplied by 1024 * 1024 and rounded to a long
                // before formatting, so a stored value of 1.5 becomes 1572864.
                textViewUserStorage.setText(String.format("%s/%s", FileUtils.formatFileSize(Math.round(userInfoAllModel.getStorage().getUsed() * 1024.0 * 1024.0)), FileUtils.formatFileSize(Math.round(userInfoAllModel.getStorage().getTotal() * 1024.0 * 1024.0))));

                // Usage above quota switches the text to the error style; otherwise the normal
                // subhead colour is reset, which matters when the same view is redrawn after a
                // change.
                if (userInfoAllModel.getStorage().getUsed() > userInfoAllModel.getStorage().getTotal()) {
                    ViewHelperUtils.setTextViewInputError(mContext, textViewUserStorage);
                } else {
                    ViewHelperUtils.setTextViewColor(mContext, textViewUserStorage, R.color.gstar_text_color_black_subhead);
                }

                //试用版
                dealWithTryGetInfo();
            }

            // Runs after the membership branch so that trial users end up with the "upgrade" label
            // whatever that branch set.
            if (boolAppTryStatus) {
                buttonProductPay.setText(getResources().getString(R.string.account_user_upgrade));
            }

            // When canGooglePlayServices is true, the pay button is hidden only if its text equals
            // the "pay" string, so changing the labels above changes which users see it; the
            // exchange row is hidden as well.
            if (GooglePlayUtils.canGooglePlayServices()) {
                //googleplay渠道限制
                if (buttonProductPay.getText().toString().equalsIgnoreCase(mContext.getString(R.string.account_user_pay))) {
                    buttonProductPay.setVisibility(View.GONE);
                }

                findViewById(R.id.viewUserExchange).setVisibility(View.GONE);
                findViewById(R.id.lineUserExchange).setVisibility(View.GONE);
            }

            // Repeats the region rule from initViews because the channel block above may have
            // changed nothing for this row.
            if (!checkChinaPoint()) {
                //非中国地区，限制
                findViewById(R.id.viewUserExchange).setVisibility(View.GONE);
                findViewById(R.id.lineUserExchange).setVisibility(View.GONE);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only in onDestroy; makes any tick that is still queued return at once.
     */
    private boolean boolDestroy = false;

    /**
     * Set by dealWithTryGetInfo when the trial countdown reaches zero or no countdown applies; the
     * next tick then refreshes from the server instead of reposting itself. Reset in onCreate and
     * after a successful trial claim.
     */
    private boolean boolCountDownExpire = false;

    /**
     * Delay in milliseconds between countdown ticks: 60 * 1000 = 60000, one minute.
     */
    private long refreshTimeDelayed = 60 * 1000;

    /**
     * Created with no looper argument, so it uses the looper of the thread building the activity,
     * and every tick runs there and can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 222:
                    if (boolDestroy) {
                        return;
                    }
                    // Once expired, one refresh is attempted and no new tick is posted; the loop
                    // restarts only from onCreate or after a successful trial claim.
                    if (boolCountDownExpire) {
                        //过期

                        if (!checkUserLogin() || !checkNetworkAvailable(false)) {
                            break;
                        }
                        startTaskUserPermission();
                        userInfo(mContext, false);
                        break;
                    }

                    //未过期

                    dealWithTryGetInfo();

                    handler.sendEmptyMessageDelayed(222, refreshTimeDelayed);
                    break;
            }
        }
    };

    /**
     * 本地试用产品 处理
     */
    private void dealWithTryGetInfo() {
        // Works only from the cached model; when none is stored nothing is changed.
        NewUserInfoAllModel infoAllModel = AppSharedPreferences.getInstance().getUserInfoAll();
        if (infoAllModel == null) {
            return;
        }

        // A missing active block is treated the same as "do not show", which hides the trial label
        // and restores the invisible close button.
        if (infoAllModel.getActive() == null || !infoAllModel.getActive().isApp_try_get_show()) {
            //不显示
            setVIPTryShow(false);
        } else {
            //显示
            setVIPTryShow(true);

            // A claimable trial enables the label and records its id and texts for the
            // confirmation dialog.
            if (infoAllModel.getActive().isApp_try_get_usable()) {
                //可用
                ViewHelperUtils.setViewEnabled(textViewVIPTryGet, true);
                textViewVIPTryGet.setBackgroundResource(R.drawable.icon_vip_try_get_on);
                textViewVIPTryGet.setText(getResources().getString(R.string.account_user_try_get_start));
                ViewHelperUtils.setTextViewColor(mContext, textViewVIPTryGet, R.color.gstar_text_color_white);

                active_id = infoAllModel.getActive().getApp_try_get_id();
                // Without trial info the dialog texts are cleared so a previous trial's text is
                // not shown.
                if (infoAllModel.getActive().getApp_try_get_info() != null) {
                    active_try_title = infoAllModel.getActive().getApp_try_get_info().getTry_title();
                    active_try_desc = infoAllModel.getActive().getApp_try_get_info().getTry_desc();
                } else {
                    active_try_title = "";
                    active_try_desc = "";
                }
            } else {
                //不可用，已经试用过
                ViewHelperUtils.setViewEnabled(textViewVIPTryGet, false);
                textViewVIPTryGet.setBackgroundResource(R.drawable.icon_vip_try_get_off);
                textViewVIPTryGet.setText(getResources().getString(R.string.account_user_try_get_end));
                ViewHelperUtils.setTextViewColor(mContext, textViewVIPTryGet, R.color.gstar_text_color_black_title);

                if (infoAllModel.getActive().getApp_try_get_info() != null && infoAllModel.getActive().isApp_try_get_overdue()) {
                    AppFunctionPoint appFunction = new AppFunctionPoint();
                    appFunction.setStart_date(infoAllModel.getActive().getApp_try_get_info().getTry_start_date());
                    appFunction.setEnd_date(infoAllModel.getActive().getApp_try_get_info().getTry_end_date());
                    appFunction.setRequest_date(infoAllModel.getActive().getApp_try_get_info().getTry_request_date());
                    appFunction.setLocal_date(infoAllModel.getActive().getApp_try_get_info().getTry_local_date());
                    //剩余分钟数，不足一分钟按一分钟计
                    long tempMIn = AppSharedPreferences.getInstance().getFunctionPointExpireTimes(appFunction) / (1000 * 60);
                    if (tempMIn * 1000 * 60 < AppSharedPreferences.getInstance().getFunctionPointExpireTimes(appFunction)) {
                        tempMIn = tempMIn + 1;
                    }
                    if (tempMIn > 0) {
                        //显示剩余时间
                        textViewUserExpirationTitle.setText(R.string.account_user_expiration_left);
                        textViewUserExpiration.setText(String.format("%d %s", tempMIn, getResources().getString(R.string.datetime_minute)));
                    } else {
                        // At zero minutes the title goes back to the plain expiry label and the
                        // flag makes the next tick refresh from the server.
                        textViewUserExpirationTitle.setText(R.string.account_user_expiration);

                        boolCountDownExpire = true;
                    }
                } else {
                    //已经过期
                    boolCountDownExpire = true;
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void userInfo(final Context context, boolean isShowLoadingProgress) {
        // With no network the request is skipped and the screen keeps showing the cached data.
        if (!checkNetworkAvailable(true)) {
            return;
        }

        if (isShowLoadingProgress) {
            showLoadingProgressPublic();
        }

        // The reply is parsed as PublicResponse; on success its rs payload becomes the new cached
        // model and loadData redraws; re-login replies and code 680004 close the screen and open
        // the login page, and any other failure goes to handleAccountException.
        BaseAPI.userInfo(context, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();

                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        //成功
                        NewUserInfoAllModel userInfo = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
                        // A payload that does not parse leaves the old cache in place and only
                        // shows an error toast.
                        if (userInfo != null) {
                            AppSharedPreferences.getInstance().setUserInfoAll(userInfo);

                            //显示新刷新的数据
                            loadData();

                            // Called after loadData, so it runs against the freshly stored model.
                            showAppTryGive(mContext);
                        } else {
                            ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                        }
                    } else if (response.isReLogin()) {
                        goBackForResult(false);
                        gotoLoginPage();
                    } else if (response.getCode().equalsIgnoreCase("680004")) {
                        //用户名不存在，应该被删除了，退出登录
                        ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));
                        goBackForResult(false);
                        gotoLoginPage();
                    } else {
                        AppException.handleAccountException(mContext, response);
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure hides the progress, logs the message and shows a toast; the
                // cached view stays on screen.
                hideLoadingProgressPublic();

                LogUtils.e("userInfo", ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
            }
        });
    }

    /**
     * 申请试用
     */
    private void userAppTryGet(final Context context, String taskID, boolean isShowLoadingProgress) {
        // The task id passed in is active_id, which dealWithTryGetInfo fills from the active trial
        // block.
        if (!checkNetworkAvailable(true)) {
            return;
        }

        if (isShowLoadingProgress) {
            showLoadingProgressPublic();
        }

        BaseAPI.userAppTryGet(context, taskID, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();

                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        //试用申请成功

                        //可重新进行状态检查
                        boolCountDownExpire = false;
                        handler.sendEmptyMessageDelayed(222, refreshTimeDelayed);
                        //刷新用户信息
                        startTaskUserPermission();
                        userInfo(mContext, false);
                        ToastUtils.showToastPublic(mContext.getString(R.string.account_user_try_get_success));
                    } else if (response.isReLogin()) {
                        goBackForResult(false);
                        gotoLoginPage();
                    } else {
                        AppException.handleAccountException(mContext, response);
                    }
                } else {
                    // An unparseable reply and a network error both end in the same trial-failed
                    // toast.
                    ToastUtils.showToastPublic(mContext.getString(R.string.account_user_try_get_failed));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();

                LogUtils.e("userAppTryGet", ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.account_user_try_get_failed));
            }
        });
    }

    /**
     * 上传头像
     */
    private void userInfoHead(final Context context, String dathPath) {
        // The progress indicator is always shown here, unlike userInfo and userAppTryGet, which
        // take a flag.
        if (!checkNetworkAvailable(true)) {
            return;
        }

        showLoadingProgressPublic();

        BaseAPI.userInfoHead(context, dathPath, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();

                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        // The rs payload is read as a loose JSON object; only when it has a
                        // "favicon" key is the cached model's favicon replaced and saved, and only
                        // then does the success toast appear.
                        JSONObject eachObj = JSON.parseObject(response.getRs());
                        if (eachObj != null && eachObj.containsKey("favicon")) {
                            NewUserInfoAllModel oldUserAllInfo = AppSharedPreferences.getInstance().getUserInfoAll();
                            oldUserAllInfo.getUserInfo().setFavicon(eachObj.get("favicon").toString());
                            AppSharedPreferences.getInstance().setUserInfoAll(oldUserAllInfo);

                            ToastUtils.showToastPublic(mContext.getString(R.string.toast_edit_icon_success));
                        }

                        // Redraws on any success, even without a favicon key, so the avatar shown
                        // then comes from the cache rather than the locally picked image.
                        loadData();
                    } else if (response.isReLogin()) {
                        goBackForResult(false);
                        gotoLoginPage();
                    } else {
                        AppException.handleAccountException(mContext, response);
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_edit_icon_failed));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();

                LogUtils.e("userInfoHead", ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.toast_edit_icon_failed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 171:
                // Only a successful pick with a non-empty "selected_image_set" list counts; the
                // first path is shown in the avatar at once and then uploaded, and a cancelled
                // pick keeps the current avatar.
                if (resultCode == Activity.RESULT_OK) {
                    List<String> mSelectPath = new ArrayList<>();
                    ArrayList<String> tempSelectPath = (ArrayList<String>) data.getSerializableExtra("selected_image_set");
                    if (tempSelectPath != null && tempSelectPath.size() > 0) {
                        mSelectPath = tempSelectPath;

                        GlideUtils.displayWithCircle(mContext, roundImageViewUserHead, mSelectPath.get(0));

                        //头像上传
                        userInfoHead(mContext, tempSelectPath.get(0));
                    }
                }

                break;

            case 170:
                //购买成功后，更新用户信息
                if (resultCode == Activity.RESULT_OK) {
                    startTaskUserPermission();

                    userInfo(mContext, false);
                    return;
                }

                // A cancelled or failed purchase redraws from the cache.
                loadData();
                break;

            default:
                // Covers the edit screens and the exchange screen, which all return under 0x01,
                // and redraws from the cache whatever the result code is.
                loadData();
                break;
        }

    }

    @Override
    protected void onReceiveEvent(EventBusData eventData) {
        // Only event code 1118495 is handled, by the same permission and user info refresh used
        // elsewhere; other codes are ignored.
        switch (eventData.getCode()) {

            case 1118495:
                startTaskUserPermission();

                userInfo(mContext, false);
                break;
        }
    }
}
