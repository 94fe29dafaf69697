/*
 * Serializable aggregate of what is known about the signed-in account: server code, login token,
 * and nested UserInfo, VipInfo, Storage and Active objects, the last of which holds an
 * ActiveTryInfo. All nested types are static and serializable, so the whole tree can be stored in
 * one piece or written out by toString, which renders the object as JSON text through fastjson.
 * Nested objects are null until their setters run.
 */
package com.stone.app.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 登录用户的全部信息 (login、userInfo 等接口)
 */
public class NewUserInfoAllModel implements Serializable {

    /**
     * Kept at 1 here and in every nested class, so Java serialization of the whole tree stays
     * compatible as long as field types stay the same.
     */
    private static final long serialVersionUID = 1L;

    //账号所在的服务节点
    private String serverCode;
    //登录Token
    private String utoken;
    //用户信息
    private UserInfo userInfo;
    //会员信息
    private VipInfo vipInfo;
    //云盘空间
    private Storage storage;
    //活动信息
    private Active active;

    @Override
    public String toString() {
        // fastjson walks the getters, so the output includes every nested object reachable from
        // here; with fastjson's default settings null fields are left out.
        return JSON.toJSONString(this);
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    /**
     * Plain storage for the login token; nothing here checks its form or expiry.
     */
    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    /**
     * Returns null until setUserInfo runs, so callers reading name or email through it must check
     * first.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public Storage getStorage() {
        return storage;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    /**
     * Null until setActive runs; callers reach ActiveTryInfo through it via getApp_try_get_info.
     */
    public Active getActive() {
        return active;
    }

    public void setActive(Active active) {
        this.active = active;
    }

    /** 用户信息 */
    public static class UserInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        //用户ID
        private String id;
        //账号名
        private String name;
        //昵称
        private String nickName;
        //头像
        private String favicon;
        //手机号
        private String mobile;
        //邮箱
        private String email;
        //0-邮箱未激活
        private int isActivate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFavicon() {
            return favicon;
        }

        public void setFavicon(String favicon) {
            this.favicon = favicon;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Only 0 is described, as an e-mail that is not activated; other values pass through
         * unchanged.
         */
        public int getIsActivate() {
            return isActivate;
        }

        public void setIsActivate(int isActivate) {
            this.isActivate = isActivate;
        }
    }

    /** 会员信息 */
    public static class VipInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        //会员商品ID
        private String goodId;
        //会员商品编码
        private String goodsCodes;
        //会员名称
        private String name;
        //能否购买
        private boolean canBuy;
        //能否升级
        private boolean canUpgrade;
        //是否为试用
        private boolean appTryStatus;
        //到期时间
        private long serverEndTimeStamp;

        public String getGoodId() {
            return goodId;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getGoodsCodes() {
            return goodsCodes;
        }

        public void setGoodsCodes(String goodsCodes) {
            this.goodsCodes = goodsCodes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Uses the is-prefix, so the bean property is canBuy; canUpgrade and appTryStatus follow
         * the same pattern.
         */
        public boolean isCanBuy() {
            return canBuy;
        }

        public void setCanBuy(boolean canBuy) {
            this.canBuy = canBuy;
        }

        public boolean isCanUpgrade() {
            return canUpgrade;
        }

        public void setCanUpgrade(boolean canUpgrade) {
            this.canUpgrade = canUpgrade;
        }

        public boolean isAppTryStatus() {
            return appTryStatus;
        }

        public void setAppTryStatus(boolean appTryStatus) {
            this.appTryStatus = appTryStatus;
        }

        /**
         * The unit of this end time is not fixed here; it is stored exactly as set.
         */
        public long getServerEndTimeStamp() {
            return serverEndTimeStamp;
        }

        public void setServerEndTimeStamp(long serverEndTimeStamp) {
            this.serverEndTimeStamp = serverEndTimeStamp;
        }
    }

    /** 云盘空间 (MB) */
    public static class Storage implements Serializable {

        private static final long serialVersionUID = 1L;

        //已用
        private double used;
        //总量
        private double total;

        /**
         * used and total are doubles in MB, so fractional sizes such as 0.5 are kept; nothing here
         * checks that used stays at or below total.
         */
        public double getUsed() {
            return used;
        }

        public void setUsed(double used) {
            this.used = used;
        }

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }
    }

    /** 试用活动 */
    public static class Active implements Serializable {

        private static final long serialVersionUID = 1L;

        //活动ID
        private String app_try_get_id;
        //是否显示
        private boolean app_try_get_show;
        //能否领取
        private boolean app_try_get_usable;
        //是否已领取且在有效期
        private boolean app_try_get_overdue;
        //试用信息
        private ActiveTryInfo app_try_get_info;

        /**
         * Getter and setter names keep the underscores, so bean tools map them to properties such
         * as app_try_get_id, matching snake_case JSON keys.
         */
        public String getApp_try_get_id() {
            return app_try_get_id;
        }

        public void setApp_try_get_id(String app_try_get_id) {
            this.app_try_get_id = app_try_get_id;
        }

        public boolean isApp_try_get_show() {
            return app_try_get_show;
        }

        public void setApp_try_get_show(boolean app_try_get_show) {
            this.app_try_get_show = app_try_get_show;
        }

        public boolean isApp_try_get_usable() {
            return app_try_get_usable;
        }

        public void setApp_try_get_usable(boolean app_try_get_usable) {
            this.app_try_get_usable = app_try_get_usable;
        }

        public boolean isApp_try_get_overdue() {
            return app_try_get_overdue;
        }

        public void setApp_try_get_overdue(boolean app_try_get_overdue) {
            this.app_try_get_overdue = app_try_get_overdue;
        }

        /**
         * Null until set; holds the try window and times for this activity.
         */
        public ActiveTryInfo getApp_try_get_info() {
            return app_try_get_info;
        }

        public void setApp_try_get_info(ActiveTryInfo app_try_get_info) {
            this.app_try_get_info = app_try_get_info;
        }
    }

    /** 试用信息 */
    public static class ActiveTryInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        //标题
        private String try_title;
        //说明
        private String try_desc;
        //开始时间
        private long try_start_date;
        //结束时间
        private long try_end_date;
        //服务器请求时间
        private long try_request_date;
        //本地收到数据的时间
        private long try_local_date = System.currentTimeMillis();

        public String getTry_title() {
            return try_title;
        }

        public void setTry_title(String try_title) {
            this.try_title = try_title;
        }

        public String getTry_desc() {
            return try_desc;
        }

        public void setTry_desc(String try_desc) {
            this.try_desc = try_desc;
        }

        /**
         * Start and end are stored as given; nothing checks that start comes before end.
         */
        public long getTry_start_date() {
            return try_start_date;
        }

        public void setTry_start_date(long try_start_date) {
            this.try_start_date = try_start_date;
        }

        public long getTry_end_date() {
            return try_end_date;
        }

        public void setTry_end_date(long try_end_date) {
            this.try_end_date = try_end_date;
        }

        /**
         * try_request_date is whatever the setter got; nothing here relates it to try_local_date.
         */
        public long getTry_request_date() {
            return try_request_date;
        }

        public void setTry_request_date(long try_request_date) {
            this.try_request_date = try_request_date;
        }

        /**
         * try_local_date starts as the construction time, so an object built by a JSON parser
         * records when it was parsed unless the input carries try_local_date, which the setter
         * then overwrites; a round trip through toString and parsing therefore keeps the first
         * value. Java deserialization does not rerun the initializer, so a restored copy keeps its
         * saved time.
         */
        public long getTry_local_date() {
            return try_local_date;
        }

        public void setTry_local_date(long try_local_date) {
            this.try_local_date = try_local_date;
        }
    }
}
