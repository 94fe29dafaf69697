/*
 * Carries the result of the upgrade check: the new version code and name, whether the upgrade is
 * prompted or forced, a description and a download URL.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 版本升级信息 (appUpgradeCheck 接口)
 */
public class AppUpgradeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //版本号
    private int version_code;
    //版本名称
    private String version_name;
    //0-提示升级 1-强制升级
    private int upgrade_type;
    //升级说明
    private String upgrade_desc;
    //下载地址
    private String download_url;

    /**
     * An int, so versions compare numerically: 12 is newer than 11.
     */
    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    /**
     * 0 prompts the user and 1 forces the upgrade; a missing field reads as 0.
     */
    public int getUpgrade_type() {
        return upgrade_type;
    }

    public void setUpgrade_type(int upgrade_type) {
        this.upgrade_type = upgrade_type;
    }

    public String getUpgrade_desc() {
        return upgrade_desc;
    }

    public void setUpgrade_desc(String upgrade_desc) {
        this.upgrade_desc = upgrade_desc;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
