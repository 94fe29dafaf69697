/*
 * Serializable bean for one product: a name plus a list of NewProductPrice options.
 */
package com.stone.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class NewProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    //名称
    private String name;
    //价格列表
    private List<NewProductPrice> priceList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list, which is null until setPriceList runs and may be empty.
     */
    public List<NewProductPrice> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<NewProductPrice> priceList) {
        this.priceList = priceList;
    }
}
