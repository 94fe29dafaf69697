// Stand-in for the native CAD engine's notification data (com.rensabex.JNINotifyParamsModel), see
// JNIMethodCall. View tags (name, space, offset, scale) are also stored as JSON by the app, so
// they have setters; the other values come from the engine.
package com.rensabex;

public class JNINotifyParamsModel {

    private String viewTagName;
    private String strSpace;
    private double dOffsetX;
    private double dOffsetY;
    private double dScale;
    private boolean modelSpace;
    private int intCustom;
    private int flags;
    private String varName;
    private double valueDouble;
    private int valueInt;
    private String valueString;
    private int parmInt1;
    private int parmInt2;
    private int parmInt3;
    private String parmString1;
    private String parmString2;
    private String parmString3;

    public JNINotifyParamsModel() {
    }

    /** A variable the engine reports, e.g. a dimension style value. */
    JNINotifyParamsModel(int flags, String varName, double valueDouble, int valueInt, String valueString) {
        this.flags = flags;
        this.varName = varName;
        this.valueDouble = valueDouble;
        this.valueInt = valueInt;
        this.valueString = valueString;
    }

    /** A note's edit flags and values, or the files of a voice or picture note. */
    JNINotifyParamsModel(int flags, int parmInt1, int parmInt2, int parmInt3, String parmString1, String parmString2, String parmString3) {
        this.flags = flags;
        this.parmInt1 = parmInt1;
        this.parmInt2 = parmInt2;
        this.parmInt3 = parmInt3;
        this.parmString1 = parmString1;
        this.parmString2 = parmString2;
        this.parmString3 = parmString3;
    }

    public String getViewTagName() {
        return viewTagName;
    }

    public void setViewTagName(String viewTagName) {
        this.viewTagName = viewTagName;
    }

    public String getStrSpace() {
        return strSpace;
    }

    public void setStrSpace(String strSpace) {
        this.strSpace = strSpace;
    }

    public double getdOffsetX() {
        return dOffsetX;
    }

    public void setdOffsetX(double dOffsetX) {
        this.dOffsetX = dOffsetX;
    }

    public double getdOffsetY() {
        return dOffsetY;
    }

    public void setdOffsetY(double dOffsetY) {
        this.dOffsetY = dOffsetY;
    }

    public double getdScale() {
        return dScale;
    }

    public void setdScale(double dScale) {
        this.dScale = dScale;
    }

    public boolean isModelSpace() {
        return modelSpace;
    }

    public void setModelSpace(boolean modelSpace) {
        this.modelSpace = modelSpace;
    }

    public int getIntCustom() {
        return intCustom;
    }

    public void setIntCustom(int intCustom) {
        this.intCustom = intCustom;
    }

    public int getFlags() {
        return flags;
    }

    public String getVarName() {
        return varName;
    }

    public double getValueDouble() {
        return valueDouble;
    }

    public int getValueInt() {
        return valueInt;
    }

    public String getValueString() {
        return valueString;
    }

    public int getParmInt1() {
        return parmInt1;
    }

    public int getParmInt2() {
        return parmInt2;
    }

    public int getParmInt3() {
        return parmInt3;
    }

    public String getParmString1() {
        return parmString1;
    }

    public String getParmString2() {
        return parmString2;
    }

    public String getParmString3() {
        return parmString3;
    }
}
