package com.android.vending.billing.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the in-app billing helper's purchase record.
 */
public class Purchase {
    private final String mOrderId;
    private final String mSku;
    private final long mPurchaseTime;
    private final String mDeveloperPayload;

    public Purchase(String orderId, String sku, long purchaseTime, String developerPayload) {
        mOrderId = orderId;
        mSku = sku;
        mPurchaseTime = purchaseTime;
        mDeveloperPayload = developerPayload;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("orderId", mOrderId);
        json.put("productId", mSku);
        json.put("purchaseTime", mPurchaseTime);
        json.put("developerPayload", mDeveloperPayload);
        return json.toString();
    }
}
