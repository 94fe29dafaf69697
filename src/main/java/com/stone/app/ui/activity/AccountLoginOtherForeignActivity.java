/*
 * Finishes a social-provider sign-in by collecting an email and password and registering the
 * account on the server. The launching intent supplies a provider type string and a serialized
 * NewUserInfoModel. onCreate reads both before initViews wires the listeners and loadData prefills
 * the fields. The register button validates the input and then calls
 * userLoginThirdRegisterForeign. Its callback either saves the login state and user info and
 * finishes with RESULT_OK, shows a confirmation dialog for server code 680027, or hands the
 * response to AppException. Every exit goes through goBackForResult, which sets the activity
 * result and finishes through AppManager.
 */
package com.stone.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.NewUserInfoModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

public class AccountLoginOtherForeignActivity extends BaseActivity {
	/**
	 * Intent extra key for the provider type. getStringExtra returns null when the caller omits
	 * it, and that null is passed unchanged to the request and to the analytics checks.
	 */
	public static String LOGIN_OTHER_TYPE = "login_other_type";
	/**
	 * Intent extra key for the serialized provider profile. Without it m_UserInfoThird is null and
	 * the register button does nothing.
	 */
	public static String LOGIN_OTHER_USER_INFO = "login_other_user_info";

	private EditText editTextEmail;
	private EditText editTextPassword;

	private CheckBox checkBoxServiceOK;

	private ImageView imageViewEmailClear;
	private ImageView imageViewPasswordClear;

	private Button buttonRegisterOK;

	private Context mContext;

	/**
	 * Provider profile. It supplies the id, name, avatar and both name parts sent to the server;
	 * only the email and password come from the user.
	 */
	private NewUserInfoModel m_UserInfoThird;
	private String strLoginType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_login_other_foreign);
		mContext = this;

		// The extras must be read before initViews and loadData run, because loadData prefills the
		// email from m_UserInfoThird.
		strLoginType = this.getIntent().getStringExtra(LOGIN_OTHER_TYPE);
		m_UserInfoThird = (NewUserInfoModel) this.getIntent()
				.getSerializableExtra(LOGIN_OTHER_USER_INFO);

		hideBaseHeader();
		initViews();
		loadData();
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
		// The system back key counts as a cancel, so the caller receives RESULT_CANCELED.
		goBackForResult(false);
	}

	private void initViews() {
		ViewHelperUtils.setTextViewValue(
				findViewById(R.id.textViewTitle2),
				this.getString(R.string.account_user_bind_account));
		findViewById(R.id.imageButtonBack).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						goBackForResult(false);
					}
				});
		// INVISIBLE rather than GONE keeps the close button's space in the header layout.
		findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

		checkBoxServiceOK = (CheckBox) findViewById(R.id.checkBoxServiceOK);
		// The agreement checkbox gates the register button: checked gives full alpha and
		// clickable, unchecked gives 0.4 alpha and not clickable. The listener refers to
		// buttonRegisterOK, which is assigned further down; this works because the callback only
		// runs on a later toggle.
		checkBoxServiceOK
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							ViewHelperUtils.setViewAlpha(buttonRegisterOK,
									1.0f);
							buttonRegisterOK.setClickable(true);
						} else {
							ViewHelperUtils.setViewAlpha(buttonRegisterOK,
									0.4f);
							buttonRegisterOK.setClickable(false);
						}
					}
				});

		editTextEmail = (EditText) findViewById(R.id.editTextEmail);
		editTextPassword = (EditText) findViewById(R.id.editTextPassword);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextEmail);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextPassword);

		imageViewEmailClear = (ImageView) findViewById(R.id.imageViewEmailClear);
		imageViewPasswordClear = (ImageView) findViewById(R.id.imageViewPasswordClear);

		// One watcher class and one focus listener serve both fields; each dispatches on the view
		// id.
		editTextEmail.addTextChangedListener(new myOnEditTextWatcher(
				editTextEmail));
		editTextEmail.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewEmailClear.setOnClickListener(myOnEditTextClearListener);
		// The clear icons start hidden; the watcher and the focus listener reveal them once the
		// field holds non-blank text.
		imageViewEmailClear.setVisibility(View.GONE);

		editTextPassword.addTextChangedListener(new myOnEditTextWatcher(
				editTextPassword));
		editTextPassword
				.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewPasswordClear.setOnClickListener(myOnEditTextClearListener);
		imageViewPasswordClear.setVisibility(View.GONE);

		findViewById(R.id.textViewService).setOnClickListener(myOnClickListener);
		CheckBox checkBoxShowPassWord = (CheckBox) findViewById(R.id.checkBoxShowPassWord);
		checkBoxShowPassWord
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) { 
							editTextPassword
									.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							editTextPassword
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_PASSWORD); 
						}
						// Changing the input type resets the cursor, so it is moved back to the
						// end; for "abc123" it lands at 6.
						editTextPassword.setSelection(editTextPassword
								.getText().toString().length());
					}
				});

		buttonRegisterOK = (Button) findViewById(R.id.buttonRegisterOK);
		buttonRegisterOK.setOnClickListener(myOnClickListener);
	}

	/**
	 * When the provider already gave an email, the field is locked. setText fires the watcher,
	 * which would show the clear icon, so the icon is disabled and hidden after the text is set.
	 * Focus then moves to the password field.
	 */
	private void loadData() {
		if (m_UserInfoThird != null
				&& !TextUtils.isEmpty(m_UserInfoThird.getEmail())) {
			editTextEmail.setText(m_UserInfoThird.getEmail());
			editTextEmail.setEnabled(false);
			imageViewEmailClear.setEnabled(false);
			imageViewEmailClear.setVisibility(View.GONE);
			ViewHelperUtils.setEditTextCursorToLast(editTextPassword);
		}
	}

	/**
	 * Shows a field's clear icon only while its trimmed text is non-empty, so "   " counts as
	 * empty and keeps the icon hidden.
	 */
	public class myOnEditTextWatcher implements TextWatcher {
		private EditText view;

		public myOnEditTextWatcher(EditText view) {
			this.view = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
									int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Dispatches on the id of the field passed to the constructor, not on the Editable
			// argument.
			switch (view.getId()) {
			case R.id.editTextEmail:
				if (TextUtils
						.isEmpty(editTextEmail.getText().toString().trim())) {
					imageViewEmailClear.setVisibility(View.GONE);
				} else {
					imageViewEmailClear.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.editTextPassword:
				if (TextUtils.isEmpty(editTextPassword.getText().toString()
						.trim())) {
					imageViewPasswordClear.setVisibility(View.GONE);
				} else {
					imageViewPasswordClear.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A gaining field shows its icon only if it holds non-blank text, and a losing field always
	 * hides its icon. As a result, at most the focused field shows one.
	 */
	private OnFocusChangeListener myOnEditTextFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			switch (view.getId()) {
			case R.id.editTextEmail:
				if (hasFocus) {
					if (TextUtils.isEmpty(editTextEmail.getText().toString()
							.trim())) {
						imageViewEmailClear.setVisibility(View.GONE);
					} else {
						imageViewEmailClear.setVisibility(View.VISIBLE);
					}
				} else {
					imageViewEmailClear.setVisibility(View.GONE);
				}
				break;
			case R.id.editTextPassword:
				if (hasFocus) {
					if (TextUtils.isEmpty(editTextPassword.getText().toString()
							.trim())) {
						imageViewPasswordClear.setVisibility(View.GONE);
					} else {
						imageViewPasswordClear.setVisibility(View.VISIBLE);
					}
				} else {
					imageViewPasswordClear.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Clearing with setText("") fires the watcher, which then hides the icon that was tapped.
	 */
	private OnClickListener myOnEditTextClearListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.imageViewEmailClear:
				editTextEmail.setText("");
				break;
			case R.id.imageViewPasswordClear:
				editTextPassword.setText("");
				break;
			default:
				break;
			}
		}
	};

	private OnClickListener myOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textViewService: {
				// Opens the user agreement in WebViewActivity using "title" and "url" extras;
				// CLEAR_TOP reuses an existing WebViewActivity instance in the task.
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("title",
						getString(R.string.account_register_user_agreement2));
				intent.putExtra("url", BaseAPI.userAgreement(mContext));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
				break;
			case R.id.buttonRegisterOK: {
				// A missing provider profile makes the click a silent no-op with no toast.
				if (m_UserInfoThird != null) {
					String strEmail = editTextEmail.getText().toString();
					String strPassword = editTextPassword.getText().toString();
					String strEmail_EmailState = "";
					if (strEmail
							.equalsIgnoreCase(m_UserInfoThird.getEmail())) {
						strEmail_EmailState = "0";
					} else {
						strEmail_EmailState = "1";
					}
					// The name parts come from the provider profile. No field on this screen sets
					// them, so an empty name fails here with the first-name or last-name hint.
					String strError = checkAccountAndPwd(
							m_UserInfoThird.getFirstName(),
							m_UserInfoThird.getLastName(), strEmail, strPassword);
					if (!TextUtils.isEmpty(strError)) {
						ToastUtils.showToastPublic(strError);
						return;
					}
					// The keyboard is hidden only after validation passes; on failure it stays
					// open so the user can correct the input.
					InputKeyBoardTools.hideSoftInput(AccountLoginOtherForeignActivity.this);

					// /userLoginThirdRegisterForeign
					userLoginThirdRegisterForeign(//
							mContext,//
							strLoginType,//
							m_UserInfoThird.getId() ,//
							m_UserInfoThird.getName() ,//
							m_UserInfoThird.getFavicon(),//
							m_UserInfoThird.getName(),//
							strPassword,//
							strEmail,// 邮箱
							m_UserInfoThird.getFirstName(),// 姓
							m_UserInfoThird.getLastName(),// 名
							"",// 手机号-国家代码id
							strEmail_EmailState);// email_state

				}
			}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Returns the message for the first failing check in this order: first name, last name, email
	 * format, password length, password format. An empty string means the input is valid.
	 */
	private String checkAccountAndPwd(String strFirstName,String strLastName,String strEmail, String strPassword) {
		if (TextUtils.isEmpty(strFirstName)) {
			return getString(R.string.account_username_first_hint);
		}
		if (TextUtils.isEmpty(strLastName)) {
			return getString(R.string.account_username_last_hint);
		}
		if (!StringUtils.isEmail(strEmail)) {
			return getString(R.string.account_email_error);
		}
		// The length bounds are inclusive, 6 to 21. A 5-character password or a 22-character one
		// fails here, while a 6-character one goes on to the format check.
		if (strPassword.length() < 6 || strPassword.length() > 21) {
			return getString(R.string.account_password_length_error);
		} else {
			if (!StringUtils.checkPasswordFormat(strPassword, 6, 21)) {
				return getString(R.string.account_password_format_error);
			}
		}
		return "";
	}

	// /userLoginThirdRegisterForeign
	private void userLoginThirdRegisterForeign(final Context context, final String type,
			String oauth_id, String nickname, String headimgurl,
			String name, String password, String email, String firstname,
			String lastname, String phoneAreaId, String email_state) {
		// The progress indicator is shown before the request, and both callbacks hide it first.
		showLoadingProgressPublic();
		BaseAPI.userLoginThirdRegisterForeign(context, type, oauth_id, nickname,
				headimgurl, name, password, email, firstname, lastname,
				phoneAreaId, email_state,
				new xUtilsCallBackCommon<String>() {
					@Override
					public void onSuccess(String result) {
						hideLoadingProgressPublic();
						// The envelope is parsed first; its rs field holds the user data as a
						// second JSON string, which is parsed separately.
						PublicResponse publicResponse = JSON.parseObject(
								result, PublicResponse.class);
						if (publicResponse != null) {
							if (publicResponse.isSuccess()) {
								NewUserInfoAllModel userInfo = JSON.parseObject(
										publicResponse.getRs(),
										NewUserInfoAllModel.class);
								if (userInfo != null) {
									// Records an analytics event keyed to the provider. An
									// unrecognized or null type records nothing, but the login
									// still completes.
									if ("qq".equalsIgnoreCase(type)) {
										setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_QQ");
							        } else if ("weixin".equalsIgnoreCase(type)) {
										setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WECHAT");
							        } else if ("weibo".equalsIgnoreCase(type)) {
										setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WEIBO");
							        } else if ("facebook".equalsIgnoreCase(type)) {
										setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_FACEBOOK");
							        } else if ("google".equalsIgnoreCase(type)) {
										setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_GOOGLE");
							        } else if ("linkedin".equalsIgnoreCase(type)) {
										setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_LINKEDIN");
							        }
									// The login flag and full user info are stored before
									// finishing, so the caller sees the logged-in state when it
									// handles RESULT_OK.
									AppSharedPreferences.getInstance()
											.setUserLoginStatus(true);
									AppSharedPreferences.getInstance()
											.setUserInfoAll(userInfo);

									ToastUtils.showToastPublic(mContext.getString(R.string.account_register_success));
									goBackForResult(true);
								} else {
									ToastUtils.showToastPublic(mContext
											.getString(R.string.toast_error));
								}
							} else {
								// Code 680027 leads to the email-confirmation dialog instead of an
								// error; every other failure code goes to
								// AppException.handleAccountException.
								if (publicResponse.getCode().equalsIgnoreCase(
										"680027")) {
									showEmailRegister();
								} else {
									AppException.handleAccountException(
											mContext, publicResponse);
								}
							}
						} else {
							ToastUtils.showToastPublic(mContext
									.getString(R.string.toast_error));
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						hideLoadingProgressPublic();
						// A transport failure is logged and shown as a generic toast; the screen
						// stays open so the user can retry.
						LogUtils.e("userLoginThirdRegisterForeign", ex.getMessage());
						ToastUtils.showToastPublic(mContext
								.getString(R.string.toast_error));
					}
				});
	}
	
	/**
	 * Shows a success title with an email-sent message. Its positive button finishes with
	 * RESULT_CANCELED, so no login state is stored on this path; the negative button does nothing.
	 */
	private void showEmailRegister(){
		MikyouCommonDialog hintDialog = new MikyouCommonDialog(mContext,mContext.getString(R.string.account_register_success),mContext.getString(R.string.account_email_send_register_success_email),mContext.getString(R.string.ok),false,true);
		hintDialog.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
			@Override
			public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
				goBackForResult(false);
			}
			@Override
			public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
			}
		}).showDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Success returns RESULT_OK with an empty intent; any other outcome returns RESULT_CANCELED.
	 * Finishing goes through AppManager rather than finish(). Any exception is printed and
	 * swallowed, which can leave the activity open.
	 */
	private void goBackForResult(boolean isSuccess) {
		try {
			if (isSuccess) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			} else {
				setResult(Activity.RESULT_CANCELED, null);
			}
			AppManager.getInstance().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
