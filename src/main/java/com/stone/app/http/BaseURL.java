/*
 * Builds request URLs by joining the host of one service, read from the saved server node, with an
 * endpoint path. Each public method picks a different host field and goes through getServerLink
 * and getRequestURL, so every URL reflects whatever node is saved at call time.
 */
package com.stone.app.http;

import android.text.TextUtils;

import com.stone.app.model.MyCloudLookup;
import com.stone.app.sharedpreferences.AppSharedPreferences;

/**
 * 请求地址: 当前服务节点 (serverList 返回并保存的 MyCloudLookup) 的服务地址 + 接口路径
 */
public class BaseURL {

    /* 全局服务 */
    public static String getRequestURL_Global(String path) {
        return getRequestURL(getServerLink().getGlobal(), path);
    }

    /* 账号服务 */
    public static String getRequestURL_User(String path) {
        return getRequestURL(getServerLink().getUser(), path);
    }

    /* 文件服务 */
    public static String getRequestURL_File(String path) {
        return getRequestURL(getServerLink().getFile(), path);
    }

    /* 目录服务 */
    public static String getRequestURL_Folder(String path) {
        return getRequestURL(getServerLink().getFolder(), path);
    }

    /* H5页面 */
    public static String getRequestURL_H5(String path) {
        return getRequestURL(getServerLink().getH5(), path);
    }

    /* JSON网关 */
    public static String getRequestURL_ZUUL(String path) {
        return getRequestURL(getServerLink().getZuul(), path);
    }

    // 还没有取到节点时各地址为空
    private static MyCloudLookup getServerLink() {
        MyCloudLookup mLink = AppSharedPreferences.getInstance().getServerLink();
        // With no saved node an empty MyCloudLookup is used, and any null or empty host from it
        // becomes an empty base below.
        return mLink != null ? mLink : new MyCloudLookup();
    }

    private static String getRequestURL(String host, String path) {
        String base = TextUtils.isEmpty(host) ? "" : host;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
            path = "/" + path;
        }
        return base + path;
    }
}
