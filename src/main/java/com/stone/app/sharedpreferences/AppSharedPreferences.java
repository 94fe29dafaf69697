/*
 * Wraps one private SharedPreferences file as a process-wide singleton that stores app settings,
 * login data, server lists, ad configuration, function points, CAD view tags and quick commands.
 * Simple values go straight through typed getters and setters. Structured models are turned into
 * JSON text with fastjson and parsed back on read, and empty text means nothing is stored. Several
 * readers build default objects when nothing is stored, and some of them also save those defaults.
 * The ad methods chain together: getAdSetting supplies per-slot switches, checkAdSettingStatus
 * clears stored ad data for disabled slots, and getAdData falls back to getAdData_Default for
 * expired banner or flow data. Every write uses commit, so it runs synchronously on the calling
 * thread.
 */
package com.stone.app.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensabex.JNINotifyParamsModel;
import com.stone.app.ApplicationStone;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.AppAdOther;
import com.stone.app.model.AppFunctionPoint;
import com.stone.app.model.AppParams;
import com.stone.app.model.AppSetting_Ad;
import com.stone.app.model.AppSetting_Ad_Public_Other;
import com.stone.app.model.AppSetting_Ad_Public_Our;
import com.stone.app.model.AppSetting_Ad_Public_Source;
import com.stone.app.model.AppUpgradeInfo;
import com.stone.app.model.CADMeasureRecord;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.EventBusData;
import com.stone.app.model.MyCloudAuthPath;
import com.stone.app.model.MyCloudLookup;
import com.stone.app.model.MyCloudServer;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.model.QuickCommendModel;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EventBusUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 应用本地存储数据
 */
public class AppSharedPreferences extends ConstantSharedPreferences {

	/**
	 * Backing store opened once in the constructor; every accessor below reads or writes through
	 * it.
	 */
	private SharedPreferences app = null;
	/**
	 * Lazily created shared instance returned by getInstance; methods inside this class also reach
	 * each other through getInstance() rather than through this.
	 */
	private static AppSharedPreferences instance = null;

	public static AppSharedPreferences getInstance() {
		// Creates the instance on the first call only; later calls reuse it, so the in-memory
		// password field lives as long as this object.
		if (instance == null)
			instance = new AppSharedPreferences();
		return instance;
	}

	public AppSharedPreferences() {
		// Opens the preferences file by a fixed name in private mode, so every instance of this
		// class reads and writes the same stored data.
		app = ApplicationStone.getInstance().getSharedPreferences("app_gstar_data", Context.MODE_PRIVATE);
	}

	/** 清除数据 */
	public void clearData() {
		// Removes every key in this file, including login, server, ad, tag and quick-command data;
		// the in-memory password field is not touched.
		app.edit().clear().commit();
	}

	/* String */
	public boolean setStringValue(String key, String value) {
		// Only this setter and setAppRunFirst report whether commit succeeded; the other typed
		// setters discard the result.
		return app.edit().putString(key, value).commit();
	}
	
	public String getStringValue(String key, String defValue) {
		return app.getString(key, defValue);
	}

	/* Boolean */
	public void setBooleanValue(String key, boolean value) {
		app.edit().putBoolean(key, value).commit();
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return app.getBoolean(key, defValue);
	}
	
	/* Float */
	public void setFloatValue(String key, Float value) {
		app.edit().putFloat(key, value).commit();
	}

	public Float getFloatValue(String key, Float defValue) {
		return app.getFloat(key, defValue);
	}
	
	/* Long */
	public void setLongValue(String key, Long value) {
		app.edit().putLong(key, value).commit();
	}

	public Long getLongValue(String key, long defValue) {
		return app.getLong(key, defValue);
	}

	/* Int */
	public void setIntValue(String key, int value) {
		app.edit().putInt(key, value).commit();
	}

	public int getIntValue(String key, int defValue) {
		return app.getInt(key, defValue);
	}

	/** 应用启动次数 (按index分别计数) */
	public void setAppStartCount(int index) {
		// Each index has its own counter key; e.g. the first call with index 2 reads 0 and stores
		// 1 under "AppStartCount_2".
		int count = app.getInt("AppStartCount_" + index, 0);
		app.edit().putInt("AppStartCount_" + index, count + 1).commit();
	}
	
	/** 应用启动次数 (按index分别计数) */
	public int getAppStartCount(int index) {
		return app.getInt("AppStartCount_" + index, 0);
	}

	/** 是否显示引导界面 */
	public void setGuideShow(boolean status) {
		app.edit().putBoolean("GuideShow", status).commit();
	}
	
	/** 是否显示引导界面 */
	public boolean getGuideShow() {
		return app.getBoolean("GuideShow", false);
	}

	/** 第一次运行标记 */
	public boolean getAppRunFirst() {
		return app.getBoolean("AppRunFirst", false);
	}
	
	public boolean setAppRunFirst(boolean status) {
		return app.edit().putBoolean("AppRunFirst", status).commit();
	}

	/** 用户登录账号 */
	public void setLoginName(String userName) {
		app.edit().putString("login_name", userName).commit();
	}
	
	/** 用户登录账号 */
	public String getLoginName() {
		return app.getString("login_name", "");
	}
	
	/** 用户登录账号密码：只放在内存中，不写入存储 */
	private String loginPwd = "";

	/** 用户登录账号密码 */
	public void setLoginPwd(String mPassword) {
		// Kept only in this field, so it is lost when the process ends, and clearData does not
		// reset it.
		loginPwd = mPassword;
	}
	
	/** 用户登录账号密码 */
	public String getLoginPwd() {
		return loginPwd;
	}

	/** 用户登录状态 */
	public void setUserLoginStatus(boolean status) {
		app.edit().putBoolean("login_status", status).commit();
	}
	
	/** 用户登录状态 */
	public boolean getUserLoginStatus() {
		return app.getBoolean("login_status", false);
	}

	/** 用户Token */
	public void setUserToken(String token) {
		app.edit().putString("user_token", token).commit();
	}
	
	/** 用户Token */
	public String getUserToken() {
		return app.getString("user_token", "");
	}
	
	/** 新用户信息 */
	public void setUserInfoAll(NewUserInfoAllModel model){
		// Needs both the model and its user info; otherwise only the stored JSON is blanked, while
		// the separate user id, name, contact and token keys keep their old values.
		if (model != null && model.getUserInfo() != null) {
			// Stored as the model's toString text, which getUserInfoAll parses with
			// JSON.parseObject, so that text must be JSON the parser accepts.
			app.edit().putString("user_info_all", model.toString()).commit();
			if (model.getUserInfo() != null) {
				//ID
				getInstance().setUserId(model.getUserInfo().getId());
				//账号名称
				getInstance().setUserName(model.getUserInfo().getName());
				//昵称
				getInstance().setUserNickName(model.getUserInfo().getNickName());
				//头像
				getInstance().setUserIcon(model.getUserInfo().getFavicon());
				//手机号码
				getInstance().setUserMobile(model.getUserInfo().getMobile());
				//邮箱
				getInstance().setUserEmail(model.getUserInfo().getEmail());
			}
			//Token值
			if (!TextUtils.isEmpty(model.getUtoken())) {
				// Runs only for a non-empty token, so a model without a token leaves the
				// previously saved token in place.
				getInstance().setUserToken(model.getUtoken());
			}
		}else {
			app.edit().putString("user_info_all", "").commit();
		}
	}
	/** 新用户信息 */
	public NewUserInfoAllModel getUserInfoAll() {
		String mJson = app.getString("user_info_all", "");
		// Returns null when nothing was ever stored or when setUserInfoAll blanked the entry.
		if (!TextUtils.isEmpty(mJson)) {
			NewUserInfoAllModel model = JSON.parseObject(mJson, NewUserInfoAllModel.class);
			return model;
		}
		return null;
	}

	/** 用户Id */
	public void setUserId(String userid) {
		app.edit().putString("user_id", userid).commit();
	}
	
	/** 用户Id */
	public String getUserId() {
		return app.getString("user_id", "");
	}
	
	/** 用户账号名 */
	public void setUserName(String userName) {
		app.edit().putString("user_name", userName).commit();
	}

	/** 用户账号名 */
	public String getUserName() {
		return app.getString("user_name", "");
	}
	
	/** 用户头像 */
	public void setUserIcon(String userIcon) {
		app.edit().putString("user_icon", userIcon).commit();
	}
	
	/** 用户头像 */
	public String getUserIcon() {
		return app.getString("user_icon", "");
	}
	
	/** 用户昵称 */
	public void setUserNickName(String user_name_nick) {
		app.edit().putString("user_name_nick", user_name_nick).commit();
	}
	
	/** 用户昵称 */
	public String getUserNickName() {
		return app.getString("user_name_nick", "");
	}
	
	/** 用户手机号码 */
	public void setUserMobile(String user_mobile) {
		app.edit().putString("user_mobile", user_mobile).commit();
	}
	
	/** 用户手机号码 */
	public String getUserMobile() {
		return app.getString("user_mobile", "");
	}
	
	/** 用户邮箱 */
	public void setUserEmail(String user_email) {
		app.edit().putString("user_email", user_email).commit();
	}
	
	/** 用户邮箱 */
	public String getUserEmail() {
		return app.getString("user_email", "");
	}
	
	/** 坐席标识 */
	public void setCustomerToken(String customer_token) {
		app.edit().putString("customer_token", customer_token).commit();
	}
	
	/** 坐席标识 */
	public String getCustomerToken() {
		return app.getString("customer_token", "");
	}
	
	/** 坐席ID */
	public void setCustomerId(String customerId) {
		app.edit().putString("customer_id", customerId).commit();
	}
	
	/** 坐席ID */
	public String getCustomerId() {
		return app.getString("customer_id", "");
	}

	/** 服务器端当前时间 */
	public long getServerTimeStampNow() {
		// Falls back to the device clock when no server time has been saved, so callers always get
		// a usable time.
		long date = app.getLong("server_time", System.currentTimeMillis());
		return date;
	}
	/** 服务器端当前时间 */
	public void setServerTimeStampNow(long now) {
		app.edit().putLong("server_time", now).commit();
	}

	/** 应用是否已经从后台返回激活 */
	public boolean getAppBackgroundToForeground() {
		return app.getBoolean("app_foreground", false);
	}
	/** 应用是否已经从后台返回激活 */
	public void setAppBackgroundToForeground(boolean isBack) {
		app.edit().putBoolean("app_foreground", isBack).commit();
	}

	/** 应用是否已经从后台Ad返回激活 */
	public boolean getAppBackgroundFromAD() {
		return app.getBoolean("app_backgound_ad", false);
	}
	/** 应用是否已经从后台Ad返回激活 */
	public void setAppBackgroundFromAD(boolean isBackAD) {
		app.edit().putBoolean("app_backgound_ad", isBackAD).commit();
	}

	/** 应用CacheVersion */
	public int getVersionFlag() {
		return app.getInt("version_flag", 0);
	}
	/** 应用CacheVersion */
	public void setVersionFlag(int mCacheVersion) {
		app.edit().putInt("version_flag", mCacheVersion).commit();
	}
	
	/** 应用VersionCode */
	public int getAppVersionCode() {
		return app.getInt("app_version_code", 0);
	}
	/** 应用VersionCode */
	public void setAppVersionCode(int appVersionCode) {
		app.edit().putInt("app_version_code", appVersionCode).commit();
	}
	
	/** Apk是否需要升级 */
	public boolean getVersionUpgrade() {
		return app.getBoolean("version_upgrade", false);
	}
	/** Apk是否需要升级 */
	public void setVersionUpgrade(boolean versionUpgrade) {
		app.edit().putBoolean("version_upgrade", versionUpgrade).commit();
	}

	/** 保存用户是否已经创建快捷方式 */
	public void saveIsCreateShortCut(String filename,boolean iscreate) {
		// Only one file name is remembered; saving for another file replaces both the name and the
		// flag.
		app.edit().putString("IS_CREATE_SHORTCUT_NAME", filename).commit();
		app.edit().putBoolean("IS_CREATE_SHORTCUT", iscreate).commit();
	}
	/** 获取用户是否已经创建快捷方式 */
	public boolean getIsCreateShortCut(String filename) {
		String mFileName = app.getString("IS_CREATE_SHORTCUT_NAME", "");
		// The name match ignores case, and any other name yields false whatever flag is stored.
		if (filename.equalsIgnoreCase(mFileName)) {
			return app.getBoolean("IS_CREATE_SHORTCUT", false);
		}else {
			return false;
		}
	}

	/** 用户是否是自动登录 */
	public boolean getAutoLogin(){
		return app.getBoolean("AutoLogin", false);
	}
	
	/** 用户是否是自动登录 */
	public void setAutoLogin(boolean autologin){
		app.edit().putBoolean("AutoLogin", autologin).commit();
	}

	/** 下次是否Check开图模式提示框 */
	public boolean getOpenFileModeDialog(){
		return app.getBoolean("OpenModeShow", false);
	}
	
	/** 下次是否Check开图模式提示框 */
	public void setOpenFileModeDialog(boolean showmode){
		app.edit().putBoolean("OpenModeShow", showmode).commit();
	}

	/** 开图模式 */
	public int getOpenFileMode(){
		return app.getInt("OpenMode", 0);
	}
	/** 开图模式 */
	public void setOpenFileMode(int type){
		app.edit().putInt("OpenMode", type).commit();
	}

	/** 个人云盘首页图稿缩略图显示类型 */
	public int getCloudDrawingThumbnail(){
		return app.getInt("CloudDrawingThumbnail", 0);
	}
	
	/** 个人云盘首页图稿缩略图显示类型 */
	public void setCloudDrawingThumbnail(int mType){
		app.edit().putInt("CloudDrawingThumbnail", mType).commit();
	}

	/** 列表数据编辑模式 */
	public void setAppListDataEditMode(boolean status){
		app.edit().putBoolean("AppListDataEditMode", status).commit();
	}
	
	/** 列表数据编辑模式 */
	public boolean getAppListDataEditMode(){
		return app.getBoolean("AppListDataEditMode", false);
	}

	/** 是否进入过模拟鼠标页面 */
	public void setAppSimulatedMouseFirstUser(boolean status){
		app.edit().putBoolean("AppSimulatedMouseFirstUser", status).commit();
	}
	
	/** 是否进入过模拟鼠标页面 */
	public boolean getAppSimulatedMouseFirstUser(){
		return app.getBoolean("AppSimulatedMouseFirstUser", false);
	}
	
	/** 命令行查找命令 */
	public void setCADFindInputValue(String inputvalue){
		// Empty or null input is ignored, so the previous search text stays stored.
		if (!TextUtils.isEmpty(inputvalue)) {
			app.edit().putString("AppCADFindInputValue", inputvalue).commit();
		}
	}
	
	/** 命令行查找命令 */
	public String getCADFindInputValue(){
		return app.getString("AppCADFindInputValue", "");
	}

	/** 是否是调试服务器 */
	public int getAppServerDebug(){
		return app.getInt("AppServerDebugState", 0);
	}
	
	/** 是否是调试服务器 */
	public void setAppServerDebug(int debug){
		app.edit().putInt("AppServerDebugState", debug).commit();
	}

	/** SRV_Auth服务器列表 BaseURL相关数据 */
	public List<MyCloudAuthPath> getServerAuthPathList() {
		List<MyCloudAuthPath> mList_authpath = null;
		// Parse errors are printed and swallowed, leaving the list null so that the defaults below
		// are used.
		try {
			String mAuthPathList = app.getString("BaseURL_getServerAuthPathList", "");
			if (!TextUtils.isEmpty(mAuthPathList)) {
				mList_authpath = JSON.parseArray(mAuthPathList, MyCloudAuthPath.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//默认地址
		if (mList_authpath == null || mList_authpath.size() < 1) {
			mList_authpath = new ArrayList<>();
			//默认地址
			MyCloudAuthPath mData_cn = new MyCloudAuthPath();
			mData_cn.setCountry("CN");
			mData_cn.setAuthPath(Arrays.asList
					(
					"https://cnauth.cadapp-a.example",
					"https://cnauth.cadapp-b.example",
					"https://cnauth.cadapp-c.example",
					"https://cnauth.cadapp-d.example",
					"https://cnauth.cadapp-e.example"
					));
			mList_authpath.add(mData_cn);
			
			MyCloudAuthPath mData_us = new MyCloudAuthPath();
			mData_us.setCountry("US");
			mData_us.setAuthPath(Arrays.asList
					(
					"https://usauth.cadapp-f.example",
					"https://auth.cadapp-f.example",
					"https://usauth.cadapp-b.example",
					"https://usauth.cadapp-g.example",
					"https://usauth.cadapp-h.example"
					));
			mList_authpath.add(mData_us);
			
			MyCloudAuthPath mData_kr = new MyCloudAuthPath();
			mData_kr.setCountry("KR");
			mData_kr.setAuthPath(Arrays.asList
					(
					"https://krauth.cadapp-b.example",
					"https://krauth.cadapp-a.example",
					"https://krauth.cadapp-f.example",
					"https://krauth.cadapp-g.example",
					"https://krauth.cadapp-h.example"
					));
			mList_authpath.add(mData_kr);
			
			MyCloudAuthPath mData_all = new MyCloudAuthPath();
			mData_all.setCountry("all");
			mData_all.setAuthPath(Arrays.asList
					(
					"https://auth.cadapp-f.example",
					"https://auth.cadapp-b.example",
					"https://cnauth.cadapp-a.example",
					"https://auth.cadapp-c.example"
					));
			mList_authpath.add(mData_all);
		}
		return mList_authpath;
	}
	/** SRV_Auth服务器列表 BaseURL相关数据 */
	public void setServerAuthPathList(List<MyCloudAuthPath> mData) {
		// Null stores empty text, which the getter treats as absent and answers with its defaults.
		if (mData != null) {
			String mAuthPathList = JSON.toJSONString(mData);
			app.edit().putString("BaseURL_getServerAuthPathList", mAuthPathList).commit();
		}else {
			app.edit().putString("BaseURL_getServerAuthPathList", "").commit();
		}
	}

	/** BaseUrl服务列表获取时间 */
	public long getServerListLocalTime() {
		// Returns a fixed constant when no fetch time has been saved.
		return app.getLong("getServerListLocalTime", 1262278861000L);
	}
	/** BaseUrl服务列表获取时间 */
	public void setServerListLocalTime(long Times) {
		app.edit().putLong("getServerListLocalTime", Times).commit();
	}

	/** BaseUrl服务列表 */
	public List<MyCloudServer> getServerList() {
		// 资源服务器列表
		String mCloudServerList = app.getString("BaseURL_getServerList", "");
		// Returns null, not an empty list, when nothing is stored, so callers must check.
		if (!TextUtils.isEmpty(mCloudServerList)) {
			return JSON.parseArray(mCloudServerList, MyCloudServer.class);
		}
		return null;
	}

	/** BaseUrl服务列表缓存服务器列表 */
	public void setServerList(List<MyCloudServer> mServerList) {
		if (mServerList != null) {
			String mCloudServerList = JSON.toJSONString(mServerList);
			app.edit().putString("BaseURL_getServerList", mCloudServerList).commit();
		}else {
			app.edit().putString("BaseURL_getServerList", "").commit();
		}
	}

	/** BaseUrl服务列表缓存服务器列表(默认选择资源服务器地址)(文本地址) */
	public MyCloudServer getServerListDefault() {
		String mServerStr = app.getString("BaseURL_getServerListDefault", "");
		if (!TextUtils.isEmpty(mServerStr)) {
			MyCloudServer mNotStarData = JSON.parseObject(mServerStr, MyCloudServer.class);
			return mNotStarData;
		}
		return null;
	}
	/** BaseUrl服务列表缓存服务器列表(默认选择资源服务器地址)(文本地址) */
	public void setServerListDefault(MyCloudServer mData) {
		if (mData != null) {
			String mServerStr = JSON.toJSONString(mData);
			app.edit().putString("BaseURL_getServerListDefault", mServerStr).commit();
		}else {
			app.edit().putString("BaseURL_getServerListDefault", "").commit();
		}
	}

	/** BaseUrl服务列表缓存服务器列表(默认选择服务器地址)(编号) */
	public MyCloudServer getServerListDefaultCode() {
		// Same JSON-or-null pattern as getServerListDefault, but under its own key, so the
		// text-address entry and the code entry are saved and cleared independently.
		String mServerCodeStr = app.getString("BaseURL_getServerListDefaultCode", "");
		if (!TextUtils.isEmpty(mServerCodeStr)) {
			MyCloudServer mNotCodeData = JSON.parseObject(mServerCodeStr, MyCloudServer.class);
			return mNotCodeData;
		}
		return null;
	}
	/** BaseUrl服务列表缓存服务器列表(默认选择服务器地址)(编号) */
	public void setServerListDefaultCode(MyCloudServer mData) {
		if (mData != null) {
			String mServerCodeStr = JSON.toJSONString(mData);
			app.edit().putString("BaseURL_getServerListDefaultCode", mServerCodeStr).commit();
		}else {
			app.edit().putString("BaseURL_getServerListDefaultCode", "").commit();
		}
	}
	
	/** 服务器Link地址数据 */
	public MyCloudLookup getServerLink() {
		// 资源Link列表
		String mCloudLookupList = app.getString("BaseURL_getServerLink", "");
		MyCloudLookup mLookup = null;
		// Stays null when nothing is stored or when setServerLink(null) blanked it.
		if (!TextUtils.isEmpty(mCloudLookupList)) {
			mLookup = JSON.parseObject(mCloudLookupList, MyCloudLookup.class);
		}
		return mLookup;
	}
	
	/** 服务器Link地址数据 */
	public void setServerLink(MyCloudLookup mLink) {
		if (mLink != null) {
			String mCloudLookupList = JSON.toJSONString(mLink);
			app.edit().putString("BaseURL_getServerLink", mCloudLookupList).commit();
		}else {
			app.edit().putString("BaseURL_getServerLink", "").commit();
		}
	}
	
	/** 功能点数据 */
	public List<AppFunctionPoint> getAppFunctionPoint() {
		// App功能点列表
		String mAppFunction = app.getString("getAppFunctionPoint", "");
		List<AppFunctionPoint> mList_APPLib = null;
		if (!TextUtils.isEmpty(mAppFunction)) {
			mList_APPLib = JSON.parseArray(mAppFunction, AppFunctionPoint.class);
			return mList_APPLib;
		}else {
			return null;
		}
	}

	/** 功能点数据 */
	public void setAppFunctionPoint(List<AppFunctionPoint> mData) {
		if (mData != null) {
			String mAppFunctionList = JSON.toJSONString(mData);
			app.edit().putString("getAppFunctionPoint", mAppFunctionList).commit();
		}else {
			app.edit().putString("getAppFunctionPoint", "").commit();
		}
	}

	/** 服务基本参数 */
	public void setAppParams(AppParams param){
		if(param != null){
			app.edit().putString("App_AppParams", param.toString()).commit();
		}else {
			app.edit().putString("App_AppParams", "").commit();
		}
	}
	/** 服务基本参数 */
	public AppParams getAppParams(){
		String mAppParams = app.getString("App_AppParams", "");
		if(!TextUtils.isEmpty(mAppParams)){
			// Parses the text that setAppParams saved from the model's toString.
			AppParams param = JSON.parseObject(mAppParams, AppParams.class);
			return param;
		}else{
			// When nothing is stored, builds defaults and saves them through setAppParams, so
			// later calls parse the stored copy instead of rebuilding it.
			AppParams param = new AppParams();
			param.setHelpVideoUrl("");
			param.setSkillNewsUrl("");
			param.setOrdinaryCustomerService("http://q.url.cn/SERVICE_ID_1?_type=wpa&qidian=true");
			param.setProfessionalCustomerService("http://q.url.cn/SERVICE_ID_2?_type=wpa&qidian=true");
			param.setBackToHomeInterval(86400L);
			//保存默认数据
			setAppParams(param);
			return param;
		}
	}

	//判断是否应该返回首页
	public long getBackToHomeTimeLast(){
		// Goes through the generic long accessor, with a fixed constant as the value when nothing
		// was ever saved.
		return getLongValue("BackToHomeTimeLast", 1262278861000L);
	}
	//判断是否应该返回首页
	public void setBackToHomeTimeLast(long LastSaveTime){
		setLongValue("BackToHomeTimeLast", LastSaveTime);
	}

	/** 设置Ad参数 */
	public  void setAdSetting(AppSetting_Ad mappsetting){
		if(mappsetting != null){
			app.edit().putString("App_AdSetting", mappsetting.toString()).commit();
		}else {
			// Clearing the settings also blanks the stored ad data for slots 1, 2, 8 and 9, so
			// cached ads do not outlive their settings.
			app.edit().putString("App_AdSetting", "").commit();
			setAdData(null, "1");
			setAdData(null, "2");
			setAdData(null, "8");
			setAdData(null, "9");
		}
	}
	/** 获取参数 */
	public  AppSetting_Ad getAdSetting(){
		String mAppSettings = app.getString("App_AdSetting", "");
		//默认数据
		AppSetting_Ad mSetting = new AppSetting_Ad();
		if(!TextUtils.isEmpty(mAppSettings)){
			mSetting = JSON.parseObject(mAppSettings, AppSetting_Ad.class);
		}else{//默认数据
			//启动页面广告
			AppSetting_Ad_Public_Other settingSplash = new AppSetting_Ad_Public_Other();
			settingSplash.setMaxWaitTime(2.0);
			settingSplash.setCoolingTime(120);
			settingSplash.setShowTime(4);
			settingSplash.setStatus(0);
			settingSplash.setLocalCacheTime(1262278861000L);
			//默认开关为关闭状态,需要服务器开启广告
			mSetting.setAd_setting_splash(settingSplash);
			//默认其他广告数据
			AppSetting_Ad_Public_Other settingOther = new AppSetting_Ad_Public_Other();
			//默认数据
			settingOther.setAd_id("");//默认方式广告ID
			settingOther.setStatus(0);//默认关闭状态
			settingOther.setCount(0);//默认广告数量
			settingOther.setValid_time(1000L);//默认广告有效时间
			settingOther.setInterval(1000);//默认广告间隔时间
			// Default source code 1, which checkAdDataSDK treats as not SDK because only code 2
			// counts as SDK.
			AppSetting_Ad_Public_Source source = new AppSetting_Ad_Public_Source();
			source.setCode(1);//默认我们自家广告
			source.setHost_url("");//默认广告源HOST地址
			source.setPolling_style("");//默认广告轮循
			settingOther.setAd_source(source);
			//赋值默认参数
			mSetting.setAd_setting_buy(settingOther);
			mSetting.setAd_setting_cloudFlow(settingOther);
			mSetting.setAd_setting_drawing(settingOther);
			mSetting.setAd_setting_homeBanner(settingOther);
			mSetting.setAd_setting_homeFlow(settingOther);
			mSetting.setAd_setting_hometop(settingOther);
			mSetting.setAd_setting_login(settingOther);
		}
		return mSetting;
	}

	/** 设置广告数据失效 */
	public  void setAdDataExpire(String ads_id){
		// Does nothing when no data is stored for the id; otherwise the parsed entry is flagged
		// expired and written back under the same key.
		String mAppSettings = app.getString("App_AdData_" + ads_id, "");
		if(!TextUtils.isEmpty(mAppSettings)){
			AppAdOther mSetting = JSON.parseObject(mAppSettings, AppAdOther.class);
			if (mSetting != null) {
				mSetting.setExpiry(true);
				setAdData(mSetting, ads_id);
			}
		}
	}
	/** 设置广告参数 */
	public  void setAdData(AppAdOther mappsetting,String ads_id){
		if(mappsetting != null){
			String mSetting = JSON.toJSONString(mappsetting);
			// Key is "App_AdData_" plus the id, e.g. id "9" uses "App_AdData_9"; null stores empty
			// text.
			app.edit().putString("App_AdData_" + ads_id, mSetting).commit();
		}else {
			app.edit().putString("App_AdData_" + ads_id, "").commit();
		}
	}
	/** 获取广告参数 (过期数据使用本地默认数据) */
	public  AppAdOther getAdData(String ads_id){
		String mAdDatass = app.getString("App_AdData_" + ads_id, "");
		//默认数据
		AppAdOther mAdData = new AppAdOther();
		if(!TextUtils.isEmpty(mAdDatass)){
			mAdData = JSON.parseObject(mAdDatass, AppAdOther.class);
			if (mAdData != null) {
				// Only expired banner ("1") and flow ("9") data are replaced by local defaults;
				// expired data for any other id is returned unchanged.
				if (mAdData.isExpiry()) {
					if (ads_id.equalsIgnoreCase("1") || ads_id.equalsIgnoreCase("9")) {
						//广告数据获取本地默认数据
						return getInstance().getAdData_Default(ads_id);
					}
				}
			}
		}
		return mAdData;
	}
	/** 获取广告参数 */
	public  AppAdOther getAdDataOld(String ads_id){
		String mAdDatass = app.getString("App_AdData_" + ads_id, "");
		//默认数据
		AppAdOther mAdData = new AppAdOther();
		if(!TextUtils.isEmpty(mAdDatass)){
			// Reads the stored data without the expiry check, which lets getAdData_Default load
			// server entries without calling back into getAdData.
			mAdData = JSON.parseObject(mAdDatass, AppAdOther.class);
			return mAdData;
		}
		return mAdData;
	}

	/** 设置SDK广告轮循 */
	public void setSDKAdPollingStyleIndex(int buga,int index){
		// Each value of the first argument gets its own int key, and reads give 0 when unset.
		app.edit().putInt("SDKADPollingStyleIndex_" + buga, index).commit();
	}
	/** 获取SDK广告轮循 */
	public int getSDKAdPollingStyleIndex(int buga){
		return app.getInt("SDKADPollingStyleIndex_" + buga, 0);
	}

	/** 获取默认数据 (本地默认数据获取) */
	public  AppAdOther getAdData_Default(String ads_id){
		AppAdOther mAdData = new AppAdOther();
		//本地广告数据
		List<AppSetting_Ad_Public_Our> listAD = null;
		// Takes the default ad list from the home banner settings for "1" and from home flow for
		// "9"; any other id leaves the list null and returns an empty AppAdOther.
		AppSetting_Ad mSetting = getInstance().getAdSetting();
		if (mSetting != null) {
			if (ads_id.equalsIgnoreCase("1")) {
				listAD = mSetting.getAd_setting_homeBanner().getDefault_ads();
			}else if (ads_id.equalsIgnoreCase("9")) {
				listAD = mSetting.getAd_setting_homeFlow().getDefault_ads();
			}
		}
		//取值
		if (listAD != null && listAD.size() > 0) {
			//服务器广告数据
			AppAdOther mAdDataOld = getInstance().getAdDataOld(ads_id);
			List<AppAdDetail> mListAdDetail = new ArrayList<>();
			// When the stored data has no ads, the empty list is used, so the loop does nothing
			// and the stored object comes back with an empty ad list.
			if (mAdDataOld != null && mAdDataOld.getAd() != null) {
				mListAdDetail = mAdDataOld.getAd();
			}
			//除数
			int mLengths = listAD.size();
			int mIndex = 0;//开始取第一条默认数据
			//循环使用本地默认广告覆盖服务器广告内容
			for (AppAdDetail data : mListAdDetail) {
				// Wraps round-robin: with 3 defaults and 5 server ads, the entries use defaults 0,
				// 1, 2, 0, 1.
				if (mIndex >= mLengths) {
					mIndex = 0;
				}
				AppSetting_Ad_Public_Our ourAD = listAD.get(mIndex);
				// Overwrites title, subtitle, link and icon list with the default ad's values and
				// clears html; the server entry's other fields are kept.
				data.setAti(ourAD.getAd_name());
				data.setSubtitle(ourAD.getAd_descp());
				data.setAl(ourAD.getTarget_url());
				data.setHtml("");
				List<String> listICON = new ArrayList<>();
				listICON.add(ourAD.getAd_icon());
				data.setApi(listICON);
				mIndex++;
			}
			// The merged result is returned but not saved here.
			mAdDataOld.setAd(mListAdDetail);
			return mAdDataOld;
		}
		return mAdData;
	}


	/** 获取图纸广告数据 */
	public AppAdDetail getAdData_Drawing(){
		try {
			// Goes through getAdData, so expired data for id "8" is still returned; only the first
			// entry is used, and any exception yields null.
			AppAdOther mAdData = getInstance().getAdData("8");
			if (mAdData != null && mAdData.getAd() != null && mAdData.getAd().size() > 0) {
				return mAdData.getAd().get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//更新首页BannerAD数据
	public void setAdData_HomeBannerStatusShow(boolean isClick,int indexs){
		try {
			AppAdOther mAdData = getInstance().getAdData("1");
			// The index must be below the list size; otherwise nothing is changed or saved.
			if (mAdData != null && mAdData.getAd() != null && mAdData.getAd().size() > indexs) {
				if (isClick) {
					mAdData.getAd().get(indexs).setStatusClick(true);
				}else {
					mAdData.getAd().get(indexs).setStatusShow(true);
				}
				// Writes back what getAdData returned, which for expired banner data is the
				// default-merged copy rather than the original stored text.
				setAdData(mAdData, "1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//更新图纸广告数据
	public void setAdData_DrawingStatusShow(boolean isClick,int indexs){
		try {
			// Same flow as the banner method, for the drawing slot "8".
			AppAdOther mAdData = getInstance().getAdData("8");
			if (mAdData != null && mAdData.getAd() != null && mAdData.getAd().size() > indexs) {
				if (isClick) {
					mAdData.getAd().get(indexs).setStatusClick(true);
				}else {
					mAdData.getAd().get(indexs).setStatusShow(true);
				}
				setAdData(mAdData, "8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//更新信息流广告数据
	public void setAdData_HomeFlowStatusShow(boolean isClick,int indexs){
		try {
			// Same flow again for the flow slot "9", whose expired data also comes back
			// default-merged before it is saved.
			AppAdOther mAdData = getInstance().getAdData("9");
			if (mAdData != null && mAdData.getAd() != null && mAdData.getAd().size() > indexs) {
				if (isClick) {
					mAdData.getAd().get(indexs).setStatusClick(true);
				}else {
					mAdData.getAd().get(indexs).setStatusShow(true);
				}
				setAdData(mAdData, "9");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 检测广告是否允许显示 */
	public boolean checkAdDataShow(String adid){
		//判断功能点(广告开关状态)
		if (getInstance().checkFunctionPointUseable("mcv_ad_close")) {
			// An active, unexpired "mcv_ad_close" function point hides every ad before the slot
			// setting is even checked.
			return false;
		}
		//云端设置
		return getInstance().checkAdSettingStatus(adid);
	}
	//判断广告服务是否为SDK广告
	public boolean checkAdDataSDK(String adid){
		AppSetting_Ad_Public_Source source = null;
		AppSetting_Ad mSetting = getInstance().getAdSetting();
		// Only ids "1", "2", "8" and "9" map to a slot; any other id leaves the source null and
		// returns false.
		if (adid.equalsIgnoreCase("1")) {
			source = mSetting.getAd_setting_homeBanner().getAd_source();
		}else if (adid.equalsIgnoreCase("2")) {
			source = mSetting.getAd_setting_splash().getAd_source();
		}else if (adid.equalsIgnoreCase("8")) {
			source = mSetting.getAd_setting_drawing().getAd_source();
		}else if (adid.equalsIgnoreCase("9")) {
			source = mSetting.getAd_setting_homeFlow().getAd_source();
		}
		// Source code 2 marks an SDK-provided ad; any other code, including the default 1, does
		// not.
		if (source != null && source.getCode() == 2) {
			return true;
		}else {
			return false;
		}
	}

	//判断广告服务开关
	public boolean checkAdSettingStatus(String adid){
		AppSetting_Ad mSetting = getInstance().getAdSetting();
		int mStatus = 0;
		if (mSetting != null) {
			if (adid.equalsIgnoreCase("1")) {
				mStatus = mSetting.getAd_setting_homeBanner().getStatus();
				// For the banner and drawing slots an SDK source forces the status to 0, so their
				// own-ad data is not shown and is cleared below; the splash and flow slots keep
				// their status.
				if (mSetting.getAd_setting_homeBanner().getAd_source().getCode() == 2) {
					//SDKSource 需要关闭我方广告展示数据
					mStatus = 0;
				}
			}else if (adid.equalsIgnoreCase("2")) {
				mStatus = mSetting.getAd_setting_splash().getStatus();
			}else if (adid.equalsIgnoreCase("8")) {
				mStatus = mSetting.getAd_setting_drawing().getStatus();
				if (mSetting.getAd_setting_drawing().getAd_source().getCode() == 2) {
					//SDKSource 需要关闭我方广告展示数据
					mStatus = 0;
				}
			}else if (adid.equalsIgnoreCase("9")) {
				mStatus = mSetting.getAd_setting_homeFlow().getStatus();
			}
		}
		//状态不为1时,需要删除之前的广告数据
		if (mStatus == 1) {
			return true;
		}
		//删除数据
		getInstance().setAdData(null, adid);
		return false;
	}

	//广告时间是否有效
	public boolean checkAdSettingValid(String adid){
		AppSetting_Ad mSetting = getInstance().getAdSetting();
		if (mSetting != null) {
			// For ids outside 1, 2, 8 and 9, both values stay at the current time.
			long valid_time = System.currentTimeMillis();
			long LocalCacheTime = System.currentTimeMillis();
			int SDKSource = 1;//1-我方广告 2-SDK广告
			if (adid.equalsIgnoreCase("1")) {
				LocalCacheTime = mSetting.getAd_setting_homeBanner().getLocalCacheTime();
				valid_time = mSetting.getAd_setting_homeBanner().getValid_time();
				SDKSource = mSetting.getAd_setting_homeBanner().getAd_source().getCode();
			}else if (adid.equalsIgnoreCase("2")) {
				LocalCacheTime = mSetting.getAd_setting_splash().getLocalCacheTime();
				valid_time = mSetting.getAd_setting_splash().getValid_time();
				SDKSource = mSetting.getAd_setting_splash().getAd_source().getCode();
			}else if (adid.equalsIgnoreCase("8")) {
				LocalCacheTime = mSetting.getAd_setting_drawing().getLocalCacheTime();
				valid_time = mSetting.getAd_setting_drawing().getValid_time();
				SDKSource = mSetting.getAd_setting_drawing().getAd_source().getCode();
			}else if (adid.equalsIgnoreCase("9")) {
				LocalCacheTime = mSetting.getAd_setting_homeFlow().getLocalCacheTime();
				valid_time = mSetting.getAd_setting_homeFlow().getValid_time();
				SDKSource = mSetting.getAd_setting_homeFlow().getAd_source().getCode();
			}

			// The seconds between now and the slot's local cache time are compared with
			// valid_time, so valid_time is read as seconds here.
			long mDiffer = DateUtils.getDateDifferenceSeconds(DateUtils.getDateNow(), DateUtils.getTimeStampToDate(LocalCacheTime));
			LogUtils.d("信息流广告：广告有效时间检测="+adid + "_"+ SDKSource + ":时间=" + mDiffer + "," + valid_time);
			// Equal counts as still valid.
			if (mDiffer <= valid_time) {
				//未过期
				return true;
			}else {
				//处于过期状态
				if (SDKSource == 2 && adid.equalsIgnoreCase("9")) {
					LogUtils.d("信息流广告：SDK有效时间到期="+adid + "_"+ SDKSource + ":时间=" + mDiffer + "," + valid_time);
					//通知信息流SDK有效时间到期
					EventBusUtils.sendEvent(new EventBusData<>(2237183, adid));
					return true;//默认有效
				}
			}
		}
		return false;
	}

	/** 服务器权威功能点 */
	public List<AppFunctionPoint> getUserFunctionPoint() {
		String mFunction = app.getString("BaseURL_getUserFunctionPoint", "");
		List<AppFunctionPoint> mFunctions = null;
		// Returns null when nothing is stored; checkFunctionPointUseable then treats every code as
		// unavailable.
		if (!TextUtils.isEmpty(mFunction)) {
			mFunctions = JSON.parseArray(mFunction, AppFunctionPoint.class);
			return mFunctions;
		}else {
			return null;
		}
	}
	/** 服务器权威功能点 */
	public void setUserFunctionPoint(List<AppFunctionPoint> mData) {
		if(mData != null){
			String mFunctionList = JSON.toJSONString(mData);
			app.edit().putString("BaseURL_getUserFunctionPoint", mFunctionList).commit();
		}else {
			app.edit().putString("BaseURL_getUserFunctionPoint", "").commit();
		}
	}

	/** 服务器权威升级信息 */
	public List<AppUpgradeInfo> getAppUpgradeInfo() {
		String mAppUpgradeInfoString = app.getString("BaseURL_getAppUpgradeInfo", "");
		List<AppUpgradeInfo> mAppUpgradeInfo = null;
		if (!TextUtils.isEmpty(mAppUpgradeInfoString)) {
			mAppUpgradeInfo = JSON.parseArray(mAppUpgradeInfoString, AppUpgradeInfo.class);
			return mAppUpgradeInfo;
		}else {
			return null;
		}
	}
	/** 服务器权威升级信息 */
	public void setAppUpgradeInfo(List<AppUpgradeInfo> mData) {
		if (mData != null) {
			String mCloudServerList = JSON.toJSONString(mData);
			app.edit().putString("BaseURL_getAppUpgradeInfo", mCloudServerList).commit();
		}else {
			app.edit().putString("BaseURL_getAppUpgradeInfo", "").commit();
		}
	}

	/**
	 * C端匹配功能点code对应的数据。
	 * 返回值:true:该功能点有效 false:该功能点还未开通
	 */
	public boolean checkFunctionPointUseable(String Codes){
		//对应功能点存入数据，检测时对照Codes字段。
		List<AppFunctionPoint> mFunctionList = getInstance().getUserFunctionPoint();
		// A null or empty list means no function point is available.
		if (mFunctionList != null && mFunctionList.size() > 0) {
			for (AppFunctionPoint data : mFunctionList) {
				//首个匹配的功能点:未过期返回true，已过期返回false
				if (data.getCodes().equalsIgnoreCase(Codes)) {
					// A remaining time of 0 or more counts as valid, while
					// getFunctionPointExpireTimes returns -1 for expired points.
					if (getFunctionPointExpireTimes(data) >= 0) {
						return true;
					}else {
						return false;
					}
				}
			}
		}
		return false;
	}


	/**
	 * 获取C端指定功能点剩余有效时间
	 * 返回值:对应功能点剩余有效时间 -1:该功能点已过期
	 */
	public long getFunctionPointExpireTimes(AppFunctionPoint data){
		// Stays -1 unless the server time falls inside the start-end window.
		long Ts = -1;

		if (data != null) {
			long startTime = data.getStart_date();
			long endTime = data.getEnd_date();
			long ServerTime = data.getRequest_date();
			long LocalTime = data.getLocal_date();
			long sysTime = System.currentTimeMillis();

			// Values below 10,000,000,000 are taken as seconds and scaled to milliseconds, e.g.
			// 1,600,000,000 becomes 1,600,000,000,000; local_date is not scaled and is compared
			// directly with the millisecond clock.
			if (startTime < 10000000000f) {
				//时间戳为秒
				startTime = startTime * 1000;
			}
			if (endTime < 10000000000f) {
				//时间戳为秒
				endTime = endTime * 1000;
			}
			if (ServerTime < 10000000000f) {
				//时间戳为秒
				ServerTime = ServerTime * 1000;
			}

			// If the device clock is not past the saved local time, the point is treated as
			// expired.
			if (sysTime <= LocalTime) {
				//系统时间不晚于本地保存时间,视为过期
				return -1;
			}else {
				// Both bounds are exclusive: a server time equal to start or end leaves the result
				// at -1.
				if (ServerTime > startTime && ServerTime < endTime) {
					//当前时间对应value有效期内
					//按本地经过时间与服务器剩余时间计算剩余有效时间
					long Differ = sysTime - LocalTime;
					long Differ2 = endTime - ServerTime;
					if (Differ >= Differ2) {
						return -1;
					}else {
						Ts = (Differ2 - Differ);
						return Ts;
					}
				}
			}
		}
		return Ts;
	}

	/** 获取CAD测量数据 */
	public List<CADMeasureRecord> getCADMeasureRecordList() {
		String mCADMeasureRecordList = app.getString("getCADMeasureRecordList", "");
		// Returns an empty list rather than null when nothing is stored.
		List<CADMeasureRecord> list = new ArrayList<>();
		if (!TextUtils.isEmpty(mCADMeasureRecordList)) {
			list = JSON.parseArray(mCADMeasureRecordList, CADMeasureRecord.class);
			return list;
		}
		return list;
	}
	/** 保存CAD测量数据 */
	public void setCADMeasureRecordList(List<CADMeasureRecord> mData) {
		if (mData != null) {
			String mCADMeasureRecordList = JSON.toJSONString(mData);
			app.edit().putString("getCADMeasureRecordList", mCADMeasureRecordList).commit();
		}else {
			app.edit().putString("getCADMeasureRecordList", "").commit();
		}
	}
	
	/** 获取CAD标注标记数据 */
	public List<JNINotifyParamsModel> getCADViewTagList(String cadName) {
		// Each drawing's tags are stored under a key built from the MD5 of its name; an empty hash
		// returns a new empty list without reading.
		String secret = StringUtils.getMD5String(cadName);//加密
		if (TextUtils.isEmpty(secret)) {
			return new ArrayList<>();
		}
		String mCADViewTagList = app.getString("getCADViewTagList_" + secret, "");
		List<JNINotifyParamsModel> list = new ArrayList<>();
		if (!TextUtils.isEmpty(mCADViewTagList)) {
			list = JSON.parseArray(mCADViewTagList, JNINotifyParamsModel.class);
		}
		return list;
	}
	
	/** 保存CAD标注标记数据 */
	public void setCADViewTagList(String cadName, List<JNINotifyParamsModel> data) {
		String secret = StringUtils.getMD5String(cadName);//加密
		// An empty hash means nothing is written.
		if (TextUtils.isEmpty(secret)) {
			return;
		}
		if (data != null) {
			String mCADViewTagList = JSON.toJSONString(data);
			app.edit().putString("getCADViewTagList_" + secret, mCADViewTagList).commit();
		}else {
			app.edit().putString("getCADViewTagList_" + secret, "").commit();
		}
	}
	
	/** 添加CAD标注标记数据 */
	public void addCADViewTag(String cadname, JNINotifyParamsModel data) {
		List<JNINotifyParamsModel> mCADViewTagList = getCADViewTagList(cadname);
		// New tags go to the front, so the stored list is newest first.
		mCADViewTagList.add(0, data);
		setCADViewTagList(cadname, mCADViewTagList);
	}
	
	/** 复制标注数据 */
	public void copyCADViewTag(String Fromcadname,String Tocadname){
		List<JNINotifyParamsModel> mSourceList = getCADViewTagList(Fromcadname);
		// The target's tags are replaced, not merged, and the source stays intact; the notes are
		// copied separately.
		setCADViewTagList(Tocadname, mSourceList);
		//解决Note说明
		CADNoteInfoUtils.copyCADNoteInfo(Fromcadname, Tocadname);
	}
	
	/** 移动图纸需要进行 标注说明信息改名和添加处理 */
	public void moveAndRenameCADViewTag(String fromcadname,String tocadname){
		List<JNINotifyParamsModel> mSourceList = getCADViewTagList(fromcadname);
		// Writes the list under the new name before deleting the old key, so if both names are the
		// same, the list just written is removed.
		setCADViewTagList(tocadname, mSourceList);
		//删除保存数据
		String secret = StringUtils.getMD5String(fromcadname);//加密
		app.edit().remove("getCADViewTagList_" + secret).commit();
		//解决Note说明
		CADNoteInfoUtils.moveAndRenameCADNoteInfo(fromcadname, tocadname);
	}
	
	/** 删除保存CAD标注标记数据 */
	public void deleteCADViewTag(String cadname){
		String secret = StringUtils.getMD5String(cadname);//加密
		// Removes the key outright instead of storing empty text; the getter returns an empty list
		// either way.
		app.edit().remove("getCADViewTagList_" + secret).commit();
		//删除note相关信息
		CADNoteInfoUtils.deleteCADNoteInfo(cadname);
	}

	/** 广告详情跳转数据 */
	public AppAdDetail getIntentValue_AdData(){
		String mJson = app.getString("ad_detail_model", "");
		// Returns null when nothing is stored or after setIntentValue_AdData(null).
		if (!TextUtils.isEmpty(mJson)) {
			return JSON.parseObject(mJson, AppAdDetail.class);
		}else {
			return null;
		}
	}

	/** 广告详情跳转数据 */
	public void setIntentValue_AdData(AppAdDetail model){
		if (model != null) {
			String mJson = JSON.toJSONString(model);
			app.edit().putString("ad_detail_model", mJson).commit();
		}else {
			app.edit().putString("ad_detail_model", "").commit();
		}
	}

	//命令行快捷命令
	public void setQuickCommandStatus(boolean status) {
		app.edit().putBoolean("AppQuickCommandStatus", status).commit();
	}
	//命令行快捷命令
	public boolean getQuickCommandStatus() {
		// Defaults to true, unlike most flags in this class.
		return app.getBoolean("AppQuickCommandStatus", true);
	}
	//智能命令行模式
	public boolean getCMDNoteStatus(){
		// Reading also pushes the stored flag to the native layer through SetNoteVisibility, so
		// calling this getter changes native state.
		ApplicationStone.getInstance().getJNIMethodCall().SetNoteVisibility(app.getBoolean("CMDNoteStatus", false));
		return app.getBoolean("CMDNoteStatus", false);
	}
	//智能命令行模式
	public void setCMDNoteStatus(boolean status){
		// The native side is updated before the flag is saved.
		ApplicationStone.getInstance().getJNIMethodCall().SetNoteVisibility(status);
		app.edit().putBoolean("CMDNoteStatus", status).commit();
	}

	/**
	 * Sort direction used both by getQuickCommendList and by the trimming rule in
	 * saveQuickCommend.
	 */
	private boolean sortTypeAsc = true;
	/** 保存快捷命令*/
	public void saveQuickCommend(Context context, QuickCommendModel value,int type){
		// Reads through getQuickCommendList, which filters the list, rewrites storage and sorts
		// it, so the list here is already in sorted order.
		List<QuickCommendModel> mList = getQuickCommendList(type, context);
		//清除重复数据
		Iterator<QuickCommendModel> iterators = mList.iterator();
		while (iterators.hasNext()) {
			QuickCommendModel user = iterators.next();
			// Any existing entry with the same key (compared case-sensitively) is dropped, so
			// saving a command again moves it instead of duplicating it.
			if (value.getCommendKey().equals(user.getCommendKey())) {
				iterators.remove();
			}
		}
		// Caps the list at eight: e.g. eight distinct entries plus a new key drops one and
		// appends, giving eight. In ascending order index 1 is removed so index 0 stays; otherwise
		// the last entry goes.
		if (mList.size() >= 8) {
			//需要至少有一个常用快捷显示
			if (sortTypeAsc) {
				mList.remove(1);
			}else {
				mList.remove(mList.size() - 1);
			}
		}
		// Appended at the end; the order is restored by sorting on the next read.
		mList.add(value);
		String mData = JSONArray.toJSONString(mList);
		// Each type has its own key, "QuickCommendList_" plus the type.
		app.edit().putString("QuickCommendList_" + type, mData).commit();
	}
	/** 获取快捷命令*/
	public List<QuickCommendModel> getQuickCommendList(int type,Context context){
		// Before sorting, the read list is passed through checkQuickCmdFunctionShow, which can
		// remove entries and rewrite this same key.
		String mData = app.getString("QuickCommendList_" + type, "");
		List<QuickCommendModel> mList = null;
		if (!TextUtils.isEmpty(mData)) {
			mList = JSON.parseArray(mData, QuickCommendModel.class);
		}else {
			mList = new ArrayList<>();
		}
		//检测功能开关
		checkQuickCmdFunctionShow(context, mList, type);
		//按时间排序
		Collections.sort(mList, new Comparator<QuickCommendModel>() {
			@Override
			public int compare(QuickCommendModel o1, QuickCommendModel o2) {
				long Dates = 0;
				if (sortTypeAsc) {
					Dates = o1.getTime() - o2.getTime();
				}else {
					if (o1.getCommendKey().equalsIgnoreCase("CMD_OPEN") || o2.getCommendKey().equalsIgnoreCase("CMD_OPEN")) {
						Dates = 0;
					}else {
						Dates = o2.getTime() - o1.getTime();
					}
				}
				// Maps the long difference to 1, 0 or -1 rather than casting it, since a cast to
				// int could flip the sign of large differences.
				if (Dates > 0) {
					return 1;
				}else if (Dates == 0) {
					return 0;
				}else {
					return -1;
				}
			}
		});
		return mList;
	}

	/**检测功能开关 */
	private void checkQuickCmdFunctionShow(Context context,List<QuickCommendModel> data,int type){
		// An empty list returns without writing anything.
		if (!data.isEmpty()) {
			Iterator<QuickCommendModel> it = data.iterator();
			while (it.hasNext()) {
				QuickCommendModel CmdModel = it.next();
				//判断是否需要移除含有功能点开关的数据
				if (!TextUtils.isEmpty(CmdModel.getFunctionPointId())) {
					// The context must be a BaseActivity whenever an entry has a function point
					// id, since it is cast to one; entries for which checkFunctionPointShow
					// returns false are removed.
					if (!((BaseActivity)context).checkFunctionPointShow(CmdModel.getFunctionPointId())) {
						it.remove();
						continue;
					}
				}
				//处理标注比例命令
				if ("CMD_DIMCOORD".equalsIgnoreCase(CmdModel.getCommendKey())) {
					// "CMD_DIMCOORD" is kept only when the device language is Chinese.
					if (!DeviceUtils.checkLanguageChinese()) {
						it.remove();
					}
				}
			}
			// The filtered list is written back, so removed commands are gone from storage and not
			// just hidden from this read.
			String mData = JSONArray.toJSONString(data);
			app.edit().putString("QuickCommendList_" + type, mData).commit();
		}
	}
}
