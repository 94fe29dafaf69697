/*
 * Runs the login screen: username and password login against the backend through BaseAPI, and
 * third-party login through ShareSDK platforms whose identity is then sent to the backend. Both
 * paths parse a PublicResponse with fastjson, write login keys and user info to
 * AppSharedPreferences, and on success call goBackForResult(true). handlerMain moves follow-up
 * steps onto the main thread: message 333 repeats password login, 444 sends the third-party
 * identity to the backend, and 555 shows the generic error toast. intServerSkipTimes limits the
 * server-reconnect retry to one per user action, and the m_ fields carry the third-party identity
 * from the ShareSDK callback to userLoginThird and showThirdLogin. Every exit in this class goes
 * through goBackForResult, which sets the result, posts an EventBus event and finishes.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.linkedin.LinkedIn;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.EventBusData;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.NewUserInfoModel;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.EventBusUtils;
import com.stone.tools.InputKeyBoardTools;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.util.HashMap;

/**
 * 登录界面
 */
public class AccountLoginActivity extends BaseActivity {

	/**
	 * Static, so the menu-key press count is shared by every instance of this activity; it wraps
	 * back to 0 on the tenth press and nothing else reads it.
	 */
	private static int count;
	private Context mContext;
	// 是否从URI跳转
	private boolean boolScheme = false;
	// UI
	private EditText editTextUserName, editTextPassword;
	private ImageView imageViewUserNameClear, imageViewPasswordClear;
	/**
	 * Mirrors the remember-password checkbox and is updated only when that box is clicked. After a
	 * successful password login it decides whether the password or an empty string is stored under
	 * the username key.
	 */
	private boolean boolRememberPassword = false;
	private Button buttonLogin, buttonRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext must be set before initViews, because the hint-size helper and the listeners
		// use it. boolScheme is read here so that goBackForResult knows whether the screen was
		// opened from a URI.
		setContentLayout(R.layout.activity_account_login);
		mContext = this;
		// getBooleanExtra returns false when the intent has no "Scheme" extra, so a normal launch
		// counts as not coming from a URI.
		boolScheme = getIntent().getBooleanExtra("Scheme", false);
		hideBaseHeader();
		initViews();
		checkChinaUI();
		startTaskAuthServerList("");
	}

	/**
	 * 从URI跳转
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so the getIntent call on the next line reads the
		// new intent's Scheme flag and not the flag from the launch that created the activity.
		setIntent(intent);
		boolScheme = getIntent().getBooleanExtra("Scheme", false);
		LogUtils.d("", ">>>>>>>>>>>>>>>>>onNewIntent" + intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-evaluated on every resume, not only in onCreate, so the visible third-party group
		// follows the current result of checkChinaPoint.
		checkChinaUI();
		// If the stored login status is already true when the screen comes back to the front, it
		// closes at once and reports success.
		if (AppSharedPreferences.getInstance().getUserLoginStatus()) {
			goBackForResult(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handled as a cancel, so the caller gets RESULT_CANCELED and a false login event
		// instead of the default finish.
		goBackForResult(false);
	}

	/**
	 * 中国显示国内第三方登录按钮, 否则显示国外第三方登录按钮
	 */
	private void checkChinaUI() {
		// Exactly one of the two third-party button groups is visible at a time. The other is
		// GONE, so it also takes no layout space.
		if (checkChinaPoint()) {
			findViewById(R.id.viewThirdPartChina).setVisibility(View.VISIBLE);
			findViewById(R.id.viewThirdPartForeign).setVisibility(View.GONE);
		} else {
			findViewById(R.id.viewThirdPartChina).setVisibility(View.GONE);
			findViewById(R.id.viewThirdPartForeign).setVisibility(View.VISIBLE);
		}

	}

	private void initViews() {
		ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_login));
		// INVISIBLE hides the back button but keeps its space in the header. The close button next
		// to it is the visible way out.
		findViewById(R.id.imageButtonBack).setVisibility(View.INVISIBLE);
		findViewById(R.id.imageButtonClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackForResult(false);
			}
		});
		editTextUserName = (EditText) findViewById(R.id.editTextUserName);
		editTextPassword = (EditText) findViewById(R.id.editTextPassword);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextUserName);
		ViewHelperUtils.setEditTextHintSize(mContext, editTextPassword);
		// editText
		imageViewUserNameClear = (ImageView) findViewById(R.id.imageViewUserNameClear);
		imageViewPasswordClear = (ImageView) findViewById(R.id.imageViewPasswordClear);
		// UserName
		editTextUserName.addTextChangedListener(new myOnEditTextWatcher(editTextUserName));
		editTextUserName.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewUserNameClear.setOnClickListener(myOnEditTextClearListener);
		// Both clear icons start hidden. The watcher and the focus listener show an icon only
		// while its field holds non-blank text.
		imageViewUserNameClear.setVisibility(View.GONE);
		// Password
		editTextPassword.addTextChangedListener(new myOnEditTextWatcher(editTextPassword));
		editTextPassword.setOnFocusChangeListener(myOnEditTextFocusChangeListener);
		imageViewPasswordClear.setOnClickListener(myOnEditTextClearListener);
		imageViewPasswordClear.setVisibility(View.GONE);
		CheckBox checkBoxShowPassWord = (CheckBox) findViewById(R.id.checkBoxShowPassWord);
		checkBoxShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// When checked, the password is shown as plain text. When unchecked, masked
					// password input is restored.
					editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Puts the caret back at the end of the current text after the input type changes.
				editTextPassword.setSelection(editTextPassword.getText().toString().length());
			}
		});
		buttonLogin = (Button) findViewById(R.id.buttonLogin);
		buttonLogin.setOnClickListener(myOnClickListener);
		buttonRegister = (Button) findViewById(R.id.buttonRegister);
		buttonRegister.setOnClickListener(myOnClickListener);
		// The remember-password box uses a click listener, and the handler reads isChecked after
		// the click, so boolRememberPassword follows the box's new state.
		findViewById(R.id.checkBoxRememberPWD).setOnClickListener(myOnClickListener);
		findViewById(R.id.textViewForgot).setOnClickListener(myOnClickListener);
		findViewById(R.id.textViewLoginQQ).setOnClickListener(myOnClickListener);
		findViewById(R.id.textViewLoginWeixin).setOnClickListener(myOnClickListener);
		findViewById(R.id.textViewLoginWeibo).setOnClickListener(myOnClickListener);
		findViewById(R.id.textViewLoginFacebook).setOnClickListener(myOnClickListener);
		findViewById(R.id.textViewLoginGoogle).setOnClickListener(myOnClickListener);
		findViewById(R.id.textViewLoginLinkedIn).setOnClickListener(myOnClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			count++;
			if (count == 10) {
				count = 0;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/****************************************************
	 * 点击事件 监听器 control listener
	 ****************************************************/
	private View.OnFocusChangeListener myOnEditTextFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// A clear icon is visible only while its field has focus and holds non-blank text.
			// Because of trim, whitespace-only text counts as empty, and losing focus always hides
			// the icon.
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
	 * Keeps the clear icons in step with the text as the user types. It applies the same non-blank
	 * rule as the focus listener but does not check focus.
	 */
	public class myOnEditTextWatcher implements TextWatcher {
		private EditText view;

		public myOnEditTextWatcher(EditText view) {
			this.view = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			switch (view.getId()) {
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
	 * Empties the matching field. The resulting text change runs the watcher, which then hides the
	 * clear icon.
	 */
	private View.OnClickListener myOnEditTextClearListener = new View.OnClickListener() {
		@Override
		public void onClick(View clickedView) {
			switch (clickedView.getId()) {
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
	 * Single dispatcher for the login, register, forgot-password, remember-password and
	 * third-party buttons. It picks the action by the id of the clicked view.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buttonLogin:
				setUmengDataAnalysis("ACCOUNT_LOGIN_SHOW_LOGIN");
				String strName = editTextUserName.getText().toString();
				String strPWD = editTextPassword.getText().toString();
				// checkAccountAndPwd returns an empty string when both fields are filled; any
				// other value is the message to show. The username is not trimmed here, so a
				// username made only of spaces passes this check.
				String strLoginError = checkAccountAndPwd(strName, strPWD);
				if (!TextUtils.isEmpty(strLoginError)) {
					ToastUtils.showToastPublic(strLoginError);
				} else {
					InputKeyBoardTools.hideSoftInput(AccountLoginActivity.this);
					// Resets the retry counter, so each tap on Login gets one server-reconnect
					// retry.
					intServerSkipTimes = 0;
					userLogin(mContext, true, strName, strPWD);
				}
				break;
			case R.id.buttonRegister:
				setUmengDataAnalysis("ACCOUNT_LOGIN_SHOW_REGISTER");
				if (checkChinaPoint()) {
					Intent intent = new Intent(mContext, AccountRegisterActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Request code 119: onActivityResult treats RESULT_OK from either registration
					// screen as a successful login and closes this screen.
					startActivityForResult(intent, 119);
				} else {
					Intent intent = new Intent(mContext, AccountRegisterForeignActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 119);
				}
				break;
			case R.id.checkBoxRememberPWD:
				CheckBox checkBoxRememberPWD = (CheckBox) findViewById(R.id.checkBoxRememberPWD);
				boolRememberPassword = checkBoxRememberPWD.isChecked();
				break;
			case R.id.textViewForgot:
				Intent intentForgot = new Intent(mContext, AccountPasswordFindActivity.class);
				intentForgot.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Started without a result, so returning from the forgot-password screen does not
				// close the login screen.
				startActivity(intentForgot);
				break;
			case R.id.textViewLoginQQ:
				setUmengDataAnalysis("ACCOUNT_LOGIN_CLICK_QQ");
				// The same lowercase type string later selects the ShareSDK platform, is sent to
				// the backend and is stored under the "type" key.
				bindThirdPart("qq");
				break;
			case R.id.textViewLoginWeixin:
				setUmengDataAnalysis("ACCOUNT_LOGIN_CLICK_WECHAT");
				bindThirdPart("weixin");
				break;
			case R.id.textViewLoginWeibo:
				setUmengDataAnalysis("ACCOUNT_LOGIN_CLICK_WEIBO");
				bindThirdPart("weibo");
				break;
			case R.id.textViewLoginFacebook:
				setUmengDataAnalysis("ACCOUNT_LOGIN_CLICK_FACEBOOK");
				bindThirdPart("facebook");
				break;
			case R.id.textViewLoginGoogle:
				setUmengDataAnalysis("ACCOUNT_LOGIN_CLICK_GOOGLE");
				bindThirdPart("google");
				break;
			case R.id.textViewLoginLinkedIn:
				setUmengDataAnalysis("ACCOUNT_LOGIN_CLICK_LINKEDIN");
				bindThirdPart("linkedin");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 检测输入的用户名和密码
	 */
	private String checkAccountAndPwd(String username, String pwd) {
		// The username is checked first, so when both fields are empty only the username hint is
		// returned.
		if (TextUtils.isEmpty(username)) {
			return getString(R.string.account_username_hint2);
		} else if (TextUtils.isEmpty(pwd)) {
			return getString(R.string.account_password_hint);
		}
		return "";
	}

	/**
	 * 网络请求
	 ****************************************************/
	private int intServerSkipTimes = 0;
	/**
	 * Built with no Looper argument, it binds to the thread that creates the activity, the main
	 * thread, so message handling can touch views. The ShareSDK and retry paths post to it instead
	 * of calling UI code directly.
	 */
	Handler handlerMain = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The fields are read again when the message runs, so edits made during the 300 ms
			// delay are used. The counter goes to 1 before the retry, so a second reconnect code
			// ends in the error toast.
			case 333:
				String username = editTextUserName.getText().toString();
				String pwd = editTextPassword.getText().toString();
				intServerSkipTimes++;
				userLogin(mContext, true, username, pwd);
				break;
			case 444:
				// Guards against a 444 message arriving before onComplete has built the
				// third-party user info.
				if (m_UserInfoThird != null) {
					userLoginThird(mContext, m_srtLoginType, m_UserInfoThird.getId(), m_strLoginWeixinQQ_unionId);
				}
				break;
			case 555:
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				break;
			}
		}
	};

	/****************************************************
	 * 普通登录
	 ****************************************************/
	private void userLogin(Context context, boolean boolShowLoading, final String username, final String password) {
		// 检测网络网络
		if (!checkNetworkAvailable(true)) {
			// With no network the method returns before showing the loading indicator, so nothing
			// has to be hidden. The boolShowLoading argument is not read.
			return;
		}
		showLoadingProgressPublic();
		BaseAPI.userLogin(context, username, password, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				hideLoadingProgressPublic();
				// A response that fails to parse to an object ends in the generic error toast in
				// the outer else.
				PublicResponse response = JSON.parseObject(result, PublicResponse.class);
				if (response != null) {
					// These keys are written before success is checked, so any parsed response
					// replaces the stored login name and password and clears the third-party type,
					// openId and unionId keys.
					AppSharedPreferences.getInstance().setStringValue("loginName", username);
					AppSharedPreferences.getInstance().setLoginPwd(password);
					AppSharedPreferences.getInstance().setStringValue("type", "");
					AppSharedPreferences.getInstance().setStringValue("openId", "");
					AppSharedPreferences.getInstance().setStringValue("unionId", "");
					if (response.isSuccess()) {
						NewUserInfoAllModel userInfo = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
						if (userInfo != null) {
							AppSharedPreferences.getInstance().setUserLoginStatus(true);
							AppSharedPreferences.getInstance().setUserInfoAll(userInfo);
							// The key is the username itself: the value is the password when
							// remember is checked, otherwise an empty string.
							if (boolRememberPassword) {
								AppSharedPreferences.getInstance().setStringValue(username, password);
							} else {
								AppSharedPreferences.getInstance().setStringValue(username, "");
							}
							ToastUtils.showToastPublic(mContext.getString(R.string.account_login_success));
							goBackForResult(true);
						} else {
							ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
						}
					} else if (response.getCode().equalsIgnoreCase("980001")) {
						if (intServerSkipTimes < 1) {
							NewUserInfoAllModel userInfo = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
							if (userInfo != null) {
								// 重新连接Server
								showLoadingProgressPublic();
								BaseActivity.startTaskAuthServerLink(userInfo.getServerCode());
								handlerMain.sendEmptyMessageDelayed(333, 300);
							} else {
								ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
							}
						} else {
							ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
						}
					} else if (response.getCode().equalsIgnoreCase("680013") || response.getCode().equalsIgnoreCase("680016")) {
						// 用户名密码错误
						ToastUtils.showToastPublic(mContext.getString(R.string.account_username_error));
					} else if (response.getCode().equalsIgnoreCase("680027") || response.getCode().equalsIgnoreCase("680021")) {
						// 用户被禁用或者锁定
						ToastUtils.showToastPublic(mContext.getString(R.string.account_username_inactive_error));
					} else {
						// Every other code goes to AppException.handleAccountException. The server
						// list is fetched again only when that call returns true.
						if (AppException.handleAccountException(mContext, response)) {
							startTaskAuthServerList("");
						}
					}
				} else {
					ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				hideLoadingProgressPublic();
				// onError also hides the loading indicator, so a failed request never leaves it on
				// screen.
				LogUtils.e("userLogin", ex.getMessage());
				ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
			}
		});
	}

	/****************************************************
	 * 第三方登录
	 ****************************************************/
	private NewUserInfoModel m_UserInfoThird;
	private String m_srtLoginType = "";
	private String m_srtLoginEmail = "";
	private String m_srtLoginFirstName = "";
	private String m_srtLoginLastName = "";
	private String m_strLoginWeixinQQ_unionId = "";

	/**
	 * Starts a third-party login: it picks the ShareSDK platform for the type, clears any cached
	 * authorization, and asks the platform for the user. The listener below receives the result.
	 */
	private void bindThirdPart(String srtLoginType) {
		// 检测网络网络
		if (!checkNetworkAvailable(true)) {
			return;
		}
		// Clears the values of any earlier attempt, so a provider that does not return an email or
		// name cannot reuse old values.
		m_srtLoginType = srtLoginType;
		m_srtLoginEmail = "";
		m_srtLoginFirstName = "";
		m_srtLoginLastName = "";
		m_strLoginWeixinQQ_unionId = "";
		intServerSkipTimes = 0;
		// Authorize
		Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (m_srtLoginType.equalsIgnoreCase("qq")) {
			plat = ShareSDK.getPlatform(QQ.NAME);
			// QQ and WeChat stop with a toast when isClientValid is false. The other platforms
			// have no such check here.
			if (!plat.isClientValid()) {
				ToastUtils.showToastPublic(mContext.getString(R.string.app_service_qq_error));
				return;
			}
		} else if (m_srtLoginType.equalsIgnoreCase("weixin")) {
			plat = ShareSDK.getPlatform(Wechat.NAME);
			if (!plat.isClientValid()) {
				ToastUtils.showToastPublic(mContext.getString(R.string.app_service_wx_error));
				return;
			}
		} else if (m_srtLoginType.equalsIgnoreCase("weibo")) {
			plat = ShareSDK.getPlatform(SinaWeibo.NAME);
		} else if (m_srtLoginType.equalsIgnoreCase("facebook")) {
			plat = ShareSDK.getPlatform(Facebook.NAME);
		} else if (m_srtLoginType.equalsIgnoreCase("google")) {
			plat = ShareSDK.getPlatform(GooglePlus.NAME);
		} else if (m_srtLoginType.equalsIgnoreCase("linkedin")) {
			plat = ShareSDK.getPlatform(LinkedIn.NAME);
		}
		// Removes the stored account and the platform database entry, so each attempt authorizes
		// from scratch and does not reuse an earlier user.
		plat.removeAccount(true);
		if (plat.getDb() != null) {
			plat.getDb().removeAccount();
		}
		// SSOSetting gets true for Facebook, Google and LinkedIn and false for QQ, WeChat and
		// Weibo.
		if (m_srtLoginType.equalsIgnoreCase("facebook") || m_srtLoginType.equalsIgnoreCase("google")
				|| m_srtLoginType.equalsIgnoreCase("linkedin")) {
			plat.SSOSetting(true);
		} else {
			plat.SSOSetting(false);
		}
		// This loading indicator is hidden in each of onError, onComplete and onCancel.
		showLoadingProgressPublic();
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform plat, int action, Throwable paramThrowable) {
				hideLoadingProgressPublic();
				paramThrowable.printStackTrace();
				LogUtils.d("ShareSDK Login onError = " + paramThrowable.getMessage());
				// The toast is posted through handlerMain so it is shown on the main thread.
				handlerMain.sendEmptyMessage(555);
			}

			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				LogUtils.d("ShareSDK Login onComplete = " + plat.getName());
				hideLoadingProgressPublic();
				try {
					// UserInfo
					m_UserInfoThird = new NewUserInfoModel();
					// Base identity comes from the platform database. The first name starts as the
					// display name and the last name and email start empty; the provider-specific
					// blocks below overwrite them only with non-empty values.
					m_UserInfoThird.setId(plat.getDb().getUserId());
					m_UserInfoThird.setName(plat.getDb().getUserName());
					m_UserInfoThird.setFavicon(plat.getDb().getUserIcon());
					m_UserInfoThird.setFirstName(plat.getDb().getUserName());
					m_UserInfoThird.setLastName("");
					m_UserInfoThird.setEmail("");

					if (plat.getName().equalsIgnoreCase(GooglePlus.NAME)) {
						if (res != null) {
							// For Google, the result map is converted to a JSON object. For
							// example, a "name" object of {"givenName":"Ann","familyName":"Lee"}
							// gives first name Ann and last name Lee.
							JSONObject userInfo = JSON.parseObject(JSON.toJSONString(res));
							if (userInfo != null) {
								if (userInfo.containsKey("emails") && userInfo.getJSONArray("emails") != null) {
									// Only the first element of "emails" is read, and its "value"
									// becomes the email. An empty array throws here, and the catch
									// below turns that into message 555.
									String obj_email = userInfo.getJSONArray("emails").get(0).toString();
									m_srtLoginEmail = JSON.parseObject(obj_email).getString("value");
								}
								if (userInfo.containsKey("name") && JSON.parseObject(userInfo.get("name").toString()) != null) {
									m_srtLoginFirstName = JSON.parseObject(userInfo.get("name").toString()).getString("givenName");
									m_srtLoginLastName = JSON.parseObject(userInfo.get("name").toString()).getString("familyName");
								}
							}
						}
					} else if (plat.getName().equalsIgnoreCase(Facebook.NAME)) {
						if (res != null) {
							if (res.containsKey("email")) {
								// Facebook returns flat keys in the result map: email, first_name
								// and last_name.
								m_srtLoginEmail = res.get("email").toString();
							}
							if (res.containsKey("first_name")) {
								m_srtLoginFirstName = res.get("first_name").toString();
							}
							if (res.containsKey("last_name")) {
								m_srtLoginLastName = res.get("last_name").toString();
							}
						}
					} else if (plat.getName().equalsIgnoreCase(LinkedIn.NAME)) {
						if (res != null) {
							// LinkedIn uses camel-case keys: emailAddress, firstName and lastName.
							if (res.containsKey("emailAddress")) {
								m_srtLoginEmail = res.get("emailAddress").toString();
							}
							if (res.containsKey("firstName")) {
								m_srtLoginFirstName = res.get("firstName").toString();
							}
							if (res.containsKey("lastName")) {
								m_srtLoginLastName = res.get("lastName").toString();
							}
						}
					}
					// Weixin QQ
					if (plat.getName().equalsIgnoreCase(Wechat.NAME) || plat.getName().equalsIgnoreCase(QQ.NAME)) {
						// unionid
						if (plat.getDb().get("unionid") != null) {
							// The unionid is read only for WeChat and QQ. For other platforms it
							// stays the empty string set in bindThirdPart.
							m_strLoginWeixinQQ_unionId = plat.getDb().get("unionid");
						}
					}

					// A non-empty provider value replaces the default set from the database. For
					// example, for Facebook with first_name "Ann", the first name changes from the
					// display name to Ann.
					if (!TextUtils.isEmpty(m_srtLoginFirstName)) {
						m_UserInfoThird.setFirstName(m_srtLoginFirstName);
					}
					if (!TextUtils.isEmpty(m_srtLoginLastName)) {
						m_UserInfoThird.setLastName(m_srtLoginLastName);
					}
					if (!TextUtils.isEmpty(m_srtLoginEmail)) {
						m_UserInfoThird.setEmail(m_srtLoginEmail);
					}

					// The backend call is not made here; message 444 runs userLoginThird on the
					// main thread with the fields just filled.
					handlerMain.sendEmptyMessage(444);
				} catch (Exception e) {
					LogUtils.e("ShareSDK Login Exception = " + e.getMessage());
					e.printStackTrace();
					hideLoadingProgressPublic();
					// Any exception while reading the provider data ends in the generic error
					// toast, and no backend call is made.
					handlerMain.sendEmptyMessage(555);
				}
			}

			@Override
			public void onCancel(Platform paramPlatform, int action) {
				LogUtils.d("ShareSDK Login onCancel = " + action);
				// A cancelled authorization only hides the loading indicator, with no toast.
				hideLoadingProgressPublic();
			}
		});
		if (m_srtLoginType.equalsIgnoreCase("weibo")) {
			// Weibo uses authorize with the "all" scope. The other platforms use showUser, which
			// also fetches the user so that onComplete receives the profile map.
			plat.authorize(new String[] { "all" });
		} else {
			plat.showUser(null);// 授权并获取用户信息
		}
	}

	/**
	 * 后台使用第三方信息进行登录
	 */
	private void userLoginThird(Context context, final String type, final String openId, final String unionId) {
		// 检测网络网络
		if (!checkNetworkAvailable(true)) {
			return;
		}

		BaseAPI.userLoginThird(context, type, openId, unionId, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				hideLoadingProgressPublic();
				LogUtils.d("userLoginThird onSuccess = " + result);
				PublicResponse response = JSON.parseObject(result, PublicResponse.class);
				if (response != null) {
					// The password-login keys are cleared and the third-party type, openId and
					// unionId are stored before success is checked, the reverse of what userLogin
					// writes.
					AppSharedPreferences.getInstance().setStringValue("loginName", "");
					AppSharedPreferences.getInstance().setLoginPwd("");
					AppSharedPreferences.getInstance().setStringValue("type", type);
					AppSharedPreferences.getInstance().setStringValue("openId", openId);
					AppSharedPreferences.getInstance().setStringValue("unionId", unionId);
					if (response.isSuccess()) {
						NewUserInfoAllModel userInfo = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
						if (userInfo != null) {
							// Sends a per-platform analytics event only after the backend accepts
							// the login and the user info parses.
							if (type.equalsIgnoreCase("qq")) {
								setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_QQ");
							} else if (type.equalsIgnoreCase("weixin")) {
								setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WECHAT");
							} else if (type.equalsIgnoreCase("weibo")) {
								setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_WEIBO");
							} else if (type.equalsIgnoreCase("facebook")) {
								setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_FACEBOOK");
							} else if (type.equalsIgnoreCase("google")) {
								setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_GOOGLE");
							} else if (type.equalsIgnoreCase("linkedin")) {
								setUmengDataAnalysis("ACCOUNT_LOGIN_SUCCESS_LINKEDIN");
							}
							AppSharedPreferences.getInstance().setUserLoginStatus(true);
							AppSharedPreferences.getInstance().setUserInfoAll(userInfo);
							ToastUtils.showToastPublic(mContext.getString(R.string.account_login_success));
							goBackForResult(true);
						} else {
							handlerMain.sendEmptyMessage(555);
						}
					} else if (response.getCode().equalsIgnoreCase("980003")) {
						// 用户必须绑定帐号
						showThirdLogin();
					} else if (response.getCode().equalsIgnoreCase("980001")) {
						// Same once-only reconnect rule as password login, but the retry calls
						// userLoginThird at once instead of after a delay. The counter is
						// incremented first, so a repeated reconnect code ends in message 555.
						if (intServerSkipTimes < 1) {
							NewUserInfoAllModel userInfo = JSON.parseObject(response.getRs(), NewUserInfoAllModel.class);
							if (userInfo != null) {
								// 重新连接Server
								showLoadingProgressPublic();
								BaseActivity.startTaskAuthServerLink(userInfo.getServerCode());
								intServerSkipTimes++;
								userLoginThird(context, type, openId, unionId);
							} else {
								handlerMain.sendEmptyMessage(555);
							}
						} else {
							handlerMain.sendEmptyMessage(555);
						}
					} else {
						// Unlike the password path, the return value is ignored, so the server
						// list is not fetched again here.
						AppException.handleAccountException(mContext, response);
					}
				} else {
					handlerMain.sendEmptyMessage(555);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				hideLoadingProgressPublic();
				LogUtils.e("userLoginThird", ex.getMessage());
				handlerMain.sendEmptyMessage(555);
			}
		});

	}

	/**
	 * 跳转至第三方登录页面
	 */
	private void showThirdLogin() {
		// m_UserInfoThird is set only in the ShareSDK onComplete callback, so without it no
		// binding screen is opened.
		if (m_UserInfoThird != null) {
			// The China screen gets separate id, name, icon, unionid and type extras. The foreign
			// screen gets the whole user info object plus the type.
			if (checkChinaPoint()) {
				Intent intent = new Intent(mContext, AccountLoginOther1Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(AccountLoginOther1Activity.LOGIN_OTHER_USER_ID, m_UserInfoThird.getId());
				intent.putExtra(AccountLoginOther1Activity.LOGIN_OTHER_USER_NAME, m_UserInfoThird.getName());
				intent.putExtra(AccountLoginOther1Activity.LOGIN_OTHER_USER_ICON, m_UserInfoThird.getFavicon());
				intent.putExtra(AccountLoginOther1Activity.LOGIN_OTHER_WEIXIN_UNIONID, m_strLoginWeixinQQ_unionId);
				intent.putExtra(AccountLoginOther1Activity.LOGIN_OTHER_TYPE, m_srtLoginType);
				// Request code 120: a RESULT_OK from the binding screen is handled as a login
				// success in onActivityResult.
				startActivityForResult(intent, 120);
			} else {
				Intent intent = new Intent(mContext, AccountLoginOtherForeignActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(AccountLoginOtherForeignActivity.LOGIN_OTHER_USER_INFO, m_UserInfoThird);
				intent.putExtra(AccountLoginOtherForeignActivity.LOGIN_OTHER_TYPE, m_srtLoginType);
				startActivityForResult(intent, 120);
			}
		}
	}

	/**
	 * 统一管理 requestCode
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK returns here. For codes 119 and 120, RESULT_OK closes
		// this screen as logged in.
		if (resultCode == RESULT_OK) {
		} else {
			return;
		}
		switch (requestCode) {
		case 119:
			goBackForResult(true);
			break;
		case 120:
			goBackForResult(true);
			break;
		}
	}

	/****************************************************
	 * 返回关闭并发送EventBus消息
	 * 
	 * @param isLogin
	 *            true 代表登录 false 代表未登录
	 ****************************************************/
	private void goBackForResult(boolean isLogin) {
		try {
			// Success returns RESULT_OK with an empty intent. Cancel returns RESULT_CANCELED with
			// no data.
			if (isLogin) {
				setResult(RESULT_OK, new Intent());
			} else {
				setResult(RESULT_CANCELED, null);
			}
			// 发送EventBus消息
			try {
				// Posts the login flag to EventBus listeners. A failure to post is only logged, so
				// the screen still sets its result and finishes.
				EventBusUtils.sendEvent(new EventBusData<Boolean>(2236975, isLogin));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When opened from a URI and MainActivityHome is not running, it starts that activity
			// before this one finishes.
			if (boolScheme && !AppManager.checkActivityRunning(mContext, MainActivityHome.class)) {
				startActivity(new Intent(mContext, MainActivityHome.class));
			}
			// Finishing through AppManager rather than finish() directly; the outer catch logs any
			// exception from the steps above.
			AppManager.getInstance().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****************************************************
	 * EventBus
	 ****************************************************/
	@Override
	protected void onReceiveEvent(EventBusData data) {
		// Both codes only hide the loading indicator. Any other event code is ignored.
		switch (data.getCode()) {
		case 3355455:
			hideLoadingProgressPublic();
			break;
		case 4473935:
			hideLoadingProgressPublic();
			break;
		}
	}

	@Override
	protected boolean isRegisterEventBus() {
		return true;
	}
}
