/*
 * Lets a signed-in user change one account field chosen by the launching intent: the nickname, or
 * the bound mobile number or email address. A nickname is saved with a single request. A mobile or
 * email change runs in steps: the current password is checked, a verification code is sent to the
 * new address with a resend countdown, the code is checked, and only then is the new value bound.
 * Each request callback hides the loading dialog and parses a PublicResponse. On success it either
 * moves the screen to the next step or writes the new value into the cached user info and finishes
 * with RESULT_OK. The handlers branch on the type string, and the current step is tracked only by
 * which panel is visible.
 */
package com.stone.app.ui.activity;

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
import com.stone.tools.LogUtils;
import com.stone.tools.StringUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

public class AccountUserInfoEditActivity extends BaseActivity
{
	private Context mContext;
	private View viewEditNickName;
	private ImageView imageViewValueClear,imageViewMobileOrEmailClear,imageViewPasswordClear,imageViewSMSClear;
	private EditText editTextValue,editTextMobileOrEmail,editTextPassword,editTextSMS;
	private Button buttonNext_Password,buttonSendSMS,buttonSave;
	/**
	 * These are the panels for the password step and for the new-address-plus-code step. Their
	 * visibility is the only record of which step of a mobile or email change is showing, and the
	 * on-screen back button reads it to decide whether to step back or finish.
	 */
	private View viewEditPassword,viewMobileAndEmailSMS;

	/**
	 * Extra keys for the launching intent. The type value is compared case-insensitively with
	 * NickName, Mobile and Email; any other value changes no panel in initViews and makes Save and
	 * the send-code button do nothing.
	 */
	public static String USERINFO_EDIT_TYPE="userinfo_edit_type";//"NickName","Mobile","Email"
	public static String USERINFO_EDIT_VALUE="userinfo_edit_value";

	public static String USER_ACCOUNT="user_account";

	private String strUserInfoType="";
	private String strUserInfoValue="";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_userinfo_edit);
		mContext=this;
		// The type extra must be supplied, because it is dereferenced with equalsIgnoreCase in
		// initViews and in the click handlers. The value extra may be absent: TextUtils.isEmpty
		// treats null as empty when choosing between the bind and edit titles.
		strUserInfoType=getIntent().getStringExtra(USERINFO_EDIT_TYPE);
		strUserInfoValue=getIntent().getStringExtra(USERINFO_EDIT_VALUE);
		
		//标题
		hideBaseHeader();
		// This runs only after both extras are read, because the view setup branches on the type
		// and prefills fields with the value.
		initViews();
	}

	@Override
	public void onBackPressed() {
		// The system back key always cancels, even partway through a mobile or email change. The
		// on-screen back button instead first returns from the code step to the password step.
		goBackForResult(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is checked on every resume, so a session lost while the screen was paused closes it
		// with RESULT_CANCELED.
		if(!checkUserLogin())
		{
			goBackForResult(false);
		}
	}

	private void initViews()
	{
		viewEditNickName=findViewById(R.id.viewEditNickName);
		viewEditPassword=findViewById(R.id.viewEditPassword);
		viewMobileAndEmailSMS=findViewById(R.id.viewMobileAndEmailSMS);

		//返回
		findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// For a nickname, back simply cancels. For mobile or email, it cancels only from
				// the password step; from the code step it goes back one step.
				if(strUserInfoType.equalsIgnoreCase("NickName"))
				{
					goBackForResult(false);
				}else if(strUserInfoType.equalsIgnoreCase("Mobile") || strUserInfoType.equalsIgnoreCase("Email"))
				{
					if(viewEditPassword.getVisibility()==View.VISIBLE)
					{
						goBackForResult(false);
					}else{
						// Hiding Save again means a code cannot be submitted until the password
						// has been re-verified through the Next button.
						buttonSave.setVisibility(View.GONE);
						viewMobileAndEmailSMS.setVisibility(View.GONE);
						viewEditPassword.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		//关闭
		findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

		editTextValue=(EditText)findViewById(R.id.editTextValue);
		editTextMobileOrEmail=(EditText)findViewById(R.id.editTextMobileOrEmail);
		editTextPassword=(EditText)findViewById(R.id.editTextPassword);
		editTextSMS=(EditText)findViewById(R.id.editTextSMS);

		ViewHelperUtils.setEditTextHintSize(mContext,editTextValue);
		ViewHelperUtils.setEditTextHintSize(mContext,editTextMobileOrEmail);
		ViewHelperUtils.setEditTextHintSize(mContext,editTextPassword);
		ViewHelperUtils.setEditTextHintSize(mContext,editTextSMS);

		imageViewValueClear=(ImageView)findViewById(R.id.imageViewValueClear);
		imageViewMobileOrEmailClear=(ImageView)findViewById(R.id.imageViewMobileOrEmailClear);
		imageViewPasswordClear=(ImageView)findViewById(R.id.imageViewPasswordClear);
		imageViewSMSClear=(ImageView)findViewById(R.id.imageViewSMSClear);

		// Each field gets the same three pieces: a watcher and a focus listener that toggle its
		// clear icon, and the shared clear listener on that icon. The icon starts hidden.
		editTextValue.addTextChangedListener(new myOnEditTextWatcher(editTextValue));
		editTextValue.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewValueClear.setOnClickListener(myOnEditTextClearListener);
		imageViewValueClear.setVisibility(View.GONE);


		editTextMobileOrEmail.addTextChangedListener(new myOnEditTextWatcher(editTextMobileOrEmail));
		editTextMobileOrEmail.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewMobileOrEmailClear.setOnClickListener(myOnEditTextClearListener);
		imageViewMobileOrEmailClear.setVisibility(View.GONE);


		editTextPassword.addTextChangedListener(new myOnEditTextWatcher(editTextPassword));
		editTextPassword.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewPasswordClear.setOnClickListener(myOnEditTextClearListener);
		imageViewPasswordClear.setVisibility(View.GONE);

		editTextSMS.addTextChangedListener(new myOnEditTextWatcher(editTextSMS));
		editTextSMS.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewSMSClear.setOnClickListener(myOnEditTextClearListener);
		imageViewSMSClear.setVisibility(View.GONE);

		buttonNext_Password=(Button)findViewById(R.id.buttonNext_Password);
		buttonNext_Password.setOnClickListener(myOnClickListener);

		editTextSMS=(EditText)findViewById(R.id.editTextSMS);
		buttonSendSMS=(Button)findViewById(R.id.buttonSendSMS);
		buttonSendSMS.setOnClickListener(myOnClickListener);


		buttonSave=(Button)findViewById(R.id.buttonSave);
		buttonSave.setOnClickListener(myOnClickListener);

		// For a nickname, only the edit panel and Save are used, with the field prefilled and
		// focused. For mobile or email, the password panel comes first and Save stays hidden until
		// the password is verified.
		if(strUserInfoType.equalsIgnoreCase("NickName"))
		{
			ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),getString(R.string.account_nickname_edit));
			viewEditNickName.setVisibility(View.VISIBLE);
			buttonNext_Password.setVisibility(View.GONE);
			editTextValue.setText(strUserInfoValue);
			ViewHelperUtils.showSoftInputAndCursorToLast(this,editTextValue);

		}else if(strUserInfoType.equalsIgnoreCase("Mobile"))
		{
			// An empty current value means nothing is bound yet, so the title reads as binding
			// rather than editing.
			if(TextUtils.isEmpty(strUserInfoValue))
			{
				ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),getString(R.string.account_mobile_bind));
			}else{
				ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),getString(R.string.account_mobile_edit));
			}
			editTextMobileOrEmail.setHint(getString(R.string.account_mobile_hint));
			// The new-address field is reused for both mobile and email, so its hint and input
			// type are set per type here.
			editTextMobileOrEmail.setInputType(InputType.TYPE_CLASS_PHONE);

			buttonSave.setVisibility(View.GONE);
			viewEditNickName.setVisibility(View.GONE);
			viewEditPassword.setVisibility(View.VISIBLE);
			editTextMobileOrEmail.setText(strUserInfoValue);
			// The keyboard opens on the password field because verifying the password is the first
			// step of this flow.
			ViewHelperUtils.showSoftInputAndCursorToLast(this,editTextPassword);

		}else if(strUserInfoType.equalsIgnoreCase("Email"))
		{
			if(TextUtils.isEmpty(strUserInfoValue))
			{
				ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),getString(R.string.account_email_bind));
			}else{
				ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),getString(R.string.account_email_edit));
			}

			editTextMobileOrEmail.setHint(getString(R.string.account_email_hint));
			editTextMobileOrEmail.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

			buttonSave.setVisibility(View.GONE);
			viewEditNickName.setVisibility(View.GONE);
			viewEditPassword.setVisibility(View.VISIBLE);
			editTextMobileOrEmail.setText(strUserInfoValue);
			ViewHelperUtils.showSoftInputAndCursorToLast(this,editTextPassword);
		}
	}

	/**
	 * While a field has focus, its clear icon is shown only if the trimmed text is non-empty, so
	 * whitespace-only input counts as empty. When the field loses focus, its icon is hidden.
	 */
	private View.OnFocusChangeListener myOnEditTextFocusChangeListener=new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View view, boolean hasFocus)
		{
			switch (view.getId())
			{
				case R.id.editTextValue:
					if(hasFocus)
					{
						if(TextUtils.isEmpty(editTextValue.getText().toString().trim()))
						{
							imageViewValueClear.setVisibility(View.GONE);
						}else{
							imageViewValueClear.setVisibility(View.VISIBLE);
						}
					}else{
						imageViewValueClear.setVisibility(View.GONE);
					}
					break;
				case R.id.editTextMobileOrEmail:
					if(hasFocus)
					{
						if(TextUtils.isEmpty(editTextMobileOrEmail.getText().toString().trim()))
						{
							imageViewMobileOrEmailClear.setVisibility(View.GONE);
						}else{
							imageViewMobileOrEmailClear.setVisibility(View.VISIBLE);
						}
					}else{
						imageViewMobileOrEmailClear.setVisibility(View.GONE);
					}
					break;
				case R.id.editTextPassword:
					if(hasFocus)
					{
						if(TextUtils.isEmpty(editTextPassword.getText().toString().trim()))
						{
							imageViewPasswordClear.setVisibility(View.GONE);
						}else{
							imageViewPasswordClear.setVisibility(View.VISIBLE);
						}
					}else{
						imageViewPasswordClear.setVisibility(View.GONE);
					}
					break;
				case R.id.editTextSMS:
					if(hasFocus)
					{
						if(TextUtils.isEmpty(editTextSMS.getText().toString().trim()))
						{
							imageViewSMSClear.setVisibility(View.GONE);
						}else{
							imageViewSMSClear.setVisibility(View.VISIBLE);
						}
					}else{
						imageViewSMSClear.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * This re-evaluates the clear icon of the field it was built for after every edit, including
	 * setText calls. Because the watchers are added before initViews prefills the fields, a
	 * prefilled value shows its icon even before the field is focused.
	 */
	public class myOnEditTextWatcher implements TextWatcher
	{
		private EditText view;

		public myOnEditTextWatcher(EditText view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// It switches on the stored field's id and reads that field directly; the Editable
			// argument is not consulted.
			switch (view.getId())
			{
				case R.id.editTextValue:
					if(TextUtils.isEmpty(editTextValue.getText().toString().trim()))
					{
						imageViewValueClear.setVisibility(View.GONE);
					}else{
						imageViewValueClear.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.editTextMobileOrEmail:
					if(TextUtils.isEmpty(editTextMobileOrEmail.getText().toString().trim()))
					{
						imageViewMobileOrEmailClear.setVisibility(View.GONE);
					}else{
						imageViewMobileOrEmailClear.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.editTextPassword:
					if(TextUtils.isEmpty(editTextPassword.getText().toString().trim()))
					{
						imageViewPasswordClear.setVisibility(View.GONE);
					}else{
						imageViewPasswordClear.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.editTextSMS:
					if(TextUtils.isEmpty(editTextSMS.getText().toString().trim()))
					{
						imageViewSMSClear.setVisibility(View.GONE);
					}else{
						imageViewSMSClear.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Clearing with setText fires the field's watcher, which then sees empty text and hides the
	 * icon it was clicked from.
	 */
	private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.imageViewValueClear:
					editTextValue.setText("");
					break;
				case R.id.imageViewMobileOrEmailClear:
					editTextMobileOrEmail.setText("");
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
	 * All four fields are read and trimmed on every click, whichever button was pressed, so
	 * leading and trailing spaces are never sent.
	 */
	private View.OnClickListener myOnClickListener=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			String strValue=editTextValue.getText().toString().trim();
			String strPassword=editTextPassword.getText().toString().trim();
			String strMobileOrEmail=editTextMobileOrEmail.getText().toString().trim();
			String strSMS=editTextSMS.getText().toString().trim();
			
			switch (v.getId())
			{
				case R.id.buttonNext_Password:
					// Only emptiness is checked here. The password itself is judged by the server
					// in userCheckPassword, which moves to the code step on success.
					if(!StringUtils.isEmpty(strPassword))
					{
						userCheckPassword(mContext,strPassword);
					}else{
						ToastUtils.showToastPublic(getString(R.string.account_password_hint2));
					}
					break;
				case R.id.buttonSendSMS:
					// Sending a code checks only that the address is non-empty. The mobile or
					// email format is validated later, when Save is pressed.
					if(strUserInfoType.equalsIgnoreCase("Mobile"))
					{
						if(!StringUtils.isEmpty(strMobileOrEmail))
						{
							userSendSMS_Mobile(mContext,strMobileOrEmail,"4");
						}else{
							ToastUtils.showToastPublic(getString(R.string.account_mobile_hint));
						}
					}else if(strUserInfoType.equalsIgnoreCase("Email"))
					{
						if(!StringUtils.isEmpty(strMobileOrEmail))
						{
							userSendSMS_Email(mContext,strMobileOrEmail,"4");
						}else{
							ToastUtils.showToastPublic(getString(R.string.account_email_hint));
						}
					}
					break;
				case R.id.buttonSave:
					if(strUserInfoType.equalsIgnoreCase("NickName"))
					{
						if(StringUtils.isEmpty(strValue))
						{
							ToastUtils.showToastPublic(getString(R.string.account_nickname_hint));
						}else{
							userInfoEdit(mContext,strValue);
						}

					}else if(strUserInfoType.equalsIgnoreCase("Mobile"))
					{
						// The checks run in order: empty address, then format via StringUtils,
						// then a missing code. Only the first failing check produces a toast, and
						// no request is made until all of them pass.
						if(StringUtils.isEmpty(strMobileOrEmail))
						{
							ToastUtils.showToastPublic(getString(R.string.account_mobile_hint));
						}else if(!StringUtils.isMobile(strMobileOrEmail)){
							ToastUtils.showToastPublic(getString(R.string.account_mobile_error));
						}else if(StringUtils.isEmpty(strSMS)){
							ToastUtils.showToastPublic(getString(R.string.account_mobile_sms_hint));
						}else{
							userCheckSMS(mContext,strMobileOrEmail,strSMS);
						}
					}else if(strUserInfoType.equalsIgnoreCase("Email"))
					{
						if(StringUtils.isEmpty(strMobileOrEmail))
						{
							ToastUtils.showToastPublic(getString(R.string.account_email_hint));
						}else if(!StringUtils.isEmail(strMobileOrEmail)){
							ToastUtils.showToastPublic(getString(R.string.account_email_error));
						}else if(StringUtils.isEmpty(strSMS)){
							ToastUtils.showToastPublic(getString(R.string.account_mobile_sms_hint));
						}else{
							// For email, the address travels through the strMobile parameter of
							// userCheckSMS and is later bound as the email.
							userCheckSMS(mContext,strMobileOrEmail,strSMS);
						}
					}
					break;
				default:
					break;
			}
		}
	};


	/**
	 * MSG_TIMING carries the remaining count in msg.obj, and MSG_END_TIMING restores the send
	 * button. intLeftMinute holds the count between ticks and is decremented once per second.
	 */
	private final int MSG_TIMING=1;
	private final int MSG_END_TIMING=2;
	private int intLeftMinute=0;

	/**
	 * A successful send posts MSG_TIMING with 120. Each MSG_TIMING stores the count, then after
	 * 1000 ms decrements it. While the count is positive, the tick dims and disables the send
	 * button, shows the count and posts the next MSG_TIMING. So 120 shows as 119 one second later,
	 * and the tick that reaches 0 posts MSG_END_TIMING. The button stays clickable during that
	 * first second.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_TIMING:
					// The cast unboxes the Integer that obtainMessage received, whether from the
					// literal 120 or from the previous tick's count.
					intLeftMinute=(int)msg.obj;
					postDelayed(new Runnable() {
						@Override
						public void run() {
							intLeftMinute=intLeftMinute-1;
							if(intLeftMinute>0){
								ViewHelperUtils.setViewAlpha(buttonSendSMS,0.4f);
								buttonSendSMS.setClickable(false);
								// With a count of 119, the button reads "119s " followed by the
								// resend string.
								buttonSendSMS.setText(String.format("%ds %s",intLeftMinute,getString(R.string.resend)));
								obtainMessage(MSG_TIMING,intLeftMinute).sendToTarget();
							}else{
								obtainMessage(MSG_END_TIMING).sendToTarget();
							}
						}
					},1000);
					break;
				case MSG_END_TIMING:
					buttonSendSMS.setText(getString(R.string.resend));
					ViewHelperUtils.setViewAlpha(buttonSendSMS,1f);
					buttonSendSMS.setClickable(true);
					break;
				default:
					break;
			}
		}
	};


	/**
	 * 用户修改个人资料
	 */
	private void userInfoEdit(Context mContext,final String strNickName)
	{
		// When offline, it returns before the loading dialog appears, so nothing is left to hide.
		if(!checkNetworkAvailable(true)){return;}
		showLoadingProgressPublic();
		BaseAPI.userInfoEdit(mContext, strNickName, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String s)
			{
				// Every callback hides the dialog first, so each outcome leaves it closed,
				// including a null parse result or a transport error.
				hideLoadingProgressPublic();
				final PublicResponse result = JSON.parseObject(s, PublicResponse.class);
				if (result != null) {
					if (result.isSuccess()) {
						ToastUtils.showToastPublic(mContext.getString(R.string.toast_success));

						// The cached user info is read, its nickname replaced and written back
						// before finishing, so screens that read AppSharedPreferences see the new
						// name.
						NewUserInfoAllModel newUserInfoAllModel = AppSharedPreferences.getInstance().getUserInfoAll();
						newUserInfoAllModel.getUserInfo().setNickName(strNickName);
						AppSharedPreferences.getInstance().setUserInfoAll(newUserInfoAllModel);

						goBackForResult(true);
					} else {
						// A failed response either sends the user to log in again or is passed to
						// AppException to report. A null parse result only gets the generic error
						// toast.
						if (result.isReLogin()) {
							gotoLoginPage();
						} else {
							AppException.handleAccountException(mContext, result);
						}
					}
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoadingProgressPublic();
				LogUtils.e("userInfoEdit", throwable.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * 发送短信到手机
	 * @param mContext
	 * @param strMobile
	 * @param strSMSType
	 */
	private void userSendSMS_Mobile(Context mContext,final String strMobile, String strSMSType)
	{
		if(!checkNetworkAvailable(true)){return;}
		showLoadingProgressPublic();
		BaseAPI.userSendSMS_Mobile(mContext, strMobile, strSMSType, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String s)
			{
				hideLoadingProgressPublic();
				final PublicResponse result = JSON.parseObject(s, PublicResponse.class);
				if (result != null) {
					if (result.isSuccess()) {
						// The countdown starts only after the server accepts the send, so a failed
						// send leaves the button immediately clickable.
						mHandler.obtainMessage(MSG_TIMING,120).sendToTarget();
						ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_success));
					} else {
						if (result.isReLogin()) {
							gotoLoginPage();
						} else {
							AppException.handleAccountException(mContext, result);
						}
					}
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoadingProgressPublic();
				LogUtils.e("userSendSMS_Mobile", throwable.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}



	/**
	 * 发送短信到邮箱
	 * @param mContext
	 * @param strEmail
	 * @param strSMSType
	 */
	private void userSendSMS_Email(Context mContext,final String strEmail,String strSMSType)
	{
		if(!checkNetworkAvailable(true)){return;}
		showLoadingProgressPublic();
		BaseAPI.userSendSMS_Email(mContext, strEmail, strSMSType, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String s)
			{
				hideLoadingProgressPublic();
				final PublicResponse result = JSON.parseObject(s, PublicResponse.class);
				if (result != null) {
					if (result.isSuccess()) {
						// This matches the mobile path: the same 120-tick countdown on the same
						// button and the same success toast.
						mHandler.obtainMessage(MSG_TIMING,120).sendToTarget();
						ToastUtils.showToastPublic(mContext.getString(R.string.account_mobile_sms_success));
					} else {
						if (result.isReLogin()) {
							gotoLoginPage();
						} else {
							AppException.handleAccountException(mContext, result);
						}
					}
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoadingProgressPublic();
				LogUtils.e("userSendSMS_Mobile", throwable.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	private void userCheckPassword(Context mContext,final String strPasswordOld)
	{
		if(!checkNetworkAvailable(true)){return;}
		showLoadingProgressPublic();
		BaseAPI.userCheckPassword(mContext, strPasswordOld, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String s)
			{
				hideLoadingProgressPublic();
				final PublicResponse result = JSON.parseObject(s, PublicResponse.class);
				if (result != null) {
					if (result.isSuccess()) {
						// Passing the password swaps to the code panel and reveals Save. The
						// address field is refilled with the current bound value each time, so
						// re-passing the password after stepping back discards whatever new
						// address was typed.
						viewEditPassword.setVisibility(View.GONE);
						viewMobileAndEmailSMS.setVisibility(View.VISIBLE);
						editTextMobileOrEmail.setText(strUserInfoValue);
						ViewHelperUtils.setEditTextCursorToLast(editTextMobileOrEmail);

						buttonSave.setVisibility(View.VISIBLE);
					} else {
						if (result.isReLogin()) {
							gotoLoginPage();
						} else {
							AppException.handleAccountException(mContext, result);
						}
					}
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoadingProgressPublic();
				LogUtils.e("userCheckPassword", throwable.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * 验证短信验证码
	 * @param mContext
	 * @param strMobile
	 * @param strSMS
	 */
	private void userCheckSMS(Context mContext,final String strMobile, String strSMS)
	{
		// On success, this chains into userInfoMobileOrEmail with "1" for mobile and "2" for
		// email. The dialog is hidden before that second request shows it again.
		showLoadingProgressPublic();
		BaseAPI.userCheckSMS(mContext, strMobile, strSMS, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String s)
			{
				hideLoadingProgressPublic();
				final PublicResponse result = JSON.parseObject(s, PublicResponse.class);
				if (result != null) {
					if (result.isSuccess()) {
						if(strUserInfoType.equalsIgnoreCase("Mobile"))
						{
							// The bind request runs only after the server accepts the code, so a
							// wrong code leaves the user on the code step to retry.
							userInfoMobileOrEmail(mContext,"1",strMobile);
						}else if(strUserInfoType.equalsIgnoreCase("Email"))
						{
							userInfoMobileOrEmail(mContext,"2",strMobile);
						}
					} else {
						if (result.isReLogin()) {
							gotoLoginPage();
						} else {
							AppException.handleAccountException(mContext, result);
						}
					}
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoadingProgressPublic();
				LogUtils.e("userCheckSMS", throwable.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * 用户修改绑定邮箱或手机
	 * @param mContext
	 * @param strType "1"手机 "2"邮箱
	 * @param strNumber
	 */
	private void userInfoMobileOrEmail(Context mContext,final String strType, final String strNumber)
	{
		if(!checkNetworkAvailable(true)){return;}
		showLoadingProgressPublic();
		BaseAPI.userInfoMobileOrEmail(mContext, strType, strNumber, new xUtilsCallBackCommon<String>()
		{
			@Override
			public void onSuccess(String s)
			{
				hideLoadingProgressPublic();
				final PublicResponse result = JSON.parseObject(s, PublicResponse.class);
				if (result != null) {
					if (result.isSuccess()) {
						ToastUtils.showToastPublic(mContext.getString(R.string.toast_success));

						// The cached model is updated with the newly bound value before the result
						// is returned, so the caller can read it back from AppSharedPreferences.
						NewUserInfoAllModel newUserInfoAllModel = AppSharedPreferences.getInstance().getUserInfoAll();
						// Any type other than "1" is written as the email.
						if(strType.equalsIgnoreCase("1"))
						{
							newUserInfoAllModel.getUserInfo().setMobile(strNumber);
						}else{
							newUserInfoAllModel.getUserInfo().setEmail(strNumber);
						}
						AppSharedPreferences.getInstance().setUserInfoAll(newUserInfoAllModel);

						goBackForResult(true);
					} else {
						if (result.isReLogin()) {
							gotoLoginPage();
						} else {
							AppException.handleAccountException(mContext, result);
						}
					}
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				hideLoadingProgressPublic();
				LogUtils.e("userInfoMobileOrEmail", throwable.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/**
	 * True returns RESULT_OK with an empty intent, and false returns RESULT_CANCELED. The activity
	 * is finished through AppManager, and any exception on this path is printed and swallowed.
	 */
	private void goBackForResult(boolean hasData)
	{
		try {
			if (hasData) {
				setResult(RESULT_OK, new Intent());
			} else {
				setResult(RESULT_CANCELED, null);
			}
			AppManager.getInstance().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
