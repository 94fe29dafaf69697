/*
 * Pairs an int event code with a payload of any type; both are fixed at construction because there
 * are no setters.
 */
package com.stone.app.model;

/**
 * EventBus 事件: 事件编号 + 数据
 */
public class EventBusData<T> {

    private int code;
    private T data;

    public EventBusData(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
