/*
 * Runs a screen where a logged-in user types a code and redeems it through
 * BaseAPI.getOrderExchangeCode. A clear icon beside the input tracks whether the trimmed text is
 * blank and whether the field has focus. The save button rejects blank input, then checks the
 * network, shows a loading indicator and sends the request. The callbacks post message 200 or 300
 * to handlerMain, which shows a non-cancelable dialog. Back, the back button, a failed login check
 * and both dialogs end in goBackForResult, which sets RESULT_OK only after a redeemed code.
 */
package com.stone.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.EventBusData;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.EventBusUtils;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

/**
 * Activity that submits one redemption code and reports the outcome to its caller as an activity
 * result.
 */
public class AccountUserExchangeActivity extends BaseActivity {

    /**
     * Holds the activity itself and is assigned in onCreate before initViews, so every listener
     * and dialog builder below can use it.
     */
    private Context mContext;
    private EditText editTextValue;
    private ImageView imageViewValueClear;

    private Button buttonSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before hideBaseHeader and initViews because findViewById in initViews
        // needs it. This screen draws its own title bar (textViewTitle2, imageButtonBack) in place
        // of the base header.
        setContentLayout(R.layout.activity_account_user_exchange);
        this.mContext = this;
        hideBaseHeader();
        initViews();
    }

    @Override
    public void onBackPressed() {
        // A system back press closes the screen with RESULT_CANCELED.
        goBackForResult(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so the screen closes as cancelled if the user is no longer
        // logged in when it comes back to the front.
        if (!checkUserLogin()) {
            goBackForResult(false);
        }
    }

    private void initViews() {
        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_user_exchange));
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackForResult(false);
            }
        });
        // INVISIBLE keeps the close button's layout space while hiding it.
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

        editTextValue = findViewById(R.id.editTextValue);
        ViewHelperUtils.setEditTextHintSize(mContext, editTextValue);
        imageViewValueClear = findViewById(R.id.imageViewValueClear);

        // The watcher is given the field so afterTextChanged can switch on its id.
        editTextValue.addTextChangedListener(new myOnEditTextWatcher(editTextValue));
        editTextValue.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
        imageViewValueClear.setOnClickListener(myOnEditTextClearListener);
        // Hidden at start because the field starts empty.
        imageViewValueClear.setVisibility(View.GONE);

        buttonSave = findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(myOnClickListener);
    }

    public class myOnEditTextWatcher implements TextWatcher {
        private EditText view;
        public myOnEditTextWatcher(EditText view) {
            this.view = view;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Only editTextValue is handled, so a watcher attached to any other view does nothing.
            switch (this.view.getId()) {
                case R.id.editTextValue :
                    // Trimming means whitespace-only text counts as empty, so typing "   " keeps
                    // the clear icon hidden.
                    if (TextUtils.isEmpty(editTextValue.getText().toString().trim())) {
                        imageViewValueClear.setVisibility(View.GONE);
                    } else {
                        imageViewValueClear.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    private View.OnFocusChangeListener myOnEditTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.editTextValue :
                    // The icon is shown only while the field is focused and its trimmed text is
                    // non-blank. Losing focus always hides it.
                    if (hasFocus) {
                        if (TextUtils.isEmpty(editTextValue.getText().toString().trim())) {
                            imageViewValueClear.setVisibility(View.GONE);
                        } else {
                            imageViewValueClear.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewValueClear.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imageViewValueClear :
                    // Setting empty text fires myOnEditTextWatcher, which then hides the clear
                    // icon.
                    editTextValue.setText("");
                    break;
            }
        }
    };

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonSave :
                    // The trimmed value is what gets sent, so input " AB12 " is submitted as
                    // "AB12". Blank input only shows the hint toast and sends no request.
                    String value = editTextValue.getText().toString().trim();
                    if (StringUtils.isEmpty(value)) {
                        ToastUtils.showToastPublic(getString(R.string.account_user_exchange_hint));
                    } else {
                        getOrderExchangeCode(mContext, value);
                    }
                    break;
            }
        }
    };

    //======================================== 区块分割线 ========================================

    @SuppressLint("HandlerLeak")
    private Handler handlerMain = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 200 and 300 are the message codes posted by getOrderExchangeCode for success and
            // failure.
            switch (msg.what) {
                case 200 : {
                    try {
                        final CustomDialog dialog = new CustomDialog.Builder(mContext)
                                .setTitle(mContext.getResources().getString(R.string.account_user_exchange_success))
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        try {
                                            // The event is sent before the screen finishes. If
                                            // sending throws, the error is only logged, and
                                            // goBackForResult(true) still runs.
                                            EventBusUtils.sendEvent(new EventBusData<>(1118495, true));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        goBackForResult(true);
                                    }
                                }).create();
                        // The dialog is non-cancelable, so only its OK button closes it, and that
                        // button is what finishes the activity with the matching result.
                        dialog.setCancelable(false);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 300 : {
                    try {
                        final CustomDialog dialog = new CustomDialog.Builder(mContext)
                                .setTitle(mContext.getResources().getString(R.string.account_user_exchange_failed))
                                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        goBackForResult(false);
                                    }
                                }).create();
                        // Same as the success dialog: OK is the only way out, and it finishes the
                        // screen as cancelled.
                        dialog.setCancelable(false);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };

    //======================================== 区块分割线 ========================================

    private void getOrderExchangeCode(final Context context, final String value) {
        // Returns without showing the loading indicator or sending anything when the network check
        // fails.
        if (!checkNetworkAvailable(true)) {
            return;
        }
        // Each callback branch below hides this indicator first, so it does not stay on screen
        // after a response or an error.
        showLoadingProgressPublic();
        BaseAPI.getOrderExchangeCode(context, value, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String resultStr) {
                hideLoadingProgressPublic();
                // A null parse result falls through to message 300. A parsed response that is not
                // a success posts no message. It either opens the login page or goes to
                // AppException.handleAccountException, and this screen stays open.
                PublicResponse response = JSON.parseObject(resultStr, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        // The dialog is not built here in the network callback. A message is
                        // posted through handlerMain, and handleMessage builds it.
                        Message msg = handlerMain.obtainMessage();
                        msg.what = 200;
                        handlerMain.sendMessage(msg);
                    } else {
                        if (response.isReLogin()) {
                            gotoLoginPage();
                        } else {
                            AppException.handleAccountException(mContext, response);
                        }
                    }
                } else {
                    Message msg = handlerMain.obtainMessage();
                    msg.what = 300;
                    handlerMain.sendMessage(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();
                Message msg = handlerMain.obtainMessage();
                msg.what = 300;
                handlerMain.sendMessage(msg);
            }
        });
    }

    /**
     * Sets RESULT_OK with an empty Intent on success, or RESULT_CANCELED with no data otherwise.
     * AppManager then finishes the activity. Any exception from these steps is only logged.
     */
    private void goBackForResult(boolean isSuccess) {
        try {
            if (isSuccess) {
                Intent intent = new Intent();
                AccountUserExchangeActivity.this.setResult(Activity.RESULT_OK, intent);
            } else {
                AccountUserExchangeActivity.this.setResult(Activity.RESULT_CANCELED, null);
            }
            AppManager.getInstance().finishActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
