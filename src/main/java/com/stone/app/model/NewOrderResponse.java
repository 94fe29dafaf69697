/*
 * Serializable wrapper holding a list of NewOrder rows; the list is null until setRows runs.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表的返回
 */
public class NewOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    //订单
    private List<NewOrder> rows;

    public List<NewOrder> getRows() {
        return rows;
    }

    public void setRows(List<NewOrder> rows) {
        this.rows = rows;
    }
}
