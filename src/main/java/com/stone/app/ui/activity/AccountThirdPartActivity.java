/*
 * Shows the signed-in user's third-party account bindings in three fixed rows and lets the user
 * bind or unbind each one. The binding list comes from the server and is drawn into the rows by
 * loadData. Tapping an unbound row runs a ShareSDK login for that type. Its listener fills
 * m_UserInfoThird and the login fields, then posts message 444 to handlerMain, which sends the
 * bind request. Tapping a bound row asks for confirmation and sends an unbind request. After
 * either succeeds, the list is fetched again, so the rows always reflect the server's answer.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.stone.app.model.NewUserInfoModel;
import com.stone.app.model.NewUserInfoThirdBind;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 账户设置-绑定把第三方
 * 
 */
public class AccountThirdPartActivity extends BaseActivity {

	/** 上下文 */
	private Context mContext;

	/**
	 * Profile built in the ShareSDK onComplete callback and read by handlerMain for message 444;
	 * it stays null until a login has completed.
	 */
	private NewUserInfoModel m_UserInfoThird;

	/** 第三方账号 */
	private List<NewUserInfoThirdBind> m_NewUseNewUserInfoThirdBingList;

	/**
	 * Row labels matched by position: row 1 shows list entry 0, row 2 entry 1, row 3 entry 2.
	 */
	private TextView textViewThirdType1, textViewThirdType2, textViewThirdType3;
	private TextView textViewThirdName1, textViewThirdName2, textViewThirdName3;

	/**
	 * The layout must be set before initViews looks up its views, and initViews must run before
	 * the list request so loadData finds its TextViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_third_part);

		mContext = this;

		hideBaseHeader();

		initViews();

		// First load shows the progress indicator; later reloads after bind or unbind pass false.
		userLoginThirdBindList(mContext, true);

	}

	/**
	 * The hardware back key behaves exactly like the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		goBackForResult(false);
	}

	/**
	 * Re-checked on every resume, so the page closes if the user is no longer logged in when it
	 * comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (!checkUserLogin())
			goBackForResult(false);

	}

	/**
	 * 返回
	 */
	private void goBackForResult(boolean isRefreshParent) {
		// The activity is closed through AppManager; any exception is only printed, so the page
		// may stay open.
		try {
			AppManager.getInstance().finishActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// 标题
		ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2),
				getString(R.string.account_user_bind_third));
		// 返回按钮
		findViewById(R.id.imageButtonBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goBackForResult(false);
					}
				});
		// INVISIBLE hides the close button but keeps its space in the layout, unlike GONE.
		findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);

		// 第三方
		findViewById(R.id.viewThird1).setOnClickListener(myOnClickListener);
		findViewById(R.id.viewThird2).setOnClickListener(myOnClickListener);
		findViewById(R.id.viewThird3).setOnClickListener(myOnClickListener);

		// Cached here because loadData writes to them after each list response.
		textViewThirdType1 = (TextView) findViewById(R.id.textViewThirdType1);
		textViewThirdType2 = (TextView) findViewById(R.id.textViewThirdType2);
		textViewThirdType3 = (TextView) findViewById(R.id.textViewThirdType3);

		textViewThirdName1 = (TextView) findViewById(R.id.textViewThirdName1);
		textViewThirdName2 = (TextView) findViewById(R.id.textViewThirdName2);
		textViewThirdName3 = (TextView) findViewById(R.id.textViewThirdName3);

	}

	/**
	 * One listener serves all three rows; the clicked view id selects list index 0, 1 or 2.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks do nothing until a list with at least three entries has loaded, which keeps
			// the fixed get(0..2) calls in range.
			if (m_NewUseNewUserInfoThirdBingList == null
					|| m_NewUseNewUserInfoThirdBingList.size() < 3)
				return;

			switch (v.getId()) {
			case R.id.viewThird1:
				String strType1 = m_NewUseNewUserInfoThirdBingList.get(0)
						.getType();
				String strOpenId1 = m_NewUseNewUserInfoThirdBingList.get(0)
						.getOpenId();
				String strUnionId1 = m_NewUseNewUserInfoThirdBingList.get(0)
						.getUnionId();
				// TextUtils.isEmpty treats null and "" alike: an empty open id means the row is
				// unbound, so a tap starts binding; otherwise it asks to unbind.
				if (TextUtils.isEmpty(strOpenId1))
					bindThirdPart(strType1);
				else
					unBindDialogShow(strType1, strOpenId1, strUnionId1);
				break;
			case R.id.viewThird2:
				String strType2 = m_NewUseNewUserInfoThirdBingList.get(1)
						.getType();
				String strOpenId2 = m_NewUseNewUserInfoThirdBingList.get(1)
						.getOpenId();
				String strUnionId2 = m_NewUseNewUserInfoThirdBingList.get(1)
						.getUnionId();
				if (TextUtils.isEmpty(strOpenId2))
					bindThirdPart(strType2);
				else
					unBindDialogShow(strType2, strOpenId2, strUnionId2);
				break;
			case R.id.viewThird3:
				String strType3 = m_NewUseNewUserInfoThirdBingList.get(2)
						.getType();
				String strOpenId3 = m_NewUseNewUserInfoThirdBingList.get(2)
						.getOpenId();
				String strUnionId3 = m_NewUseNewUserInfoThirdBingList.get(2)
						.getUnionId();
				if (TextUtils.isEmpty(strOpenId3))
					bindThirdPart(strType3);
				else
					unBindDialogShow(strType3, strOpenId3, strUnionId3);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 获取内容（显示类型）
	 */
	private String getThirdTypeShow(String strType) {
		// The comparison ignores case; a type that matches none of the six names gets an empty
		// label.
		String strContent = "";
		if (strType.equalsIgnoreCase("qq"))
			strContent = mContext.getResources().getString(
					R.string.account_login_third_party_qq);
		else if (strType.equalsIgnoreCase("weixin"))
			strContent = mContext.getResources().getString(
					R.string.account_login_third_party_weixin);
		else if (strType.equalsIgnoreCase("weibo"))
			strContent = mContext.getResources().getString(
					R.string.account_login_third_party_weibo);
		else if (strType.equalsIgnoreCase("Facebook"))
			strContent = mContext.getResources().getString(
					R.string.account_login_third_party_facebook);
		else if (strType.equalsIgnoreCase("Google"))
			strContent = mContext.getResources().getString(
					R.string.account_login_third_party_google);
		else if (strType.equalsIgnoreCase("LinkedIn"))
			strContent = mContext.getResources().getString(
					R.string.account_login_third_party_linkedin);

		return strContent;
	}

	/**
	 * 显示第三方数据
	 */
	private void loadData() {
		// Same guard as the click listener; entries after the third are never shown.
		if (m_NewUseNewUserInfoThirdBingList == null
				|| m_NewUseNewUserInfoThirdBingList.size() < 3)
			return;

		String strType1 = m_NewUseNewUserInfoThirdBingList.get(0).getType();
		String strOpenId1 = m_NewUseNewUserInfoThirdBingList.get(0).getOpenId();
		String strName1 = m_NewUseNewUserInfoThirdBingList.get(0).getName();
		textViewThirdType1.setText(getThirdTypeShow(strType1));
		// For example, an entry of type "qq" with open id "" shows the QQ label and the "not
		// bound" text; with a non-empty open id it shows the name sent by the server.
		if (TextUtils.isEmpty(strOpenId1))
			textViewThirdName1
					.setText(mContext
							.getResources()
							.getString(
									R.string.account_login_third_party_bind_no));
		else
			textViewThirdName1.setText(strName1);

		String strType2 = m_NewUseNewUserInfoThirdBingList.get(1).getType();
		String strOpenId2 = m_NewUseNewUserInfoThirdBingList.get(1).getOpenId();
		String strName2 = m_NewUseNewUserInfoThirdBingList.get(1).getName();
		textViewThirdType2.setText(getThirdTypeShow(strType2));
		if (TextUtils.isEmpty(strOpenId2))
			textViewThirdName2
					.setText(mContext
							.getResources()
							.getString(
									R.string.account_login_third_party_bind_no));
		else
			textViewThirdName2.setText(strName2);

		String strType3 = m_NewUseNewUserInfoThirdBingList.get(2).getType();
		String strOpenId3 = m_NewUseNewUserInfoThirdBingList.get(2).getOpenId();
		String strName3 = m_NewUseNewUserInfoThirdBingList.get(2).getName();
		textViewThirdType3.setText(getThirdTypeShow(strType3));
		if (TextUtils.isEmpty(strOpenId3))
			textViewThirdName3
					.setText(mContext
							.getResources()
							.getString(
									R.string.account_login_third_party_bind_no));
		else
			textViewThirdName3.setText(strName3);
	}

	/**
	 * Shared between bindThirdPart, its ShareSDK listener and handlerMain; m_srtLoginType is the
	 * type later sent in the bind request.
	 */
	private String m_srtLoginType = "", m_srtLoginEmail = "",
			m_srtLoginFirstName = "", m_srtLoginLastName = "",
			m_strLoginWeixinQQ_unionId = "";

	/**
	 * 绑定第三方帐号
	 */
	private void bindThirdPart(String strContentType) {

		// Stored now because the bind request is sent later from handlerMain, not from this call.
		m_srtLoginType = strContentType;

		// Weibo is the starting value, so any type not matched below also uses the Weibo platform.
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (m_srtLoginType.equalsIgnoreCase("qq")) {
			platform = ShareSDK.getPlatform(QQ.NAME);
			// QQ and WeChat require their client app; if it is missing, a toast is shown and no
			// login starts.
			if (!platform.isClientValid()) {
				ToastUtils
						.showToastPublic(mContext
								.getString(R.string.app_service_qq_error));
				return;
			}
		} else if (m_srtLoginType.equalsIgnoreCase("weixin")) {
			platform = ShareSDK.getPlatform(Wechat.NAME);
			if (!platform.isClientValid()) {
				ToastUtils
						.showToastPublic(mContext
								.getString(R.string.app_service_wx_error));
				return;
			}
		} else if (m_srtLoginType.equalsIgnoreCase("weibo"))
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		else if (m_srtLoginType.equalsIgnoreCase("facebook"))
			platform = ShareSDK.getPlatform(Facebook.NAME);
		else if (m_srtLoginType.equalsIgnoreCase("google"))
			platform = ShareSDK.getPlatform(GooglePlus.NAME);
		else if (m_srtLoginType.equalsIgnoreCase("linkedin"))
			platform = ShareSDK.getPlatform(LinkedIn.NAME);

		// Clearing the cached account and its stored database entry means the following authorize
		// or showUser call does not reuse an earlier session.
		platform.removeAccount(true);
		if (platform.getDb() != null)
			platform.getDb().removeAccount();

		// The flag is passed true for Facebook, Google and LinkedIn and false for the other types.
		if (m_srtLoginType.equalsIgnoreCase("facebook")
				|| m_srtLoginType.equalsIgnoreCase("google")
				|| m_srtLoginType.equalsIgnoreCase("linkedin"))
			platform.SSOSetting(true);
		else
			platform.SSOSetting(false);

		// The callbacks only post messages to handlerMain; the network request itself is sent from
		// handleMessage.
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int arg1, Throwable t) {
				// A login error shows only the generic error toast, through message 555.
				t.printStackTrace();
				LogUtils.e("ShareSDK Login onError=" + t.getMessage());
				handlerMain.sendEmptyMessage(555);
			}

			@Override
			public void onComplete(Platform platform, int arg1,
					HashMap<String, Object> res) {
				try {

					platform.getDb().exportData();

					// Defaults come from the platform database: id, user name and icon, with the
					// user name also used as the first name and an empty last name and email.
					m_UserInfoThird = new NewUserInfoModel();
					m_UserInfoThird.setId(platform.getDb().getUserId());
					m_UserInfoThird.setName(platform.getDb().getUserName());
					m_UserInfoThird.setFavicon(platform.getDb().getUserIcon());
					// 默认值
					m_UserInfoThird.setFirstName(platform.getDb()
							.getUserName());
					m_UserInfoThird.setLastName("");
					m_UserInfoThird.setEmail("");

					// The Google result map is serialized and parsed again so fastjson's
					// JSONObject accessors can read the nested "emails" and "name" values.
					if (platform.getName().equalsIgnoreCase(GooglePlus.NAME)
							&& res != null) {
						JSONObject jsonObject = JSON.parseObject(JSON
								.toJSONString(res));
						if (jsonObject != null) {
							if (jsonObject.containsKey("emails")
									&& jsonObject.getJSONArray("emails") != null) {
								// Only the first address is used. An empty array makes get(0)
								// throw, and the catch below turns that into message 555.
								String strContent = jsonObject
										.getJSONArray("emails").get(0)
										.toString();
								m_srtLoginEmail = JSON.parseObject(strContent)
										.getString("value");
							}

							if (jsonObject.containsKey("name")
									&& JSON.parseObject(jsonObject.get("name")
											.toString()) != null) {
								m_srtLoginFirstName = JSON
										.parseObject(
												jsonObject.get("name")
														.toString())
										.getString("givenName");
								m_srtLoginLastName = JSON.parseObject(
										jsonObject.get("name").toString())
										.getString("familyName");
							}
						}
					} else if (platform.getName().equalsIgnoreCase(
							Facebook.NAME)
							&& res != null) {
						// Facebook returns flat keys, so values are read directly from the result
						// map.
						if (res.containsKey("email"))
							m_srtLoginEmail = res.get("email").toString();
						if (res.containsKey("first_name"))
							m_srtLoginFirstName = res.get("first_name")
									.toString();
						if (res.containsKey("last_name"))
							m_srtLoginLastName = res.get("last_name")
									.toString();
					} else if (platform.getName().equalsIgnoreCase(
							LinkedIn.NAME)
							&& res != null) {
						// LinkedIn also returns flat keys, but with different names from Facebook.
						if (res.containsKey("emailAddress"))
							m_srtLoginEmail = res.get("emailAddress")
									.toString();
						if (res.containsKey("firstName"))
							m_srtLoginFirstName = res.get("firstName")
									.toString();
						if (res.containsKey("lastName"))
							m_srtLoginLastName = res.get("lastName").toString();
					}

					// A union id is read only for WeChat and QQ, from the platform database. For
					// other types the field is left empty.
					m_strLoginWeixinQQ_unionId = "";
					if ((platform.getName().equalsIgnoreCase(Wechat.NAME) || platform
							.getName().equalsIgnoreCase(QQ.NAME))
							&& platform.getDb().get("unionid") != null) {
						m_strLoginWeixinQQ_unionId = platform.getDb().get(
								"unionid");
					}

					// Parsed values replace the defaults only when they are non-empty. For
					// example, a missing family name leaves the last name as "".
					if (!TextUtils.isEmpty(m_srtLoginFirstName))
						m_UserInfoThird.setFirstName(m_srtLoginFirstName);
					if (!TextUtils.isEmpty(m_srtLoginLastName))
						m_UserInfoThird.setLastName(m_srtLoginLastName);
					if (!TextUtils.isEmpty(m_srtLoginEmail))
						m_UserInfoThird.setEmail(m_srtLoginEmail);

					// Message 444 makes handlerMain send the bind request using the profile just
					// built.
					handlerMain.sendEmptyMessage(444);
				} catch (Exception e) {
					e.printStackTrace();
					handlerMain.sendEmptyMessage(555);
				}
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				// A cancelled login only logs; no toast is shown and no request is sent.
				LogUtils.d("ShareSDK Login onCancel=" + arg1);
			}
		});

		// Weibo is started with authorize and the scope "all"; every other type uses
		// showUser(null). In both cases the result arrives in the listener above.
		if (m_srtLoginType.equalsIgnoreCase("weibo")) {
			String[] strScope = { "all" };
			platform.authorize(strScope);
		} else
			platform.showUser(null);

	}

	/**
	 * 取消绑定第三方帐号
	 */
	private void removeThirdPart(String strContentType) {
		// Uses the same type-to-platform mapping as bindThirdPart, but only clears the local
		// ShareSDK session. It is called after the server has confirmed the unbind.
		m_srtLoginType = strContentType;

		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (m_srtLoginType.equalsIgnoreCase("qq"))
			platform = ShareSDK.getPlatform(QQ.NAME);
		else if (m_srtLoginType.equalsIgnoreCase("weixin"))
			platform = ShareSDK.getPlatform(Wechat.NAME);
		else if (m_srtLoginType.equalsIgnoreCase("weibo"))
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		else if (strContentType.equalsIgnoreCase("Facebook"))
			platform = ShareSDK.getPlatform(Facebook.NAME);
		else if (strContentType.equalsIgnoreCase("Google"))
			platform = ShareSDK.getPlatform(GooglePlus.NAME);
		else if (strContentType.equalsIgnoreCase("LinkedIn"))
			platform = ShareSDK.getPlatform(LinkedIn.NAME);

		// Unlike bindThirdPart, the platform database entry is not cleared separately here.
		platform.removeAccount(true);
	}

	/**
	 * 取消绑定信息弹出框
	 */
	private void unBindDialogShow(final String strType, final String openId,
			final String unionId) {

		// Any failure while building or showing the dialog is only printed, and nothing is
		// unbound.
		try {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					mContext)
					.setTitle(mContext.getResources().getString(
							R.string.account_login_third_party_bind_remove));
			builder.setPositiveButton(
					getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						// The row's type, open id and union id are captured as final parameters,
						// so confirming sends the values from the moment of the tap.
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							// 取消绑定第三方
							userLoginThird_unBind(mContext, strType, openId,
									unionId);

						}
					});
			builder.setNegativeButton(
					getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 网络请求 第三方登录（获取绑定列表）
	 * 
	 * @param context
	 */
	private void userLoginThirdBindList(Context context,
			final boolean isSHowProgress) {
		// Without a network connection the method returns before showing progress or sending the
		// request.
		if (!checkNetworkAvailable(true))
			return;

		if (isSHowProgress)
			showLoadingProgressPublic();
		BaseAPI.userLoginThirdBindList(context,
				new xUtilsCallBackCommon<String>() {

					@Override
					public void onSuccess(String result) {
						hideLoadingProgressPublic();
						// The response has four outcomes: success, a re-login demand that opens
						// the login page, another account error passed to AppException, or an
						// unparseable body that shows a toast.
						PublicResponse publicResponse = JSON.parseObject(
								result, PublicResponse.class);
						if (publicResponse != null) {
							if (publicResponse.isSuccess()) {
								// The "rs" payload replaces the whole list. loadData then fills
								// the rows only when the list has at least three entries.
								m_NewUseNewUserInfoThirdBingList = JSON
										.parseArray(publicResponse.getRs(),
												NewUserInfoThirdBind.class);
								if (m_NewUseNewUserInfoThirdBingList != null) {
									loadData();
								}
							} else if (publicResponse.isReLogin()) {
								gotoLoginPage();
							} else {
								AppException.handleAccountException(mContext,
										publicResponse);
							}
						} else {
							ToastUtils
									.showToastPublic(mContext
											.getString(R.string.toast_error));
						}
					}

					@Override
					public void onError(Throwable error, boolean isOnCallback) {
						// A network failure keeps the previous list and rows unchanged.
						hideLoadingProgressPublic();
						LogUtils.e(
								"userLoginThirdBindList",
								error.getMessage());
						ToastUtils.showToastPublic(mContext
								.getString(R.string.toast_error));
					}

				});
	}

	/**
	 * 网络请求 第三方登录（绑定）
	 * 
	 * @param context
	 */
	private void userLoginThird_Bind(Context context, String type, String id,
			String name, String favicon, String weixin_qq_userUnionId) {
		// Unlike the list request, no network check is made before this request.
		showLoadingProgressPublic();
		BaseAPI.userLoginThird_Bind(context, type, id, name, favicon,
				weixin_qq_userUnionId, new xUtilsCallBackCommon<String>() {

					@Override
					public void onSuccess(String result) {
						hideLoadingProgressPublic();
						PublicResponse publicResponse = JSON.parseObject(
								result, PublicResponse.class);
						if (publicResponse != null) {
							if (publicResponse.isSuccess()) {
								ToastUtils
										.showToastPublic(mContext
												.getString(R.string.account_login_third_party_bind_success));
								// Reloads the list without a second progress indicator, so the row
								// now shows the bound name.
								userLoginThirdBindList(mContext, false);
							} else if (publicResponse.isReLogin()) {
								gotoLoginPage();
							} else {
								AppException.handleAccountException(mContext,
										publicResponse);
							}
						} else {
							ToastUtils
									.showToastPublic(mContext
											.getString(R.string.toast_error));
						}
					}

					@Override
					public void onError(Throwable error, boolean isOnCallback) {
						hideLoadingProgressPublic();
						LogUtils.e(
								"userLoginThird_Bind",
								error.getMessage());
						ToastUtils.showToastPublic(mContext
								.getString(R.string.toast_error));
					}

				});
	}

	/**
	 * 网络请求 第三方登录（取消绑定）
	 * 
	 * @param context
	 */
	private void userLoginThird_unBind(Context context, final String type,
			String openId, String weixin_qq_unionId) {
		showLoadingProgressPublic();
		BaseAPI.userLoginThird_unBind(context, type, openId, weixin_qq_unionId,
				new xUtilsCallBackCommon<String>() {

					@Override
					public void onSuccess(String result) {
						hideLoadingProgressPublic();
						PublicResponse publicResponse = JSON.parseObject(
								result, PublicResponse.class);
						if (publicResponse != null) {
							if (publicResponse.isSuccess()) {
								// The local ShareSDK session for the type is cleared only after
								// the server reports success, and then the rows are refreshed.
								removeThirdPart(type);
								ToastUtils
										.showToastPublic(mContext
												.getString(R.string.toast_success));
								userLoginThirdBindList(mContext, false);
							} else if (publicResponse.isReLogin()) {
								gotoLoginPage();
							} else {
								AppException.handleAccountException(mContext,
										publicResponse);
							}
						} else {
							ToastUtils
									.showToastPublic(mContext
											.getString(R.string.toast_error));
						}
					}

					@Override
					public void onError(Throwable error, boolean isOnCallback) {
						hideLoadingProgressPublic();
						LogUtils.e(
								"userLoginThird_unBind",
								error.getMessage());
						ToastUtils.showToastPublic(mContext
								.getString(R.string.toast_error));
					}

				});
	}

	/**
	 * A Handler made without a Looper uses the thread that creates it, here the activity's thread.
	 * handleMessage therefore runs on the UI thread, whatever thread the ShareSDK callbacks use.
	 */
	Handler handlerMain = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 444:// 第三方登录 - 获取完成
				// Guards against a 444 message arriving before any profile has been built.
				if (m_UserInfoThird == null)
					return;

				// The bind request carries the stored type, the platform user id, name, icon and
				// the union id, which is non-empty only for WeChat or QQ.
				userLoginThird_Bind(mContext, m_srtLoginType,
						m_UserInfoThird.getId(), m_UserInfoThird.getName(),
						m_UserInfoThird.getFavicon(),
						m_strLoginWeixinQQ_unionId);
				break;
			// Used for both a ShareSDK login error and an exception while reading the login
			// result.
			case 555:
				ToastUtils.showToastPublic(mContext
						.getString(R.string.toast_error));
				break;

			default:
				break;
			}
		}

	};

}
