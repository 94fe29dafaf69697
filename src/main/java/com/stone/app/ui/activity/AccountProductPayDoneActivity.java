/*
 * Payment screen that shows the chosen product and price, creates an order on the server, and
 * hands the returned prepay fields to the WeChat SDK. The caller passes product name, id, price
 * and currency as intent extras under the ORDER_PRODUCT_* keys. Control runs from the click
 * through getOrderCreate and payByWeixin, then waits for the result event in onReceiveEvent;
 * success and back both end in goBackForResult.
 */
package com.stone.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hxt.bvnhpo.R;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.EventBusData;
import com.stone.app.model.PublicResponse;
import com.stone.app.ui.base.BaseActivity;
import com.stone.tools.EventBusUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//*************************************************************************************
//【订单支付】(国内) 显示所选产品和价格，创建订单后用微信支付
// 支付结果由 WXPayEntryActivity 以事件 10066329 发回；成功时返回 RESULT_OK
//*************************************************************************************

public class AccountProductPayDoneActivity extends BaseActivity {

    /**
     * Keys the caller must use for the intent extras; a missing extra gives null for strings and 0
     * for the price.
     */
    public static String ORDER_PRODUCT_NAME = "order_product_name";
    public static String ORDER_PRODUCT_ID = "order_product_id";
    public static String ORDER_PRODUCT_PRICE = "order_product_price";
    public static String ORDER_PRODUCT_CURRENCY = "order_product_currency";

    // 支付方式 3：微信支付 (见 AccountProductRecordsActivity)
    private static final String PAYMENT_WEIXIN = "3";

    private Context mContext;
    private String strProductId;
    private double doubleProductPrice;
    private String strProductCurrency;

    /**
     * Returning true subscribes this screen to the event bus, without which onReceiveEvent would
     * never see the pay result.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_product_pay_done);
        mContext = this;
        strProductId = getIntent().getStringExtra(ORDER_PRODUCT_ID);
        // A missing price extra yields 0, and that 0 is both shown and sent with the order.
        doubleProductPrice = getIntent().getDoubleExtra(ORDER_PRODUCT_PRICE, 0);
        strProductCurrency = getIntent().getStringExtra(ORDER_PRODUCT_CURRENCY);

        getHeaderTextViewTitle().setText(getString(R.string.account_user_pay));
        hideHeaderButtonRight(true);

        ((TextView) findViewById(R.id.textViewPayDoneName)).setText(getIntent().getStringExtra(ORDER_PRODUCT_NAME));
        ((TextView) findViewById(R.id.textViewPayDonePrice)).setText(String.format("%.2f %s", doubleProductPrice, strProductCurrency));
        ((TextView) findViewById(R.id.buttonPayDoneWeixin)).setText(getString(R.string.account_user_pay_type_weixin));
        findViewById(R.id.buttonPayDoneWeixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkAvailable(true)) {
                    getOrderCreate();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, even after an order was created but before a pay
        // result arrived.
        goBackForResult(false);
    }

    // 创建订单，返回的微信预支付参数发起微信支付
    private void getOrderCreate() {
        // Both onSuccess and onError hide this spinner first, so every reply path clears it.
        showLoadingProgressPublic();
        BaseAPI.getOrderCreate(mContext, strProductId, doubleProductPrice, PAYMENT_WEIXIN, strProductCurrency, new xUtilsCallBackCommon<String>() {
            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();
                // fastjson returns null for an empty body, which takes the failure toast branch.
                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response == null) {
                    ToastUtils.showToastPublic(getString(R.string.account_user_pay_type_failed));
                } else if (response.isSuccess()) {
                    // rs carries the prepay fields as JSON text; if rs is null the parsed object
                    // is null and payByWeixin shows the WeChat-missing toast.
                    payByWeixin(JSON.parseObject(response.getRs()));
                } else if (response.isReLogin()) {
                    gotoLoginPage();
                } else {
                    AppException.handleAccountException(mContext, response);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingProgressPublic();
                LogUtils.e("getOrderCreate", ex.getMessage());
                ToastUtils.showToastPublic(getString(R.string.account_user_pay_type_failed));
            }
        });
    }

    private void payByWeixin(JSONObject order) {
        // A null order skips the SDK and is handled like an absent WeChat app.
        IWXAPI api = order == null ? null : WXAPIFactory.createWXAPI(mContext, order.getString("appid"));
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showToastPublic(getString(R.string.account_product_pay_done_weixin_missing));
            return;
        }
        api.registerApp(order.getString("appid"));
        // Each request field is read by its lower-case key in the server's JSON, e.g. prepayid
        // into prepayId and package into packageValue; a missing key leaves that field null.
        PayReq req = new PayReq();
        req.appId = order.getString("appid");
        req.partnerId = order.getString("partnerid");
        req.prepayId = order.getString("prepayid");
        req.packageValue = order.getString("package");
        req.nonceStr = order.getString("noncestr");
        req.timeStamp = order.getString("timestamp");
        req.sign = order.getString("sign");
        // sendReq only starts the payment; the outcome comes back later as an event handled in
        // onReceiveEvent.
        api.sendReq(req);
    }

    @Override
    protected void onReceiveEvent(EventBusData eventData) {
        // 微信支付结果
        if (eventData.getCode() == 10066329) {
            // Boolean.TRUE.equals treats null or any non-Boolean data as failure.
            if (Boolean.TRUE.equals(eventData.getData())) {
                // Passes the success on as a further event before closing, so other listeners
                // learn of the payment.
                EventBusUtils.sendEvent(new EventBusData<Object>(1118495, true));
                goBackForResult(true);
            } else {
                // The screen stays open on failure, so the user can tap the WeChat button again.
                ToastUtils.showToastPublic(getString(R.string.account_user_pay_type_failed));
            }
        }
    }

    private void goBackForResult(boolean boolPaySuccess) {
        // RESULT_OK only for a confirmed payment; every other exit returns RESULT_CANCELED.
        setResult(boolPaySuccess ? RESULT_OK : RESULT_CANCELED);
        AppManager.getInstance().finishActivity(this);
    }
}
