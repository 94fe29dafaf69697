/*
 * Serializable bean for one price option of a NewProduct: code, description, original and final
 * amounts, discount, currency and a default-selection flag.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 商品的一个价格
 */
public class NewProductPrice implements Serializable {

    private static final long serialVersionUID = 1L;

    //价格编码(SKU)
    private String codes;
    //描述
    private String descs;
    //原价
    private double money;
    //实际价格
    private double moneyLast;
    //折扣
    private double discount;
    //货币
    private String currency;
    //1-默认选中
    private int isDefautSelected;

    /**
     * codes is a single string despite the plural name.
     */
    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * moneyLast, money and discount are independent fields; nothing here computes one from the
     * others, so they can disagree.
     */
    public double getMoneyLast() {
        return moneyLast;
    }

    public void setMoneyLast(double moneyLast) {
        this.moneyLast = moneyLast;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Only 1 is described as default-selected; any other value is stored unchanged and carries no
     * meaning here.
     */
    public int getIsDefautSelected() {
        return isDefautSelected;
    }

    public void setIsDefautSelected(int isDefautSelected) {
        this.isDefautSelected = isDefautSelected;
    }
}
