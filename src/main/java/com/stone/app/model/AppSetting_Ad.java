/*
 * Groups the ad settings from the ad setting endpoint into one entry per ad slot: splash, home
 * banner, home feed, home top, drawing, purchase, login and cloud feed. Each slot is an
 * AppSetting_Ad_Public_Other and stays null when the response lacks it, since no field has a
 * default. toString gives the whole object as JSON through fastjson.
 */
package com.stone.app.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 广告配置 (adSetting 接口)
 */
public class AppSetting_Ad implements Serializable {

    private static final long serialVersionUID = 1L;

    //启动页
    private AppSetting_Ad_Public_Other ad_setting_splash;
    //首页Banner
    private AppSetting_Ad_Public_Other ad_setting_homeBanner;
    //首页信息流
    private AppSetting_Ad_Public_Other ad_setting_homeFlow;
    //首页顶部
    private AppSetting_Ad_Public_Other ad_setting_hometop;
    //图纸
    private AppSetting_Ad_Public_Other ad_setting_drawing;
    //购买页
    private AppSetting_Ad_Public_Other ad_setting_buy;
    //登录
    private AppSetting_Ad_Public_Other ad_setting_login;
    //云盘信息流
    private AppSetting_Ad_Public_Other ad_setting_cloudFlow;

    @Override
    public String toString() {
        // fastjson serializes through the public getters, so a new slot needs a getter and setter
        // pair to appear in this JSON and to be filled when parsed.
        return JSON.toJSONString(this);
    }

    /**
     * Returns null if the response had no splash entry, so callers reading nested settings must
     * check for null first.
     */
    public AppSetting_Ad_Public_Other getAd_setting_splash() {
        return ad_setting_splash;
    }

    public void setAd_setting_splash(AppSetting_Ad_Public_Other ad_setting_splash) {
        this.ad_setting_splash = ad_setting_splash;
    }

    /**
     * The same null rule holds for this and every other slot getter below.
     */
    public AppSetting_Ad_Public_Other getAd_setting_homeBanner() {
        return ad_setting_homeBanner;
    }

    public void setAd_setting_homeBanner(AppSetting_Ad_Public_Other ad_setting_homeBanner) {
        this.ad_setting_homeBanner = ad_setting_homeBanner;
    }

    public AppSetting_Ad_Public_Other getAd_setting_homeFlow() {
        return ad_setting_homeFlow;
    }

    public void setAd_setting_homeFlow(AppSetting_Ad_Public_Other ad_setting_homeFlow) {
        this.ad_setting_homeFlow = ad_setting_homeFlow;
    }

    public AppSetting_Ad_Public_Other getAd_setting_hometop() {
        return ad_setting_hometop;
    }

    public void setAd_setting_hometop(AppSetting_Ad_Public_Other ad_setting_hometop) {
        this.ad_setting_hometop = ad_setting_hometop;
    }

    public AppSetting_Ad_Public_Other getAd_setting_drawing() {
        return ad_setting_drawing;
    }

    public void setAd_setting_drawing(AppSetting_Ad_Public_Other ad_setting_drawing) {
        this.ad_setting_drawing = ad_setting_drawing;
    }

    public AppSetting_Ad_Public_Other getAd_setting_buy() {
        return ad_setting_buy;
    }

    public void setAd_setting_buy(AppSetting_Ad_Public_Other ad_setting_buy) {
        this.ad_setting_buy = ad_setting_buy;
    }

    public AppSetting_Ad_Public_Other getAd_setting_login() {
        return ad_setting_login;
    }

    public void setAd_setting_login(AppSetting_Ad_Public_Other ad_setting_login) {
        this.ad_setting_login = ad_setting_login;
    }

    public AppSetting_Ad_Public_Other getAd_setting_cloudFlow() {
        return ad_setting_cloudFlow;
    }

    public void setAd_setting_cloudFlow(AppSetting_Ad_Public_Other ad_setting_cloudFlow) {
        this.ad_setting_cloudFlow = ad_setting_cloudFlow;
    }
}
