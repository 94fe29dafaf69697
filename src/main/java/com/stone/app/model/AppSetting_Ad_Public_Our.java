/*
 * Describes one advertisement with an id, a name, a description, an icon, a jump address, a target
 * address and a display mode, as a plain serializable bean. Each field has one getter and one
 * setter with no logic, so every field stays null, or 0 for open_type, until it is set.
 */
package com.stone.app.model;

import java.io.Serializable;

public class AppSetting_Ad_Public_Our implements Serializable {

    private static final long serialVersionUID = 1L;
    //广告ID
    private String ad_id;
    //广告名称
    private String ad_name;
    //广告描述
    private String ad_descp;
    //Icon图标
    private String ad_icon;
    //广告跳转地址
    private String ad_url;
    //广告目标地址
    private String target_url;
    //广告展示方式
    private int open_type;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_descp() {
        return ad_descp;
    }

    public void setAd_descp(String ad_descp) {
        this.ad_descp = ad_descp;
    }

    public String getAd_icon() {
        return ad_icon;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    /**
     * open_type is a plain int with no range check; its meaning is left to the code that reads it.
     */
    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }
}
