/*
 * Registration screen for foreign users. It collects a first and last name, an email typed twice
 * and a password, checks them locally, and submits them through BaseAPI.userRegisterForeign. Each
 * text field has a clear icon. The icon's visibility is set both by the field's own text watcher
 * and by one shared focus listener, and tapping the icon empties the field. A successful response
 * is parsed with fastjson, the user info and login status are stored in AppSharedPreferences, and
 * the screen closes with RESULT_OK. The other exits, including back and the email-confirmation
 * dialog, close through goBackForResult(false) with RESULT_CANCELED.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.stone.app.AppConstants;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.PopupWindowsFileFilter;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.util.List;

/**
 * 注册（国外用户注册）
 */
public class AccountRegisterForeignActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including inside the
     * asynchronous request callbacks.
     */
    private Context mContext;
    /**
     * Agreement box; its change listener dims or restores the register button and switches whether
     * it is clickable.
     */
    private CheckBox checkBoxServiceOK;
    private EditText editTextEmail;
    /**
     * Confirmation email field; initViews disables text selection, long-press and the paste menu
     * on it.
     */
    private EditText editTextEmail_Check;
    private EditText editTextPassword;// 密码
    private TextView textViewCountry;
    /**
     * Clear icons; each one is visible only while its field holds text that is non-empty after
     * trimming.
     */
    private ImageView imageViewEmailClear, imageViewPasswordClear;
    private ImageView imageViewEmailClear_Check;
    private Button buttonRegisterOK;
    private EditText editTextFirstName;
    private EditText editTextLastName;
    private ImageView imageViewFirstNameClear;
    private ImageView imageViewLastNameClear;
    /**
     * The most recent country popup; a new one is built and replaces this on every tap of the
     * country field.
     */
    private PopupWindowsFileFilter mPopupWindowsFileFilter;
    /**
     * Last country chosen in the popup, passed back to the next popup as its current selection;
     * starts as an empty string.
     */
    private String strSelectFilter = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id and
        // would get null otherwise.
        setContentLayout(R.layout.activity_account_register_foreign);
        mContext = this;
        hideBaseHeader();
        initViews();
        // Called only after the views exist, with an empty string argument.
        startTaskAuthServerList("");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the header back button, so the result is set explicitly to
        // RESULT_CANCELED and finishing goes through AppManager.
        goBackForResult(false);
    }

    private void initViews() {
        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_register));
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult(false);
            }
        });
        // INVISIBLE hides the close button but keeps its space in the header layout, unlike GONE.
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);
        checkBoxServiceOK = (CheckBox) findViewById(R.id.checkBoxServiceOK);
        // Checked gives the register button alpha 1.0 and makes it clickable; unchecked gives
        // alpha 0.4 and makes it unclickable. buttonRegisterOK is only assigned near the end of
        // initViews, and this callback relies on the box changing after setup.
        checkBoxServiceOK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ViewHelperUtils.setViewAlpha(buttonRegisterOK, 1.0f);
                    buttonRegisterOK.setClickable(true);
                } else {
                    ViewHelperUtils.setViewAlpha(buttonRegisterOK, 0.4f);
                    buttonRegisterOK.setClickable(false);
                }
            }
        });
        editTextFirstName = (EditText) findViewById(R.id.editTextFirstName);
        editTextLastName = (EditText) findViewById(R.id.editTextLastName);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        editTextEmail_Check = (EditText) findViewById(R.id.editTextEmail_Check);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);
        // Each field's hint text size is adjusted through ViewHelperUtils.
        ViewHelperUtils.setEditTextHintSize(mContext, editTextFirstName);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextLastName);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextEmail);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextEmail_Check);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextPassword);
        // These two calls stop long-press and text selection on the confirmation field, so its
        // contents cannot be selected there.
        editTextEmail_Check.setLongClickable(false);
        editTextEmail_Check.setTextIsSelectable(false);
        // setCustomInsertionActionModeCallback exists from API 23. Because onCreateActionMode
        // returns false, the insertion menu is never created and no paste option appears, so the
        // email has to be typed a second time. On older versions only the two calls above apply.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Suppress the paste menu on the confirmation field
            editTextEmail_Check.setCustomInsertionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {

                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });
        }
        imageViewFirstNameClear = (ImageView) findViewById(R.id.imageViewFirstNameClear);
        imageViewLastNameClear = (ImageView) findViewById(R.id.imageViewLastNameClear);
        imageViewEmailClear = (ImageView) findViewById(R.id.imageViewEmailClear);
        imageViewEmailClear_Check = (ImageView) findViewById(R.id.imageViewEmailClear_Check);
        imageViewPasswordClear = (ImageView) findViewById(R.id.imageViewPasswordClear);
        // Every field gets its own watcher instance bound to it. The focus and clear listeners are
        // shared and tell the fields apart by view id. All icons start hidden until text or focus
        // changes decide otherwise.
        editTextFirstName.addTextChangedListener(new myOnEditTextWatcher(editTextFirstName));
        editTextFirstName.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewFirstNameClear.setOnClickListener(myOnEditTextClearListener);
        imageViewFirstNameClear.setVisibility(View.GONE);
        editTextLastName.addTextChangedListener(new myOnEditTextWatcher(editTextLastName));
        editTextLastName.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewLastNameClear.setOnClickListener(myOnEditTextClearListener);
        imageViewLastNameClear.setVisibility(View.GONE);
        editTextEmail.addTextChangedListener(new myOnEditTextWatcher(editTextEmail));
        editTextEmail.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        editTextEmail_Check.addTextChangedListener(new myOnEditTextWatcher(editTextEmail_Check));
        editTextEmail_Check.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewEmailClear.setOnClickListener(myOnEditTextClearListener);
        imageViewEmailClear.setVisibility(View.GONE);
        imageViewEmailClear_Check.setOnClickListener(myOnEditTextClearListener);
        imageViewEmailClear_Check.setVisibility(View.GONE);
        editTextPassword.addTextChangedListener(new myOnEditTextWatcher(editTextPassword));
        editTextPassword.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewPasswordClear.setOnClickListener(myOnEditTextClearListener);
        imageViewPasswordClear.setVisibility(View.GONE);

        // The country field and the agreement link share myOnClickListener with the register
        // button.
        textViewCountry = (TextView) findViewById(R.id.textViewCountry);
        textViewCountry.setOnClickListener(myOnClickListener);
        findViewById(R.id.textViewService).setOnClickListener(myOnClickListener);
        ((CheckBox) findViewById(R.id.checkBoxShowPassWord)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked restores a masked text
                // field.
                if (isChecked) {
                    editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text. For "abc123" the selection index becomes 6.
                editTextPassword.setSelection(editTextPassword.getText().toString().length());
            }
        });
        buttonRegisterOK = (Button) findViewById(R.id.buttonRegisterOK);
        // Registering the click listener also makes the button clickable; after this, only the
        // agreement box's listener changes that.
        buttonRegisterOK.setOnClickListener(myOnClickListener);
    }


    /**
     * Shared focus listener. When a field gains focus, its clear icon is shown only if the trimmed
     * text is non-empty; a field holding "   " keeps it hidden. When a field loses focus, its icon
     * is always hidden.
     */
    private View.OnFocusChangeListener myOnEditTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.editTextFirstName:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextFirstName.getText().toString().trim())) {
                            imageViewFirstNameClear.setVisibility(View.GONE);
                        } else {
                            imageViewFirstNameClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewFirstNameClear.setVisibility(View.GONE);
                    }
                    break;
                case R.id.editTextLastName:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextLastName.getText().toString().trim())) {
                            imageViewLastNameClear.setVisibility(View.GONE);
                        } else {
                            imageViewLastNameClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewLastNameClear.setVisibility(View.GONE);
                    }
                    break;
                case R.id.editTextEmail:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextEmail.getText().toString().trim())) {
                            imageViewEmailClear.setVisibility(View.GONE);
                        } else {
                            imageViewEmailClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewEmailClear.setVisibility(View.GONE);
                    }
                    break;
                case R.id.editTextEmail_Check:
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextEmail_Check.getText().toString().trim())) {
                            imageViewEmailClear_Check.setVisibility(View.GONE);
                        } else {
                            imageViewEmailClear_Check.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewEmailClear_Check.setVisibility(View.GONE);
                    }
                    break;
                case R.id.editTextPassword:
                    if (hasFocus) {
                        // 此处为得到焦点时的处理内容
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
     * Each icon empties its own field with setText(""). That fires the field's watcher, which
     * hides the icon again.
     */
    private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewFirstNameClear:
                    editTextFirstName.setText("");
                    break;
                case R.id.imageViewLastNameClear:
                    editTextLastName.setText("");
                    break;
                case R.id.imageViewEmailClear:
                    editTextEmail.setText("");
                    break;
                case R.id.imageViewEmailClear_Check:
                    editTextEmail_Check.setText("");
                    break;
                case R.id.imageViewPasswordClear:
                    editTextPassword.setText("");
                    break;
            }
        }
    };

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonRegisterOK:
                    // Raw, untrimmed text is read from every field and validated. Only the first
                    // failing rule's message is shown as a toast, and no request is sent then.
                    String strFirstName = editTextFirstName.getText().toString();
                    String strLastName = editTextLastName.getText().toString();
                    String strEmail = editTextEmail.getText().toString();
                    String strEmail_Check = editTextEmail_Check.getText().toString();
                    String strPassword = editTextPassword.getText().toString();
                    // The country argument is the literal "--". It is non-empty, so the country
                    // rule in checkAccountAndPwd does not fail for this call.
                    String errorTips = checkAccountAndPwd(strFirstName, strLastName, strEmail, strEmail_Check, strPassword, "--");
                    if (!TextUtils.isEmpty(errorTips)) {
                        ToastUtils.showToastPublic(errorTips);
                    } else {
                        // The keyboard is hidden before the request starts; the country id is
                        // passed as an empty string.
                        InputKeyBoardTools.hideSoftInput(AccountRegisterForeignActivity.this);
                        userRegister(mContext, strFirstName, strLastName, strEmail, strPassword, "");
                    }
                    break;
                case R.id.textViewCountry:// 选择国家
                    // Opens the country popup anchored to this field, with the list from
                    // AppConstants.getContonyData and the last selection.
                    showPopupWindowFilterAndSort(v, AppConstants.getContonyData(mContext), strSelectFilter);
                    break;
                case R.id.textViewService:
                    // The agreement page opens in WebViewActivity through the "title" and "url"
                    // extras. FLAG_ACTIVITY_CLEAR_TOP brings an existing WebViewActivity in the
                    // task to the top and finishes the activities above it.
                    Intent mIntentArticleDetail = new Intent(mContext, WebViewActivity.class);
                    mIntentArticleDetail.putExtra("title", getString(R.string.account_register_user_agreement2));
                    mIntentArticleDetail.putExtra("url", BaseAPI.userAgreement(mContext));
                    mIntentArticleDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntentArticleDetail);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示筛选和排序的弹框
     */
    private void showPopupWindowFilterAndSort(View anchor, List<String> listFilters, String strSelectFilter) {
        // The parameter strSelectFilter shadows the field, so the callback writes the field
        // through AccountRegisterForeignActivity.this. A choice is kept only when it comes back
        // for the country anchor, and it also becomes the text shown in the country field.
        mPopupWindowsFileFilter = new PopupWindowsFileFilter(mContext, anchor, listFilters, strSelectFilter);
        mPopupWindowsFileFilter.setPopupSelect(new PopupWindowsFileFilter.PopupSelectInterface() {

            @Override
            public void onPopupSelectItem(View anchor, String selectFilter) {
                if (anchor.getId() == R.id.textViewCountry) {
                    AccountRegisterForeignActivity.this.strSelectFilter = selectFilter;
                    textViewCountry.setText(selectFilter);
                }
            }
        });
        mPopupWindowsFileFilter.show();
    }

    /**
     * 验证用户输入的信息
     *
     * @return 错误提示，验证通过时为空字符串
     */
    private String checkAccountAndPwd(String p_strFirstName, String p_strLastName, String p_strEmail, String p_strEmail_Check, String p_strPwd, String p_strCountry) {
        // The rules run in a fixed order and only the first failure is reported: first name, last
        // name, email format, email match, password present, password length, password format,
        // country present. An empty string means every rule passed.
        String tips = "";
        // Names are checked with isEmpty and are not trimmed, so a name made only of spaces
        // passes.
        if (TextUtils.isEmpty(p_strFirstName)) {
            tips = getString(R.string.account_username_first_hint_tips);
        } else if (TextUtils.isEmpty(p_strLastName)) {
            tips = getString(R.string.account_username_last_hint_tips);
        } else if (!StringUtils.isEmail(p_strEmail)) {
            tips = getString(R.string.account_email_error);
        } else if (!p_strEmail.equalsIgnoreCase(p_strEmail_Check)) {
            tips = getString(R.string.account_email_check_error);
        } else if (TextUtils.isEmpty(p_strPwd)) {
            tips = getString(R.string.account_password_hint);
        } else if (p_strPwd.length() < 6 || p_strPwd.length() > 21) {
            tips = getString(R.string.account_password_length_error);
        } else if (!StringUtils.checkPasswordFormat(p_strPwd, 6, 21)) {
            tips = getString(R.string.account_password_format_error);
        } else if (TextUtils.isEmpty(p_strCountry)) {
            tips = getString(R.string.account_register_country_tips);
        }
        return tips;
    }

    /**
     * 用户注册
     */
    private void userRegister(Context p_Context, String p_strFirstName, String p_strLastName, String p_strEmail, String p_strPassword, String strCountryId) {
        // When checkNetworkAvailable(true) returns false, neither the spinner nor the request
        // starts.
        if (!checkNetworkAvailable(true)) {
            return;
        }
        // The spinner shown here is hidden first in both onSuccess and onError, so it is removed
        // on every reported outcome.
        showLoadingProgressPublic();
        BaseAPI.userRegisterForeign(p_Context, p_strFirstName, p_strLastName, p_strEmail, p_strPassword, strCountryId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();
                // The body is parsed into PublicResponse; a null parse result gives the generic
                // error toast.
                PublicResponse loginUserInfo = JSON.parseObject(result, PublicResponse.class);
                if (loginUserInfo != null) {
                    if (loginUserInfo.isSuccess()) {
                        // On success, the response's rs value is parsed again into
                        // NewUserInfoAllModel. Only when that parse is non-null are the login flag
                        // and user info saved and the screen closed with RESULT_OK.
                        NewUserInfoAllModel entity = JSON.parseObject(loginUserInfo.getRs(), NewUserInfoAllModel.class);
                        if (null != entity) {
                            AppSharedPreferences.getInstance().setUserLoginStatus(true);
                            AppSharedPreferences.getInstance().setUserInfoAll(entity);
                            ToastUtils.showToastPublic(mContext.getString(R.string.account_register_success));
                            goBackForResult(true);
                        } else {
                            ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                        }
                    } else {
                        // Code "680027" opens the email-sent dialog instead of the common account
                        // error handling in AppException.handleAccountException.
                        if (loginUserInfo.getCode().equalsIgnoreCase("680027")) {
                            showEmailRegister();
                        } else {
                            AppException.handleAccountException(mContext, loginUserInfo);
                        }
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();
                // The failure is logged and shown as a generic toast. The fields keep their
                // contents, so the user can tap register again.
                LogUtils.e("userRegister", ex.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
            }
        });
    }

    private void showEmailRegister() {
        // The dialog uses the registration-success title, the email-sent message and a single OK
        // label.
        new MikyouCommonDialog(mContext, mContext.getString(R.string.account_register_success), mContext.getString(R.string.account_email_send_register_success_email), mContext.getString(R.string.ok), false, true)
                .setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                    @Override
                    public void dialogPositiveListener(View view, DialogInterface dialogInterface, int which) {
                        // Confirming closes the screen with RESULT_CANCELED, so the caller
                        // receives the not-logged-in result. The negative callback does nothing.
                        goBackForResult(false);
                    }

                    @Override
                    public void dialogNegativeListener(View view, DialogInterface dialogInterface, int which) {

                    }
                }).showDialog();
    }

    /**
     * Text watcher bound to one field. afterTextChanged switches on that field's id and shows its
     * clear icon when the trimmed text is non-empty, otherwise hides it. For example, typing "a"
     * shows the icon, and deleting back to "" or " " hides it. Unlike the focus listener, it does
     * not check focus.
     */
    public class myOnEditTextWatcher implements TextWatcher {
        private EditText view;

        public myOnEditTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.editTextFirstName:
                    if (TextUtils.isEmpty(editTextFirstName.getText().toString().trim())) {
                        imageViewFirstNameClear.setVisibility(View.GONE);
                    } else {
                        imageViewFirstNameClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextLastName:
                    if (TextUtils.isEmpty(editTextLastName.getText().toString().trim())) {
                        imageViewLastNameClear.setVisibility(View.GONE);
                    } else {
                        imageViewLastNameClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextEmail:
                    if (TextUtils.isEmpty(editTextEmail.getText().toString().trim())) {
                        imageViewEmailClear.setVisibility(View.GONE);
                    } else {
                        imageViewEmailClear.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.editTextEmail_Check:
                    if (TextUtils.isEmpty(editTextEmail_Check.getText().toString().trim())) {
                        imageViewEmailClear_Check.setVisibility(View.GONE);
                    } else {
                        imageViewEmailClear_Check.setVisibility(View.VISIBLE);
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

        /**
         * Only afterTextChanged does work; the other two TextWatcher methods are required by the
         * interface and left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 返回并设置参数
     *
     * @param p_FlagLogin 是否已登录，true：已登录；false：未登录
     */
    private void goBackForResult(boolean p_FlagLogin) {
        // true sets RESULT_OK with an empty Intent; false sets RESULT_CANCELED with no data. The
        // result is set before finishing so that it reaches the caller.
        try {
            if (p_FlagLogin) {
                setResult(Activity.RESULT_OK, new Intent());
            } else {
                setResult(Activity.RESULT_CANCELED, null);
            }
            // Finishing goes through AppManager. An exception thrown by setResult or by finishing
            // is printed and swallowed, so in that case the activity can stay open.
            AppManager.getInstance().finishActivity(AccountRegisterForeignActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
