/*
 * Models a measurement scale as a numerator, a denominator, their quotient and a display name; it
 * is serializable and prints as fastjson JSON. The one-argument constructor builds a default scale
 * over 1, and the two-argument one builds a custom scale whose name shows both parts rounded to
 * whole numbers. Setters change fields one at a time, so only the constructors keep scaleValue and
 * name consistent with the parts. compareScaleValue compares two values truncated to eight decimal
 * places.
 */
package com.stone.app.model;

import com.alibaba.fastjson.JSON;
import com.rensabex.InputPanelUtils;

import java.io.Serializable;
import java.util.Locale;

/***
 * 比例对象
 */
public class CADMeasureScale implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;

    //比例的名字 【1:1】 或者 【5:3】
    private String name;

    //比例的分子 1 或 5
    private double scaleFZ;
    //比例的分母 1 或 3
    private double scaleFM;

    //比例最终值 scaleFZ/scaleFM
    private double scaleValue;

    //是否是默认的样式  0自定义  1默认
    private int defaultStyle;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }


    /**
     * Leaves every field at 0 or null, for fastjson or for callers that fill it through setters.
     */
    public CADMeasureScale() {
    }

    /***
     * 适用于 默认的样式
     * @param scaleValue
     */
    public CADMeasureScale(double scaleValue) {
        // The name comes from InputPanelUtils, except that exactly 1 is shown as "1:1".
        this.name = InputPanelUtils.formatDouble2StringReal(scaleValue);
        this.scaleFZ = scaleValue;
        this.scaleFM = 1;

        this.scaleValue = this.scaleFZ;

        this.defaultStyle = 1;

        //默认比例的样式为 1:1
        if (this.scaleValue == 1) {
            this.name = "1:1";
        }
    }


    /***
     * 适用于 自定义的样式
     * @param scaleFZ
     * @param scaleFM
     */
    public CADMeasureScale(double scaleFZ, double scaleFM) {
        // Example: (5, 3) is named "5:3" with a value of about 1.6667; (2.5, 1) is named "3:1"
        // because %.0f rounds half up, while the value stays 2.5. A zero denominator gives an
        // infinite or NaN value, not an exception.
        this.name = String.format(Locale.ENGLISH, "%.0f:%.0f", scaleFZ, scaleFM);
        this.scaleFZ = scaleFZ;
        this.scaleFM = scaleFM;

        this.scaleValue = this.scaleFZ / this.scaleFM;

        this.defaultStyle = 0;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getScaleFZ() {
        return scaleFZ;
    }

    public void setScaleFZ(double scaleFZ) {
        this.scaleFZ = scaleFZ;
    }

    public double getScaleFM() {
        return scaleFM;
    }

    public void setScaleFM(double scaleFM) {
        this.scaleFM = scaleFM;
    }

    public double getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(double scaleValue) {
        this.scaleValue = scaleValue;
    }

    /**
     * Returns an int flag: 1 after the one-argument constructor, 0 after the two-argument one.
     */
    public int isDefaultStyle() {
        return defaultStyle;
    }

    public void setDefaultStyle(int defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    /**************************************************************************************************************/
    public static boolean compareScaleValue(double from, double to) {
        // Both values are multiplied by 10^8 and floored, so they match only when their first
        // eight decimals agree; a 1e-06 tolerance on a difference of whole numbers means exact
        // equality. Example: 0.5 and 0.5000000001 both give 50000000 and match, while 0.5 and
        // 0.50000005 do not. Two very close values on either side of a step boundary still compare
        // unequal.
        double f1 = Math.floor(from * 100000000);
        double f2 = Math.floor(to * 100000000);
        boolean bFlag = (Math.abs(f2 - f1) <= 1e-06);

		return bFlag;

    }
}
