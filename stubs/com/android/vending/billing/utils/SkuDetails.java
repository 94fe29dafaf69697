package com.android.vending.billing.utils;

/**
 * Stand-in for the in-app billing helper's product details, as the store stand-in
 * (com.stone.util.GooglePlayUtils) lists them.
 */
public class SkuDetails {
    private final String mSku;
    private final String mTitle;
    private final double mPriceReal;
    private final String mPriceCurrencyCode;

    public SkuDetails(String sku, String title, double priceReal, String priceCurrencyCode) {
        mSku = sku;
        mTitle = title;
        mPriceReal = priceReal;
        mPriceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPriceCurrencyCode + " " + mPriceReal;
    }

    public double getPriceReal() {
        return mPriceReal;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }
}
