/*
 * Runs a three-step password recovery screen: the user enters a mobile number or email, proves
 * ownership with an SMS code, and then sets a new password. For an email account, a mail is sent
 * and a confirmation dialog closes the screen. The mobile path moves through panels by setting
 * intOperationStep and calling checkStepUI after each successful server callback. mHandler drives
 * the resend countdown through a chain of messages and delayed runnables, and handler retries the
 * send once after a server switch. Every exit goes through goBackForResult, which sets the result
 * and finishes through AppManager.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

/**
 * <p>文件描述：忘记密码<p/>
 */

public class AccountPasswordFindActivity extends BaseActivity{

    /**
     * Set to this activity in onCreate before initViews runs, so the listeners and network
     * callbacks can use it for strings and API calls.
     */
    private Context mContext;

    private TextView textViewSMS_Mobile;//展示手机号码

    private EditText editTextUserName;// 登录账号
    private EditText editTextPassword;// 设置登录密码
    private EditText editTextSMS;//手机验证码
    private ImageView imageViewUserNameClear;//删除账号
    private ImageView imageViewPasswordClear;//删除密码
    private ImageView imageViewSMSClear;//删除验证码

    private Button buttonBindNext1;//绑定手机第一步下一步按钮
    private Button buttonBindNext2;//绑定手机第二步下一步按钮
    private Button buttonResetPassword;//重新设置密码
    private Button buttonSendSMS;//发送验证码

    /**
     * Account entered at step 1, captured when Next is pressed; the resend, SMS check, password
     * reset and server-switch retry all reuse it rather than re-reading the input field.
     */
    private String strUserName;
    /**
     * Current panel: 1 for account entry, 2 for SMS code entry and 3 for new password. Only
     * checkStepUI turns this value into visible panels, so each change is followed by a call to
     * it.
     */
    private int intOperationStep = 1;
    //1为手机号,2为邮箱,3为格式错误
    private int intAccountType = 1;

    /**
     * 输入框焦点监听器
     */
    private android.view.View.OnFocusChangeListener myOnEditTextFocusChangeListener = new android.view.View.OnFocusChangeListener() {
        // Shows a field's clear icon only while that field has focus and holds non-blank text;
        // losing focus always hides it. Whitespace-only text counts as empty because of the trim.
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.editTextUserName:// 登录账号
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
                case R.id.editTextPassword:// 设置登录密码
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
                case R.id.editTextSMS://手机验证码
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

                default:
                    break;
            }
        }
    };
    /**
     * 文本改动监听器
     */
    public class myOnEditTextWatcher implements TextWatcher {

        /**
         * The field this watcher was attached to; its id picks the matching clear icon, so one
         * class serves all three inputs.
         */
        private EditText view;

        public myOnEditTextWatcher(EditText view) {
            this.view = view;
        }

        /**
         * Re-evaluates the clear icon on every edit, whatever the focus state. For example, typing
         * "a" shows the icon, and deleting back to "" or "  " hides it again.
         */
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.editTextUserName:// 登录账号
                    if (TextUtils.isEmpty(editTextUserName.getText().toString().trim())) {
                        imageViewUserNameClear.setVisibility(View.GONE);
                    } else {
                        imageViewUserNameClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextPassword:// 设置登录密码
                    if (TextUtils.isEmpty(editTextPassword.getText().toString().trim())) {
                        imageViewPasswordClear.setVisibility(View.GONE);
                    } else {
                        imageViewPasswordClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextSMS://手机验证码
                    if (TextUtils.isEmpty(editTextSMS.getText().toString().trim())) {
                        imageViewSMSClear.setVisibility(View.GONE);
                    } else {
                        imageViewSMSClear.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
    /**
     * 编辑框点击清除
     */
    private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener() {

        // Empties the field that belongs to the tapped icon; the resulting text change fires the
        // watcher, which then hides the icon.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewUserNameClear:
                    editTextUserName.setText("");
                    break;
                case R.id.imageViewPasswordClear:
                    editTextPassword.setText("");
                    break;
                case R.id.imageViewSMSClear:
                    editTextSMS.setText("");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 点击监听方法
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String strInput = "";

            switch (v.getId()) {
                case R.id.buttonSendSMS://发送验证码
                    // Resend from step 2 uses the account stored at step 1 and the same type value
                    // as the first send; on success it restarts the 120-second countdown.
                    userSendSMS_Mobile(mContext, strUserName, "3");
                    break;
                case R.id.buttonBindNext1://下一步(账号输入)

                    // Stored in the field before validation, so the later steps and the
                    // server-switch retry all see the account as typed here.
                    strUserName = editTextUserName.getText().toString();

                    if (TextUtils.isEmpty(strUserName)) {
                        ToastUtils.showToastPublic(getString(R.string.account_username_hint2));

                        return;
                    }

                    // Decides between the mobile and email flows, or rejects the input; the step
                    // only advances inside the send callback.
                    checkPhoneOrEmail(strUserName);

                    break;
                case R.id.buttonBindNext2://下一步(验证码输入)

                    strInput = editTextSMS.getText().toString();

                    if (TextUtils.isEmpty(strInput)) {
                        ToastUtils.showToastPublic(getString(R.string.account_mobile_sms_hint));

                        return;
                    }

                    // Checks the code against the account from step 1; a successful check moves
                    // the screen to step 3.
                    userCheckSMS(mContext, strUserName, strInput);

                    break;
                case R.id.buttonResetPassword://重置密码

                    strInput = editTextPassword.getText().toString();

                    if (TextUtils.isEmpty(strInput)) {
                        ToastUtils.showToastPublic(getString(R.string.account_password_edit_new_hint));
                        return;
                    }

                    // Accepts lengths 6 to 21 inclusive: 5 characters is rejected, 21 is accepted
                    // and 22 is rejected.
                    if (strInput.length() < 6 || strInput.length() > 21) {
                        ToastUtils.showToastPublic(getString(R.string.account_password_length_error));
                        return;
                    }

                    // Format rules are delegated to StringUtils with the same 6 and 21 bounds;
                    // this check runs only after the explicit length check has passed.
                    if (!StringUtils.checkPasswordFormat(strInput, 6, 21)) {
                        ToastUtils.showToastPublic(getString(R.string.account_password_format_error));

                        return;
                    }

                    // The keyboard is hidden before the request, so the loading indicator and the
                    // result toast are not covered.
                    InputKeyBoardTools.hideSoftInput(AccountPasswordFindActivity.this);

                    userPasswordFind(mContext, strUserName, strInput);

                    break;
            }
        }
    };

    /**
     * Message codes for mHandler: MSG_TIMING continues the countdown and MSG_END_TIMING restores
     * the resend button.
     */
    private final int MSG_TIMING = 1;
    private final int MSG_END_TIMING = 2;
    /**
     * Seconds left in the resend countdown. Setting it to 0 while a one-second tick is pending
     * makes that tick decrement it to -1 and end the countdown.
     */
    private int intLeftMinute = 0;
    private Handler mHandler = new Handler() {

        // Each MSG_TIMING stores the remaining seconds, then posts a runnable one second later
        // that decrements the count. It re-sends MSG_TIMING while the count is positive and
        // MSG_END_TIMING once it reaches zero. Starting from 120, the first tick shows 119 and the
        // 120th tick ends the countdown, so the button stays disabled for about two minutes.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_TIMING:
                    intLeftMinute = (Integer) msg.obj;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intLeftMinute--;
                            if (intLeftMinute > 0) {
                                // Reapplied on every tick because the button could have been
                                // re-enabled in the meantime.
                                ViewHelperUtils.setViewAlpha(buttonSendSMS, 0.4f);
                                buttonSendSMS.setClickable(false);
                                buttonSendSMS.setText(String.format("%ds %s", intLeftMinute, getString(R.string.resend)));
                                // The value is boxed into msg.obj because the MSG_TIMING branch
                                // reads the count from there, not from the field.
                                mHandler.obtainMessage(MSG_TIMING, Integer.valueOf(intLeftMinute)).sendToTarget();

                            } else {
                                mHandler.obtainMessage(MSG_END_TIMING).sendToTarget();
                            }
                        }
                    }, 1000);

                    break;

                case MSG_END_TIMING:
                    // Leaves the button showing the plain resend label, fully opaque and clickable
                    // again.
                    buttonSendSMS.setText(getString(R.string.resend));
                    ViewHelperUtils.setViewAlpha(buttonSendSMS, 1.0f);
                    buttonSendSMS.setClickable(true);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentLayout is used instead of setContentView; hideBaseHeader then hides the base
        // header, so the screen's own title bar and back button are used.
        setContentLayout(R.layout.activity_account_password_find);

        mContext = this;

        hideBaseHeader();

        initViews();
    }

    @Override
    public void onBackPressed() {
        // The system back key always leaves the screen with a cancelled result, unlike the header
        // back button, which steps back one panel first.
        goBackForResult(false);
    }

    private void initViews() {
        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_password_find));
        // Steps back one panel instead of closing, except at step 1. Resetting intLeftMinute ends
        // any running resend countdown, so the button is usable again when the user returns to
        // step 2.
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (intOperationStep == 1) {
                    goBackForResult(false);
                } else if (intOperationStep == 2) {
                    ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_password_find));
                    intOperationStep = 1;
                    intLeftMinute = 0;
                    checkStepUI();
                } else if (intOperationStep == 3) {
                    ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_password_find));
                    intOperationStep = 2;
                    intLeftMinute = 0;
                    checkStepUI();
                }
            }
        });

        // The close button is kept INVISIBLE, not GONE, so the hidden view still keeps its place
        // in the layout.
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

        CheckBox checkBoxPassword = (CheckBox) findViewById(R.id.checkBoxShowPassWord);

        checkBoxPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching between visible and masked password input keeps the text.
                if (isChecked) {
                    editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor to the end of the text after the input type change.
                editTextPassword.setSelection(editTextPassword.getText().toString().length());
            }
        });

        editTextUserName = (EditText) findViewById(R.id.editTextUserName);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        editTextSMS = (EditText) findViewById(R.id.editTextSMS);

        ViewHelperUtils.setEditTextHintSize(mContext, editTextUserName);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextPassword);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextSMS);

        imageViewUserNameClear = (ImageView) findViewById(R.id.imageViewUserNameClear);
        imageViewPasswordClear = (ImageView) findViewById(R.id.imageViewPasswordClear);
        imageViewSMSClear = (ImageView) findViewById(R.id.imageViewSMSClear);

        // Each field gets its own watcher instance holding that field, paired with the shared
        // focus and clear listeners. Each clear icon starts hidden until the field has text.
        editTextUserName.addTextChangedListener(new myOnEditTextWatcher(editTextUserName));
        editTextUserName.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewUserNameClear.setOnClickListener(myOnEditTextClearListener);
        imageViewUserNameClear.setVisibility(View.GONE);

        editTextPassword.addTextChangedListener(new myOnEditTextWatcher(editTextPassword));
        editTextPassword.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewPasswordClear.setOnClickListener(myOnEditTextClearListener);
        imageViewPasswordClear.setVisibility(View.GONE);

        editTextSMS.addTextChangedListener(new myOnEditTextWatcher(editTextSMS));
        editTextSMS.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewSMSClear.setOnClickListener(myOnEditTextClearListener);
        imageViewSMSClear.setVisibility(View.GONE);

        textViewSMS_Mobile = (TextView) findViewById(R.id.textViewSMS_Mobile);

        buttonBindNext1 = (Button) findViewById(R.id.buttonBindNext1);
        buttonBindNext2 = (Button) findViewById(R.id.buttonBindNext2);
        buttonResetPassword = (Button) findViewById(R.id.buttonResetPassword);

        buttonSendSMS = (Button) findViewById(R.id.buttonSendSMS);
        // All four buttons share one click listener that switches on the view id.
        buttonSendSMS.setOnClickListener(myOnClickListener);

        buttonBindNext1.setOnClickListener(myOnClickListener);
        buttonBindNext2.setOnClickListener(myOnClickListener);
        buttonResetPassword.setOnClickListener(myOnClickListener);

        // Shows the step 1 panel on first display, since intOperationStep starts at 1.
        checkStepUI();
    }

    /**
     * Mobile is tested before email, so input matching both patterns takes the mobile path. Input
     * matching neither gets type 3 and an error toast, sends nothing and stays on step 1.
     */
    private void checkPhoneOrEmail(String strInput) {

        if (StringUtils.isMobile(strInput)) {//手机号

            this.intAccountType = 1;
            // Clears any earlier countdown value before a fresh send restarts it.
            this.intLeftMinute = 0;

            userSendSMS_Mobile(mContext, strInput, "3");

        } else if (StringUtils.isEmail(strInput)) {//邮箱

            this.intAccountType = 2;

            this.intLeftMinute = 0;

            // The email path never reaches steps 2 or 3: a successful send shows a dialog that
            // closes the screen.
            userSendSMS_Email(mContext, strInput, "3");

        } else {//错误

            this.intAccountType = 3;

            ToastUtils.showToastPublic(getString(R.string.account_username_error));

            return;
        }

    }

    /**
     * Exactly one of the three panels is visible for steps 1 to 3; any other value leaves
     * visibility unchanged.
     */
    private void checkStepUI() {

        if (intOperationStep == 1) {
            findViewById(R.id.viewBindStep1).setVisibility(View.VISIBLE);
            findViewById(R.id.viewBindStep2).setVisibility(View.GONE);
            findViewById(R.id.viewBindStep3).setVisibility(View.GONE);
        }

        if (intOperationStep == 2) {
            findViewById(R.id.viewBindStep1).setVisibility(View.GONE);
            findViewById(R.id.viewBindStep2).setVisibility(View.VISIBLE);
            findViewById(R.id.viewBindStep3).setVisibility(View.GONE);
        }

        if (intOperationStep == 3) {
            findViewById(R.id.viewBindStep1).setVisibility(View.GONE);
            findViewById(R.id.viewBindStep2).setVisibility(View.GONE);
            findViewById(R.id.viewBindStep3).setVisibility(View.VISIBLE);
        }

    }

    //找回密码：发送手机验证码
    private void userSendSMS_Mobile(Context mContext, final String mobile, String type) {

        // With no network, nothing is sent and the loading indicator is not shown.
        if (!checkNetworkAvailable(true)) {
            return;
        }

        showLoadingProgressPublic();

        // Each outcome hides the loading indicator first: success, failure code or transport
        // error.
        BaseAPI.userSendSMS_Mobile(mContext, mobile, type, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String response) {

                hideLoadingProgressPublic();

                PublicResponse pResponse = JSON.parseObject(response, PublicResponse.class);

                if (pResponse != null) {
                    // Success moves to step 2, disables the resend button and starts the countdown
                    // at 120 seconds, then shows the number the code was sent to.
                    if (pResponse.isSuccess()) {

                        intOperationStep = 2;

                        ViewHelperUtils.setViewAlpha(buttonSendSMS, 0.4f);
                        buttonSendSMS.setClickable(false);

                        mHandler.obtainMessage(MSG_TIMING, Integer.valueOf(120)).sendToTarget();

                        checkStepUI();

                        textViewSMS_Mobile.setText(mobile);

                    } else {

                        // The failure codes are compared case-insensitively and grouped into two
                        // user-facing messages; unlisted codes go to
                        // AppException.handleAccountException.
                        if (pResponse.getCode().equalsIgnoreCase("680013") ||
                                pResponse.getCode().equalsIgnoreCase("680016")) {

                            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));

                        } else if (pResponse.getCode().equalsIgnoreCase("680027") ||
                                pResponse.getCode().equalsIgnoreCase("680021")) {

                            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_inactive_error));

                        } else if (pResponse.getCode().equalsIgnoreCase("980001")) {

                            // Code 980001 carries a model in rs whose server code is passed to
                            // startTaskAuthServerLink; the send is then repeated 300 ms later
                            // through message 333 on handler. Because intServerSkipTimes is only
                            // ever incremented, this happens at most once per activity instance,
                            // and a second 980001 shows the generic error.
                            if (intServerSkipTimes < 1) {

                                NewUserInfoAllModel model = JSON.parseObject(pResponse.getRs(), NewUserInfoAllModel.class);

                                if (model != null) {
                                    // The loading indicator is shown again because it was hidden
                                    // at the top of this callback and the retry continues the
                                    // request.
                                    showLoadingProgressPublic();

                                    startTaskAuthServerLink(model.getServerCode());

                                    handler.sendEmptyMessageDelayed(333, 300);
                                } else {
                                    ToastUtils.showToastPublic(
                                            mContext.getString(R.string.toast_error));
                                }
                            } else {
                                ToastUtils.showToastPublic(
                                        mContext.getString(R.string.toast_error));
                            }
                        } else {
                            AppException.handleAccountException(mContext, pResponse);
                        }
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();

                // Logs under the mobile tag and shows the generic error toast; the current step
                // does not change.
                LogUtils.e("userSendSMS_Mobile", ex.getMessage());

                ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
            }
        });
    }

    //找回密码：发送邮件
    private void userSendSMS_Email(Context mContext, final String email, String type) {

        if (!checkNetworkAvailable(true)) {
            return;
        }

        showLoadingProgressPublic();

        // Same response handling as the mobile send, except that success opens the email
        // confirmation dialog instead of advancing the step.
        BaseAPI.userSendSMS_Email(mContext, email, type, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String response) {

                hideLoadingProgressPublic();

                PublicResponse pResponse = JSON.parseObject(response, PublicResponse.class);

                if (pResponse != null) {
                    if (pResponse.isSuccess()) {

                        showEmailPasswordFind();

                    } else {

                        if (pResponse.getCode().equalsIgnoreCase("680013") ||
                                pResponse.getCode().equalsIgnoreCase("680016")) {

                            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));

                        } else if (pResponse.getCode().equalsIgnoreCase("680027") ||
                                pResponse.getCode().equalsIgnoreCase("680021")) {

                            ToastUtils.showToastPublic(mContext.getString(R.string.account_username_inactive_error));

                        } else if (pResponse.getCode().equalsIgnoreCase("980001")) {

                            if (intServerSkipTimes < 1) {

                                NewUserInfoAllModel model = JSON.parseObject(pResponse.getRs(), NewUserInfoAllModel.class);

                                if (model != null) {
                                    showLoadingProgressPublic();

                                    startTaskAuthServerLink(model.getServerCode());

                                    handler.sendEmptyMessageDelayed(333, 300);
                                } else {
                                    ToastUtils.showToastPublic(
                                            mContext.getString(R.string.toast_error));
                                }
                            } else {
                                ToastUtils.showToastPublic(
                                        mContext.getString(R.string.toast_error));
                            }
                        } else {
                            AppException.handleAccountException(mContext, pResponse);
                        }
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

    /**
     * The dialog cannot be cancelled, so its OK button is the only way out, and it closes the
     * screen with a cancelled result. If building or showing the dialog throws, the exception is
     * only printed and the screen stays open.
     */
    private void showEmailPasswordFind() {
        CustomDialog mDialogMsg;
        try {
            mDialogMsg = new CustomDialog.Builder(mContext)
                    .setTitle(mContext.getResources().getString(R.string.account_email_send_find_success))
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            goBackForResult(false);
                        }
                    })
                    .create();

            mDialogMsg.setCancelable(false);

            mDialogMsg.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Number of server-switch retries done so far; the 980001 branches allow a retry only while it
     * is below 1.
     */
    private int intServerSkipTimes = 0;
    // 切换服务器后重新发送验证码
    Handler handler = new Handler() {
        // Message 333 re-detects the account type from strUserName and repeats the matching send.
        // The counter is incremented first, so a 980001 reply to this retry falls through to the
        // error toast. An account matching neither pattern sends nothing.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 333:
                    intServerSkipTimes++;

                    if (StringUtils.isMobile(strUserName)) {//手机号
                        intAccountType = 1;
                        userSendSMS_Mobile(mContext, strUserName, "3");
                    } else if (StringUtils.isEmail(strUserName)) {//邮箱
                        intAccountType = 2;
                        userSendSMS_Email(mContext, strUserName, "3");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Success moves to step 3, ends the resend countdown and switches the title to the reset text.
     * Any failure code goes to AppException.handleAccountException and leaves the user on step 2.
     */
    private void userCheckSMS(Context mContext, String userName, String verName) {
        showLoadingProgressPublic();

        BaseAPI.userCheckSMS(mContext, userName, verName, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String response) {

                hideLoadingProgressPublic();

                PublicResponse pResponse = JSON.parseObject(response, PublicResponse.class);

                if (pResponse != null) {
                    if (pResponse.isSuccess()) {

                        intOperationStep = 3;

                        intLeftMinute = 0;

                        checkStepUI();

                        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_password_reset));

                    } else {
                        AppException.handleAccountException(mContext, pResponse);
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
     * Only success closes the screen, with RESULT_OK; failures keep the user on step 3 so the
     * password can be entered again.
     */
    private void userPasswordFind(Context mContext, String userName, String password) {

        if (!checkNetworkAvailable(true)) {
            return;
        }

        showLoadingProgressPublic();

        BaseAPI.userPasswordFind(mContext, userName, password, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String response) {

                hideLoadingProgressPublic();

                PublicResponse pResponse = JSON.parseObject(response, PublicResponse.class);

                if (pResponse != null) {
                    if (pResponse.isSuccess()) {

                        ToastUtils.showToastPublic(mContext.getString(R.string.account_password_reset_success));

                        goBackForResult(true);

                    } else {
                        AppException.handleAccountException(mContext, pResponse);
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();

                LogUtils.e("userPasswordFind", ex.getMessage());

                ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
            }
        });
    }

    /**
     * Every exit path ends here. Zeroing intLeftMinute lets a pending countdown tick end the
     * countdown. Success returns RESULT_OK with an empty Intent; otherwise RESULT_CANCELED with no
     * data. Exceptions are printed and swallowed, so a failed finish leaves the screen open.
     */
    private void goBackForResult(boolean isSuccess) {
        try {
            intLeftMinute = 0;

            if (isSuccess) {
                setResult(RESULT_OK, new Intent());
            } else {
                setResult(RESULT_CANCELED, null);
            }

            // The activity is finished through AppManager rather than by calling finish directly.
            AppManager.getInstance().finishActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
