/*
 * Serializable bean for one service node: a code, a default flag, the node's MyCloudLookup
 * addresses, the address used to look those up, and per-country MyCloudAuthPath lists.
 * localCountry sits beside the server data as a locally set value. Getters hand back the held
 * objects themselves, not copies.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务节点 (v1/serverList 数组的元素)
 */
public class MyCloudServer implements Serializable {

    private static final long serialVersionUID = 1L;

    //节点编号
    private String code;
    //本地: 选择节点时的国家
    private String localCountry;
    //是否为默认节点
    private boolean serverDefault;
    //节点服务地址
    private MyCloudLookup serverLink;
    //查询节点服务地址的地址
    private String cloudSever;
    //认证服务器列表
    private List<MyCloudAuthPath> authPathList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLocalCountry() {
        return localCountry;
    }

    public void setLocalCountry(String localCountry) {
        this.localCountry = localCountry;
    }

    /**
     * Plain flag; nothing here makes sure only one node in a list has it set.
     */
    public boolean isServerDefault() {
        return serverDefault;
    }

    public void setServerDefault(boolean serverDefault) {
        this.serverDefault = serverDefault;
    }

    public MyCloudLookup getServerLink() {
        return serverLink;
    }

    public void setServerLink(MyCloudLookup serverLink) {
        this.serverLink = serverLink;
    }

    /**
     * The field and accessors are spelled cloudSever, so the bean property name is cloudSever too.
     */
    public String getCloudSever() {
        return cloudSever;
    }

    public void setCloudSever(String cloudSever) {
        this.cloudSever = cloudSever;
    }

    public List<MyCloudAuthPath> getAuthPathList() {
        return authPathList;
    }

    public void setAuthPathList(List<MyCloudAuthPath> authPathList) {
        this.authPathList = authPathList;
    }
}
