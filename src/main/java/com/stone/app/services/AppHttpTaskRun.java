/*
 * Runs the app's background HTTP tasks. onHandleIntent reads a task type from an Intent's extras
 * and calls one request method, and each method checks connectivity, calls BaseAPI, parses the
 * JSON reply with fastjson and stores the result in AppSharedPreferences. Results reach the rest
 * of the app as EventBusData events keyed by integer codes. Server discovery is a chain driven by
 * the Handler: startAuthPathTask picks a country's list of auth URLs, and getServerList tries them
 * in order, moving to the next URL on failure. On success it fans out to function support, ad
 * settings, params and customer info, or falls back to getServerLink when no server link is
 * stored. One shared instance holds the chain's cursor, the server code and the upgrade check type
 * across asynchronous callbacks.
 */
package com.stone.app.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.ApplicationStone;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.http.xUtilsCallBackProgress;
import com.stone.app.model.AppAdOther;
import com.stone.app.model.AppFunctionPoint;
import com.stone.app.model.AppOSSConfig;
import com.stone.app.model.AppParams;
import com.stone.app.model.AppSetting_Ad;
import com.stone.app.model.AppUpgradeInfo;
import com.stone.app.model.EventBusData;
import com.stone.app.model.MyCloudAuthPath;
import com.stone.app.model.MyCloudCustomer;
import com.stone.app.model.MyCloudLookup;
import com.stone.app.model.MyCloudServer;
import com.stone.app.model.PublicResponse;
import com.stone.app.model.PublicResponseJSON;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EventBusUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.NetworkUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Holds mutable fields that every task shares, so the holder below keeps a single instance per
 * process, and tasks of the same kind started close together share one cursor and one code.
 */
public class AppHttpTaskRun {
	public final String TAG = AppHttpTaskRun.class.getSimpleName();
	/**
	 * Intent extra key holding one of the TASK_TYPE_ values below; onHandleIntent ignores an
	 * Intent that lacks it.
	 */
	public static final String PARAM_TASK_TYPE = "param_task_type";

	/**
	 * Task type codes dispatched by onHandleIntent; any value without a case falls to the default
	 * branch and does nothing.
	 */
	public static final int TASK_TYPE_APP_PARAMS = 1;// 获取Server参数
	public static final int TASK_TYPE_SERVER_LIST = 2;// 获取ServerList列表
	public static final int TASK_TYPE_SERVER_LINK = 3;// 获取ServerLink服务信息
	public static final int TASK_TYPE_USER_PERMISSION = 4;// 获取Server权限列表
	public static final int TASK_TYPE_APP_UPGRADE_CHECK = 5;// Server升级检查
	public static final int TASK_TYPE_APP_UPGRADE_DOWNLOAD = 6;// Server升级下载
	public static final int TASK_TYPE_APP_FUNCTION_SUPPORT = 7;// Server功能支持
	public static final int TASK_TYPE_AD_SETTING = 8;// Server广告设置
	public static final int TASK_TYPE_AD_LIST = 10;// 获取广告数据信息
	public static final int TASK_TYPE_AD_STATISTICS = 11;// 广告统计
	public static final int TASK_TYPE_USER_CLOUD_CUSTOMINFO = 12;// 用户信息统计

	/**
	 * Extra key for the task argument: read as a String for the server list, server link and
	 * download tasks, but as an int for the upgrade check.
	 */
	public static final String PARAM_TASK_VALUE = "param_task_value";
	/**
	 * Extra key read for the ad position id of TASK_TYPE_AD_LIST.
	 */
	public static final String PARAM_TASK_VALUE_STRING = "param_task_value_string";
	public static final String PARAM_TASK_VALUE_BOOLEAN = "param_task_value_boolean";
	public static final String PARAM_TASK_VALUE_INT = "param_task_value_int";
	/**
	 * Extra key for the list of tracking URLs sent with TASK_TYPE_AD_STATISTICS.
	 */
	public static final String PARAM_TASK_VALUE_ARRAYLIST = "param_task_value_arraylist";
	public static final String PARAM_DOWNLOADLOCAL = "param_downloadlocal";

	/**
	 * Auth URL list for the device country, walked by curentIndex; startAuthPathTask sets it and
	 * getServerListCheck reads it after each failed request.
	 */
	private List<String> curentAuthList;
	/**
	 * Auth URLs of the entry whose country is "all", used when no entry matches the device
	 * country.
	 */
	private List<String> defaultAuthList;
	/**
	 * Position in curentAuthList of the URL being tried; reset to 0 on each start and advanced on
	 * each failure.
	 */
	private int curentIndex;

	/**
	 * Server code sent with the server list request; the callback treats an empty value as a first
	 * lookup and then also saves the chosen server as the default code.
	 */
	private String strCode = "";

	/**
	 * Check type from the last TASK_TYPE_APP_UPGRADE_CHECK Intent; the handler echoes it in the
	 * upgrade event, and -1 means no Intent has set it yet.
	 */
	public int intCheckType = -1;

	/**
	 * The JVM initialises this holder, and so builds the instance and its Handler, on the first
	 * newInstance call.
	 */
	private static class AppHttpTaskRunHolder {
        public static AppHttpTaskRun instance = new AppHttpTaskRun();
    }

    /**
     * Returns the same instance on every call.
     */
    public static AppHttpTaskRun newInstance() {
        return AppHttpTaskRunHolder.instance;
    }

	private AppHttpTaskRun() {

	}

	public void onHandleIntent(Intent mIntent) {
		// A null Intent, missing extras or a missing task type is dropped with no event.
		if (mIntent == null || mIntent.getExtras() == null)
			return;
		if (!mIntent.getExtras().containsKey(PARAM_TASK_TYPE))
			return;

		int intTaskType = mIntent.getExtras().getInt(PARAM_TASK_TYPE);
		LogUtils.d(TAG, "onHandleIntent AppHttpTaskRun="+intTaskType);
		// Each branch starts an asynchronous request and returns at once; results arrive later
		// through the callbacks and the handler.
		switch (intTaskType) {
		case TASK_TYPE_APP_PARAMS:
			getAppParams(ApplicationStone.getInstance());
			break;
		case TASK_TYPE_SERVER_LIST:
			// The string becomes the requested server code, but getServerList replaces it with the
			// stored default code when one exists and blanks it when the user is logged out.
			startAuthPathTask(mIntent.getExtras().getString(PARAM_TASK_VALUE));
			break;
		case TASK_TYPE_SERVER_LINK:
			LogUtils.d(TAG, "getServerLink run......");
			getServerLink(mIntent.getExtras().getString(PARAM_TASK_VALUE));
			break;
		case TASK_TYPE_USER_CLOUD_CUSTOMINFO:
			LogUtils.d(TAG, "getCustomerInfo run......");
			getCustomerInfo();
			break;
		case TASK_TYPE_USER_PERMISSION:
			LogUtils.d(TAG, "userPermissionList run......");
			getPermissionList();
			break;
		case TASK_TYPE_APP_UPGRADE_CHECK:
			LogUtils.d(TAG, "getAppUpgradeCheck run......");
			// Stored before the request so the handler can report it once the reply or error
			// arrives.
			intCheckType = mIntent.getExtras().getInt(PARAM_TASK_VALUE);
			getAppUpgradeCheck();
			break;
		case TASK_TYPE_APP_UPGRADE_DOWNLOAD:
			LogUtils.d(TAG, "getAppUpgradeDownload run......");
			getAppUpgradeDownload(mIntent.getExtras().getString(PARAM_TASK_VALUE));
			break;
		case TASK_TYPE_APP_FUNCTION_SUPPORT:
			LogUtils.d(TAG, "getAppFunctionSupport run......");
			getAppFunctionSupport();
			break;
		case TASK_TYPE_AD_SETTING:
			getAdSetting(ApplicationStone.getInstance());
			break;
		case TASK_TYPE_AD_LIST:
			LogUtils.d(TAG, "getAdList run......");
			getAdList(mIntent.getExtras().getString(PARAM_TASK_VALUE_STRING));
			break;
		case TASK_TYPE_AD_STATISTICS:
			LogUtils.d(TAG, "sendAdRequest run......");
			sendAdRequest(mIntent.getExtras().getStringArrayList(PARAM_TASK_VALUE_ARRAYLIST));
			break;
		default:
			break;
		}
	}

	public void Task1() {
		
	}

	public void Task2() {
		
	}
	
	/**
	 * Calls BaseAPI.getPermissionList and reads a code "0" reply as a MyCloudCustomer, storing its
	 * id and a token of the form token@id. Both outcome messages fall to the handler's default
	 * branch, so no event follows.
	 */
	public void Task8() {		
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		BaseAPI.getPermissionList(ApplicationStone.getInstance(), new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getServerCustomerInfo Success");

				PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
				if (mResponse.getCode().equalsIgnoreCase("0")) {
					MyCloudCustomer mMyCloudCustomer = JSON.parseObject(mResponse.getRs(), MyCloudCustomer.class);
					if (mMyCloudCustomer != null) {
						AppSharedPreferences.getInstance().setCustomerId(mMyCloudCustomer.getId());
						AppSharedPreferences.getInstance().setCustomerToken(mMyCloudCustomer.getToken() + "@" + mMyCloudCustomer.getId());
					}
				}
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_SERVERCUSTOMERINFO_SUCCESS;
				handlerAppHttpTaskRun.sendMessage(message);
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.e(TAG, "getServerCustomerInfo Error=" + e.getMessage());
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_SERVERCUSTOMERINFO_ERROR;
				handlerAppHttpTaskRun.sendMessage(message);
			}
		});
	}

	/**
	 * Fetches the upload storage config and caches it as a JSON string under the key AppOSSConfig;
	 * an unsuccessful reply or an error only logs and leaves any earlier cached value in place.
	 */
	public void Task9() {		
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		BaseAPI.getOSSConfigUpload(new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				PublicResponseJSON mResponse = JSON.parseObject(result, PublicResponseJSON.class);
				if (mResponse != null && mResponse.isSuccess()) {
					AppOSSConfig mData = JSON.parseObject(mResponse.getBizData(), AppOSSConfig.class);
					AppSharedPreferences.getInstance().setStringValue("AppOSSConfig", JSON.toJSONString(mData));
				}else {
					LogUtils.d("getOSSConfig error=" + result);
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.d("getOSSConfig error=" + e.getMessage());
			}
		});
	}
	
	/**
	 * 获得参数
	 * 
	 * @param mContext
	 */
	private void getAppParams(Context mContext) {
		// An offline call returns with no event, so listeners waiting for 10066335 receive
		// nothing.
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		BaseAPI.getAppParams(mContext, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getAppParams Success=" + result);
				PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
				if (mResponse != null && mResponse.isSuccess()) {
					AppParams mData = JSON.parseObject(mResponse.getRs(), AppParams.class);
					AppSharedPreferences.getInstance().setAppParams(mData);
				}
				// Sent after any reply that reaches onSuccess, even when isSuccess is false, but
				// never on a transport error.
				EventBusUtils.sendEvent(new EventBusData<Boolean>(10066335, true));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.d(TAG, "getAppParams Error=" + e.getMessage());
			}
		});
	}

	/**
	 * 获得广告配置
	 * 
	 * @param mContext
	 */
	private void getAdSetting(Context mContext) {
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		BaseAPI.getAdSetting(mContext, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getAdSetting Success=" + result);
				PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
				if (mResponse != null && mResponse.isSuccess()) {
					AppSetting_Ad mData = JSON.parseObject(mResponse.getRs(), AppSetting_Ad.class);
					// Stamps the time the splash setting was cached locally before it is saved
					// below.
					mData.getAd_setting_splash().setLocalCacheTime(System.currentTimeMillis());
					// If the new splash polling style differs case-insensitively from the stored
					// one, the SDK polling index for position 2 is reset to 0; getAdSettingSize
					// maps id 2 to the splash setting.
					if (!mData.getAd_setting_splash().getAd_source().getPolling_style().equalsIgnoreCase(AppSharedPreferences.getInstance().getAdSetting().getAd_setting_splash().getAd_source().getPolling_style())) {
						AppSharedPreferences.getInstance().setSDKAdPollingStyleIndex(2,0);
					}
					
					// The same reset for position 9, the home-flow setting.
					if (!mData.getAd_setting_homeFlow().getAd_source().getPolling_style().equalsIgnoreCase(AppSharedPreferences.getInstance().getAdSetting().getAd_setting_homeFlow().getAd_source().getPolling_style())) {
						AppSharedPreferences.getInstance().setSDKAdPollingStyleIndex(9,0);
					}
					
					// Saved only after both comparisons, because they read the previous setting
					// from this same store.
					AppSharedPreferences.getInstance().setAdSetting(mData);
				}
				// Reports true after any reply and false on a transport error; an offline call
				// sends neither.
				EventBusUtils.sendEvent(new EventBusData<Boolean>(1118719, true));
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.d(TAG, "getAdSetting Error=" + e.getMessage());
				EventBusUtils.sendEvent(new EventBusData<Boolean>(1118719, false));
			}
		});
	}

	/**
	 * 开始检测可用的AuthPath
	 * 
	 * @param strCode
	 */
	private void startAuthPathTask(String strCode) {
		// Stored for getServerList, which may replace it before sending.
		this.strCode = strCode;
		String strCountry = DeviceUtils.getCountry();

		// Takes the first entry matching the device country case-insensitively; "all" entries seen
		// before that match set the fallback. Example: entries [all, US] on a US device set
		// defaultAuthList from all, then curentAuthList from US.
		for (MyCloudAuthPath mData : AppSharedPreferences.getInstance().getServerAuthPathList()) {
			if (mData.getCountry().equalsIgnoreCase(strCountry)) {
				this.curentAuthList = mData.getAuthPath();
				break;
			} else {
				if (mData.getCountry().equalsIgnoreCase("all"))
					defaultAuthList = mData.getAuthPath();
			}
		}
		// Falls back to the "all" list only while curentAuthList is still null.
		if (curentAuthList == null)
			curentAuthList = defaultAuthList;
		// Restarts the walk at the first URL; getServerListCheck advances from here.
		curentIndex = 0;

		// An error on this URL posts TASK_SERVERLIST_ERROR, and the handler then calls
		// getServerListCheck for the next one.
		getServerList(curentAuthList.get(curentIndex));
	}
	
	private void getServerListCheck() {
		// Advances before the bound test, so the URL just tried is skipped. Example: with three
		// URLs, failures at 0, 1 and 2 leave curentIndex at 3, which fails the test and sends
		// 3355455 false to end discovery.
		curentIndex++;
		if (curentAuthList != null && (curentAuthList.size() > 0) && (curentIndex > 0) && (curentIndex < curentAuthList.size()))
			getServerList(curentAuthList.get(curentIndex));
		else {
			EventBusUtils.sendEvent(new EventBusData<Boolean>(3355455, false));
		}
	}

	/**
	 * 查询可用SeverList
	 * 
	 * @param authUrl
	 */
	private void getServerList(String authUrl) {
		// An offline return halts the chain with no event.
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		
		// The stored default server's code takes precedence over the code passed in.
		if(AppSharedPreferences.getInstance().getServerListDefault() != null)
			strCode = AppSharedPreferences.getInstance().getServerListDefault().getCode();
		
		// A logged-out user always sends an empty code, which also makes the callback save the
		// chosen server as the default code.
		if(!AppSharedPreferences.getInstance().getUserLoginStatus())
			strCode = "";

		// The callback reads strCode from the field when the reply arrives, so a later call can
		// change it first.
		BaseAPI.getServerList(ApplicationStone.getInstance(), strCode, authUrl, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getServerList Success url=" + authUrl);
				LogUtils.d(TAG, "getServerList Success="+result);
				PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
				// Only code "0" is parsed; any other reply stores nothing but still picks the next
				// step from the stored server link below.
				if (mResponse.getCode().equalsIgnoreCase("0")) {
					List<MyCloudServer> mArrayMyCloudServer = JSON.parseArray(mResponse.getRs(), MyCloudServer.class);
					MyCloudServer mMyCloudServer = new MyCloudServer();
					// An empty or null list changes nothing that is stored.
					if (mArrayMyCloudServer != null && mArrayMyCloudServer.size() > 0) {
						AppSharedPreferences.getInstance().setServerListLocalTime(System.currentTimeMillis());
						AppSharedPreferences.getInstance().setServerList(mArrayMyCloudServer);
						// The first entry is the provisional default; the loop below replaces it
						// with the first entry flagged isServerDefault, whose auth paths and link
						// then win.
						mMyCloudServer = mArrayMyCloudServer.get(0);
						AppSharedPreferences.getInstance().setServerListDefault(mMyCloudServer);
						// With no code sent, the chosen server is also saved as the default code
						// together with the device country.
						if(TextUtils.isEmpty(strCode)) {
							mMyCloudServer.setLocalCountry(DeviceUtils.getCountry());
							AppSharedPreferences.getInstance().setServerListDefaultCode(mMyCloudServer);
						}
						if (mArrayMyCloudServer.get(0).getServerLink() != null)
							AppSharedPreferences.getInstance().setServerLink(mArrayMyCloudServer.get(0).getServerLink());
						for (MyCloudServer mData : mArrayMyCloudServer) {
							//找到默认服务器的Server地址
							if (mData.isServerDefault()) {
								if (mData.getAuthPathList() != null)
									AppSharedPreferences.getInstance().setServerAuthPathList(mData.getAuthPathList());
								AppSharedPreferences.getInstance().setServerListDefault(mData);
								if(TextUtils.isEmpty(strCode)) {
									mData.setLocalCountry(DeviceUtils.getCountry());
									AppSharedPreferences.getInstance().setServerListDefaultCode(mData);
								}
								if (mData.getServerLink() != null)
									AppSharedPreferences.getInstance().setServerLink(mData.getServerLink());
								break;
							}
						}
					}
				}

				// Checks the stored link, which may come from this reply or an earlier run; with
				// none, the handler runs the lookup through getServerLink("").
				if (AppSharedPreferences.getInstance().getServerLink() != null) {
					Message message = handlerAppHttpTaskRun.obtainMessage();
					message.what = TASK_SERVERLIST_SUCCESS;
					handlerAppHttpTaskRun.sendMessage(message);
				} else {
					Message message = handlerAppHttpTaskRun.obtainMessage();
					message.what = TASK_SERVERLINK;
					handlerAppHttpTaskRun.sendMessage(message);
				}
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.d(TAG, "getServerList Error url=" + authUrl);
				LogUtils.e(TAG, "getServerList Error=" + e.getMessage());
				// Routed through the handler, which tries the next auth URL.
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_SERVERLIST_ERROR;
				handlerAppHttpTaskRun.sendMessage(message);
			}
		});
	}

	/**
	 * 根据服务号获得服务器地址
	 */
	public void getServerLink(String code) {
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		// Set only when a cached server matches code and carries a link; only then is the network
		// lookup skipped.
		boolean isCodeExist = false;
		if (!TextUtils.isEmpty(code)) {
			// Matches code case-insensitively against the server list cached by getServerList; the
			// first match becomes the default server and default code, with the device country
			// attached.
			for (MyCloudServer mData : AppSharedPreferences.getInstance().getServerList()) {
				if (mData.getCode().equalsIgnoreCase(code)) {
					if (mData.getAuthPathList() != null)
						AppSharedPreferences.getInstance().setServerAuthPathList(mData.getAuthPathList());
					AppSharedPreferences.getInstance().setServerListDefault(mData);
					mData.setLocalCountry(DeviceUtils.getCountry());
					AppSharedPreferences.getInstance().setServerListDefaultCode(mData);
					
					if (mData.getServerLink() != null) {
						AppSharedPreferences.getInstance().setServerLink(mData.getServerLink());
						isCodeExist = true;
						//通知切换成功
						EventBusUtils.sendEvent(new EventBusData<Boolean>(4473935, true));
					}
					break;
				}
			}
		}
		
		// The handler also sends 4473935 true for this message, so a local match produces that
		// event twice.
		if (isCodeExist) {
			Message message = handlerAppHttpTaskRun.obtainMessage();
			message.what = TASK_SERVERLINK_SUCCESS;
			handlerAppHttpTaskRun.sendMessage(message);
		} else {
			// Used when code is empty or unknown, or when its server has no link.
			BaseAPI.getServerLink(ApplicationStone.getInstance(), new xUtilsCallBackCommon<String>() {
				@Override
				public void onSuccess(String result) {
					LogUtils.d(TAG, "getServerLink Success=" + result);
					PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
					// A reply with a non-zero code still posts success and leaves the previously
					// stored link in place.
					if (mResponse.getCode().equalsIgnoreCase("0")) {
						MyCloudLookup mData = JSON.parseObject(mResponse.getRs(), MyCloudLookup.class);
						if(mData != null)
							AppSharedPreferences.getInstance().setServerLink(mData);
					}
					Message message = handlerAppHttpTaskRun.obtainMessage();
					message.what = TASK_SERVERLINK_SUCCESS;
					handlerAppHttpTaskRun.sendMessage(message);
				}

				@Override
				public void onError(Throwable e, boolean isOnCallback) {
					LogUtils.e(TAG, "getServerLink Error=" + e.getMessage());
					Message message = handlerAppHttpTaskRun.obtainMessage();
					message.what = TASK_SERVERLINK_ERROR;
					handlerAppHttpTaskRun.sendMessage(message);
				}
			});
		}
	}

	public void getCustomerInfo() {
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		BaseAPI.getCustomerInfo(ApplicationStone.getInstance(), new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getServerCustomerInfo Success");
				PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
				// Stores the customer id and a token built as token@id; for example token abc and
				// id 42 give abc@42.
				if (mResponse.getCode().equalsIgnoreCase("0")) {
					MyCloudCustomer mMyCloudCustomer = JSON.parseObject(mResponse.getRs(), MyCloudCustomer.class);
					if (mMyCloudCustomer != null) {
						AppSharedPreferences.getInstance().setCustomerId(mMyCloudCustomer.getId());
						AppSharedPreferences.getInstance().setCustomerToken(mMyCloudCustomer.getToken() + "@" + mMyCloudCustomer.getId());
					}
				}
				// TASK_SERVERCUSTOMERINFO_SUCCESS and _ERROR have no case in the handler, so no
				// event follows either outcome.
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_SERVERCUSTOMERINFO_SUCCESS;
				handlerAppHttpTaskRun.sendMessage(message);
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.e(TAG, "getServerCustomerInfo Error=" + e.getMessage());
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_SERVERCUSTOMERINFO_ERROR;
				handlerAppHttpTaskRun.sendMessage(message);
			}
		});
	}

	/**
	 * 获得/更新用户的权限列表
	 */
	public void getPermissionList() {
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		BaseAPI.getPermissionList(ApplicationStone.getInstance(), new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getPermissionList Success=" + result);
				PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
				// Only code "0" replaces the stored list, yet success is posted either way, and
				// the handler sends 6711039 with 0.
				if (mResponse.getCode().equalsIgnoreCase("0")) {
					List<AppFunctionPoint> mFunctionPointArray = JSON.parseArray(mResponse.getRs(), AppFunctionPoint.class);
					AppSharedPreferences.getInstance().setUserFunctionPoint(mFunctionPointArray);
				}
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_PERMISSION_SUCCESS;
				handlerAppHttpTaskRun.sendMessage(message);
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.e(TAG, "getPermissionList Error=" + e.getMessage());
				// TASK_PERMISSION_ERROR has no case in the handler, so an error sends no event.
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_PERMISSION_ERROR;
				handlerAppHttpTaskRun.sendMessage(message);
			}
		});
	}

	/**
	 * 获得软件升级内容
	 */
	public void getAppUpgradeCheck() {
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		// Cleared first so a failed, empty or non-zero reply leaves no earlier upgrade info
		// behind.
		AppSharedPreferences.getInstance().setAppUpgradeInfo(null);
		BaseAPI.getAppUpgradeCheck(ApplicationStone.getInstance(), new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getAppUpdateCheck Success=" + result);
				PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
				if (mResponse.getCode().equalsIgnoreCase("0")) {
					List<AppUpgradeInfo> mData = JSON.parseArray(mResponse.getRs(), AppUpgradeInfo.class);
					// Only a non-empty list is stored.
					if (mData != null && mData.size() > 0)
						AppSharedPreferences.getInstance().setAppUpgradeInfo(mData);
				}

				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_UPGRADESERVICE_SUCCESS;
				handlerAppHttpTaskRun.sendMessage(message);
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.e(TAG, "getAppUpdateCheck Error=" + e.getMessage());
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_UPGRADESERVICE_ERROR;
				handlerAppHttpTaskRun.sendMessage(message);
			}
		});
	}

	/**
	 * 下载并且安装软件
	 * 
	 * @param strUrl
	 */
	public void getAppUpgradeDownload(String strUrl) {
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		BaseAPI.downloadFile(strUrl, "", new xUtilsCallBackProgress<File>() {
			@Override
			public void onSuccess(File result) {
				ToastUtils.showToastPublic(ApplicationStone.getInstance().getResources().getString(R.string.toast_downloadsuccess));
				// Opens the downloaded file's path with a system app chosen by FileUtils.
				FileUtils.openFileBySystemApp(ApplicationStone.getInstance(), result.getPath());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showToastPublic(ApplicationStone.getInstance().getResources().getString(R.string.toast_downloadfailed));
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				super.onLoading(total, current, isDownloading);
			}
		});
	}

	/**
	 * 获得软件功能支持列表
	 */
	public void getAppFunctionSupport() {
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance()))
			return;
		
		// The default server's code is sent with the request, so without one nothing is requested
		// and no event is sent.
		if(AppSharedPreferences.getInstance().getServerListDefault()==null) {
			return;
		}
		
		// Cleared before the request so readers see no function points until this reply is stored.
		AppSharedPreferences.getInstance().setAppFunctionPoint(null);
		BaseAPI.getAppFunctionSupport(ApplicationStone.getInstance(), AppSharedPreferences.getInstance().getServerListDefault().getCode(), new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.d(TAG, "getAppFunctionSupport Success=" + result);
				try {
					PublicResponse mResponse = JSON.parseObject(result, PublicResponse.class);
					if (mResponse.getCode().equalsIgnoreCase("0")) {
						List<AppFunctionPoint> mData = JSON.parseArray(mResponse.getRs(), AppFunctionPoint.class);
						AppSharedPreferences.getInstance().setAppFunctionPoint(mData);
					}
				} catch (Exception e) {
					AppSharedPreferences.getInstance().setAppFunctionPoint(null);
				}
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_APPFUNCTIONSUPPORT_SUCCESS;
				handlerAppHttpTaskRun.sendMessage(message);
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.e(TAG, "getAppFunctionSupport Error=" + e.getMessage());
				// TASK_APPFUNCTIONSUPPORT_ERROR has no case in the handler, so an error sends no
				// event.
				Message message = handlerAppHttpTaskRun.obtainMessage();
				message.what = TASK_APPFUNCTIONSUPPORT_ERROR;
				handlerAppHttpTaskRun.sendMessage(message);
			}
		});
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first called
	 * newInstance, and that thread must have one. Every callback posts here, so chain steps run
	 * one at a time on that thread.
	 */
	private Handler handlerAppHttpTaskRun = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TASK_SERVERLIST_SUCCESS:
				LogUtils.d(TAG, "getServerList success.当前所有任务结束");
				// Starts four independent requests, then sends 3355455 true at once, before any of
				// their replies arrive.
				getAppFunctionSupport();				
				LogUtils.d(TAG, "getAppFunctionSupport run  getServerList success......");
				getAdSetting(ApplicationStone.getInstance());
				getAppParams(ApplicationStone.getInstance());
				getCustomerInfo();
				EventBusUtils.sendEvent(new EventBusData<Boolean>(3355455, true));
				break;
			case TASK_SERVERLIST_ERROR:
				// Tries the next auth URL, or ends discovery with 3355455 false.
				getServerListCheck();
				break;
			case TASK_SERVERLINK:
				LogUtils.d(TAG, "getServerLink success.开始获取getServerLink数据。。。。。。");
				// An empty code always goes to the lookup endpoint.
				getServerLink("");
				break;
			case TASK_SERVERLINK_SUCCESS:
				// Function support is refreshed on both link outcomes, because the default server
				// may have changed.
				getAppFunctionSupport();
				LogUtils.d(TAG, "getAppFunctionSupport run  getServerLink成功......");
				EventBusUtils.sendEvent(new EventBusData<Boolean>(4473935, true));
				break;				
			case TASK_SERVERLINK_ERROR:
				getAppFunctionSupport();
				LogUtils.d(TAG, "getAppFunctionSupport run  getServerLink失败......");
				EventBusUtils.sendEvent(new EventBusData<Boolean>(4473935, false));
				break;
			case TASK_UPGRADESERVICE_SUCCESS:
				// Echoes the check type so a listener can tell which check finished.
				EventBusUtils.sendEvent(new EventBusData<Integer>(5592415, intCheckType));
				break;
			case TASK_UPGRADESERVICE_ERROR:
				// Check type 30 reports -2 instead of -1 on error.
				if(intCheckType != 30)
					EventBusUtils.sendEvent(new EventBusData<Integer>(5592415, -1));
				else
					EventBusUtils.sendEvent(new EventBusData<Integer>(5592415, -2));
				break;
			case TASK_PERMISSION_SUCCESS:
				EventBusUtils.sendEvent(new EventBusData<Integer>(6711039, 0));
				break;
			case TASK_APPFUNCTIONSUPPORT_SUCCESS:
				EventBusUtils.sendEvent(new EventBusData<Integer>(5592575, 0));
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Private message codes for handlerAppHttpTaskRun; each error code is its success code plus 4,
	 * and codes with no case in handleMessage are dropped.
	 */
	private static final int TASK_SERVERLIST_SUCCESS = 100;
	private static final int TASK_SERVERLIST_ERROR = 104;

	private static final int TASK_SERVERLINK = 102;
	private static final int TASK_SERVERLINK_SUCCESS = 200;
	private static final int TASK_SERVERLINK_ERROR = 204;

	private static final int TASK_PERMISSION_SUCCESS = 400;
	private static final int TASK_PERMISSION_ERROR = 404;
	
	private static final int TASK_UPGRADESERVICE_SUCCESS = 500;
	private static final int TASK_UPGRADESERVICE_ERROR = 504;
	
	private static final int TASK_APPFUNCTIONSUPPORT_SUCCESS = 700;
	private static final int TASK_APPFUNCTIONSUPPORT_ERROR = 704;
	
	private static final int TASK_SERVERCUSTOMERINFO_SUCCESS = 300;
	private static final int TASK_SERVERCUSTOMERINFO_ERROR = 304;
	
	private void getAdList(String ad_id) {
		// A position that fails checkAdSettingStatus still gets the completion event 2237183 with
		// its id, so waiting listeners receive an answer.
		if (!AppSharedPreferences.getInstance().checkAdSettingStatus(ad_id)) {
			EventBusUtils.sendEvent(new EventBusData<String>(2237183, ad_id));
			return;
		}
			
		// When checkAdSettingValid is true nothing is requested and no completion event is sent.
		if (AppSharedPreferences.getInstance().checkAdSettingValid(ad_id))
			return;
		
		// Requested ad count from the stored setting; unknown ids get 1, as getAdSettingSize
		// shows.
		int requestSize = getAdSettingSize(ad_id);
		if (requestSize < 1)
			return;
		
		String strHost_url = "";
		// Ids 1 and 9 mark the cached ads expired and id 8 clears them; any other id keeps an
		// empty host URL and records no request count.
		if (ad_id.equalsIgnoreCase("1")) {
			JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_REQUEST_CHAODING", requestSize);
			AppSharedPreferences.getInstance().setAdDataExpire(ad_id);
			strHost_url = AppSharedPreferences.getInstance().getAdSetting().getAd_setting_homeBanner().getAd_source().getHost_url();
		} else if (ad_id.equalsIgnoreCase("8")) {
			JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_REQUEST_CHAODING", requestSize);
			AppSharedPreferences.getInstance().setAdData(null, ad_id);
			strHost_url = AppSharedPreferences.getInstance().getAdSetting().getAd_setting_drawing().getAd_source().getHost_url();
		} else if (ad_id.equalsIgnoreCase("9")) {
			JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_REQUEST_CHAODING", requestSize);
			AppSharedPreferences.getInstance().setAdDataExpire(ad_id);
			strHost_url = AppSharedPreferences.getInstance().getAdSetting().getAd_setting_homeFlow().getAd_source().getHost_url();
		}
		//==========================Server广告请求
		if (!NetworkUtils.isNetworkAvailable(ApplicationStone.getInstance())) {
			EventBusUtils.sendEvent(new EventBusData<String>(2237183, ad_id));
			return;
		}

		final String strPosition_id = ad_id;
		final int requestCount = requestSize;
		// Start time for the round-trip figure reported in the callback.
		final long requestStart = System.currentTimeMillis();
		BaseAPI.getAdList(ApplicationStone.getInstance(), strHost_url, ad_id, requestSize, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// Elapsed milliseconds narrowed to int; only positive values are reported.
					int requestTimes = (int)(System.currentTimeMillis()-requestStart);
					if(requestTimes > 0){
						if (strPosition_id.equalsIgnoreCase("1")) {
							JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_RETURN_TIME_CHAODING", requestTimes);
						} else if (strPosition_id.equalsIgnoreCase("8")) {
							JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_RETURN_TIME_CHAODING", requestTimes);
						} else if (strPosition_id.equalsIgnoreCase("9")) {
							JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_RETURN_TIME_CHAODING", requestTimes);
						}
					}					
					AppAdOther obj = JSON.parseObject(result,AppAdOther.class);
					// A missing body or a res other than 1 counts the whole request as empty and
					// clears the stored ads.
					if (obj == null || obj.getRes() != 1) {
						if (strPosition_id.equalsIgnoreCase("1")) {
							JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_EMPTY_CHAODING", requestCount);
						} else if (strPosition_id.equalsIgnoreCase("8")) {
							JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_EMPTY_CHAODING", requestCount);
						} else if (strPosition_id.equalsIgnoreCase("9")) {
							JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_EMPTY_CHAODING", requestCount);
						}
						AppSharedPreferences.getInstance().setAdData(null, strPosition_id);
					}else {
						int emptyCount = requestCount;
						int illegalCount = requestCount;
						
						if (obj.getAd() != null) {
							// Example: 3 requested and 2 returned gives emptyCount 1; more
							// returned than requested gives a negative value, which the > 0 test
							// below skips.
							emptyCount = requestCount - obj.getAd().size();
							
							// Stamps the position's local cache time on the stored setting and
							// saves it back.
							AppSetting_Ad mad_Setting = AppSharedPreferences.getInstance().getAdSetting();
							if (strPosition_id.equalsIgnoreCase("1")) {
								JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_RETURN_CHAODING", obj.getAd().size());
								mad_Setting.getAd_setting_homeBanner().setLocalCacheTime(System.currentTimeMillis());
							} else if (strPosition_id.equalsIgnoreCase("8")) {
								JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_RETURN_CHAODING", obj.getAd().size());
								mad_Setting.getAd_setting_drawing().setLocalCacheTime(System.currentTimeMillis());
							} else if (strPosition_id.equalsIgnoreCase("9")) {
								JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_RETURN_CHAODING", obj.getAd().size());
								mad_Setting.getAd_setting_homeFlow().setLocalCacheTime(System.currentTimeMillis());
							}
							AppSharedPreferences.getInstance().setAdSetting(mad_Setting);
							
							// Reset so it counts only removed entries; when getAd() is null, both
							// counts stay at requestCount.
							illegalCount = 0;
							// Walks backwards so that removing index i does not shift entries not
							// yet visited. An entry is kept when its api list has a non-empty
							// first item or its html is non-empty; a null entry or one with
							// neither is removed. Example: 3 ads with the middle one null leave 2
							// and illegalCount 1.
							for (int i = obj.getAd().size() - 1; i >= 0; i--) {
								if (obj.getAd().get(i) != null && obj.getAd().get(i).getApi() != null && obj.getAd().get(i).getApi().size() > 0
										&& (!TextUtils.isEmpty(obj.getAd().get(i).getApi().get(0)) || !TextUtils.isEmpty(obj.getAd().get(i).getHtml())))
									continue;
								else if (obj.getAd().get(i) != null && !TextUtils.isEmpty(obj.getAd().get(i).getHtml()))
									continue;
								else {
									illegalCount ++;
									obj.getAd().remove(i);
								}
							}
							
							// If every entry was removed, null is stored instead of an empty
							// object.
							if (obj.getAd().size() > 0)
								AppSharedPreferences.getInstance().setAdData(obj, strPosition_id);
							else
								AppSharedPreferences.getInstance().setAdData(null, strPosition_id);
							
						} else
							AppSharedPreferences.getInstance().setAdData(null, strPosition_id);
						
						if (emptyCount > 0) {
							if (strPosition_id.equalsIgnoreCase("1")) {
								JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_EMPTY_CHAODING",emptyCount);
							} else if (strPosition_id.equalsIgnoreCase("8")) {
								JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_EMPTY_CHAODING", emptyCount);
							} else if (strPosition_id.equalsIgnoreCase("9")) {
								JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_EMPTY_CHAODING",emptyCount);
							}
						}
						
						if (illegalCount > 0) {
							if (strPosition_id.equalsIgnoreCase("1")) {
								JNIMethodCall.setUmengDataAnalysis("AD_HOMEBANNER_ILLEGAL_CHAODING",illegalCount);
							} else if (strPosition_id.equalsIgnoreCase("8")) {
								JNIMethodCall.setUmengDataAnalysis("AD_DRAWING_ILLEGAL_CHAODING", illegalCount);
							} else if (strPosition_id.equalsIgnoreCase("9")) {
								JNIMethodCall.setUmengDataAnalysis("AD_HOMEFLOW_ILLEGAL_CHAODING",illegalCount);
							}
						}						
					}
				} catch (Exception e) {
					// Exceptions are swallowed so that the completion event below is always sent.
					e.printStackTrace();
				}
				// Completion event for this position, carrying its id, sent after every reply.
				EventBusUtils.sendEvent(new EventBusData<String>(2237183, strPosition_id));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.e("getAdList", ex.toString());
				EventBusUtils.sendEvent(new EventBusData<String>(2237183, strPosition_id));
			}
		});
	}

	private void sendAdRequest(List<String> adRequestList) {
		// A null or empty list sends nothing.
		if(adRequestList == null || adRequestList.size() < 1)
			return;
		
		String strTempUrl = "";
		for (String url : adRequestList) {
			strTempUrl = url;
			
			// String.replace substitutes every occurrence; for example a={UUID}&t=$TS receives the
			// ad device id and the local date stamp.
			if(strTempUrl.contains("{UUID}"))
				strTempUrl = strTempUrl.replace("{UUID}", DeviceUtils.getIMEI_AD(ApplicationStone.getInstance()));
			
			if(strTempUrl.contains("$TS"))
				strTempUrl = strTempUrl.replace("$TS", DateUtils.getLocalDateStamp());
			// Each URL is sent on its own, and no result is awaited.
			getAdCount(strTempUrl);
		}
	}
	
	private void getAdCount(final String strUrl) {
		// The reply body is ignored; only errors are logged, together with the URL.
		BaseAPI.getAdCount(ApplicationStone.getInstance(), strUrl, new xUtilsCallBackCommon<String>() {
			@Override
			public void onSuccess(String result) {

			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				LogUtils.e("getAdCount", "getAdCount:" + strUrl + ":" + e.getMessage());
			}
		});
	}

	private int getAdSettingSize(String ad_id) {
		AppSetting_Ad setting = AppSharedPreferences.getInstance().getAdSetting();
		// Returns the configured count for positions 1, 2, 8 and 9; a null setting or any other id
		// yields 1, so getAdList still makes a single-ad request for it.
		if (setting != null) {
			if (ad_id.equalsIgnoreCase("1"))
				return setting.getAd_setting_homeBanner().getCount();
			else if (ad_id.equalsIgnoreCase("2")) {
				return setting.getAd_setting_splash().getCount();
			}else if (ad_id.equalsIgnoreCase("8")) {
				return setting.getAd_setting_drawing().getCount();
			} else if (ad_id.equalsIgnoreCase("9")) {
				return setting.getAd_setting_homeFlow().getCount();
			}
		}

		return 1;
	}
}
