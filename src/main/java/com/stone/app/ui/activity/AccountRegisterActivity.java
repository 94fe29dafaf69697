/*
 * Runs a two-step account registration screen. Step 1 verifies a contact: either a phone number
 * plus SMS code checked by the server, or an email the server accepts, with the radio group
 * setting boolMobileNow to pick which. A successful server check sets intOperationStep to 2, and
 * checkStepUI swaps to the username/password panel. userRegister then sends the credentials with
 * the contact captured in step 1 and the other contact left empty. A handler-driven countdown
 * locks the SMS button after a code is sent, and goBackForResult reports RESULT_OK only after a
 * completed registration.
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
import android.widget.RadioGroup;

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
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

/**
 * 用户注册的Activity
 */
public class AccountRegisterActivity extends BaseActivity
{
	/**
	 * Set to this in onCreate and read by the network callbacks for strings and toasts.
	 */
	private Context mContext;

	private EditText editTextEmail; // 邮箱
	private EditText editTextMobile; // 手机号码
	private EditText editTextSMS; // 短信验证码
	private ImageView imageViewMobileClear; // 手机号码Clear
	private ImageView imageViewEmailClear; // 邮箱Clear
	private ImageView imageViewSMSClear; // 短信验证码Clear
	private CheckBox checkBoxServiceOK; // 同意服务协议
	private Button buttonSendSMS; // 发送短信按钮
	private Button buttonRegisterNext; // 下一步注册按钮

	private Button buttonRegisterOK; // 注册按钮
	private EditText editTextUserName; // 用户名
	private EditText editTextPassword; // 密码
	private ImageView imageViewUserNameClear; // 用户名Clear
	private ImageView imageViewPasswordClear; // 密码Clear

	/**
	 * 1 shows the contact-verification panel and 2 shows the username/password panel. It moves to
	 * 2 only after a successful server check and back to 1 only through the on-screen back button.
	 */
	private int intOperationStep = 1; // 操作的阶段

	/**
	 * Set by the radio group. It selects both the step-1 validation path and which contact is
	 * passed to userRegister.
	 */
	private boolean boolMobileNow = true; // 默认是手机号注册
	/**
	 * Captured when the SMS button or Next is tapped, then reused at registration time, so later
	 * edits to the field are not sent unless Next is tapped again.
	 */
	private String m_Mobile; // 手机号码
	/**
	 * Captured only by Next in email mode and passed to userRegister in that mode.
	 */
	private String m_Email; // 邮箱
	private String m_SMSCode; // 短信验证码

	// 处理短信倒数计时的Handler
	private final int MSG_TIMING = 1;
	/**
	 * Sent when the countdown reaches zero, to restore the SMS button.
	 */
	private final int MSG_END_TIMING = 2;
	/**
	 * Shared by the handler and its delayed runnable, which decrements it once per tick.
	 */
	private int intLeftMinute = 0; // 计时剩余的秒数

	/**
	 * mContext must be assigned before initViews, because initViews passes it to the hint-sizing
	 * helper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_register);
		mContext = this;
		hideBaseHeader();

		initViews();

		startTaskAuthServerList("");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * The system back key always cancels and finishes, whatever the step, unlike the on-screen
	 * back button.
	 */
	@Override
	public void onBackPressed()
	{
		goBackForResult(false);
	}

	/**
	 * 初始化
	 */
	private void initViews()
	{
		ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_register));

		// 返回键
		findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// From step 1 the screen closes as cancelled. From step 2 it returns to step 1 and
				// keeps the entered values and the captured contact.
				if (intOperationStep == 1)
				{
					goBackForResult(false);
				}
				else if (intOperationStep == 2)
				{
					intOperationStep = 1;
					checkStepUI();
				}
			}
		});
		// Only the back button is offered in this header.
		findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

		// RadioGroup
		((RadioGroup) findViewById(R.id.radioGroupRegisterType)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// radioButton0 selects the phone form, and any other checked button is treated as
				// email.
				if (group.getCheckedRadioButtonId() == R.id.radioButton0)
				{
					findViewById(R.id.viewRegisterPhone).setVisibility(View.VISIBLE);
					findViewById(R.id.viewRegisterEmail).setVisibility(View.GONE);

					boolMobileNow = true;

					ViewHelperUtils.setEditTextCursorToLast(editTextMobile);
				}
				else
				{
					findViewById(R.id.viewRegisterPhone).setVisibility(View.GONE);
					findViewById(R.id.viewRegisterEmail).setVisibility(View.VISIBLE);

					boolMobileNow = false;

					ViewHelperUtils.setEditTextCursorToLast(editTextEmail);

				}
			}
		});

		// 本地选择同意服务协议
		checkBoxServiceOK = (CheckBox) findViewById(R.id.checkBoxServiceOK);
		// The listener reads buttonRegisterNext, which is assigned further down; this works
		// because it runs only on later toggles. When unchecked, Next is dimmed to 0.4 alpha and
		// made unclickable. The initial state comes from the layout, since the listener fires only
		// on a change.
		checkBoxServiceOK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					ViewHelperUtils.setViewAlpha(buttonRegisterNext, 1.0f);
					buttonRegisterNext.setClickable(true);
				}
				else
				{
					ViewHelperUtils.setViewAlpha(buttonRegisterNext, 0.4f);
					buttonRegisterNext.setClickable(false);
				}
			}
		});

		// 手机号码
		editTextMobile = (EditText) findViewById(R.id.editTextMobile);
		// 邮箱
		editTextEmail = (EditText) findViewById(R.id.editTextEmail);
		// 短信验证码
		editTextSMS = (EditText) findViewById(R.id.editTextSMS);

		// 重置EditText的hint的字体大小
		ViewHelperUtils.setEditTextHintSize(mContext, editTextMobile);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextEmail);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextSMS);

		imageViewMobileClear = (ImageView) findViewById(R.id.imageViewMobileClear);
		imageViewEmailClear = (ImageView) findViewById(R.id.imageViewEmailClear);
		imageViewSMSClear = (ImageView) findViewById(R.id.imageViewSMSClear);

		// Each field gets its own watcher instance holding that field, so one shared switch can
		// tell which clear icon to update. Every clear icon starts hidden.
		editTextMobile.addTextChangedListener(new myOnEditTextWatcher(editTextMobile));
		editTextMobile.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewMobileClear.setOnClickListener(myOnEditTextClearListener);
		imageViewMobileClear.setVisibility(View.GONE);

		editTextEmail.addTextChangedListener(new myOnEditTextWatcher(editTextEmail));
		editTextEmail.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewEmailClear.setOnClickListener(myOnEditTextClearListener);
		imageViewEmailClear.setVisibility(View.GONE);

		editTextSMS.addTextChangedListener(new myOnEditTextWatcher(editTextSMS));
		editTextSMS.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewSMSClear.setOnClickListener(myOnEditTextClearListener);
		imageViewSMSClear.setVisibility(View.GONE);

		// 获取验证码
		buttonSendSMS = (Button) findViewById(R.id.buttonSendSMS);
		buttonSendSMS.setOnClickListener(myOnClickListener);

		// 下一步注册
		buttonRegisterNext = (Button) findViewById(R.id.buttonRegisterNext);
		buttonRegisterNext.setOnClickListener(myOnClickListener);
		// 用户协议
		findViewById(R.id.textViewService).setOnClickListener(myOnClickListener);

		// 用户名
		editTextUserName = (EditText) findViewById(R.id.editTextUserName);
		// 密码
		editTextPassword = (EditText) findViewById(R.id.editTextPassword);

		// 重置EditText的hint的字体大小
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

		// 显示密码
		((CheckBox) findViewById(R.id.checkBoxShowPassWord)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					// Switches between visible and masked password input while keeping the same
					// text.
					editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				else
				{
					editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}

				// Puts the cursor back at the end of the text after the input type is replaced.
				editTextPassword.setSelection(editTextPassword.getText().toString().length());
			}
		});

		buttonRegisterOK = (Button) findViewById(R.id.buttonRegisterOK);
		buttonRegisterOK.setOnClickListener(myOnClickListener);
	}

	/**
	 * 焦点监听
	 */
	private View.OnFocusChangeListener myOnEditTextFocusChangeListener = new View.OnFocusChangeListener()
	{
		// A field's clear icon is shown only while the field has focus and its trimmed text is
		// non-empty, so whitespace-only input counts as empty. Losing focus always hides the icon.
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			switch (v.getId())
			{
				case R.id.editTextMobile:
					if (hasFocus)
					{
						if (TextUtils.isEmpty(editTextMobile.getText().toString().trim()))
						{
							imageViewMobileClear.setVisibility(View.GONE);
						}
						else
						{
							imageViewMobileClear.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						imageViewMobileClear.setVisibility(View.GONE);
					}
					break;
				case R.id.editTextEmail:
					if (hasFocus)
					{
						if (TextUtils.isEmpty(editTextEmail.getText().toString().trim()))
						{
							imageViewEmailClear.setVisibility(View.GONE);
						}
						else
						{
							imageViewEmailClear.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						imageViewEmailClear.setVisibility(View.GONE);
					}
					break;
				case R.id.editTextSMS:
					if (hasFocus)
					{
						if (TextUtils.isEmpty(editTextSMS.getText().toString().trim()))
						{
							imageViewSMSClear.setVisibility(View.GONE);
						}
						else
						{
							imageViewSMSClear.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						imageViewSMSClear.setVisibility(View.GONE);
					}
					break;

				case R.id.editTextUserName:
					if (hasFocus)
					{
						if (TextUtils.isEmpty(editTextUserName.getText().toString().trim()))
						{
							imageViewUserNameClear.setVisibility(View.GONE);
						}
						else
						{
							imageViewUserNameClear.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						imageViewUserNameClear.setVisibility(View.GONE);
					}
					break;
				case R.id.editTextPassword:
					if (hasFocus)
					{
						if (TextUtils.isEmpty(editTextPassword.getText().toString().trim()))
						{
							imageViewPasswordClear.setVisibility(View.GONE);
						}
						else
						{
							imageViewPasswordClear.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						imageViewPasswordClear.setVisibility(View.GONE);
					}
					break;
			}
		}
	};

	/**
	 * Re-evaluates a field's clear icon after every edit. Unlike the focus listener, it does not
	 * check focus, so any text change, including one from setText, can show the icon.
	 */
	public class myOnEditTextWatcher implements TextWatcher
	{
		/**
		 * The field this watcher was registered on, used to pick the branch in afterTextChanged.
		 */
		private EditText view;

		public myOnEditTextWatcher(EditText view)
		{
			this.view = view;
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			switch (view.getId())
			{
				case R.id.editTextMobile:
					if (TextUtils.isEmpty(editTextMobile.getText().toString().trim()))
					{
						imageViewMobileClear.setVisibility(View.GONE);
					}
					else
					{
						imageViewMobileClear.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.editTextEmail:
					if (TextUtils.isEmpty(editTextEmail.getText().toString().trim()))
					{
						imageViewEmailClear.setVisibility(View.GONE);
					}
					else
					{
						imageViewEmailClear.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.editTextSMS:
					if (TextUtils.isEmpty(editTextSMS.getText().toString().trim()))
					{
						imageViewSMSClear.setVisibility(View.GONE);
					}
					else
					{
						imageViewSMSClear.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.editTextUserName:
					if (TextUtils.isEmpty(editTextUserName.getText().toString().trim()))
					{
						imageViewUserNameClear.setVisibility(View.GONE);
					}
					else
					{
						imageViewUserNameClear.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.editTextPassword:
					if (TextUtils.isEmpty(editTextPassword.getText().toString().trim()))
					{
						imageViewPasswordClear.setVisibility(View.GONE);
					}
					else
					{
						imageViewPasswordClear.setVisibility(View.VISIBLE);
					}
					break;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
		{
		}
	}

	/**
	 * 一键清空EditText
	 */
	private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener()
	{
		// Setting the text to "" also fires that field's watcher, which hides the clear icon
		// again.
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.imageViewMobileClear:
					editTextMobile.setText("");
					break;
				case R.id.imageViewEmailClear:
					editTextEmail.setText("");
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
	 * 按键监听
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.textViewService:
					// Opens the user agreement in WebViewActivity, passing title and url extras.
					// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the back stack rather
					// than stacking another.
					Intent intentWebView = new Intent(mContext, WebViewActivity.class);
					intentWebView.putExtra("title", getString(R.string.account_register_user_agreement2));
					intentWebView.putExtra("url", BaseAPI.userAgreement(mContext));
					intentWebView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentWebView);
					break;
				case R.id.buttonSendSMS:
					// Overwrites m_Mobile even when the format check fails, but only a valid
					// number triggers the request. The type argument "1" is passed through
					// unchanged.
					m_Mobile = editTextMobile.getText().toString().trim();
					if (StringUtils.isMobile(m_Mobile))
					{
						// 手机号格式正确，发送短信验证码
						userSendSMS_Mobile(mContext, m_Mobile, "1");
					}
					else
					{
						ToastUtils.showToastPublic(getString(R.string.account_mobile_error));
					}
					break;
				case R.id.buttonRegisterNext:
					// Each check toasts and returns on its first failure. The phone path requires
					// a non-empty, well-formed number and a non-empty SMS code before asking the
					// server. The email path requires a non-empty, well-formed address. Only a
					// server success advances to step 2.
					if (boolMobileNow)
					{
						setUmengDataAnalysis("ACCOUNT_REGISTER_PHONE_NEXT");
						m_Mobile = editTextMobile.getText().toString().trim();
						if (StringUtils.isEmpty(m_Mobile))
						{
							ToastUtils.showToastPublic(getString(R.string.account_mobile_hint));
							return;
						}
						if (!StringUtils.isMobile(m_Mobile))
						{
							ToastUtils.showToastPublic(getString(R.string.account_mobile_error));
							return;
						}
						m_SMSCode = editTextSMS.getText().toString().trim();
						if (StringUtils.isEmpty(m_SMSCode))
						{
							ToastUtils.showToastPublic(getString(R.string.account_mobile_sms_hint));
							return;
						}
						// 验证手机和短信验证码
						userCheckSMS(mContext, m_Mobile, m_SMSCode);
					}
					else
					{
						setUmengDataAnalysis("ACCOUNT_REGISTER_EMAIL_NEXT");
						m_Email = editTextEmail.getText().toString().trim();
						if (StringUtils.isEmpty(m_Email))
						{
							ToastUtils.showToastPublic(getString(R.string.account_email_hint));
							return;
						}
						if (!StringUtils.isEmail(m_Email))
						{
							ToastUtils.showToastPublic(getString(R.string.account_email_error));
							return;
						}
						// 验证邮箱是否存在
						userCheckMobileOrEmail(mContext, m_Email);
					}
					break;
				case R.id.buttonRegisterOK:
					if (boolMobileNow)
					{
						setUmengDataAnalysis("ACCOUNT_REGISTER_PHONE_REGISTER");
					}
					else
					{
						setUmengDataAnalysis("ACCOUNT_REGISTER_EMAIL_REGISTER");
					}
					// Unlike the step-1 fields, username and password are not trimmed, so
					// surrounding spaces are validated and sent as typed.
					final String strUserName = editTextUserName.getText().toString();
					final String strPassword = editTextPassword.getText().toString();
					String strError = checkAccountAndPwd(strUserName, strPassword);
					if (!TextUtils.isEmpty(strError))
					{
						ToastUtils.showToastPublic(strError);
						return;
					}

					// The keyboard is hidden before the request so it does not cover the loading
					// indicator or result toast.
					InputKeyBoardTools.hideSoftInput(AccountRegisterActivity.this);

					// Sends the contact stored in step 1, not the current field text. The unused
					// contact goes as an empty string.
					if (boolMobileNow)
					{
						// 手机号注册
						userRegister(mContext, strUserName, strPassword, m_Mobile, "");
					}
					else
					{
						// 邮箱注册
						userRegister(mContext, strUserName, strPassword, "", m_Email);
					}
					break;
			}
		}
	};

	/**
	 * 检查用户名和密码
	 * 
	 * @param strUserName
	 *            用户名
	 * @param strPassword
	 *            密码
	 * @return 错误提示，无错误时为空字符串
	 */
	private String checkAccountAndPwd(final String strUserName, final String strPassword)
	{
		// Returns the message for the first failing rule, in order: empty username, empty
		// password, length, then format. An empty result means the input passed.
		String strHintMessage = "";

		// 验证用户名
		if (TextUtils.isEmpty(strUserName))
		{
			strHintMessage = getString(R.string.account_username_hint);
		}
		// 验证密码
		else if (TextUtils.isEmpty(strPassword))
		{
			strHintMessage = getString(R.string.account_password_hint);
		}
		else
		{
			// Length bounds are inclusive: 5 characters gives the length error, 6 or 21 go on to
			// the format check, and 22 gives the length error. The format check receives the same
			// bounds.
			if (strPassword.length() < 6 || strPassword.length() > 21)
			{
				strHintMessage = getString(R.string.account_password_length_error);
			}
			else
			{
				if (!StringUtils.checkPasswordFormat(strPassword, 6, 21))
				{
					strHintMessage = getString(R.string.account_password_format_error);
				}
			}
		}
		return strHintMessage;
	}

	/**
	 * 检查切换模块
	 */
	private void checkStepUI()
	{
		// Any step value other than 1 or 2 leaves both panels as they are.
		if (intOperationStep == 1)
		{
			findViewById(R.id.viewRegisterStep1).setVisibility(View.VISIBLE);
			findViewById(R.id.viewRegisterStep2).setVisibility(View.GONE);
		}
		if (intOperationStep == 2)
		{
			findViewById(R.id.viewRegisterStep1).setVisibility(View.GONE);
			findViewById(R.id.viewRegisterStep2).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void userSendSMS_Mobile(final Context context, final String strMobile, String strType)
	{
		// With no network it returns without a request or progress indicator. Otherwise the
		// progress indicator is hidden in both the success and error callbacks.
		if (!checkNetworkAvailable(true))
		{
			return;
		}

		showLoadingProgressPublic();

		BaseAPI.userSendSMS_Mobile(context, strMobile, strType, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				hideLoadingProgressPublic();

				// A null parse result gets a generic error toast. A parsed failure is handed to
				// AppException.handleAccountException for its message.
				PublicResponse response = JSON.parseObject(result, PublicResponse.class);
				if (response != null)
				{
					if (response.isSuccess())
					{
						// 短信发送成功
						mHandler.obtainMessage(MSG_TIMING, 120).sendToTarget();
						ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_success));
					}
					else
					{
						AppException.handleAccountException(mContext, response);
					}
				}
				else
				{
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hideLoadingProgressPublic();

				LogUtils.e("userSendSMS_Mobile", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * 验证短信验证码
	 */
	private void userCheckSMS(final Context context, final String strMobile, final String strSMSCode)
	{
		if (!checkNetworkAvailable(true))
		{
			return;
		}

		showLoadingProgressPublic();

		// Same request and error handling as the SMS send, but a success moves the screen to step
		// 2.
		BaseAPI.userCheckSMS(context, strMobile, strSMSCode, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				hideLoadingProgressPublic();

				PublicResponse response = JSON.parseObject(result, PublicResponse.class);
				if (response != null)
				{
					if (response.isSuccess())
					{
						intOperationStep = 2;
						checkStepUI();
					}
					else
					{
						AppException.handleAccountException(mContext, response);
					}
				}
				else
				{
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hideLoadingProgressPublic();

				LogUtils.e("userCheckSMS", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * 验证手机号和邮箱是否存在
	 */
	private void userCheckMobileOrEmail(final Context context, final String strEmail)
	{
		if (!checkNetworkAvailable(true))
		{
			return;
		}

		showLoadingProgressPublic();

		// Only the email branch of Next calls this. Server success is taken to mean the address
		// can be used, and the screen advances to step 2.
		BaseAPI.userCheckMobileOrEmail(context, strEmail, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				hideLoadingProgressPublic();

				PublicResponse response = JSON.parseObject(result, PublicResponse.class);
				if (response != null)
				{
					if (response.isSuccess())
					{
						intOperationStep = 2;
						checkStepUI();
					}
					else
					{
						AppException.handleAccountException(mContext, response);
					}
				}
				else
				{
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hideLoadingProgressPublic();

				LogUtils.e("userCheckMobileOrEmail", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * 用户注册
	 */
	private void userRegister(final Context context, final String strUserName, final String strPassword, final String strMobile, final String strEmail)
	{
		// The progress indicator is shown here and hidden in both callbacks.
		showLoadingProgressPublic();

		BaseAPI.userRegister(context, strUserName, strPassword, strMobile, strEmail, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String result)
			{
				hideLoadingProgressPublic();

				PublicResponse response = JSON.parseObject(result, PublicResponse.class);
				if (response != null)
				{
					if (response.isSuccess())
					{
						// The user profile is parsed from the response's rs payload. Login status
						// and profile are stored only when that parse yields a model, and only
						// then does the screen close with RESULT_OK.
						NewUserInfoAllModel model = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
						if (model != null)
						{
							AppSharedPreferences.getInstance().setUserLoginStatus(true);
							AppSharedPreferences.getInstance().setUserInfoAll(model);

							ToastUtils.showToastPublic(mContext.getString(R.string.account_register_success));

							goBackForResult(true);
						}
						else
						{
							ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
						}
					}
					// 680027 需要邮箱验证
					else if (response.getCode().equalsIgnoreCase("680027"))
					{
						showEmailRegister();
					}
					else
					{
						AppException.handleAccountException(mContext, response);
					}
				}
				else
				{
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback)
			{
				hideLoadingProgressPublic();

				LogUtils.e("userRegister", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * Drives the SMS resend countdown on the main thread. For example, MSG_TIMING with 120 stores
	 * 120; one second later the runnable decrements it to 119, dims the button and shows "119s"
	 * with the resend label, then posts MSG_TIMING with 119. This repeats until the runnable turns
	 * 1 into 0 and posts MSG_END_TIMING, so the button counts 119 down to 1.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			int intWhat = msg.what;
			switch (intWhat)
			{
				case MSG_TIMING:
					// msg.obj must be an Integer; every sender passes an int that is autoboxed by
					// obtainMessage.
					intLeftMinute = (Integer) msg.obj;

					// Each MSG_TIMING schedules exactly one delayed runnable, which in turn posts
					// the next message, so the chain advances one step per 1000 ms.
					postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							intLeftMinute--;
							if (intLeftMinute > 0)
							{
								ViewHelperUtils.setViewAlpha(buttonSendSMS, 0.4f);
								buttonSendSMS.setClickable(false);
								buttonSendSMS.setText(String.format("%ds %s", intLeftMinute, getString(R.string.resend)));
								mHandler.obtainMessage(MSG_TIMING, intLeftMinute).sendToTarget();
							}
							else
							{
								mHandler.obtainMessage(MSG_END_TIMING).sendToTarget();
							}
						}
					}, 1000);
					break;
				case MSG_END_TIMING: // 倒数时间结束
					// Restores full opacity and clickability and replaces the countdown text with
					// the plain resend label.
					buttonSendSMS.setText(getString(R.string.resend));
					ViewHelperUtils.setViewAlpha(buttonSendSMS, 1.0f);
					buttonSendSMS.setClickable(true);
					break;
			}
		}
	};

	/**
	 * 邮箱注册提示
	 */
	private void showEmailRegister()
	{
		// The dialog is built with a title, message, one OK label and two boolean options for
		// MikyouCommonDialog. Confirming closes the screen as cancelled, so the caller does not
		// receive RESULT_OK on this path and no login state is stored.
		MikyouCommonDialog dialogEmailRegister = new MikyouCommonDialog(mContext, mContext.getString(R.string.account_register_success),
				mContext.getString(R.string.account_email_send_register_success_email), mContext.getString(R.string.ok), false, true);
		dialogEmailRegister.setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener()
		{
			@Override
			public void dialogPositiveListener(View view, DialogInterface dialog, int which)
			{
				goBackForResult(false);
			}

			@Override
			public void dialogNegativeListener(View view, DialogInterface dialog, int which)
			{
			}
		});
		dialogEmailRegister.showDialog();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 返回
	 * 
	 * @param isSuccess
	 */
	private void goBackForResult(boolean isSuccess)
	{
		// Success returns RESULT_OK with an empty intent; any other exit returns RESULT_CANCELED
		// with no data. Finishing goes through AppManager rather than finish(), and any exception
		// is only printed.
		try
		{
			if (isSuccess)
			{
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
			}
			else
			{
				setResult(RESULT_CANCELED, null);
			}
			AppManager.getInstance().finishActivity(AccountRegisterActivity.this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
