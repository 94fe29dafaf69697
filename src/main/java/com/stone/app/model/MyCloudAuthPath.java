/*
 * Serializable bean pairing a country code with its auth server addresses; MyCloudServer holds a
 * list of these.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某个国家可用的认证服务器地址
 */
public class MyCloudAuthPath implements Serializable {

    private static final long serialVersionUID = 1L;

    //国家代码, all为默认
    private String country;
    //认证服务器地址
    private List<String> authPath;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up here.
     */
    public List<String> getAuthPath() {
        return authPath;
    }

    public void setAuthPath(List<String> authPath) {
        this.authPath = authPath;
    }
}
