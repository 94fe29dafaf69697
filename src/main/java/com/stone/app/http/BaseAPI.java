/*
 * Builds and sends every HTTP request the app makes through the xUtils client, one static method
 * per endpoint, with replies handed to the caller's callback. Form-body requests start from
 * getRequestParamsOld or getRequestParamsNew, which add login and device fields on top of
 * xUtilsAPI.getRequestParamsCommon. Gateway requests instead wrap a getBizDataJson object in the
 * JSON envelope from getRequestParamsJSON. Login state (user token, user id, customer token) is
 * read from the AppSharedPreferences singleton on each call, so a request built while logged out
 * carries no credentials. Cloud uploads need the order detect check, upload.do, then new.do with
 * the returned ref id.
 */
package com.stone.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.stone.app.ApplicationStone;
import com.stone.app.model.AppOSSConfig;
import com.stone.app.model.CADNoteInfo;
import com.stone.app.model.CADNoteInfoUtils;
import com.stone.app.model.NewOrder;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.tools.DateUtils;
import com.stone.tools.DeviceUtils;
import com.stone.tools.EncodeUtils;
import com.stone.tools.FileUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.NetworkUtils;
import com.stone.tools.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * HTTP API
 */
public class BaseAPI {

    public static final String	H5_CAD_NOTE_HELP										= "/h5/notesInstructions";
    /**
     * Holds a query string already (type=1), so getCADNote_Share can append its other parameters
     * with '&'. A path without '?' here would give a malformed URL after those appends.
     */
    public static final String	H5_CAD_NOTE_SHARE										= "/h5/sharingDescription?type=1";

/**************************************************************************************************
 * HTTP API Tools
 **************************************************************************************************/

    public static String getRequestParamsJSON(JSONObject bizData) {
        try {
            // Builds the envelope the gateway endpoints expect. clientInfo holds the device block
            // from getClientInfoJson, style and secret are fixed at 0, and data holds bizData
            // unchanged. Every gateway call in this class passes its getBizDataJson object through
            // here before setBodyContent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientInfo", BaseAPI.getClientInfoJson());
            jsonObject.put("style", 0);
            jsonObject.put("secret", 0);
            jsonObject.put("data", bizData);
            // Logs the whole body at debug level, including the user id and device identifiers,
            // before returning it.
            LogUtils.d("requestParamJSON:", jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
            // Any failure while assembling yields an empty string, which the caller still sets as
            // the request body; the exception never reaches the caller.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Every gateway body starts from this object, and callers then put their own keys on it. A new
     * instance is made on each call, so one request's keys never leak into another.
     */
    public static JSONObject getBizDataJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            // userId comes from stored preferences and packageCode is the device ANDROID_ID. A
            // logged-out user sends whatever getUserId returns at that moment.
            jsonObject.put("userId", AppSharedPreferences.getInstance().getUserId());
            jsonObject.put("packageCode", DeviceUtils.getANDROID_ID(ApplicationStone.getInstance()));
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty object rather than null, so callers can put keys on the result
            // without checking.
            return new JSONObject();
        }
    }

    /**
     * Holds the same device fields that getRequestParamsNew sends as form parameters, but as a
     * nested object for the JSON envelope. A field added to one builder is not added to the other,
     * so they have to be kept in step by hand.
     */
    public static JSONObject getClientInfoJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("language", DeviceUtils.getLanguageGstar());
            jsonObject.put("country", DeviceUtils.getCountry());
            // clientType, fromAndroid, source and ver are fixed literals shared with the form
            // builders. ver stays "2" here, while getAdSetting overrides it to "3" only on its own
            // form request.
            jsonObject.put("clientType", "DF_Android");
            jsonObject.put("clientVersion", DeviceUtils.getAppVersionName(ApplicationStone.getInstance()));
            jsonObject.put("clientPackage", DeviceUtils.getAppPackageName(ApplicationStone.getInstance()));
            jsonObject.put("fromAndroid", "1");
            // device is the composite string from getDeviceInfo, separate from the deviceName and
            // deviceModel fields beside it.
            jsonObject.put("device", BaseAPI.getDeviceInfo());
            jsonObject.put("deviceName", DeviceUtils.getDeviceName());
            jsonObject.put("deviceModel", DeviceUtils.getDeviceModel());
            jsonObject.put("uuid", DeviceUtils.getUUID_Self(ApplicationStone.getInstance()));
            jsonObject.put("mac", DeviceUtils.getMacAddress(ApplicationStone.getInstance()));
            jsonObject.put("ip", DeviceUtils.getIPAddress(ApplicationStone.getInstance()));
            jsonObject.put("source", "android");
            jsonObject.put("ver", "2");
            jsonObject.put("channelCode", DeviceUtils.getAppUmengChannelName(ApplicationStone.getInstance()));
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the envelope still gets a clientInfo key, holding an empty object.
            return new JSONObject();
        }
    }

    /**
     * Legacy form base, used by the cloud folder and file endpoints whose paths end in .do. It
     * adds credentials and a reduced device set to the common xUtils params, with no language,
     * country, uuid, mac, ip, source or ver.
     */
    public static RequestParams getRequestParamsOld(String requestURL) {
        RequestParams params = xUtilsAPI.getRequestParamsCommon(requestURL);
        // utoken and uid are added only when stored and non-empty, so a logged-out user sends
        // neither key instead of blank values. Each getter is called twice, once to test and once
        // to add.
        if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getUserToken())) {
            params.addBodyParameter("utoken", AppSharedPreferences.getInstance().getUserToken());
        }
        if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getUserId())) {
            params.addBodyParameter("uid", AppSharedPreferences.getInstance().getUserId());
        }
        params.addBodyParameter("clientType", "DF_Android");
        params.addBodyParameter("clientVersion", DeviceUtils.getAppVersionName(ApplicationStone.getInstance()));
        params.addBodyParameter("fromAndroid", "1");
        params.addBodyParameter("device", BaseAPI.getDeviceInfo());
        params.addBodyParameter("deviceName", DeviceUtils.getDeviceName());
        params.addBodyParameter("deviceModel", DeviceUtils.getDeviceModel());
        params.addBodyParameter("channelCode", DeviceUtils.getAppUmengChannelName(ApplicationStone.getInstance()));
        return params;
    }

    /**
     * Form base for the /api/v2 endpoints. Credentials follow the same rule as
     * getRequestParamsOld, and the full device block matches getClientInfoJson field for field.
     */
    public static RequestParams getRequestParamsNew(String requestURL) {
        RequestParams params = xUtilsAPI.getRequestParamsCommon(requestURL);
        if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getUserToken())) {
            params.addBodyParameter("utoken", AppSharedPreferences.getInstance().getUserToken());
        }
        if (!TextUtils.isEmpty(AppSharedPreferences.getInstance().getUserId())) {
            params.addBodyParameter("uid", AppSharedPreferences.getInstance().getUserId());
        }
        params.addBodyParameter("language", DeviceUtils.getLanguageGstar());
        params.addBodyParameter("country", DeviceUtils.getCountry());
        params.addBodyParameter("clientType", "DF_Android");
        params.addBodyParameter("clientVersion", DeviceUtils.getAppVersionName(ApplicationStone.getInstance()));
        params.addBodyParameter("fromAndroid", "1");
        params.addBodyParameter("device", BaseAPI.getDeviceInfo());
        params.addBodyParameter("deviceName", DeviceUtils.getDeviceName());
        params.addBodyParameter("deviceModel", DeviceUtils.getDeviceModel());
        params.addBodyParameter("uuid", DeviceUtils.getUUID_Self(ApplicationStone.getInstance()));
        params.addBodyParameter("mac", DeviceUtils.getMacAddress(ApplicationStone.getInstance()));
        params.addBodyParameter("ip", DeviceUtils.getIPAddress(ApplicationStone.getInstance()));
        params.addBodyParameter("source", "android");
        // addBodyParameter appends rather than replaces. An endpoint that needs another ver
        // therefore removes this one first, as getAdSetting does, or both values would be sent.
        params.addBodyParameter("ver", "2");
        params.addBodyParameter("channelCode", DeviceUtils.getAppUmengChannelName(ApplicationStone.getInstance()));
        return params;
    }

    /**
     * Builds one dash-separated device tag. Brand Acme, model X1, OS version 10 and locale country
     * CN give "Android-Acme-X1-10-CN". An empty locale country leaves a trailing dash:
     * "Android-Acme-X1-10-".
     */
    public static String getDeviceInfo() {
        String device = String.format("Android-%s-%s-%s-%s",
                DeviceUtils.getDeviceBRAND(),
                DeviceUtils.getDeviceModel(),
                DeviceUtils.getDeviceVersion(),
                Locale.getDefault().getCountry()
                );
        return device;
    }

    public static String getAuthToken() {
        return EncodeUtils.encodeByDES("YOUR_DES_KEY", "@@" + System.currentTimeMillis());
    }

/**************************************************************************************************
 * download
 **************************************************************************************************/

    /* File download support function */
    public static void downloadFile(String url, String filePath, xUtilsCallBackProgress<File> callBack) {
        // Writes the response body to filePath instead of returning text, and the progress
        // callback receives the resulting File.
        RequestParams params = xUtilsAPI.getRequestParamsCommon(url);
        params.setAutoResume(true);// 若下载时断网了，下次下载将继续上一次的
        params.setAutoRename(false);// 若目标存在，不重命名
        params.setSaveFilePath(filePath);
        x.http().get(params, callBack);
    }

    public static void downloadFile(String url, RequestParams params, xUtilsCallBackProgress<File> callBack) {
        // url is used only when params is null. A caller passing its own params must already have
        // set the URL in them, because url is then ignored. Every httpXXX helper below follows the
        // same rule.
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        x.http().get(params, callBack);
    }

/**************************************************************************************************
 * API GET - POST
 **************************************************************************************************/

    /* API GET */
    public static void httpGET(String url, RequestParams params, xUtilsCallBackCommon<String> callBack) {
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        x.http().get(params, callBack);
    }

    /* API POST */
    public static void httpPOST(String url, RequestParams params, xUtilsCallBackCommon<String> callBack) {
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        // Sends exactly what the caller built. Unlike the endpoint methods further down, it adds
        // no credentials or device fields when params is supplied.
        x.http().post(params, callBack);
    }

    /* API PUT */
    public static void httpPUT(String url, RequestParams params, xUtilsCallBackCommon<String> callBack) {
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        // Verbs with no shortcut method in xUtils go through request with an explicit HttpMethod.
        // The null-params fallback works the same as in httpGET.
        x.http().request(HttpMethod.PUT, params, callBack);
    }

    /* API PATCH */
    public static void httpPATCH(String url, RequestParams params, xUtilsCallBackCommon<String> callBack) {
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        x.http().request(HttpMethod.PATCH, params, callBack);
    }

    /* API MOVE */
    public static void httpMOVE(String url, RequestParams params, xUtilsCallBackCommon<String> callBack) {
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        x.http().request(HttpMethod.MOVE, params, callBack);
    }

    /* API COPY */
    public static void httpCOPY(String url, RequestParams params, xUtilsCallBackCommon<String> callBack) {
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        x.http().request(HttpMethod.COPY, params, callBack);
    }

    /* API DELETE */
    public static void httpDELETE(String url, RequestParams params, xUtilsCallBackCommon<String> callBack) {
        if (params == null) {
            params = xUtilsAPI.getRequestParamsCommon(url);
        }
        x.http().request(HttpMethod.DELETE, params, callBack);
    }

/**************************************************************************************************
 * main
 **************************************************************************************************/

    /* 获取APP参数 */
    public static void getAppParams(Context context, xUtilsCallBackCommon<String> callBack) {
        // Only the shared base fields are posted, to the global host, and the reply reaches
        // callBack as an unparsed String.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_Global("/api/v2/getAppParams"));
        x.http().post(params, callBack);
    }

    /* 获取广告配置列表 */
    public static void getAdSetting(Context context, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_Global("/api/v2/adSetting"));
        // Takes out the default ver "2" set by getRequestParamsNew before adding "3", so the
        // server sees a single ver. Without the removal both values would be posted.
        params.removeParameter("ver");
        params.addBodyParameter("ver", "3"); // version
        x.http().post(params, callBack);
    }

    /* 灵果广告 */
    public static void getAdList(Context context, String appid, String position, int adSize, xUtilsCallBackCommon<String> callBack) {
        // appid is used as the full request URL, not as an identifier. An empty or null appid
        // falls back to the fixed ad endpoint literal. This request starts from the common params
        // only, so no user credentials are sent.
        RequestParams params = xUtilsAPI.getRequestParamsCommon(TextUtils.isEmpty(appid) ? "http://www.jinshanju.com/ad/recyclable" : appid);
        String userAgent = DeviceUtils.getCurrentUserAgent(context);
        params.addBodyParameter("useragent", userAgent);
        params.addBodyParameter("deep_link", "1"); // 是否展示直接打开的 app 的广告。0，不展示；1，展示
        params.addBodyParameter("platform", "2"); // 生成 ad 时所填的 platform。2 为 Android。
        params.addBodyParameter("app_name", "YOUR_LINGGUO_APP_KEY"); // 灵果分发出来的 key。
        params.addBodyParameter("app_version", DeviceUtils.getAppVersionName(context)); // app 的 version 名称
        params.addBodyParameter("device_type", "1"); // 设备类型 1，表示手机；2，平板
        params.addBodyParameter("device_brand", DeviceUtils.getDeviceBrand()); // 设备品牌
        params.addBodyParameter("device_model", DeviceUtils.getDeviceModel()); // 设备型号。
        params.addBodyParameter("device_os", "Android"); // 设备操作系统
        params.addBodyParameter("device_osv", DeviceUtils.getDeviceVersion()); // 设备操作系统版本
        // Screen values become strings by concatenation with an empty string, so a screen 1080
        // pixels wide sends width "1080".
        params.addBodyParameter("width", "" + DeviceUtils.getScreenSizeWidth(context));
        params.addBodyParameter("height", "" + DeviceUtils.getScreenSizeHeight(context));
        params.addBodyParameter("pixel_ratio", "" + DeviceUtils.getDensityDpi(context)); // 设备像素比
        // Portrait sends "1"; every other orientation, landscape included, sends "2".
        params.addBodyParameter("orientation", DeviceUtils.isScreenOriatationPortrait(context) ? "1" : "2");
        // Each identifier is read once and sent exactly as returned, with no fallback when a
        // lookup gives an empty value.
        String imei = DeviceUtils.getIMEI_AD(context);
        String mac = DeviceUtils.getMacAddress(context);
        String androidID = DeviceUtils.getANDROID_ID(context);
        params.addBodyParameter("imei", imei); // 设备的imei号
        params.addBodyParameter("mac", mac); // 设备的mac地址
        params.addBodyParameter("android_id", androidID); // 设备的 android id
        params.addBodyParameter("idfa", ""); // 设备的 idfa，若为 Android 则无需填写。
        params.addBodyParameter("ipv4", DeviceUtils.getIPAddress(context));
        // Stays 0 for any network state not listed in the switch, and is then sent as "0", a code
        // outside the set described below.
        int network = 0;
        NetworkUtils.SelfNetState netState = NetworkUtils.getNetworkType_Self(context);
        switch (netState) {
            case NET_2G:
                network = 2;
                break;
            case NET_3G:
                network = 3;
                break;
            case NET_4G:
                network = 4;
                break;
            case NET_5G:
                network = 5;
                break;
            case NET_WIFI:
                network = 100;
                break;
            case NET_UNKNOWN:
                network = 999;
                break;
            default:
                break;
        }
        params.addBodyParameter("connection_type", "" + network); //  网络类型。2代表 2g 网络；3代表 3g 网络；4代表 4g网络；5代表 5g网络；100代表 wifi 网络；999代表未知网络。
        params.addBodyParameter("operator_type", DeviceUtils.getSIMCardOperators(context)); // 运营商类型。
        params.addBodyParameter("cellular_id", ""); //  基站的 crgi 信息
        String position_item = TextUtils.isEmpty(position) ? "" : position; // 广告位的名称，与生成 ad 时的广告位名称必须一致，否则无法获取到广告。
        params.addBodyParameter("position", position_item);
        // adSize is sent as decimal text, so a request for 3 ads sends "3".
        params.addBodyParameter("ad_size", String.valueOf(adSize));// 获取广告的数量
        x.http().post(params, callBack);
    }

    /* 灵果广告上报 */
    public static void getAdCount(Context context, String url, xUtilsCallBackCommon<String> callBack) {
        // Reporting hit. The URL arrives fully formed, so no app or device fields are added. Only
        // the User-Agent header is set, to the same device agent that getAdList sends as a body
        // field.
        RequestParams params = xUtilsAPI.getRequestParamsCommon(url);
        params.addHeader("User-Agent", DeviceUtils.getCurrentUserAgent(context));
        x.http().get(params, callBack);
    }

    /* 分享的签名算法，md5(userId=xxx&uuid=xxx&date=xxx)，date YYYY-MM-DD,获取连接时请加上 */
    public static String getSignature(String userId, String uuid) {
        // The date part is the current date as DateUtils formats it, so the signature changes when
        // the date changes. userId 42 and uuid abc give "userId=42&uuid=abc&date=" followed by
        // that date, and the MD5 string of the whole text is returned.
        String text = String.format("userId=%s&uuid=%s&date=%s", userId, uuid, DateUtils.getDateToString_YYYY_MM_DD_EN(new Date()));
        return StringUtils.getMD5String(text);
    }

/**************************************************************************************************
 * server
 **************************************************************************************************/

    /* 查询server列表 */
    public static void getServerList(Context context, String enterpriseCode, String url, xUtilsCallBackCommon<String> callBack) {
        // The path is appended to a caller-supplied base, so base "B" requests "B/v1/serverList?",
        // and a base ending in '/' gives a double slash. Built from the common params only, it
        // carries authtoken rather than utoken and uid.
        RequestParams params = xUtilsAPI.getRequestParamsCommon(url + "/v1/serverList?");
        params.addBodyParameter("code", enterpriseCode);
        params.addBodyParameter("clientType", "DF_Android"); // 客户端别
        params.addBodyParameter("clientVersion", DeviceUtils.getAppVersionName(context));
        params.addBodyParameter("authtoken", BaseAPI.getAuthToken());
        params.addBodyParameter("ip", DeviceUtils.getIPAddress(context));
        params.addBodyParameter("deviceName", DeviceUtils.getDeviceName());// 设备名称
        params.addBodyParameter("deviceModel", DeviceUtils.getDeviceModel());// 设备型号
        params.addBodyParameter("uuid", DeviceUtils.getUUID_Self(context));
        params.addBodyParameter("mac", DeviceUtils.getMacAddress(context));
        params.addBodyParameter("country", DeviceUtils.getCountry());
        params.addBodyParameter("language", DeviceUtils.getLanguageGstar());
        // The stored debug setting is sent as its string form through concatenation.
        params.addBodyParameter("debug", "" + AppSharedPreferences.getInstance().getAppServerDebug());
        x.http().post(params, callBack);
    }

    /* 查询文件服务器链接 */
    public static void getServerLink(Context context, xUtilsCallBackCommon<String> callBack) {
        // The URL is the cloudSever value of the stored default server entry, or an empty string
        // when no entry is stored. The getter is called twice.
        RequestParams params = xUtilsAPI.getRequestParamsCommon(
                (AppSharedPreferences.getInstance().getServerListDefault() != null) ? AppSharedPreferences.getInstance().getServerListDefault().getCloudSever() : ""
        );
        params.addBodyParameter("clientType", "DF_Android");
        x.http().get(params, callBack);
    }

/**************************************************************************************************
 * file
 **************************************************************************************************/

    /**
     * 配置当前cloud信息
     */
    public static void getCustomerInfo(Context context, xUtilsCallBackCommon<String> callBack) {
        // Goes to the file host with the legacy base, so uid and utoken are attached when logged
        // in. The name, pwd and updatetoken fields are fixed literals, not arguments.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_File("/customer/getinfo.do"));
        params.addBodyParameter("name", "YOUR_CLOUD_LOGIN_NAME");
        params.addBodyParameter("pwd", "YOUR_CLOUD_LOGIN_PASSWORD");
        params.addBodyParameter("updatetoken", "false");
        x.http().post(params, callBack);
    }

/**************************************************************************************************
 * user
 **************************************************************************************************/

    /**
     * 根据功能code获取功能的渠道权限可用信息
     *
     * @param sCode
     * @param callBack
     */
    public static void getAppFunctionSupport(Context context, String sCode, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_Global("/api/v2/functionSupport"));
        // sCode names the function being asked about. The channel it is checked against travels in
        // the base parameters as channelCode.
        params.addBodyParameter("code", sCode);
        x.http().post(params, callBack);
    }

    /* 版本检查 */
    public static void getAppUpgradeCheck(Context context, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_Global("/api/v2/appUpgradeCheck"));
        // These go in the URL query string even though the request is a POST. The body carries the
        // base fields, and the query repeats country and language under c_-prefixed names.
        params.addQueryStringParameter("c_country", DeviceUtils.getCountry());
        params.addQueryStringParameter("c_language", DeviceUtils.getLanguageGstar());
        params.addQueryStringParameter("package_name", DeviceUtils.getAppPackageName(context));
        params.addQueryStringParameter("version_name", DeviceUtils.getAppVersionName(context));
        params.addQueryStringParameter("version_code", "" + DeviceUtils.getAppVersionCode(context));
        params.addQueryStringParameter("channel_id", DeviceUtils.getAppUmengChannelName(context));
        x.http().post(params, callBack);
    }

    /* 获取消息中心配置 */
    public static void getAppMessage(Context context, xUtilsCallBackCommon<String> callBack) {
        // Unlike the other global-host calls, this uses the legacy base, then adds its own
        // c_-prefixed copies of timezone, version, IP, country and language.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Global("/SupportData.php"));
        params.addBodyParameter("c_timezone", DeviceUtils.getTimeZoneName());
        params.addBodyParameter("c_version", DeviceUtils.getAppVersionName(context));
        params.addBodyParameter("c_ip", DeviceUtils.getIPAddress(context));
        params.addBodyParameter("c_country", DeviceUtils.getCountry());
        params.addBodyParameter("c_language", DeviceUtils.getLanguageGstar());
        params.addBodyParameter("c_device", "Android");
        params.addBodyParameter("is_index", "2");
        // Both timeouts are 10 * 60 * 1000 = 600000 ms, ten minutes each, far longer than the
        // 20-to-120-second limits used elsewhere in this class.
        params.setConnectTimeout(10 * 60 * 1000);
        params.setReadTimeout(10 * 60 * 1000);
        x.http().post(params, callBack);
    }

/**************************************************************************************************
 * V2
 **************************************************************************************************/

    /* 设备解绑前信息查询 */
    public static void loadBindDeviceInfo(Context context, String loginName, String password, String type, String openId, String unionId, xUtilsCallBackCommon<String> callBack) {
        // Each credential is added only when non-empty, so one method covers both
        // loginName/password identification and type/openId/unionId identification.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/loadBindDeviceInfo"));
        if (!TextUtils.isEmpty(loginName)) {
            params.addBodyParameter("loginName", loginName);
        }
        if (!TextUtils.isEmpty(password)) {
            params.addBodyParameter("password", password);
        }
        if (!TextUtils.isEmpty(type)) {
            params.addBodyParameter("type", type);
        }
        if (!TextUtils.isEmpty(openId)) {
            params.addBodyParameter("openId", openId);
        }
        if (!TextUtils.isEmpty(unionId)) {
            params.addBodyParameter("unionId", unionId);
        }
        x.http().post(params, callBack);
    }

    /* 设备解绑 */
    public static void unBindDevice(Context context, String loginName, String password, String type, String openId, String unionId, String deviceId, String deviceUuid, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/unBindDevice"));
        if (!TextUtils.isEmpty(loginName)) {
            params.addBodyParameter("loginName", loginName);
        }
        if (!TextUtils.isEmpty(password)) {
            params.addBodyParameter("password", password);
        }
        if (!TextUtils.isEmpty(type)) {
            params.addBodyParameter("type", type);
        }
        if (!TextUtils.isEmpty(openId)) {
            params.addBodyParameter("openId", openId);
        }
        if (!TextUtils.isEmpty(unionId)) {
            params.addBodyParameter("unionId", unionId);
        }
        // deviceId and deviceUuid are added unconditionally, unlike the optional credentials
        // above.
        params.addBodyParameter("deviceId", deviceId);
        params.addBodyParameter("deviceUuid", deviceUuid);
        x.http().post(params, callBack);
    }

    /* 登录 */
    public static void userLogin(Context context, String userName, String password, xUtilsCallBackCommon<String> callBack) {
        // loginName and password are added as passed. Called while logged out, the base adds no
        // utoken or uid, so only these credentials and the device fields are sent.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/login"));
        params.addBodyParameter("loginName", userName);
        params.addBodyParameter("password", password);
        x.http().post(params, callBack);
    }

    /* 密码找回 */
    public static void userPasswordFind(Context context, String userName, String password, xUtilsCallBackCommon<String> callBack) {
        // The account identifier goes out under mobile whatever its form, since the userName
        // argument is sent with that key.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/update4Findpwd"));
        params.addBodyParameter("mobile", userName);
        params.addBodyParameter("password", password);
        x.http().post(params, callBack);
    }

    /* 密码修改 */
    public static void userPasswordEdit(Context context, String newPassword, String oldPassword, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/updatePassword"));
        // The new password goes under password and the current one under oldPassword, so swapping
        // the arguments reverses the change.
        params.addBodyParameter("password", newPassword);
        params.addBodyParameter("oldPassword", oldPassword);
        x.http().post(params, callBack);
    }

    /* 检查是否绑定登录 */
    public static void userLoginThird(Context context, String type, String openId, String unionId, xUtilsCallBackCommon<String> callBack) {
        // openId is always sent. unionId is sent only when non-empty, so a provider without one
        // sends just type and openId.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/loginByThirdParty"));
        params.addBodyParameter("type", type);
        params.addBodyParameter("openId", openId);
        if (!TextUtils.isEmpty(unionId)) {
            params.addBodyParameter("unionId", unionId);
        }
        x.http().post(params, callBack);
    }

    /* 第三方登录用户注册绑定(新增用户) */
    public static void userLoginThirdRegister(Context context, String type, String openId, String nickName, String favicon, String unionId, String userName,
                                              String password, String mobile, xUtilsCallBackCommon<String> callBack) {
        // Every profile field is added unconditionally, whatever its value; only unionId is
        // optional.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/createUserByThirdParty"));
        params.addBodyParameter("type", type);
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("favicon", favicon);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("password", password);
        params.addBodyParameter("mobile", mobile);
        if (!TextUtils.isEmpty(unionId)) {
            params.addBodyParameter("unionId", unionId);
        }
        x.http().post(params, callBack);
    }

    /* 第三方登录用户注册绑定(新增用户) 国外邮箱用 */
    public static void userLoginThirdRegisterForeign(Context context, String type, String openId, String nickName, String favicon, String userName,
                                                     String password, String email, String givenName, String familyName, String regCountry,
                                                     String isReWirteEmail, xUtilsCallBackCommon<String> callBack) {
        // Same endpoint as userLoginThirdRegister, but email, name parts, country and the
        // isReWirteEmail flag replace mobile and unionId. unionId is never sent on this path.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/createUserByThirdParty"));
        params.addBodyParameter("type", type);
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("favicon", favicon);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("password", password);
        params.addBodyParameter("email", email);
        params.addBodyParameter("givenName", givenName);
        params.addBodyParameter("familyName", familyName);
        params.addBodyParameter("regCountry", regCountry);
        params.addBodyParameter("isReWirteEmail", isReWirteEmail);
        x.http().post(params, callBack);
    }

    /* 第三方登录用户绑定(账号信息) */
    public static void userLoginThirdBindLogin(Context context, String type, String openId, String nickName, String favicon, String unionId,
                                               String loginName, String password, xUtilsCallBackCommon<String> callBack) {
        // Ties a third-party identity to an account proven by loginName and password. unionId
        // stays optional, as in the other third-party calls.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/bindThirdPartyByLogin"));
        params.addBodyParameter("type", type);
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("favicon", favicon);
        params.addBodyParameter("loginName", loginName);
        params.addBodyParameter("password", password);
        if (!TextUtils.isEmpty(unionId)) {
            params.addBodyParameter("unionId", unionId);
        }
        x.http().post(params, callBack);
    }

    /* 第三方登录信息绑定列表 */
    public static void userLoginThirdBindList(Context context, xUtilsCallBackCommon<String> callBack) {
        // No extra fields are added, so the account is known only from the base utoken and uid,
        // and a logged-out call carries no account at all.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/bindThirdPartyList"));
        x.http().post(params, callBack);
    }

    /* 第三方登录用户绑定(已登录情况) */
    public static void userLoginThird_Bind(Context context, String type, String openId, String nickName, String favicon, String unionId, xUtilsCallBackCommon<String> callBack) {
        // Same identity fields as the register path, but with no account credentials; the current
        // account comes from the base utoken and uid.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/bindThirdParty"));
        params.addBodyParameter("type", type);
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("favicon", favicon);
        if (!TextUtils.isEmpty(unionId)) {
            params.addBodyParameter("unionId", unionId);
        }
        x.http().post(params, callBack);
    }

    /* 解绑第三方登录方式 */
    public static void userLoginThird_unBind(Context context, String type, String openId, String unionId, xUtilsCallBackCommon<String> callBack) {
        // Removes one linked identity, matched by type and openId, plus unionId when it is
        // non-empty.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/unBindThirdParty"));
        params.addBodyParameter("type", type);
        params.addBodyParameter("openId", openId);
        if (!TextUtils.isEmpty(unionId)) {
            params.addBodyParameter("unionId", unionId);
        }
        x.http().post(params, callBack);
    }

    /* 注册 */
    public static void userRegister(Context context, String userName, String password, String PhoneNumber, String emailAddress, xUtilsCallBackCommon<String> callBack) {
        // regCountry is fixed to "China" on this path. mobile and email are each sent only when
        // non-empty, so a call can carry one, both or neither.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/register"));
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("password", password);
        params.addBodyParameter("regCountry", "China");
        if (!TextUtils.isEmpty(PhoneNumber)) {
            params.addBodyParameter("mobile", PhoneNumber);
        }
        if (!TextUtils.isEmpty(emailAddress)) {
            params.addBodyParameter("email", emailAddress);
        }
        x.http().post(params, callBack);
    }

    /* 注册 国外邮箱用 */
    public static void userRegisterForeign(Context context, String givenName, String familyName, String userName, String password, String regCountry, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/register"));
        // Builds the user name from the name parts joined by one space, so "Ann" and "Lee" give
        // "Ann Lee". The userName argument is sent as email, not as userName.
        params.addBodyParameter("userName", givenName + " " + familyName);
        params.addBodyParameter("password", password);
        params.addBodyParameter("regCountry", regCountry);
        params.addBodyParameter("givenName", givenName);
        params.addBodyParameter("familyName", familyName);
        params.addBodyParameter("email", userName);
        x.http().post(params, callBack);
    }

    /* type 1登录,2注册,3绑定,4找回密码 */
    public static void userSendSMS_Mobile(Context context, String mobile, String type, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/sendVerificationCode"));
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("type", type);
        x.http().post(params, callBack);
    }

    /* 重新发送激活邮箱链接 */
    public static void userSendLink_Email(Context context, xUtilsCallBackCommon<String> callBack) {
        // Carries no address; the account is identified only by the base utoken and uid.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/sendActivateEmail"));
        x.http().post(params, callBack);
    }

    /* 发送邮箱验证码 */
    public static void userSendSMS_Email(Context context, String email, String type, xUtilsCallBackCommon<String> callBack) {
        // Email counterpart of userSendSMS_Mobile, taking the same type string.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/sendVerificationCodeEmail"));
        params.addBodyParameter("email", email);
        params.addBodyParameter("type", type);
        x.http().post(params, callBack);
    }

    /* 验证账号是否存在 */
    public static void userCheckMobileOrEmail(Context context, String loginName, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/checkLoginNameExist"));
        // loginName may hold either a mobile number or an email; the key does not tell them apart.
        params.addBodyParameter("loginName", loginName);
        x.http().post(params, callBack);
    }

    /* 验证短信码 */
    public static void userCheckSMS(Context context, String loginName, String smsCode, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/checkVerificationCode"));
        params.addBodyParameter("loginName", loginName);
        // The verification code goes under code, next to the loginName it was sent to.
        params.addBodyParameter("code", smsCode);
        x.http().post(params, callBack);
    }

    /* 验证当前密码 */
    public static void userCheckPassword(Context context, String password, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/checkVerificationPwd"));
        params.addBodyParameter("password", password);
        x.http().post(params, callBack);
    }

    /* 查询登录用户全部信息 */
    public static void userInfo(Context context, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/userInfo"));
        x.http().post(params, callBack);
    }

    /* 修改登录用户信息 */
    public static void userInfoEdit(Context context, String nickName, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/editSimpleInfo"));
        // 通过 JSON 序列化转义昵称
        JSONObject property = new JSONObject();
        property.put("proName", "nickName");
        // String.valueOf turns a null nickname into the text "null" rather than dropping the
        // field.
        property.put("proValue", String.valueOf(nickName));
        // Brackets wrap the single property into a one-element array. For nickname Bo the value is
        // an array holding one object with proName nickName and proValue Bo.
        params.addBodyParameter("properties", "[" + property.toJSONString() + "]");
        x.http().post(params, callBack);
    }

    /* 修改登录用户头像 */
    public static void userInfoHead(Context context, String fullPathFile, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/uploadFavicon"));
        // Multipart upload with connect and read timeouts of 60 * 1000 = 60000 ms, and the image
        // file attached under favicon.
        params.setMultipart(true);
        params.setConnectTimeout(60 * 1000);
        params.setReadTimeout(60 * 1000);
        File file = new File(fullPathFile);
        params.addBodyParameter("favicon", file);
        x.http().post(params, callBack);
    }

    /* 修改登录用户手机号或邮箱 */
    public static void userInfoMobileOrEmail(Context context, String type, String newMobileOrEmail, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/updateMobileOrEmail"));
        params.addBodyParameter("type", type);
        params.addBodyParameter("value", newMobileOrEmail);
        x.http().post(params, callBack);
    }

    /* user Agreement */
    public static String userAgreement(Context context) {
        // Returns a URL instead of sending a request: the v2 agreement path, then '/', then the
        // language code as the last path segment.
        return BaseURL.getRequestURL_User("/api/v2/getUserAgreement") + "/" + DeviceUtils.getLanguageGstar();
    }

    /* 功能项展示 */
    public static void getPermissionList(Context context, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getUserPrivilegeList"));
        x.http().post(params, callBack);
    }

/**************************************************************************************************
 * product
 **************************************************************************************************/

    /**
     * 同步测量标尺
     *
     * @param addjson      APP本地缺少、拉取服务器的jsonstring
     * @param deljson      APP多余、要删除云端的jsonstring
     * @param callBack
     */
    public static void getMeasuringRulerList(Context context, String addjson, String deljson, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_Folder("/api/v2/getMeasuringRulerList"));
        // Both JSON strings go as plain form fields, with no check for null or empty values.
        params.addBodyParameter("addjson", addjson);
        params.addBodyParameter("deljson", deljson);
        x.http().post(params, callBack);
    }

    /* 获取支付页面H5链接 */
    public static String getProductPay(Context context, String productId) {
        // Builds a page URL rather than sending a request. The base path already holds utm_medium,
        // so every later value joins with '&'. The stored user id and token are embedded in the
        // query exactly as stored, and productId goes in as default_id.
        String url = BaseURL.getRequestURL_H5("/h5/pricing?utm_medium=app_buy");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&default_id=" + productId;
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    /* 获取支付页面H5链接 */
    public static String getProductShow(Context context, String productId) {
        // Built the same way as getProductPay, but with a different utm_medium and the product
        // under showid instead of default_id.
        String url = BaseURL.getRequestURL_H5("/h5/pricing?utm_medium=app_setting");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&showid=" + productId;
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    /* 获取试用页面H5链接 */
    public static String getProductShowTry(Context context, String productId) {
        // Trial-page variant of getProductShow, with the same query fields in the same order.
        String url = BaseURL.getRequestURL_H5("/h5/try/info?utm_medium=app_setting");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&showid=" + productId;
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    /* 获取付费说明H5链接 */
    public static String getProductPayExplain(Context context) {
        // The explanation and upgrade pages carry no product id. Otherwise their query fields and
        // credentials follow getProductPay.
        String url = BaseURL.getRequestURL_H5("/h5/paid/descp?utm_medium=app_pricing");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    /* 获取升级说明H5链接 */
    public static String getProductUpgradeExplain(Context context) {
        String url = BaseURL.getRequestURL_H5("/h5/upgrade/descp?utm_medium=app_setting");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    /* 获取升级H5链接 */
    public static String getProductUpgrade(Context context) {
        String url = BaseURL.getRequestURL_H5("/h5/upgrade?utm_medium=app_setting");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    /* 获取取消订阅H5链接 */
    public static String getProductSubscribeCancel(Context context) {
        // Like the pages above, it embeds uid and utoken, so the page opens for the account stored
        // at build time.
        String url = BaseURL.getRequestURL_H5("/h5/cancel/renewal?utm_medium=app_pricing");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    /* 获取冻结说明H5链接 */
    public static String userFreezing(Context context) {
        String url = BaseURL.getRequestURL_H5("/h5/freeze/descp?utm_medium=app_pricing");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&uid=" + AppSharedPreferences.getInstance().getUserId();
        url = url + "&utoken=" + AppSharedPreferences.getInstance().getUserToken();
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    public static String getCADNote_Help() {
        // The help URL carries no user credentials: only language, version and client type follow
        // the inline type=1 query.
        String url = BaseURL.getRequestURL_H5("/h5/notesInstructions?type=1");
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    public static String getCADNote_Share() {
        // No uid or utoken is appended, so every user gets the same share page URL.
        String url = BaseURL.getRequestURL_H5(BaseAPI.H5_CAD_NOTE_SHARE);
        url = url + "&language=" + DeviceUtils.getLanguageGstar();
        url = url + "&clientVersion=" + DeviceUtils.getAppVersionName(ApplicationStone.getInstance());
        url = url + "&clientType=DF_Android";
        return url;
    }

    public static void getProductList(Context context, String type, String reg_country, String client, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getProductList"));
        // The category is fixed at "1" for every call.
        params.addBodyParameter("categoryId", "1");// 商品大类
        x.http().post(params, callBack);
    }

    public static void getProductPriceList(Context context, String itemId, xUtilsCallBackCommon<String> callBack) {
        // This lookup and the two that follow differ only in endpoint and all send itemId;
        // getProductPriceDetail sends priceId instead.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getProductItemById"));
        params.addBodyParameter("itemId", itemId);
        x.http().post(params, callBack);
    }

    public static void getProductFunctionList(Context context, String itemId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getProductDetailByItemId"));
        params.addBodyParameter("itemId", itemId);
        x.http().post(params, callBack);
    }

    public static void getProductDetail(Context context, String itemId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getProductById"));
        params.addBodyParameter("itemId", itemId);
        x.http().post(params, callBack);
    }

    public static void getProductPriceDetail(Context context, String priceId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getPriceById"));
        params.addBodyParameter("priceId", priceId);
        x.http().post(params, callBack);
    }

/**************************************************************************************************
 * order
 **************************************************************************************************/

    /* 创建订单 */
    public static void getOrderCreate(Context context, String productCode, double orderMoney, String payment, String currency, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/createOrder"));
        params.addBodyParameter("productCode", productCode);
        // The double is turned into text by concatenation, so 9.9 sends "9.9" and a whole amount
        // 10 sends "10.0". The server receives that exact text.
        params.addBodyParameter("orderMoney", "" + orderMoney); // 支付的价钱
        params.addBodyParameter("currency", currency); // 支付使用的货币
        params.addBodyParameter("payment", payment); // 支付方式
        x.http().post(params, callBack);
    }

    public static void getOrderSubmit(Context context, String orderNum, String payment, long paymentTime, String voucher, xUtilsCallBackCommon<String> callBack) {
        // The argument names differ from the keys sent: orderNum goes under orderId, and the
        // payment argument goes under outsideOrder.
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/submitOrder"));
        params.addBodyParameter("orderId", orderNum); // 内部订单编号
        params.addBodyParameter("outsideOrder", payment); // 外部订单编号
        params.addBodyParameter("paymentTime", "" + paymentTime); // 交易时间戳
        params.addBodyParameter("voucher", voucher); // 支付成功时返回的订单凭证
        x.http().post(params, callBack);
    }

    public static void getOrderSync(Context context, List<NewOrder> list, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/synProductOrder"));
        // A null or empty list posts the request without datas. Otherwise fastjson turns the whole
        // NewOrder list into one JSON array string.
        if (list != null && list.size() > 0) {
            String jsonString = JSON.toJSONString(list);
            params.addBodyParameter("datas", jsonString);// 产品订单数据
        }
        x.http().post(params, callBack);
    }

    /* 获取订单列表 */
    public static void getOrderList(Context context, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getUserOrderList"));
        // Asks for page 1 with size 10000 so the whole history comes in one page. The folder and
        // file lists below number their page "0" instead.
        params.addBodyParameter("pageNo", "1");
        params.addBodyParameter("pageSize", "10000");
        x.http().post(params, callBack);
    }

    /* 获取订单详情 */
    public static void getOrderDetail(Context context, String orderId, String orderNum, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getUserOrderDetail"));
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("orderNum", orderNum);
        x.http().post(params, callBack);
    }

    /* 获取生效中的订单 */
    public static void getOrderPaymentLast(Context context, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("api/v2/getActiveOrderPayment"));
        x.http().post(params, callBack);
    }

    /* 兑换码 */
    public static void getOrderExchangeCode(Context context, String exchangeCode, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/exchange"));
        params.addBodyParameter("exchangeCode", exchangeCode);
        x.http().post(params, callBack);
    }

    public static void getOrderSubscriptionExplain(Context context, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/getSubscriptionDescr"));
        String appChannelName = DeviceUtils.getAppUmengChannelName(ApplicationStone.getInstance());
        // Compares the channel name ignoring case: the two listed channels get paymentChannel "2"
        // and every other channel gets "1". The first listed name written in upper case still
        // gives "2".
        if (appChannelName.equalsIgnoreCase("official_mc_ovs") || appChannelName.equalsIgnoreCase("mkt_google")) {
            params.addBodyParameter("paymentChannel", "2");
        } else {
            params.addBodyParameter("paymentChannel", "1");
        }
        x.http().post(params, callBack);
    }

    public static void userAppTryGet(Context context, String activityType, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsNew(BaseURL.getRequestURL_User("/api/v2/appTryGet"));
        // activityType travels in the query string under active_id, while the base fields go in
        // the body.
        params.addQueryStringParameter("active_id", activityType);
        x.http().post(params, callBack);
    }

/**************************************************************************************************
 * folder
 **************************************************************************************************/

    /* Cloud 文件夹列表 */
    public static void getFolderList(String parentId, xUtilsCallBackCommon<String> callBack) {
        // Legacy cloud call authorised by the stored customer token ctoken. Page "0" with size
        // 10000 fetches all children of parentId in one reply. Connect and read timeouts are 20 *
        // 1000 = 20000 ms each.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/folder/list.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("page", "0");
        params.addBodyParameter("pageSize", "10000");
        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("sub", "false");
        params.setConnectTimeout(20 * 1000);
        params.setReadTimeout(20 * 1000);
        x.http().post(params, callBack);
    }

    /* Cloud 文件夹新建 */
    public static void getFolderNew(String parentId, String folderNewName, String folderNewDESC, xUtilsCallBackCommon<String> callBack) {
        // parentId names the folder that will hold the new one, and the description is sent under
        // descp.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/folder/new.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("name", folderNewName);
        params.addBodyParameter("descp", folderNewDESC);// 备注
        x.http().post(params, callBack);
    }

    /* Cloud 文件夹编辑名称 */
    public static Callback.Cancelable getFolderEdit(String folderId, String folderNewName, String folderNewDESC, xUtilsCallBackCommon<String> callBack) {
        // Returns the Cancelable, so a rename in flight can be aborted; getFolderNew and
        // getFolderMove return nothing.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/folder/edit.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("folderId", folderId);
        params.addBodyParameter("name", folderNewName);
        params.addBodyParameter("descp", folderNewDESC);
        return x.http().post(params, callBack);
    }

    /* Cloud 文件夹移动 */
    public static void getFolderMove(String folderId, String movetoId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/folder/move.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("folderId", folderId);
        params.addBodyParameter("movetoId", movetoId);
        x.http().post(params, callBack);
    }

    /* Cloud 文件夹删除 */
    public static void getFolderDelete(String folderId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/folder/delete.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("folderId", folderId);
        // delete is fixed at "1" on every call, the same flag getDrawingDelete sends for files.
        params.addBodyParameter("delete", "1");
        x.http().post(params, callBack);
    }

    /* Cloud 文件夹信息 */
    public static void getFolderInfo(String folderId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/folder/getinfo.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("folderId", folderId);
        x.http().post(params, callBack);
    }

/**************************************************************************************************
 * drawing
 **************************************************************************************************/

    /* Cloud 文档列表 */
    public static void getDrawingList(String folderId, xUtilsCallBackCommon<String> callBack) {
        // Lists the files in folderId, with the same all-in-one paging and 20-second timeouts as
        // getFolderList.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/list.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("page", "0");
        params.addBodyParameter("pageSize", "10000");
        params.addBodyParameter("folderId", folderId);
        params.setConnectTimeout(20 * 1000);
        params.setReadTimeout(20 * 1000);
        x.http().post(params, callBack);
    }

    /* Cloud 文档新建 */
    public static Callback.Cancelable getDrawingNew(String parentId, String drawingName, String filePath, xUtilsCallBackProgress<String> callBack) {
        // Creates the file in one request: the bytes go in the multipart body with refid "0". This
        // is unlike the two-request path, where getDrawingUpload1 returns the ref id that
        // getDrawingUpload2 passes on. Connect and read timeouts are 60000 ms each.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/new.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("name", drawingName);
        params.addBodyParameter("descp", drawingName);// 备注
        params.addBodyParameter("refid", "0"); // 关联Id,从upload.do获取
        params.setConnectTimeout(60 * 1000);
        params.setReadTimeout(60 * 1000);
        File file = new File(filePath);
        params.addBodyParameter("filedata", file, "binary/octet-stream");
        // getFileMD5 returns its value before the request is queued, so hashing runs on the
        // calling thread, and a large file makes this call take longer.
        params.addBodyParameter("fileMD5", FileUtils.getFileMD5(filePath)); // 文件的MD5码
        params.setMultipart(true);
        return x.http().post(params, callBack);
    }

    /* Cloud 文档编辑 */
    public static Callback.Cancelable getDrawingEdit(String fileId, String drawingName, String filePath, xUtilsCallBackProgress<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/edit.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("fileId", fileId);
        params.addBodyParameter("name", drawingName);
        params.addBodyParameter("descp", drawingName); // 备注
        params.addBodyParameter("checkref", "true"); // 是否校验文件是否存在
        // The file part and the 30-second timeouts are added only when filePath is non-empty and
        // names an existing file. Otherwise only ids, name and description go, with the default
        // timeouts.
        if (!TextUtils.isEmpty(filePath) && FileUtils.isFileExist(filePath)) {
            params.setConnectTimeout(30 * 1000);
            params.setReadTimeout(30 * 1000);
            File file = new File(filePath);
            params.addBodyParameter("filedata", file, "binary/octet-stream");
        }
        params.addBodyParameter("fileMD5", FileUtils.getFileMD5(filePath)); // 文件的MD5码
        params.setMultipart(true);
        return x.http().post(params, callBack);
    }

    /* Cloud 文档编辑 */
    public static Callback.Cancelable getDrawingEdit2(String fileId, String drawingName, xUtilsCallBackProgress<String> callBack) {
        // Rename-only variant of getDrawingEdit: no file part and no MD5, but still sent as
        // multipart.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/edit.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("fileId", fileId);
        params.addBodyParameter("name", drawingName);
        params.addBodyParameter("descp", drawingName); // 备注
        params.addBodyParameter("checkref", "true"); // 是否校验文件是否存在
        params.setMultipart(true);
        return x.http().post(params, callBack);
    }

    /* Cloud 文档拷贝 */
    public static void getDrawingCopy(String fileId, String copytoId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/move.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("fileId", fileId);
        // 拷贝也走 move.do，同时传 copytoId 和 movetoId
        params.addBodyParameter("copytoId", copytoId);
        params.addBodyParameter("movetoId", copytoId);
        x.http().post(params, callBack);
    }

    /* Cloud 文档移动 */
    public static void getDrawingMove(String fileId, String movetoId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/move.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("fileId", fileId);
        params.addBodyParameter("movetoId", movetoId);
        x.http().post(params, callBack);
    }

    /* Cloud 文档删除 */
    public static Callback.Cancelable getDrawingDelete(String fileId, xUtilsCallBackCommon<String> callBack) {
        // Returns the Cancelable, so a pending delete can be aborted.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/delete.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("fileId", fileId);
        params.addBodyParameter("delete", "1");
        return x.http().post(params, callBack);
    }

    /* Cloud 文档信息 */
    public static void getDrawingInfo(String fileId, xUtilsCallBackCommon<String> callBack) {
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/getinfo.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("fileId", fileId);
        x.http().post(params, callBack);
    }

    /* Cloud 文档上传前提检查 */
    public static void getDrawingUploadCheck(String filePath, String fileId, xUtilsCallBackCommon<String> callBack) {
        // First step of an upload, before any bytes are sent: reports size and name to
        // detectUpload.do. fileId is added only when an existing file is being replaced.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/detectUpload.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("privateType", "1");// 1为私有云存储
        if (!TextUtils.isEmpty(fileId)) {
            params.addBodyParameter("fileId", fileId); // 更新文件时为该文件id
        }
        // "1" is sent when the local file is missing. Otherwise the size is the file's size plus
        // the upload size of its note media, so 1000 and 250 give "1250".
        String fileSize = "1";
        if (FileUtils.isFileExist(filePath)) {
            // 文件大小加上注释媒体文件的上传大小
            fileSize = "" + (FileUtils.getFileSize(filePath, true) + CADNoteInfoUtils.getCADFileNoteInfoMediaFileUploadSize(filePath));
        }
        params.addBodyParameter("fileSize", fileSize);
        // fileName 文件名称， (***.dwgz) 文件名称末尾为文件类型
        if (FileUtils.isFileExist(filePath)) {
            params.addBodyParameter("fileName", FileUtils.getFileName(filePath));
        } else {
            params.addBodyParameter("fileName", "");
        }
        x.http().post(params, callBack);
    }

    /* Cloud 文档上传第一步 */
    public static Callback.Cancelable getDrawingUpload1(String fileId, String filePath, xUtilsCallBackProgress<String> callBack) {
        // Second step: posts the bytes to upload.do on the file host. An empty or null fileId is
        // sent as "0". Only the connect timeout is raised, to 2 * 60 * 1000 = 120000 ms; the read
        // timeout stays at the default.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_File("/upload.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        if (TextUtils.isEmpty(fileId)) {
            params.addBodyParameter("fileId", "0");
        } else {
            params.addBodyParameter("fileId", fileId);
        }
        File file = new File(filePath);
        params.addBodyParameter("filedata", file, "binary/octet-stream");
        params.addBodyParameter("fileMD5", FileUtils.getFileMD5(filePath)); // 文件的MD5码
        params.setConnectTimeout(2 * 60 * 1000);
        params.setMultipart(true);
        return x.http().post(params, callBack);
    }

    /* Cloud 文档上传第二步 */
    public static Callback.Cancelable getDrawingUpload2(String parentId, String drawingName, String refId, xUtilsCallBackCommon<String> callBack) {
        // Third step: registers the uploaded bytes as a file in parentId using the refId from the
        // upload reply. Multipart is set even though no file part is attached.
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/new.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("name", drawingName);
        params.addBodyParameter("descp", drawingName);// 备注
        params.addBodyParameter("refid", refId); // 关联Id,从upload.do获取
        params.setMultipart(true);
        return x.http().post(params, callBack);
    }

    /* Cloud 文档下载 */
    public static Callback.Cancelable getDrawingDownload(String fileId, String filePath, xUtilsCallBackProgress<File> callBack) {
        // ctoken and fileId go straight into the URL, not the body, and '?' is added only if the
        // base lacks one. Token T and file 7 give a URL ending "download.do?ctoken=T&fileId=7".
        // The legacy base still adds uid, utoken and device fields as body parameters.
        String url = BaseURL.getRequestURL_File("/download.do");
        url = url.endsWith("?") ? url : (url + "?");
        url = url + "ctoken=" + AppSharedPreferences.getInstance().getCustomerToken();
        url = url + "&fileId=" + fileId;
        LogUtils.d("stone", "download fileId=" + fileId);
        RequestParams params = BaseAPI.getRequestParamsOld(url);
        // Resume and no-rename settings match downloadFile, with the file saved at filePath.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(filePath);
        return x.http().get(params, callBack);
    }

    /* Cloud 文档缩略图下载 */
    public static String getDrawingThumbUrl(String fileId) {
        // Builds the thumbnail URL the same way as getDrawingDownload, but only returns it; no
        // request is sent.
        String url = BaseURL.getRequestURL_File("/getthumb.do");
        url = url.endsWith("?") ? url : (url + "?");
        url = url + "ctoken=" + AppSharedPreferences.getInstance().getCustomerToken();
        url = url + "&fileId=" + fileId;
        return url;
    }

/**************************************************************************************************
 * drawing note Base
 **************************************************************************************************/

    /* 上传CAD注释信息 */
    public static Callback.Cancelable uploadNoteInfo(String fileId, List<CADNoteInfo> noteList, xUtilsCallBackCommon<String> callBack) {
        // Gateway JSON call: fastjson turns the note list into a JSON array under notes, next to
        // fileId, and the whole object becomes data in the getRequestParamsJSON envelope. It
        // starts from a bare RequestParams, so none of the form base fields are added.
        String url = BaseURL.getRequestURL_ZUUL("/cloud/note/postNotes.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            jsonObject.put("fileId", fileId);
            jsonObject.put("notes", JSON.toJSON(noteList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Marks the body as JSON, so the envelope string set on the next line is sent as the raw
        // request body.
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 下载CAD注释信息 */
    public static Callback.Cancelable downloadNoteInfo(String fileId, String CADFilePathLocal, xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/note/getNotes.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        // Local note presence is checked before the body is built. fileIds holds a single id
        // despite its plural key.
        boolean noteInfoExists = CADNoteInfoUtils.checkCADNoteInfoExists(CADFilePathLocal);
        try {
            jsonObject.put("fileIds", fileId);
            // 本地已有注释信息时 isTotal=0，否则 isTotal=1 获取全量记录
            if (noteInfoExists) {
                jsonObject.put("isTotal", 0);
            } else {
                jsonObject.put("isTotal", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 同步CAD注释信息完成 */
    public static Callback.Cancelable syncNoteInfoFinish(String fileId, xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/note/callBackServer.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            // Sends only the base user data plus the file id under fileIds.
            jsonObject.put("fileIds", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

/**************************************************************************************************
 * drawing note OSS
 **************************************************************************************************/

    /* OSS 上传文件配置 */
    public static Callback.Cancelable getOSSConfigUpload(xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/file/getUploadConfig.json?");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            // Asks for the upload configuration of business type clouddwg with an empty sign. The
            // trailing '?' in the path is kept as written.
            jsonObject.put("bizType", "clouddwg");
            jsonObject.put("sign", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* OSS 下载文件配置 */
    public static Callback.Cancelable getOSSConfigDownload(List<String> fileKey, xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/file/getSignedUrl.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            jsonObject.put("bizType", "clouddwg");
            jsonObject.put("sign", "");
            // fastjson writes the key list as a JSON array under fileKey.
            jsonObject.put("fileKey", fileKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* OSS 上传文件 */
    public static Callback.Cancelable uploadFileByOSS(String uploadLocalFile, String fileKey, xUtilsCallBackCommon<String> callBack) {
        // Signs and sends a direct PUT to the OSS endpoint. Endpoint and security token come from
        // the shared AppOSSConfig, and the URL is the endpoint plus fileKey. The signature covers
        // fileKey, file name, an empty MD5, the MIME type and the GMT date string.
        File uploadFile = new File(uploadLocalFile);
        String fileName = uploadFile.getName();
        // 获取OSS配置信息
        AppOSSConfig appOSSConfig = AppOSSConfig.getAppOSSConfig();
        String uploadURL = appOSSConfig.getApiEndpoint().toString() + fileKey;
        String stsToken = appOSSConfig.getSecurityToken().toString();
        String dateString = AppOSSConfig.getGmtTime();
        String dataType = FileUtils.getFileMimeTypeFromFile(uploadFile);
        String authorization = AppOSSConfig.getOSSAuthorization(fileKey, fileName, "", dataType, dateString);
        // HTTP请求
        RequestParams params = xUtilsAPI.getRequestParamsCommon(uploadURL);
        // Content-Type, Content-MD5 and Date reuse the exact dataType, empty MD5 and dateString
        // given to getOSSAuthorization. Changing one side alone would make the headers and the
        // signed values disagree.
        params.setHeader("Authorization", authorization);
        params.setHeader("Content-Type", dataType);
        params.setHeader("Content-MD5", "");
        params.setHeader("Date", dateString);
        params.setHeader("x-oss-meta-fileName", fileName);
        params.setHeader("x-oss-security-token", stsToken);
        params.addBodyParameter("File", uploadFile);
        // 数据缓存
        AppSharedPreferences.getInstance().setStringValue("AppOSSConfigUploadURL", uploadURL);
        AppSharedPreferences.getInstance().setStringValue("AppOSSConfigFileKey", fileKey);
        AppSharedPreferences.getInstance().setStringValue("AppOSSConfigFileName", fileName);
        return x.http().request(HttpMethod.PUT, params, callBack);
    }

    /* OSS 下载文件 */
    public static Callback.Cancelable downloadFileByOSS(xUtilsCallBackCommon<String> callBack) {
        // 获取OSS配置信息
        String downloadURL = AppSharedPreferences.getInstance().getStringValue("AppOSSConfigUploadURL", "");
        // All three values come from the last uploadFileByOSS call. If none has run, each defaults
        // to an empty string.
        String fileKey = AppSharedPreferences.getInstance().getStringValue("AppOSSConfigFileKey", "");
        String fileName = AppSharedPreferences.getInstance().getStringValue("AppOSSConfigFileName", "");
        String dateString = AppOSSConfig.getGmtTime();
        // The signature always uses the MIME type image/jpeg, whatever file was cached.
        String dataType = "image/jpeg";
        String authorization = AppOSSConfig.getOSSAuthorization(fileKey, fileName, "", dataType, dateString);
        // HTTP请求
        RequestParams params = xUtilsAPI.getRequestParamsCommon(downloadURL);
        params.setHeader("Authorization", authorization);
        params.setHeader("Date", dateString);
        params.setAutoResume(true);
        params.setAutoRename(false);
        // Always saves under one fixed file name in the download directory, and that name is
        // reused rather than renamed because autoRename is off.
        params.setSaveFilePath(FileUtils.getSDCardDownloadPath() + "download_test001.jpg");
        return x.http().get(params, callBack);
    }

/**************************************************************************************************
 * share
 **************************************************************************************************/

    /* 分享 获取有效时间 */
    public static Callback.Cancelable getPeriods(xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/share/getPeriods.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        params.setAsJsonContent(true);
        // The envelope carries only the base userId and packageCode.
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 分享 创建 */
    public static Callback.Cancelable createShare(String fileIds, String expireDay, int isContainNote, xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/share/createShare.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            // expireDay is sent as a string and isContainNote as a number. fileIds is a single
            // string in whatever format the caller built.
            jsonObject.put("expireDay", expireDay);
            jsonObject.put("isContainNote", isContainNote);
            jsonObject.put("fileIds", fileIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 分享 解析分享码, 上传code */
    public static Callback.Cancelable openShare(String shareCode, xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/share/openShare.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            // The share code is sent under code, with the base user data.
            jsonObject.put("code", shareCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 分享 文件转存 */
    public static Callback.Cancelable transferShare(long shareId, String parentId, xUtilsCallBackCommon<String> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/share/transferShare.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            jsonObject.put("shareId", shareId);
            // parentId is sent under the key folderId and names the folder that receives the
            // shared files.
            jsonObject.put("folderId", parentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 分享 文件下载 */
    public static Callback.Cancelable downloadShareFile(String fileId, long shareId, String filePath, xUtilsCallBackProgress<File> callBack) {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/share/downloadShareFile.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        // This is a GET that still sets a JSON envelope body, while fileId and shareId travel in
        // the query string, with the long shareId as decimal text.
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        // 请求
        params.addQueryStringParameter("fileId", fileId);
        params.addQueryStringParameter("shareId", String.valueOf(shareId));
        params.setAutoResume(true);
        params.setAutoRename(false);
        // setCancelFast lets a cancel through the returned Cancelable stop the transfer quickly.
        // The file lands at filePath with resume on and renaming off.
        params.setCancelFast(true);
        params.setSaveFilePath(filePath);
        return x.http().get(params, callBack);
    }

    /* 分享 文件列表 */
    public static Callback.Cancelable getShareList(int pageNo, int pageSize, xUtilsCallBackCommon<String> callBack)
    {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/share/getShareList.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            // pageNo and pageSize are sent as numbers inside data; the page numbering is whatever
            // the caller passes.
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 分享 文件列表编辑更新 */
    public static Callback.Cancelable updateShare(long shareId, String expireDay, int isContainNote, String fileIds, xUtilsCallBackCommon<String> callBack)
    {
        String url = BaseURL.getRequestURL_ZUUL("/cloud/share/updateShare.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            // Same fields as createShare plus shareId, which picks the share to change.
            jsonObject.put("shareId", shareId);
            jsonObject.put("expireDay", expireDay);
            jsonObject.put("isContainNote", isContainNote);
            jsonObject.put("fileIds", fileIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        return x.http().post(params, callBack);
    }

    /* 分享 Cloud 文档上传前提检查 */
    public static void getShareFileUploadCheck(String fileId, String fileSize, String fileName, xUtilsCallBackCommon<String> callBack) {
        // Same check as getDrawingUploadCheck, but the size and name come from the caller rather
        // than a local file. An empty size falls back to "1" and an empty name to "".
        RequestParams params = BaseAPI.getRequestParamsOld(BaseURL.getRequestURL_Folder("/file/detectUpload.do"));
        params.addBodyParameter("ctoken", AppSharedPreferences.getInstance().getCustomerToken());
        params.addBodyParameter("privateType", "1");// 1为私有云存储
        if (!TextUtils.isEmpty(fileId)) {
            params.addBodyParameter("fileId", fileId); // 更新文件时为该文件id
        }
        String fileSizeNew = "1";
        if (!TextUtils.isEmpty(fileSize)) {
            fileSizeNew = fileSize;
        }
        params.addBodyParameter("fileSize", fileSizeNew);
        // fileName 文件名称， (***.dwgz) 文件名称末尾为文件类型
        if (!TextUtils.isEmpty(fileName)) {
            params.addBodyParameter("fileName", fileName);
        } else {
            params.addBodyParameter("fileName", "");
        }
        x.http().post(params, callBack);
    }

    /* 分享 获取分享文件的注释信息 */
    public static void getShareNotes(long shareId, String fileId, xUtilsCallBackCommon<String> callBack) {
        // Unlike the other share calls this returns nothing, so the caller cannot cancel it.
        String url = BaseURL.getRequestURL_ZUUL("/cloud/note/getShareNotes.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            jsonObject.put("shareId", shareId);
            jsonObject.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        x.http().post(params, callBack);
    }

/**************************************************************************************************
 * pro migration activity
 **************************************************************************************************/

    /* 判断活动是否有效 */
    public static void getPRO_activityIsValid(xUtilsCallBackCommon<String> callBack) {
        // The three activity calls differ only in endpoint; each sends the fixed type
        // PRO_MIGRATION on top of the base user data.
        String url = BaseURL.getRequestURL_ZUUL("/activity/pro/activityIsValid.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            jsonObject.put("type", "PRO_MIGRATION");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        x.http().post(params, callBack);
    }

    public static void getPRO_joinActivity(xUtilsCallBackCommon<String> callBack) {
        // Same body as getPRO_activityIsValid, sent to the join endpoint.
        String url = BaseURL.getRequestURL_ZUUL("/activity/pro/joinActivity.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            jsonObject.put("type", "PRO_MIGRATION");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        x.http().post(params, callBack);
    }

    public static void getPRO_userIsPass(xUtilsCallBackCommon<String> callBack) {
        // Same body again, sent to the endpoint that reports on the current user.
        String url = BaseURL.getRequestURL_ZUUL("/activity/pro/userIsPass.json");
        RequestParams params = new RequestParams(url);
        JSONObject jsonObject = BaseAPI.getBizDataJson();
        try {
            jsonObject.put("type", "PRO_MIGRATION");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(BaseAPI.getRequestParamsJSON(jsonObject));
        x.http().post(params, callBack);
    }

}
