/*
 * Describes one ad slot: whether it is on, how many ads it shows and how long they stay valid,
 * splash timing, where the ads come from, and lists of own ads, default ads and feed positions.
 * ad_source starts as an empty source object, so it is non-null unless set to null, while the
 * lists start null.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个广告位的设置
 */
public class AppSetting_Ad_Public_Other implements Serializable {

    private static final long serialVersionUID = 1L;

    //广告ID
    private String ad_id;
    //1-开启 其他-关闭
    private int status;
    //广告数量
    private int count;
    //广告有效时间(秒)
    private long valid_time;
    //广告间隔时间
    private int interval;
    //本地: 数据获取时间
    private long localCacheTime;
    //启动页最长等待时间(秒)
    private double maxWaitTime;
    //启动页冷却时间
    private int coolingTime;
    //启动页展示时间
    private int showTime;
    //广告来源
    private AppSetting_Ad_Public_Source ad_source = new AppSetting_Ad_Public_Source();
    //我方广告
    private List<AppSetting_Ad_Public_Our> ads;
    //本地默认广告
    private List<AppSetting_Ad_Public_Our> default_ads;
    //信息流广告位置
    private List<Integer> positions;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    /**
     * Only 1 means on; 0, the default when the field is absent, and any other value mean off.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * In seconds, so 3600 keeps fetched ads valid for one hour; localCacheTime beside it is a
     * local stamp, not server data.
     */
    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public long getLocalCacheTime() {
        return localCacheTime;
    }

    public void setLocalCacheTime(long localCacheTime) {
        this.localCacheTime = localCacheTime;
    }

    /**
     * A double, so a fractional wait such as 1.5 seconds is kept.
     */
    public double getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(double maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public int getCoolingTime() {
        return coolingTime;
    }

    public void setCoolingTime(int coolingTime) {
        this.coolingTime = coolingTime;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    /**
     * Non-null on a new instance unless this setter is called with null.
     */
    public AppSetting_Ad_Public_Source getAd_source() {
        return ad_source;
    }

    public void setAd_source(AppSetting_Ad_Public_Source ad_source) {
        this.ad_source = ad_source;
    }

    public List<AppSetting_Ad_Public_Our> getAds() {
        return ads;
    }

    public void setAds(List<AppSetting_Ad_Public_Our> ads) {
        this.ads = ads;
    }

    public List<AppSetting_Ad_Public_Our> getDefault_ads() {
        return default_ads;
    }

    public void setDefault_ads(List<AppSetting_Ad_Public_Our> default_ads) {
        this.default_ads = default_ads;
    }

    /**
     * Positions in the feed where ads go; null until set.
     */
    public List<Integer> getPositions() {
        return positions;
    }

    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }
}
