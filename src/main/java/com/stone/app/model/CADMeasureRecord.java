/*
 * Holds one saved measurement with a name and both a short and a detailed result, all as plain
 * strings.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 一条测量记录
 */
public class CADMeasureRecord implements Serializable {

    /**
     * A fixed version number keeps serialized records readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    //记录名称
    private String name;
    //简要结果
    private String resultSimple;
    //详细结果
    private String resultDetail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResultSimple() {
        return resultSimple;
    }

    public void setResultSimple(String resultSimple) {
        this.resultSimple = resultSimple;
    }

    public String getResultDetail() {
        return resultDetail;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }
}
