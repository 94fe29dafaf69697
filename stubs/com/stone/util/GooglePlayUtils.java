package com.stone.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.android.vending.billing.utils.IabResult;
import com.android.vending.billing.utils.Purchase;
import com.android.vending.billing.utils.SkuDetails;
import com.stone.app.ApplicationStone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play billing helper: there is no Play store here. Play services and
 * the store count as present when their packages are installed on the device. It answers on the
 * caller's Handler with the app's message codes: 288 product details, 272 owned purchases,
 * 304 a purchase, 1027 a failed purchase. It sells nothing: every purchase fails as cancelled,
 * unless a test itself made a product payable with {@link #setPayableForTest}.
 */
public class GooglePlayUtils {

    private static GooglePlayUtils instance;
    /** Products the store lists (a test adds them), and products a test made payable. */
    private static final Map<String, SkuDetails> storeSkus = new LinkedHashMap<>();
    private static final List<String> payableSkus = new ArrayList<>();
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private Handler mHandler;

    public static GooglePlayUtils getInstance(Handler handler) {
        if (instance == null) {
            instance = new GooglePlayUtils();
        }
        instance.mHandler = handler;
        return instance;
    }

    public static boolean canGooglePlayServices() {
        return isInstalled("com.google.android.gms");
    }

    public static boolean checkGooglePlayServices() {
        return canGooglePlayServices();
    }

    private static boolean isInstalled(String packageName) {
        try {
            ApplicationStone.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void addStoreSku(SkuDetails sku) {
        storeSkus.put(sku.getSku(), sku);
    }

    public static void setPayableForTest(String sku) {
        payableSkus.add(sku);
    }

    /** Whether the store sold this purchase (its store order id) for the app's order (the payload). */
    public static boolean isPurchased(String storeOrderId, String payload) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getOrderId().equals(storeOrderId) && purchase.getDeveloperPayload().equals(payload)) {
                return true;
            }
        }
        return false;
    }

    public boolean isGooglePlaySuccess() {
        return isInstalled("com.android.vending");
    }

    public void getSKU_DetailList(List<String> skus) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            if (storeSkus.containsKey(sku)) {
                list.add(storeSkus.get(sku));
            }
        }
        mHandler.obtainMessage(288, list).sendToTarget();
    }

    public void getSKU_OrderList() {
        mHandler.obtainMessage(272, new ArrayList<>(ownedPurchases)).sendToTarget();
    }

    public void buySKU_Subs(Activity activity, String sku, String orderId) {
        if (payableSkus.contains(sku)) {
            Purchase purchase = new Purchase("GPA." + orderId, sku, System.currentTimeMillis(), orderId);
            ownedPurchases.add(purchase);
            mHandler.obtainMessage(304, purchase).sendToTarget();
        } else {
            mHandler.obtainMessage(1027, new IabResult(-1005, "User cancelled.")).sendToTarget();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
