/*
 * Static helpers that read screen metrics, package data, locale, hardware identifiers and network
 * addresses, and that launch outside activities. Identifier helpers fall back in a chain: real
 * IMEI, then ANDROID_ID for the ad variant, then a UUID generated once and kept in its own
 * shared-preferences file. Failures are caught and become "" or 0 rather than exceptions, and
 * every launch goes through one private startActivity that adds FLAG_ACTIVITY_NEW_TASK and
 * swallows a missing target.
 */
package com.stone.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 设备、屏幕与应用信息
 */
public class DeviceUtils {

    /* ---------------- 屏幕 ---------------- */

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 is 26.25 + 0.5,
        // cast to 26.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2Px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * 按系统屏幕密度换算
     */
    public static int dip2px(float dpValue) {
        // Reads the system-wide display metrics, which can differ from those of a given context's
        // resources.
        return (int) (dpValue * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenSizeWidth(Context context) {
        // widthPixels follows the current orientation, so width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenSizeHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕短边(px)
     */
    public static int getScreenSizeMin(Context context) {
        // Taking the minimum gives the same value in portrait and landscape.
        return Math.min(getScreenSizeWidth(context), getScreenSizeHeight(context));
    }

    /**
     * 屏幕密度，例如 2.625
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity(Context context) {
        return getScreenDensity(context);
    }

    /**
     * 每英寸点数，例如 420
     */
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 分辨率，例如 1080x1920
     */
    public static String getResolution_px(Context context) {
        return getScreenSizeWidth(context) + "x" + getScreenSizeHeight(context);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 大屏(large 及以上)视为平板
     */
    public static boolean isTabletOrPad(Context context) {
        // The masked value is one of the ordered SCREENLAYOUT_SIZE constants, so >= LARGE covers
        // both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /* ---------------- 应用 ---------------- */

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks only for basic package data.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A lookup failure gives an empty name instead of an exception.
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 渠道名：清单 application 下的 meta-data UMENG_CHANNEL，没有时为 ""
     */
    public static String getAppUmengChannelName(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Missing meta-data, a missing key or a non-string value all end as null here, and
            // then as "".
            String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isApkDebug(Context context) {
        // The flag is set for builds marked debuggable, as typical debug builds are.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; NameNotFoundException signals that the
            // package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /* ---------------- 语言与地区 ---------------- */

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean checkLanguageChinese() {
        // Compares only the language, so any Chinese locale, simplified or traditional, returns
        // true.
        return "zh".equalsIgnoreCase(getLanguage());
    }

    /**
     * 服务器使用的语言代码：简体 zh-CN，繁体 zh-TW，其它语言为语言代码，例如 en
     */
    public static String getLanguageGstar() {
        if (!checkLanguageChinese())
            return getLanguage();
        String country = getCountry();
        // Taiwan, Hong Kong, Macau or a Hant script select traditional; e.g. zh_HK gives zh-TW,
        // while zh_SG gives zh-CN.
        if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)
                || "Hant".equalsIgnoreCase(Locale.getDefault().getScript()))
            return "zh-TW";
        return "zh-CN";
    }

    public static String getTimeZoneName() {
        // Returns a zone ID such as "Europe/Berlin", not a display name.
        return TimeZone.getDefault().getID();
    }

    /* ---------------- 设备 ---------------- */

    /**
     * 厂商，例如 OPPO
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBRAND() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return getDeviceBRAND();
    }

    /**
     * 系统版本，例如 14
     */
    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCPU_Type() {
        // The first entry is the most preferred ABI the device supports.
        return Build.SUPPORTED_ABIS[0];
    }

    public static String getCurrentUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getSIMCardOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    public static String getANDROID_ID(Context context) {
        // May be null or empty; getIMEI_AD checks for both.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备 IMEI，未授权 READ_PHONE_STATE 或系统不再提供时为 ""
     */
    public static String getIMEI_Real(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 应用使用的设备标识：IMEI，取不到时用本应用生成的 UUID
     */
    public static String getIMEI_Self(Context context) {
        String imei = getIMEI_Real(context);
        // TextUtils.isEmpty covers both null and "".
        return TextUtils.isEmpty(imei) ? getUUID_Self(context) : imei;
    }

    /**
     * 广告使用的设备标识：IMEI，其次 ANDROID_ID，最后本应用生成的 UUID
     */
    public static String getIMEI_AD(Context context) {
        String imei = getIMEI_Real(context);
        if (!TextUtils.isEmpty(imei))
            return imei;
        String androidId = getANDROID_ID(context);
        // ANDROID_ID is tried only on this path; getIMEI_Self goes straight from the IMEI to the
        // UUID.
        return TextUtils.isEmpty(androidId) ? getUUID_Self(context) : androidId;
    }

    /**
     * 首次使用时生成的 UUID，单独保存，不随应用数据清理而改变
     */
    public static String getUUID_Self(Context context) {
        // Uses a file of its own, separate from the app's other preferences.
        SharedPreferences preferences = context.getSharedPreferences("app_device_uuid", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the new UUID is stored before it is returned and
            // later calls read the same value.
            preferences.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * 本机 IPv4 地址，没有时为 ""
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The first non-loopback IPv4 address in interface enumeration order wins;
                    // IPv6-only interfaces are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                        return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * WLAN 网卡 MAC 地址，系统不提供时为 ""
     */
    public static String getMacAddress(Context context) {
        try {
            // Looked up by the fixed name wlan0; devices without it, or that withhold its hardware
            // address, yield "".
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null)
                return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0)
                    sb.append(':');
                // %02X prints a negative byte as unsigned: byte −1 becomes "FF" and 0x0A becomes
                // "0A", giving for example 0A:1B:FF:….
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
    }

    /* ---------------- 跳转 ---------------- */

    private static void startActivity(Context context, Intent intent) {
        // NEW_TASK lets non-activity contexts, such as the application, start activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged; callers get no signal that nothing opened.
            e.printStackTrace();
        }
    }

    /**
     * 用系统浏览器或对应应用打开链接
     */
    public static void gotoSystemWebView(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 打开应用市场详情页，marketPackageName 为空时由系统选择市场
     */
    public static void gotoAppMarketDetailByDefault(Context context, String appPackageName, String marketPackageName) {
        // An empty marketPackageName leaves the intent open to any app handling market links, so
        // the system or the user picks one.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        if (!TextUtils.isEmpty(marketPackageName))
            intent.setPackage(marketPackageName);
        startActivity(context, intent);
    }

    public static void gotoAppMarketDetail(Context context, String appPackageName) {
        gotoAppMarketDetailByDefault(context, appPackageName, "");
    }

    /**
     * 打开 QQ 与该号码会话
     */
    public static void openQQ(Context context, String qq) {
        // Builds a custom-scheme chat link and opens it through gotoSystemWebView, so it only
        // works when some app handles that scheme.
        gotoSystemWebView(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1");
    }

    /**
     * 打开企点客服链接
     */
    public static void openQQ_QiDian(Context context, String url) {
        gotoSystemWebView(context, url);
    }

    /**
     * 微信号复制到剪贴板后打开微信，由用户搜索添加
     */
    public static void openWX(Context context, String wx) {
        // Copying first puts the ID on the clipboard even when the target app is absent and
        // nothing opens.
        ClipboardManagerUtils.copyText(wx);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // getLaunchIntentForPackage returns null when that package is not installed; then only the
        // copy happens.
        if (intent != null)
            startActivity(context, intent);
    }
}
