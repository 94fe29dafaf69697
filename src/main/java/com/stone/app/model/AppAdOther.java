/*
 * Wraps the ad list response: a result code where 1 means success, the ad entries, and a local
 * expiry flag.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告列表接口的返回
 */
public class AppAdOther implements Serializable {

    private static final long serialVersionUID = 1L;

    //1为成功
    private int res;
    //广告数据
    private List<AppAdDetail> ad;
    //本地: 数据是否已过期
    private boolean expiry;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public List<AppAdDetail> getAd() {
        return ad;
    }

    public void setAd(List<AppAdDetail> ad) {
        this.ad = ad;
    }

    public boolean isExpiry() {
        return expiry;
    }

    /**
     * Set locally, not read from the response; a new instance starts as not expired.
     */
    public void setExpiry(boolean expiry) {
        this.expiry = expiry;
    }
}
