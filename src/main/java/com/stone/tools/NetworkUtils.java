/*
 * Reads the active network from ConnectivityManager and reduces it to a yes/no availability flag
 * or to a coarse generation in SelfNetState. Both public methods treat a missing network and one
 * that is not yet connected alike. The type method then classifies Wi-Fi, other non-mobile types
 * and mobile subtypes, in that order.
 */
package com.stone.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtils {

    public enum SelfNetState {
        NET_NO, NET_2G, NET_3G, NET_4G, NET_5G, NET_WIFI, NET_UNKNOWN
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型
     */
    public static SelfNetState getNetworkType_Self(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected())
            return SelfNetState.NET_NO;
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return SelfNetState.NET_WIFI;
        // Ethernet, Bluetooth and any other non-mobile type end here.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
            return SelfNetState.NET_UNKNOWN;
        // Groups mobile radio technologies by generation; IWLAN is grouped with LTE as 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return SelfNetState.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return SelfNetState.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return SelfNetState.NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return SelfNetState.NET_5G;
            // Unlisted subtypes, including NETWORK_TYPE_UNKNOWN and any newer constants, give
            // NET_UNKNOWN rather than a guessed generation.
            default:
                return SelfNetState.NET_UNKNOWN;
        }
    }
}
