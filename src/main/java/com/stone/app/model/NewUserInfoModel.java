/*
 * Serializable bean for a user profile returned by a third-party platform: the platform's user id,
 * display name, avatar, first and last name, and e-mail, all stored as plain strings without
 * checks.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 第三方平台返回的用户信息
 */
public class NewUserInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    //第三方用户ID
    private String id;
    //名称
    private String name;
    //头像
    private String favicon;
    //名
    private String firstName;
    //姓
    private String lastName;
    //邮箱
    private String email;

    /**
     * This id comes from the third party and is kept separate from the account id in
     * NewUserInfoAllModel.UserInfo.
     */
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

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    /**
     * firstName and lastName are kept apart from name; nothing here joins them or fills name from
     * them.
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
