/*
 * Serializable bean for one third-party login bound to the account: platform type, openId, unionId
 * and a name, all plain strings.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 账号绑定的第三方登录
 */
public class NewUserInfoThirdBind implements Serializable {

    private static final long serialVersionUID = 1L;

    //平台类型
    private String type;
    //openId
    private String openId;
    //unionId
    private String unionId;
    //名称
    private String name;

    /**
     * type is a free string; no set of allowed platform values is checked here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * unionId is held apart from openId and stays null when not set.
     */
    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
