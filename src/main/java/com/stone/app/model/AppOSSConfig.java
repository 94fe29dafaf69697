/*
 * Holds temporary OSS upload credentials, bucket, endpoint and upload directory, stored as JSON
 * under the preference key "AppOSSConfig". getAppOSSConfig and setAppOSSConfig move it between the
 * preferences and objects, and getOSSAuthorization reads the saved copy to sign a PUT of a file
 * key with HmacSHA1. The date passed to the signer must be the same string sent in the request's
 * Date header, usually taken from getGmtTime, because it is part of the signed text.
 */
package com.stone.app.model;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.stone.app.sharedpreferences.AppSharedPreferences;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OSS 上传配置 (getUploadConfig 接口), 保存在 "AppOSSConfig" 中
 */
public class AppOSSConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    //临时授权
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    //Bucket名称
    private String bucketName = "";
    //上传地址 (拼接 fileKey)
    private String apiEndpoint = "";
    //上传目录 (fileKey 前缀)
    private String uploadDir = "";

    public static AppOSSConfig getAppOSSConfig() {
        String mJson = AppSharedPreferences.getInstance().getStringValue("AppOSSConfig", "");
        // A missing or empty value gives null here, and a null parse result also falls back to a
        // fresh config whose fields are all empty strings, so callers never get null.
        AppOSSConfig mConfig = TextUtils.isEmpty(mJson) ? null : JSON.parseObject(mJson, AppOSSConfig.class);
        return mConfig != null ? mConfig : new AppOSSConfig();
    }

    public static void setAppOSSConfig(AppOSSConfig config) {
        // A null config stores an empty string, which getAppOSSConfig then reads back as the
        // default empty config.
        AppSharedPreferences.getInstance().setStringValue("AppOSSConfig", config != null ? JSON.toJSONString(config) : "");
    }

    /** HTTP Date 头的格式 (GMT) */
    public static String getGmtTime() {
        // Locale.US keeps day and month names in English as the HTTP date format requires, and the
        // GMT zone matches the literal suffix.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** PUT 上传 fileKey 的 OSS 签名: "OSS AccessKeyId:Base64(HmacSHA1(AccessKeySecret, 签名串))" */
    public static String getOSSAuthorization(String fileKey, String fileName, String contentMD5, String contentType, String date) {
        AppOSSConfig config = getAppOSSConfig();
        // Order and newlines must match the text the server rebuilds: method, MD5, content type
        // and date, then the two x-oss headers in name order, then the resource "/bucket/fileKey".
        String content = "PUT\n" + contentMD5 + "\n" + contentType + "\n" + date + "\n"
                + "x-oss-meta-filename:" + fileName + "\n"
                + "x-oss-security-token:" + config.getSecurityToken() + "\n"
                + "/" + config.getBucketName() + "/" + fileKey;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(config.getAccessKeySecret().getBytes("UTF-8"), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
            return "OSS " + config.getAccessKeyId() + ":" + signature;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getApiEndpoint() {
        return apiEndpoint;
    }

    public void setApiEndpoint(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }

    public String getUploadDir() {
        return uploadDir;
    }

    public void setUploadDir(String uploadDir) {
        this.uploadDir = uploadDir;
    }
}
