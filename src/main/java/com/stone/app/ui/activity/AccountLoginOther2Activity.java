/*
 * Lets a user who has already authorized a third-party login link that identity to an existing
 * account by typing its username and password. onCreate copies the third-party type, id, name,
 * icon and union id from intent extras into fields. Once the bind button's non-empty check passes,
 * those fields and the typed credentials go to BaseAPI. The response callback stores credentials
 * and ids in AppSharedPreferences and then takes one of three paths: it saves the returned user
 * and finishes with RESULT_OK, starts a server authorization link, or shows an error toast chosen
 * by response code. Back navigation finishes with RESULT_CANCELED, and two event codes close the
 * loading dialog.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.stone.app.model.EventBusData;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

// 用户已授权使用第三方登录，绑定已有帐号
public class AccountLoginOther2Activity extends BaseActivity {

    /**
     * Keys for the intent extras read in onCreate; the caller starting this activity puts the
     * third-party login data under these names.
     */
    public static String LOGIN_OTHER_TYPE = "login_other_type";
    public static String LOGIN_OTHER_USER_ID = "login_other_user_id";
    public static String LOGIN_OTHER_USER_NAME = "login_other_user_name";
    public static String LOGIN_OTHER_USER_ICON = "login_other_user_icon";
    public static String LOGIN_OTHER_WEIXIN_UNIONID = "login_other_weixin_unionid";

    private Context mContext;

    private EditText editTextUserName;
    private EditText editTextPassword;
    private ImageView imageViewUserNameClear;//编辑框 输入删除图标
    private ImageView imageViewPasswordClear;
    private Button buttonBindNow;

    /**
     * Third-party identity of the pending bind, held only to be forwarded unchanged to the bind
     * request.
     */
    private String strLoginType = "";
    private String strLoginUserId = "";
    private String strLoginUserName = "";
    private String strLoginUserIcon = "";
    private String m_strLoginWeixinQQ_unionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_login_other2);

        mContext = this;

        mContext = this;

        // getStringExtra returns null for any extra the caller did not put, so these empty-string
        // defaults can be replaced by null and sent that way.
        strLoginType = getIntent().getStringExtra(LOGIN_OTHER_TYPE);
        strLoginUserId = getIntent().getStringExtra(LOGIN_OTHER_USER_ID);
        strLoginUserName = getIntent().getStringExtra(LOGIN_OTHER_USER_NAME);
        strLoginUserIcon = getIntent().getStringExtra(LOGIN_OTHER_USER_ICON);
        m_strLoginWeixinQQ_unionId = getIntent().getStringExtra(LOGIN_OTHER_WEIXIN_UNIONID);

        // The layout supplies its own title bar, with a title, a back button and a close button
        // that initViews sets up.
        hideBaseHeader(); // 隐藏默认标题栏
        initViews();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key behaves like the header back button: a cancelled result, then
        // finish.
        goBackForResult(false);
    }

    /**
     * Both clear icons start GONE because both fields start empty; the shared watcher and focus
     * listener then show or hide them as the content and focus change.
     */
    private void initViews(){
        //初始化标题栏
        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_user_bind_account));
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult(false);
            }
        });
        // INVISIBLE hides the close button but keeps its space in the title bar, so the layout
        // does not shift.
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

        editTextUserName = (EditText)findViewById(R.id.editTextUserName);
        editTextPassword = (EditText)findViewById(R.id.editTextPassword);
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

        //是否显示密码
        CheckBox checkBoxShowPassWord = (CheckBox)findViewById(R.id.checkBoxShowPassWord);
        checkBoxShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the password as plain text; unchecked restores the masked text
                    // class. The existing step below then moves the cursor back to the end.
                    editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 切换后将EditText光标置于末尾
                editTextPassword.setSelection(editTextPassword.getText().toString().length());
            }
        });

        buttonBindNow = (Button)findViewById(R.id.buttonBindNow);
        buttonBindNow.setOnClickListener(myOnClickListener);
    }

    /**
     * A separate instance is made for each field and keeps that field, because afterTextChanged's
     * Editable does not say which field changed; the stored view's id picks the clear icon to
     * update.
     */
    public class myOnEditTextWatcher implements TextWatcher {
        private EditText view;

        public myOnEditTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {

            switch (view.getId()) {
                case R.id.editTextUserName:
                    // The check is trimmed, so text of only spaces, e.g. "  ", counts as empty and
                    // keeps the clear icon hidden.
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

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Shared by both fields. On gaining focus, the icon follows the field's content as in the
     * watcher. On losing focus, the icon is hidden whatever the content, so an unfocused field
     * never shows its clear icon even when it holds text.
     */
    private View.OnFocusChangeListener myOnEditTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            switch (v.getId()) {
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
     * setText("") also fires that field's watcher, which sees empty text and hides the same clear
     * icon that was tapped.
     */
    private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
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
     * The analytics event is sent before validation, so it is recorded even when the input then
     * fails the check.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.buttonBindNow) {//绑定现有帐号
                setUmengDataAnalysis("ACCOUNT_BIND_EXIST_BIND_OK");

                // The raw, untrimmed text is both validated and sent, so "  " passes
                // checkAccountAndPwd even though the watcher treats it as empty.
                String strUserName = editTextUserName.getText().toString();
                String strPassword = editTextPassword.getText().toString();
                String strError = checkAccountAndPwd(strUserName, strPassword);
                if (!TextUtils.isEmpty(strError)) {
                    ToastUtils.showToastPublic(strError);
                } else {
                    InputKeyBoardTools.hideSoftInput(AccountLoginOther2Activity.this);
                    userLoginThirdBindLogin(mContext, strLoginType, strLoginUserId, strLoginUserName, strLoginUserIcon,
                            m_strLoginWeixinQQ_unionId, strUserName, strPassword);
                }
            }
        }
    };

    /**
     * Returns the first error message found, username before password, or an empty string when
     * both are non-empty; if both are empty, only the username hint is returned.
     */
    private String checkAccountAndPwd(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            return getString(R.string.account_username_hint2);
        } else if (TextUtils.isEmpty(pwd)) {
            return getString(R.string.account_password_hint);
        }

        return "";
    }

    // 第三方登录，绑定已有帐号
    private void userLoginThirdBindLogin(final Context mContext, final String loginType, final String openId,
                                         String loginUserName, String loginUserIcon, final String unionId,
                                         final String loginName, final String password) {//loginName和password为要绑定帐号的帐号和密码

        // The loading dialog shown here is hidden at the start of each callback, but the
        // authorization branch shows it again.
        showLoadingProgressPublic();

        BaseAPI.userLoginThirdBindLogin(mContext, loginType, openId, loginUserName, loginUserIcon, unionId,
                loginName, password, new xUtilsCallBackCommon<String>() {
                    @Override
                    public void onSuccess(String result) {
                        hideLoadingProgressPublic();

                        // If the result cannot be parsed into a response, the outer else shows the
                        // generic error toast and nothing is stored.
                        PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                        if (response != null) {

                            // These writes happen for every parsed response, before success is
                            // checked, so a failed bind still overwrites the stored login name,
                            // password, type and third-party ids.
                            AppSharedPreferences.getInstance().setStringValue("loginName", loginName);
                            AppSharedPreferences.getInstance().setLoginPwd(password);
                            AppSharedPreferences.getInstance().setStringValue("type", loginType);
                            AppSharedPreferences.getInstance().setStringValue("openId", openId);
                            AppSharedPreferences.getInstance().setStringValue("unionId", unionId);

                            //成功时 rs 为返回数据
                            if (response.isSuccess()) {

                                // On success, rs holds the user; if it cannot be parsed, only the
                                // generic error toast is shown and the login state is left
                                // unchanged.
                                NewUserInfoAllModel userInfoAllModel = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
                                // The login type is compared case-insensitively against six
                                // provider names, each mapped to its own success event; any other
                                // type records no event but the login still completes.
                                if (userInfoAllModel != null) {

                                    //第三方登录监测
                                    if ("qq".equalsIgnoreCase(loginType)) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_QQ");
                                    } else if ("weixin".equalsIgnoreCase(loginType)) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WECHAT");
                                    } else if ("weibo".equalsIgnoreCase(loginType)) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WEIBO");
                                    } else if ("facebook".equalsIgnoreCase(loginType)) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_FACEBOOK");
                                    } else if ("google".equalsIgnoreCase(loginType)) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_GOOGLE");
                                    } else if ("linkedin".equalsIgnoreCase(loginType)) {
                                        setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_LINKEDIN");
                                    }

                                    //记录登录状态,传入用户对象到内存中
                                    AppSharedPreferences.getInstance().setUserLoginStatus(true);
                                    // The login flag is set and the full user model is saved
                                    // before the activity finishes, so whatever the caller shows
                                    // next can read them.
                                    AppSharedPreferences.getInstance().setUserInfoAll(userInfoAllModel);

                                    ToastUtils.showToastPublic(mContext.getString(R.string.account_login_third_party_bind_success));

                                    // The result is RESULT_OK with an empty intent; the caller
                                    // learns only that the bind succeeded.
                                    goBackForResult(true);
                                } else {
                                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                                }
                            } else if (response.getCode().equalsIgnoreCase("980001")){//需要进行授权
                                // In this branch the message is shown with the server code
                                // appended, the loading dialog is shown again, and the
                                // authorization link is started with that code. The dialog stays
                                // up until onReceiveEvent hides it. Without a parsable model, only
                                // the message is shown.
                                NewUserInfoAllModel userInfoAllModel = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
                                if (userInfoAllModel != null) {
                                    ToastUtils.showToastPublic(response.getMsg() + userInfoAllModel.getServerCode());
                                    showLoadingProgressPublic();
                                    BaseActivity.startTaskAuthServerLink(userInfoAllModel.getServerCode());
                                }else {
                                    ToastUtils.showToastPublic(response.getMsg());
                                }
                            } else if (response.getCode().equalsIgnoreCase("680013") ||
                                    response.getCode().equalsIgnoreCase("680016")) {
                                // These two codes share the username error message, and the next
                                // pair shares the inactive-account message; any other failure code
                                // goes to AppException.handleAccountException.
                                ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));
                            } else if (response.getCode().equalsIgnoreCase("680027") ||
                                    response.getCode().equalsIgnoreCase("680021")) {//账户不可用
                                ToastUtils.showToastPublic(mContext.getString(R.string.account_username_inactive_error));
                            } else {//弹出错误提示
                                AppException.handleAccountException(mContext, response);
                            }
                        } else {
                            ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On a network or callback error the dialog is hidden, the message is
                        // logged and a generic toast is shown; the stored preferences stay
                        // untouched because they are written only in onSuccess.
                        hideLoadingProgressPublic();

                        LogUtils.e("userLoginThirdBindLogin", ex.getMessage());
                        ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                    }
                });
    }

    /**
     * Success sets RESULT_OK with an empty intent; anything else sets RESULT_CANCELED with no
     * data. The activity is then finished through AppManager, and any exception is printed and
     * swallowed, so one thrown before finishActivity leaves the activity open.
     */
    private void goBackForResult(boolean isSuccess) {
        try {
            if (isSuccess) {
                Intent returnIntent = new Intent();

                this.setResult(Activity.RESULT_OK, returnIntent);
            } else {
                this.setResult(Activity.RESULT_CANCELED, null);//没有有效数据返回
            }

            AppManager.getInstance().finishActivity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this activity into receiving EventBusData in onReceiveEvent.
        return true;
    }

    @Override
    protected void onReceiveEvent(EventBusData event) {
        // 收到这两个事件时关闭加载框
        switch (event.getCode()) {
            // Both codes only hide the loading dialog, including the one left showing by the
            // authorization branch; every other code is ignored.
            case 3355455:
                hideLoadingProgressPublic();
                break;
            case 4473935:
                hideLoadingProgressPublic();
                break;
        }
    }
}
