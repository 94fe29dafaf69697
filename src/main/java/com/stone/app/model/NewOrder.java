/*
 * Serializable bean for one order record, listed through NewOrderResponse. It keeps inside and
 * outside order numbers, amount and currency, and status, payment and type as int codes; all
 * fields are plain storage with no validation.
 */
package com.stone.app.model;

import java.io.Serializable;

/**
 * 订单
 */
public class NewOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    //订单ID
    private String id;
    //标题
    private String title;
    //内部订单号
    private String insideOrder;
    //外部订单号
    private String outsideOrder;
    //下单时间
    private long orderTimeStamp;
    //金额
    private double orderMoney;
    //货币
    private String orderMoneyCurrency;
    //订单状态
    private int status;
    //支付方式
    private int payment;
    //订单类型
    private int orderType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInsideOrder() {
        return insideOrder;
    }

    public void setInsideOrder(String insideOrder) {
        this.insideOrder = insideOrder;
    }

    public String getOutsideOrder() {
        return outsideOrder;
    }

    public void setOutsideOrder(String outsideOrder) {
        this.outsideOrder = outsideOrder;
    }

    /**
     * The unit of this timestamp is not fixed by this class; it is whatever the setter received.
     */
    public long getOrderTimeStamp() {
        return orderTimeStamp;
    }

    public void setOrderTimeStamp(long orderTimeStamp) {
        this.orderTimeStamp = orderTimeStamp;
    }

    /**
     * The amount is a double, so sums can pick up binary rounding; format with two decimals for
     * display, as the pay screen does with %.2f.
     */
    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderMoneyCurrency() {
        return orderMoneyCurrency;
    }

    public void setOrderMoneyCurrency(String orderMoneyCurrency) {
        this.orderMoneyCurrency = orderMoneyCurrency;
    }

    /**
     * status, payment and orderType are raw int codes; no mapping to meanings lives in this class.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
