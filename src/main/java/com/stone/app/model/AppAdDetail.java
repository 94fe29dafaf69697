/*
 * Holds one ad from the ad list response: its title, images, HTML body, click and deep links, the
 * show and click report addresses, and two local flags that record whether each report has been
 * made. toString returns the first image URL, so a Banner image loader can use the object itself
 * as an image source.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 一条广告数据 (广告列表接口 ad 数组的元素)
 */
public class AppAdDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    //广告标题
    private String ati;
    //广告副标题
    private String subtitle;
    //图片地址
    private List<String> api;
    //HTML广告内容
    private String html;
    //点击跳转地址
    private String al;
    //直接打开app的链接
    private String deep_link;
    //展示上报地址
    private Map<String, Object> es;
    //点击上报地址
    private List<String> ec;
    //本地: 是否已展示上报
    private boolean statusShow;
    //本地: 是否已点击上报
    private boolean statusClick;

    public String getAti() {
        return ati;
    }

    public void setAti(String ati) {
        this.ati = ati;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<String> getApi() {
        return api;
    }

    public void setApi(List<String> api) {
        this.api = api;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getAl() {
        return al;
    }

    public void setAl(String al) {
        this.al = al;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public Map<String, Object> getEs() {
        return es;
    }

    public void setEs(Map<String, Object> es) {
        this.es = es;
    }

    public List<String> getEc() {
        return ec;
    }

    public void setEc(List<String> ec) {
        this.ec = ec;
    }

    /**
     * Starts false on a new instance; true means the show report for this ad has already been
     * made.
     */
    public boolean isStatusShow() {
        return statusShow;
    }

    public void setStatusShow(boolean statusShow) {
        this.statusShow = statusShow;
    }

    public boolean isStatusClick() {
        return statusClick;
    }

    public void setStatusClick(boolean statusClick) {
        this.statusClick = statusClick;
    }

    /** 首页Banner的图片加载器以 toString 取广告图片地址 */
    @Override
    public String toString() {
        // A null or empty image list gives an empty string instead of an exception; with api =
        // ["a.png","b.png"] the result is "a.png" and later images are ignored.
        return api == null || api.isEmpty() ? "" : api.get(0);
    }
}
