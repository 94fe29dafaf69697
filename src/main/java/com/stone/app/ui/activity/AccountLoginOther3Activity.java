/*
 * Runs a two-step screen that ties a third-party sign-in identity, passed in through the Intent
 * extras, to a newly registered account. Step one checks a mobile number with an SMS code, and
 * step two collects a username and password and sends everything to the register endpoint. The
 * field intOperationStep records the current step and checkStepUI shows the matching panel. A
 * successful SMS check is the only path that moves to step two. m_Mobile, captured in step one, is
 * reused when registering. On success the login state and user model are written to shared
 * preferences, and the screen finishes with RESULT_OK.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

/**
 * Every network call shows the shared loading progress and hides it first thing in both callbacks,
 * so the indicator is dismissed on success, on a server error and on a transport error alike.
 */
public class AccountLoginOther3Activity extends BaseActivity {
    private Context mContext;

    /**
     * Intent extra keys that the launching screen fills with the third-party login type, user id,
     * display name, icon and union id; onCreate copies them into the matching strLogin fields
     * below.
     */
    public static String LOGIN_OTHER_TYPE = "login_other_type";
    public static String LOGIN_OTHER_USER_ID = "login_other_user_id";
    public static String LOGIN_OTHER_USER_NAME = "login_other_user_name";
    public static String LOGIN_OTHER_USER_ICON = "login_other_user_icon";
    public static String LOGIN_OTHER_WEIXIN_UNIONID = "login_other_weixin_unionid";

    private EditText editTextMobile, editTextSMS;
    private ImageView imageViewMobileClear, imageViewSMSClear;
    private Button buttonSendSMS, buttonBindNext;

    private EditText editTextUserName, editTextPassword;
    private ImageView imageViewUserNameClear, imageViewPasswordClear;
    private Button buttonBindRegister;

    private CheckBox checkBoxServiceOK;

    /**
     * Read by the on-screen back button and by checkStepUI; it is set to 2 only after the server
     * accepts the SMS code, and set back to 1 when the back button is pressed in step two.
     */
    private int intOperationStep = 1;//1 当前操作在第一步， 2 操作在第二步

    /**
     * Filled from the mobile box each time a step-one button is pressed, and later passed to the
     * register request, so registration sends whatever number was entered at the last step-one
     * press.
     */
    private String m_Mobile = "";

    /**
     * A missing extra makes getStringExtra return null, so each of these fields can end up null
     * instead of keeping its empty-string default.
     */
    private String strLoginType = "";
    private String strLoginUserId = "";
    private String strLoginUserName= "";
    private String strLoginUserIcon = "";
    private String m_strLoginWeixinQQ_unionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every widget with
        // findViewById.
        setContentLayout(R.layout.activity_account_login_other3);
        mContext = this;

        strLoginType = getIntent().getStringExtra(LOGIN_OTHER_TYPE);
        strLoginUserId = getIntent().getStringExtra(LOGIN_OTHER_USER_ID);
        strLoginUserName = getIntent().getStringExtra(LOGIN_OTHER_USER_NAME);
        strLoginUserIcon = getIntent().getStringExtra(LOGIN_OTHER_USER_ICON);
        m_strLoginWeixinQQ_unionId = getIntent().getStringExtra(LOGIN_OTHER_WEIXIN_UNIONID);

        hideBaseHeader();

        initViews();
    }

    @Override
    public void onBackPressed() {
        // The system back key always leaves with RESULT_CANCELED, even in step two, whereas the
        // on-screen back button in step two only returns to step one.
        goBackForResult(false);
    }

    /**
     * 中间输入部分界面
     */
    private void initViews() {
        // Registers every listener and hides every clear icon at the start, so each icon becomes
        // visible only through the focus or text-change listeners.
        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_user_bind_account));

        //返回按钮设置
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In step one the back button cancels and closes the screen; in step two it only
                // swaps the panels back, so the fields already entered and the SMS countdown stay
                // as they are.
                if (intOperationStep == 1) {
                    goBackForResult(false);
                } else if (intOperationStep == 2) {
                    intOperationStep = 1;

                    checkStepUI();
                }
            }
        });
        //右侧关闭按钮隐藏
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

        //用户服务协议选择按钮
        checkBoxServiceOK = (CheckBox) findViewById(R.id.checkBoxServiceOK);
        // While the agreement box is unchecked, the Next button is dimmed to 0.4 alpha and made
        // unclickable, so the SMS check cannot start until the box is ticked again.
        checkBoxServiceOK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ViewHelperUtils.setViewAlpha(buttonBindNext, 1.0f);
                    buttonBindNext.setClickable(true);
                } else {
                    ViewHelperUtils.setViewAlpha(buttonBindNext, 0.4f);
                    buttonBindNext.setClickable(false);
                }
            }
        });

        //这里是第一步，输入手机号码和短信验证码页面的处理
        //手机号码输入框
        editTextMobile = (EditText) findViewById(R.id.editTextMobile);
        editTextSMS = (EditText) findViewById(R.id.editTextSMS);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextMobile);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextSMS);

        imageViewMobileClear = (ImageView) findViewById(R.id.imageViewMobileClear);
        imageViewSMSClear = (ImageView) findViewById(R.id.imageViewSMSClear);
        // Each of the four edit boxes gets its own watcher instance carrying that box, because the
        // watcher picks which clear icon to update from the id of the view it was built with.
        editTextMobile.addTextChangedListener(new myOnEditTextWatcher(editTextMobile));
        editTextMobile.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewMobileClear.setOnClickListener(myOnEditTextClearListener);
        imageViewMobileClear.setVisibility(View.GONE);
        editTextSMS.addTextChangedListener(new myOnEditTextWatcher(editTextSMS));
        editTextSMS.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewSMSClear.setOnClickListener(myOnEditTextClearListener);
        imageViewSMSClear.setVisibility(View.GONE);

        //发送验证码按钮
        buttonSendSMS = (Button) findViewById(R.id.buttonSendSMS);
        buttonBindNext = (Button) findViewById(R.id.buttonBindNext);
        buttonSendSMS.setOnClickListener(myOnClickListener);
        buttonBindNext.setOnClickListener(myOnClickListener);
        // A single click listener handles the agreement link and all three buttons, and tells them
        // apart by view id.
        findViewById(R.id.textViewService).setOnClickListener(myOnClickListener);

        //这里是第二步，输入用户名和密码的页面的处理
        //输入用户名框和密码框
        editTextUserName = (EditText) findViewById(R.id.editTextUserName);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextUserName);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextPassword);

        imageViewUserNameClear = (ImageView) findViewById(R.id.imageViewUserNameClear);
        imageViewPasswordClear = (ImageView) findViewById(R.id.imageViewPasswordClear);
        editTextUserName.addTextChangedListener(new myOnEditTextWatcher(editTextUserName));
        editTextUserName.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewUserNameClear.setOnClickListener(myOnEditTextClearListener);
        imageViewUserNameClear.setVisibility(View.GONE);
        editTextPassword.addTextChangedListener(new myOnEditTextWatcher(editTextPassword));
        editTextPassword.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewPasswordClear.setOnClickListener(myOnEditTextClearListener);
        imageViewPasswordClear.setVisibility(View.GONE);

        //显示密码的CheckBox框和提交按钮
        CheckBox checkBoxShowPassWord = (CheckBox) findViewById(R.id.checkBoxShowPassWord);
        checkBoxShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking the box switches the field to the visible-password variation so the
                    // characters show; unchecking restores the masked text class.
                    editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor back at the end of the existing text after the input type
                // change, so typing continues from where the user left off.
                editTextPassword.setSelection(editTextPassword.getText().toString().length());
            }
        });

        buttonBindRegister = (Button) findViewById(R.id.buttonBindRegister);
        buttonBindRegister.setOnClickListener(myOnClickListener);
    }

    /**
     * Only panel visibility changes here; both panels keep their widgets and text, so moving
     * between steps keeps what was typed.
     */
    private void checkStepUI() {
        if (intOperationStep == 1) {
            findViewById(R.id.viewBindStep1).setVisibility(View.VISIBLE);
            findViewById(R.id.viewBindStep2).setVisibility(View.GONE);
        }

        if (intOperationStep == 2) {
            findViewById(R.id.viewBindStep1).setVisibility(View.GONE);
            findViewById(R.id.viewBindStep2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用户注册，发送短信
     *
     * @param context
     * @param mobile  手机号码
     * @param type    短信类型
     */
    private void userSendSMS_Mobile(Context context, String mobile, String type) {
        // Asks the server to send an SMS code to the given number; on success it starts the resend
        // countdown with 120 seconds and shows a success toast.
        showLoadingProgressPublic();
        BaseAPI.userSendSMS_Mobile(context, mobile, type, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();
                // A null parse result means the body could not be read as a PublicResponse and
                // gets the generic error toast; a parsed but failed response is handed to the
                // shared account-error handler.
                PublicResponse rsp = JSON.parseObject(result, PublicResponse.class);
                if (rsp != null) {
                    if (rsp.isSuccess()) {
                        mHandler.obtainMessage(MSG_TIMING, 120).sendToTarget();


                        ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_success));
                    } else {
                        AppException.handleAccountException(mContext, rsp);
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();
                LogUtils.e("userSendSMS_Mobile", ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
            }
        });
    }

    // 计时提示处理
    private Handler mHandler;
    private final int MSG_TIMING = 1, MSG_END_TIMING = 2;
    /**
     * Holds the seconds left on the resend countdown, counted down by one each second by the
     * runnable in handleMessage.
     */
    private int intLeftMinute = 0;

    {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TIMING:
                        // Each MSG_TIMING carries the current count and schedules one tick a
                        // second later. Example: starting from 120, the first tick lowers it to
                        // 119, greys out the button, shows "119s" plus the resend text and sends
                        // MSG_TIMING with 119. This repeats down to "1s", and the tick after that
                        // reaches 0 and sends MSG_END_TIMING instead.
                        intLeftMinute = (int) msg.obj;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                intLeftMinute--;
                                if (intLeftMinute > 0) {
                                    ViewHelperUtils.setViewAlpha(buttonSendSMS, 0.4f);
                                    buttonSendSMS.setClickable(false);
                                    buttonSendSMS.setText(String.format("%ds %s", intLeftMinute, getString(R.string.resend)));
                                    mHandler.obtainMessage(MSG_TIMING, intLeftMinute).sendToTarget();
                                } else {
                                    mHandler.obtainMessage(MSG_END_TIMING).sendToTarget();
                                }
                            }
                        }, 1000);
                        break;
                    case MSG_END_TIMING:
                        // Ends the countdown by restoring the plain resend label, full opacity and
                        // clickability, so another code can be requested.
                        buttonSendSMS.setText(getString(R.string.resend));
                        ViewHelperUtils.setViewAlpha(buttonSendSMS, 1.0f);
                        buttonSendSMS.setClickable(true);
                        //结束计时，从新为button赋值
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 用户注册，校验短信验证码
     *
     * @param context
     * @param mobile  手机号码
     * @param code    短信验证码
     */
    private void userCheckSMS(Context context, String mobile, String code) {
        showLoadingProgressPublic();
        // Sends the mobile number and the entered code to the server for checking; only a
        // successful response moves the screen to step two.
        BaseAPI.userCheckSMS(context, mobile, code, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();
                PublicResponse rsp = JSON.parseObject(result, PublicResponse.class);
                if (rsp != null) {
                    if (rsp.isSuccess()) {
                        //切换到第二步，设置用户名和密码
                        intOperationStep = 2;
                        checkStepUI();
                    } else {
                        AppException.handleAccountException(mContext, rsp);
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();
                LogUtils.e("userCheckSMS", ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
            }
        });
    }

    /**
     * 输入框点击焦点改变的事件监听
     */
    private View.OnFocusChangeListener myOnEditTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // A clear icon is shown only while its box has focus and its trimmed text is not
            // empty, so a box holding only spaces shows no icon; losing focus always hides it.
            switch (v.getId()) {
                case R.id.editTextMobile:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextMobile.getText().toString().trim())) {
                            imageViewMobileClear.setVisibility(View.GONE);
                        } else {
                            imageViewMobileClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewMobileClear.setVisibility(View.GONE);
                    }
                    break;
                case R.id.editTextSMS:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextSMS.getText().toString().trim())) {
                            imageViewSMSClear.setVisibility(View.GONE);
                        } else {
                            imageViewSMSClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewSMSClear.setVisibility(View.GONE);
                    }
                    break;
                case R.id.editTextUserName:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextUserName.getText().toString().trim())) {
                            imageViewUserNameClear.setVisibility(View.GONE);
                        } else {
                            imageViewUserNameClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewUserNameClear.setVisibility(View.GONE);
                    }
                    break;
                case R.id.editTextPassword:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextPassword.getText().toString().trim())) {
                            imageViewPasswordClear.setVisibility(View.GONE);
                        } else {
                            imageViewPasswordClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewPasswordClear.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * EditText内容变化的监听事件
     */
    public class myOnEditTextWatcher implements TextWatcher {
        private EditText view;

        public myOnEditTextWatcher(EditText v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The id of the box this watcher was built with picks the branch, and each branch
            // reads that box's text again rather than using the Editable passed in.
            switch (view.getId()) {
                case R.id.editTextMobile:
                    if (TextUtils.isEmpty(editTextMobile.getText().toString().trim())) {
                        imageViewMobileClear.setVisibility(View.GONE);
                    } else {
                        imageViewMobileClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextSMS:
                    if (TextUtils.isEmpty(editTextSMS.getText().toString().trim())) {
                        imageViewSMSClear.setVisibility(View.GONE);
                    } else {
                        imageViewSMSClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextUserName:
                    if (TextUtils.isEmpty(editTextUserName.getText().toString().trim())) {
                        imageViewUserNameClear.setVisibility(View.GONE);
                    } else {
                        imageViewUserNameClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextPassword:
                    if (TextUtils.isEmpty(editTextPassword.getText().toString().trim())) {
                        imageViewPasswordClear.setVisibility(View.GONE);
                    } else {
                        imageViewPasswordClear.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * 输入框清除按钮点击的事件监听
     */
    private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewMobileClear:
                    editTextMobile.setText("");
                    break;
                case R.id.imageViewSMSClear:
                    editTextSMS.setText("");
                    break;
                case R.id.imageViewUserNameClear:
                    editTextUserName.setText("");
                    break;
                case R.id.imageViewPasswordClear:
                    editTextPassword.setText("");
                    break;
            }
        }
    };

    /**
     * 按钮点击的监听事件
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.textViewService:
                    //协议页面显示
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.account_register_user_agreement2));
                    intent.putExtra("url", BaseAPI.userAgreement(mContext));
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a WebViewActivity is already in the task,
                    // the activities above it are cleared instead of stacking another copy on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case R.id.buttonBindNext:
                    // Records an analytics event before validation, so the event is logged even
                    // when the input is then rejected.
                    setUmengDataAnalysis("ACCOUNT_BIND_NEW_NEXT");

                    // Checks run in order: empty mobile, then mobile format, then empty code; the
                    // first failure shows its toast and returns without calling the server.
                    m_Mobile = editTextMobile.getText().toString().trim();
                    if (StringUtils.isEmpty(m_Mobile)) {
                        ToastUtils.showToastPublic(getString(R.string.account_mobile_hint));
                        return;
                    }
                    if (!StringUtils.isMobile(m_Mobile)) {
                        ToastUtils.showToastPublic(getString(R.string.account_mobile_error));
                        return;
                    }

                    String strCode = editTextSMS.getText().toString().trim();
                    if (StringUtils.isEmpty(strCode)) {
                        ToastUtils.showToastPublic(getString(R.string.account_mobile_sms_hint));
                        return;
                    }
                    userCheckSMS(mContext, m_Mobile, strCode);
                    break;
                case R.id.buttonSendSMS:
                    m_Mobile = editTextMobile.getText().toString().trim();
                    if (StringUtils.isEmpty(m_Mobile)) {
                        ToastUtils.showToastPublic(getString(R.string.account_mobile_hint));
                        return;
                    }
                    if (!StringUtils.isMobile(m_Mobile)) {
                        ToastUtils.showToastPublic(getString(R.string.account_mobile_error));
                        return;
                    }

                    // The same mobile checks as Next guard the request; the literal "2" is the SMS
                    // type passed through to BaseAPI.userSendSMS_Mobile.
                    userSendSMS_Mobile(mContext, m_Mobile, "2");
                    break;
                case R.id.buttonBindRegister:
                    setUmengDataAnalysis("ACCOUNT_BIND_REGISTER");

                    // The username and password are passed as typed, without trimming, unlike the
                    // mobile number and SMS code.
                    String strUserName = editTextUserName.getText().toString();
                    String strPassword = editTextPassword.getText().toString();
                    String retStr = checkAccountAndPwd(strUserName, strPassword);
                    if (!TextUtils.isEmpty(retStr)) {
                        ToastUtils.showToastPublic(retStr);
                    } else {
                        InputKeyBoardTools.hideSoftInput(AccountLoginOther3Activity.this);
                        // The soft keyboard is hidden before the request, and the third-party
                        // identity from the Intent goes out together with the new credentials and
                        // the mobile number from step one.
                        userLoginThirdRegister(mContext, strLoginType, strLoginUserId, strLoginUserName, strLoginUserIcon, m_strLoginWeixinQQ_unionId,
                                strUserName, strPassword, m_Mobile);
                    }
                    break;
            }
        }
    };

    /**
     * 检验用户名或密码是否符合条件
     *
     * @param username
     * @param password
     */
    private String checkAccountAndPwd(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            return getString(R.string.account_username_hint);
        }
        if (TextUtils.isEmpty(password)) {
            return getString(R.string.account_password_hint);
        }
        if (password.length() < 6 || password.length() > 21) {
            return getString(R.string.account_password_length_error);
        }
        if (!StringUtils.checkPasswordFormat(password, 6, 21)) {
            return getString(R.string.account_password_format_error);
        }
        return "";
    }

    /**
     * 直接注册，然后自动登陆
     *
     * @param context
     * @param strLoginType
     * @param strLoginUserId
     * @param strLoginUserName
     * @param strLoginUserIcon
     * @param strLoginWeixinQQ_unionId
     * @param strUserName
     * @param strPassword
     * @param strMobile
     */
    private void userLoginThirdRegister(Context context, final String strLoginType, String strLoginUserId, String strLoginUserName, String strLoginUserIcon, String strLoginWeixinQQ_unionId,
                                        String strUserName, String strPassword, String strMobile) {
        showLoadingProgressPublic();
        // On success the response payload is parsed again into the user model; only a non-null
        // model counts as a completed registration, and a null one gets the generic error toast.
        BaseAPI.userLoginThirdRegister(context, strLoginType, strLoginUserId, strLoginUserName, strLoginUserIcon, strLoginWeixinQQ_unionId,
                strUserName, strPassword, strMobile, new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoadingProgressPublic();
                        PublicResponse rsp = JSON.parseObject(result, PublicResponse.class);
                        if (rsp != null) {
                            if (rsp.isSuccess()) {
                                NewUserInfoAllModel user = JSON.parseObject(rsp.getRs(), NewUserInfoAllModel.class);
                                if (user != null) {
                                    // strLoginType is final so the callback can read it; the
                                    // case-insensitive match picks one analytics event for the
                                    // login type, and an unmatched type records no event but still
                                    // completes the login.
                                    if (strLoginType.equalsIgnoreCase("qq")) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_QQ");
                                    } else if (strLoginType.equalsIgnoreCase("weixin")) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WECHAT");
                                    } else if (strLoginType.equalsIgnoreCase("weibo")) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WEIBO");
                                    } else if (strLoginType.equalsIgnoreCase("facebook")) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_FACEBOOK");
                                    } else if (strLoginType.equalsIgnoreCase("google")) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_GOOGLE");
                                    } else if (strLoginType.equalsIgnoreCase("linkedin")) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_LINKEDIN");
                                    }

                                    //设置登陆状态
                                    AppSharedPreferences.getInstance().setUserLoginStatus(true);
                                    //用户的全部信息保存到SharedPreferences
                                    AppSharedPreferences.getInstance().setUserInfoAll(user);

                                    ToastUtils.showToastPublic(mContext.getString(R.string.account_register_success));

                                    goBackForResult(true);
                                } else {
                                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                                }
                            } else {
                                AppException.handleAccountException(mContext, rsp);
                            }
                        } else {
                            ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hideLoadingProgressPublic();
                        // The log tag here differs from this method's name; the error is logged
                        // and shown with the same generic toast used by the other requests.
                        LogUtils.e("userLoginThirdBindLogin", ex.getMessage());
                        ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                    }
                });
    }

    /**
     * 带着结果值退出当前页面
     *
     * @param isOK 结果，true 表示成功， false表示失败
     */
    private void goBackForResult(boolean isOK) {
        try {
            if (isOK) {
                Intent itData = new Intent();
                setResult(Activity.RESULT_OK, itData);
            } else {
                setResult(Activity.RESULT_CANCELED, null);
            }
            AppManager.getInstance().finishActivity(this);
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }
}
