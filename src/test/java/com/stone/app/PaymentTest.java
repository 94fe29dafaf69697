/*
 * Drives the logged-in account's purchase flows under Robolectric against the local HTTP server
 * that AppHost starts, and checks both the screens and the orders the server recorded. setUp waits
 * until the app has resolved a server link, then makes a fresh uid so each test sees only its own
 * orders. profile() writes a logged-in user with that uid into AppSharedPreferences and opens
 * AccountUserInfoActivity; payShow() goes on from there to the renew screen. googlePlay() makes
 * the store present for the store-payment tests, and call() and orders() query the server as the
 * same user to see what the app created. until() covers work that finishes on background threads.
 */
package com.stone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.vending.billing.utils.SkuDetails;
import com.caltedex.android.wxapi.WXPayEntryActivity;
import com.hxt.bvnhpo.R;
import com.stone.app.model.NewUserInfoAllModel;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AccountProductPayDoneActivity;
import com.stone.app.ui.activity.AccountProductPayShowActivity;
import com.stone.app.ui.activity.AccountProductRecordsActivity;
import com.stone.app.ui.activity.AccountProductShowActivity;
import com.stone.app.ui.activity.AccountUserInfoActivity;
import com.stone.app.ui.activity.AccountWebViewShowActivity;
import com.stone.app.ui.base.BaseActivity;
import com.stone.server.AppServer;
import com.stone.util.GooglePlayUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Products and payment from the profile of a logged-in account: the H5 pricing page, renewing
 * (prices, default price, store and WeChat payment), order records and WeChat pay results.
 * The login is written into the preferences as the login screen does; each test has its own user.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Prefix of the store product codes; a period suffix completes it, e.g. SKU + "12m" is the
     * code the tests expect on an order for the 12-month price.
     */
    private static final String SKU = "com.caltedex.android.subs_pro_";
    /**
     * Set anew in setUp and used both for the login in the preferences and for call()'s
     * credentials, so the server's order list holds only the current test's orders.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The server has to be up before the node lookup below asks it for the server list.
        AppHost.startServer();
        // the server node, as the splash or login screen looks it up
        BaseActivity.startTaskAuthServerList("");
        // Polls for up to about 5 s (100 rounds of 50 ms); everything after this needs the server
        // link that the lookup stores.
        until(() -> AppSharedPreferences.getInstance().getServerLink() != null);
        // nanoTime differs between tests in the same JVM, so each test gets a new user, e.g.
        // "u123456789".
        uid = "u" + System.nanoTime();
    }

    /** The profile of a logged-in user whose membership ends in endDays (none when vip is false). */
    private Activity profile(boolean vip, int endDays) throws Exception {
        // The end time is now plus endDays whole days in milliseconds; the long literal keeps the
        // product in long. endDays 10 gives now + 864,000,000 ms, a running membership; -1 gives
        // one that ended a day ago.
        String vipInfo = vip ? "{goodId:'1',goodsCodes:'vip_pro',name:'Pro',canBuy:true,serverEndTimeStamp:"
                + (System.currentTimeMillis() + endDays * 86400000L) + "}" : "{}";
        AppSharedPreferences.getInstance().setUserLoginStatus(true);
        // utoken is "t" + uid, the same token call() sends, so the app and the test act as one
        // account on the server.
        AppSharedPreferences.getInstance().setUserInfoAll(JSON.parseObject("{utoken:'t" + uid + "',userInfo:{id:'" + uid
                + "',name:'buyer',nickName:'Buyer'},vipInfo:" + vipInfo + ",storage:{used:0,total:500}}", NewUserInfoAllModel.class));
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AccountUserInfoActivity.class));
    }

    /** Google Play on the device, its store listing the Pro price codes the replacement sells. */
    private static void googlePlay() {
        // Both packages are installed in the shadow package manager, so a check for either one
        // finds Google Play present.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // Prices the store lists for the three period codes; the app's order for a store buy
        // carries one of these codes.
        GooglePlayUtils.addStoreSku(new SkuDetails(SKU + "1m", "1 month", 4.99, "USD"));
        GooglePlayUtils.addStoreSku(new SkuDetails(SKU + "12m", "12 months", 29.99, "USD"));
        GooglePlayUtils.addStoreSku(new SkuDetails(SKU + "3m", "3 months", 12.99, "USD"));
    }

    /**
     * With a member profile the Pay button leads to AccountProductPayShowActivity; waiting for the
     * product name "Pro" means the prices have arrived from the server.
     */
    private Activity payShow(Activity profile) throws Exception {
        profile.findViewById(R.id.buttonProductPay).performClick();
        Activity payShow = AppHost.next(profile, 2);
        assertTrue(payShow instanceof AccountProductPayShowActivity);
        until(() -> "Pro".equals(text(payShow, R.id.textViewProductName)));
        return payShow;
    }

    /**
     * Gives a condition up to 100 idle rounds of 50 ms; the final assert makes a timeout fail the
     * test instead of letting it go on.
     */
    private static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppHost.idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's message dialog on top, null when none is showing. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.textViewMessage) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Requires a message dialog to be showing.
     */
    private static String dialogMessage() {
        return ((TextView) dialog().findViewById(R.id.textViewMessage)).getText().toString();
    }

    /** The replacement's answer to a call made as this test's user (as the app would make it). */
    private String call(String path, String params) throws Exception {
        // Posts as the app would: the body starts with uid and utoken and then the caller's
        // params. With empty params, getActiveOrderPayment gets "uid=u…&utoken=tu…&".
        HttpURLConnection connection = (HttpURLConnection) new URL(AppServer.getBaseUrl() + path).openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST with the body below.
        connection.setDoOutput(true);
        connection.getOutputStream().write(("uid=" + uid + "&utoken=t" + uid + "&" + params).getBytes(StandardCharsets.UTF_8));
        // Reading the response sends the request and returns the whole body as UTF-8.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private JSONArray orders() throws Exception {
        // The answer has the form {rs:{rows:[…]}}; this reads the first page of up to ten of the
        // user's orders.
        return JSON.parseObject(call("/api/v2/getUserOrderList", "pageNo=1&pageSize=10")).getJSONObject("rs").getJSONArray("rows");
    }

    private static String page(Activity activity) throws Exception {
        // The shadow WebView only records the URL it was given, so the page is fetched again here
        // and checked to be HTML before its text is returned.
        String url = shadowOf((WebView) activity.findViewById(R.id.appX5WebViewPage)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(connection.getContentType().startsWith("text/html"));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void upgradeShowsTheReplacementsPricingPage() throws Exception {
        // A profile without vipInfo gets the pricing page (AccountProductShowActivity) instead of
        // the renew screen.
        Activity profile = profile(false, 0);
        profile.findViewById(R.id.buttonProductPay).performClick();
        Activity show = AppHost.next(profile, 2);
        assertTrue(show instanceof AccountProductShowActivity);
        String html = page(show);
        assertTrue(html.contains("<h1>Pricing</h1>"));
        // The 12-month entry shows the old price struck through after the current one.
        assertTrue(html.contains("<h2>Pro</h2><ul><li>1 month: ¥30.00</li><li>12 months: ¥198.00 <s>¥360.00</s></li>"));
        assertTrue(html.contains("<h2>Premium</h2>"));
    }

    @Test
    public void renewShowsTheReplacementsPricesWithTheDefaultSelected() throws Exception {
        // Without googlePlay() the renew screen shows the server's yuan prices, and paying goes to
        // the pay-done screen.
        Activity payShow = payShow(profile(true, 10));
        assertEquals("¥30.00", text(payShow, R.id.textViewProductPrice0));
        assertEquals("¥198.00", text(payShow, R.id.textViewProductPrice1));
        assertEquals("¥360.00", text(payShow, R.id.textViewProductPriceOld1));
        assertEquals("3 months", text(payShow, R.id.textViewProductTime2));
        // The tips text arrives after the prices, so it is waited for on its own.
        until(() -> text(payShow, R.id.textViewProductTips).startsWith("Membership is paid once"));
        // the price the replacement flags as default is selected and paid
        assertEquals(View.VISIBLE, payShow.findViewById(R.id.viewProductMark1).getVisibility());
        assertEquals("¥198.00", text(payShow, R.id.textViewProductTotal));
        payShow.findViewById(R.id.buttonProductPay).performClick();
        // The order goes to AccountProductPayDoneActivity as extras; the price is the double
        // 198.0, compared with zero tolerance.
        Intent done = shadowOf(payShow).getNextStartedActivity();
        assertEquals(AccountProductPayDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(SKU + "12m", done.getStringExtra(AccountProductPayDoneActivity.ORDER_PRODUCT_ID));
        assertEquals(198.0, done.getDoubleExtra(AccountProductPayDoneActivity.ORDER_PRODUCT_PRICE, 0), 0);
    }

    @Test
    public void storeBuyThatIsCancelledLeavesOrderAndAccountUnpaid() throws Exception {
        googlePlay();
        // With the store present and a membership that ended a day ago, Pay goes through Google
        // Play.
        Activity payShow = payShow(profile(true, -1));
        assertEquals("12 months", text(payShow, R.id.textViewProductTime1));
        payShow.findViewById(R.id.buttonProductPay).performClick();
        // No code was made payable with setPayableForTest, so the store buy ends in the
        // cancellation dialog.
        until(() -> dialog() != null);
        assertEquals("Error purchasing: User cancelled.", dialogMessage());
        // The order was created before the store buy and keeps status 0 after the cancel.
        JSONObject order = orders().getJSONObject(0);
        assertEquals(SKU + "12m", order.getString("productCode"));
        assertEquals(0, order.getIntValue("status"));
        // The account is checked as well as the order: its active-payment query answers "-1".
        assertEquals("-1", JSON.parseObject(call("/api/v2/getActiveOrderPayment", "")).getString("rs"));
        // The screen stays open, so the user can try again.
        assertFalse(payShow.isFinishing());
    }

    @Test
    public void unpaidStoreOrderIsPaidOnRatherThanMadeAgain() throws Exception {
        googlePlay();
        Activity payShow = payShow(profile(true, -1));
        payShow.findViewById(R.id.buttonProductPay).performClick();
        until(() -> dialog() != null);
        // The first cancel leaves an unpaid order; dismissing its dialog lets dialog() find the
        // next one.
        dialog().findViewById(R.id.dialog_ok).performClick();
        payShow.findViewById(R.id.buttonProductPay).performClick();
        until(() -> dialog() != null);
        // 680605: the existing order, offered to be paid on in the store
        assertEquals(payShow.getString(R.string.account_user_pay_order_error5), dialogMessage());
        dialog().findViewById(R.id.dialog_ok).performClick();
        // Waiting for the message text separates the store's second failure from the dialog that
        // offered the existing order.
        until(() -> dialog() != null && dialogMessage().startsWith("Error purchasing"));
        // Only one order exists after two attempts: the second one reused the first order.
        assertEquals(1, orders().size());
    }

    @Test
    public void storePurchaseIsSubmittedAndBlocksASecondSubscription() throws Exception {
        googlePlay();
        // Only this code completes in the store; the test selects its price (slot 0) before
        // paying.
        GooglePlayUtils.setPayableForTest(SKU + "1m");
        Activity profile = profile(true, -1);
        Activity payShow = payShow(profile);
        payShow.findViewById(R.id.viewProductPrice0).performClick();
        payShow.findViewById(R.id.buttonProductPay).performClick();
        // A paid store order ends the screen with RESULT_OK, and the server order has status 1.
        until(payShow::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payShow).getResultCode());
        assertEquals(1, orders().getJSONObject(0).getIntValue("status"));
        // paid in the store: paying again offers the store's cancel page instead
        Activity again = payShow(profile);
        again.findViewById(R.id.buttonProductPay).performClick();
        assertEquals(again.getString(R.string.account_user_pay_order_error6), dialogMessage());
        // The dialog's cancel button opens the store's cancel page in AccountWebViewShowActivity
        // instead of a second purchase.
        dialog().findViewById(R.id.dialog_cancel).performClick();
        Activity cancel = AppHost.next(again, 2);
        assertTrue(cancel instanceof AccountWebViewShowActivity);
        assertTrue(page(cancel).contains("Your Pro subscription renews"));
    }

    @Test
    public void recordsListTheUsersOrdersWithTheirStates() throws Exception {
        // Orders made straight on the server before the profile opens: one priced in USD with
        // payment 1 and one in CNY with payment 3.
        call("/api/v2/createOrder", "productCode=" + SKU + "1m&orderMoney=4.99&currency=USD&payment=1");
        call("/api/v2/createOrder", "productCode=" + SKU + "12m&orderMoney=198.0&currency=CNY&payment=3");
        Activity profile = profile(true, 10);
        profile.findViewById(R.id.viewUserRecords).performClick();
        Activity records = AppHost.next(profile, 2);
        assertTrue(records instanceof AccountProductRecordsActivity);
        RecyclerView list = records.findViewById(R.id.recyclerView_DataShow);
        // The records arrive on a background load, so the adapter count is polled.
        until(() -> list.getAdapter().getItemCount() == 2);
        AppHost.screenshot(records, "AccountProductRecordsActivity"); // lays the rows out
        // The order created last is the first row; the rows exist only after the layout above.
        View newest = list.getChildAt(0);
        View oldest = list.getChildAt(1);
        assertEquals("Pro(12 months)", ((TextView) newest.findViewById(R.id.textViewOrderName)).getText().toString());
        // Yuan amounts show as "¥ " + two decimals, others as currency code + amount, e.g. "USD
        // 4.99"; payment 3 reads "WeChat Pay" and 1 reads "Google Play".
        assertEquals("¥ 198.00", ((TextView) newest.findViewById(R.id.textViewOrderMoney)).getText().toString());
        assertEquals("WeChat Pay", ((TextView) newest.findViewById(R.id.textViewOrderPay)).getText().toString());
        assertEquals("Unpaid", ((TextView) newest.findViewById(R.id.textViewOrderStatus)).getText().toString());
        assertEquals("USD 4.99", ((TextView) oldest.findViewById(R.id.textViewOrderMoney)).getText().toString());
        assertEquals("Google Play", ((TextView) oldest.findViewById(R.id.textViewOrderPay)).getText().toString());
    }

    @Test
    public void weixinPayResultsReachThePayScreen() throws Exception {
        // Without the store the pay-done screen is reached; in Robolectric WeChat is not
        // installed, so its button only shows the "missing" toast.
        Activity payShow = payShow(profile(true, 10));
        payShow.findViewById(R.id.buttonProductPay).performClick();
        Activity payDone = AppHost.next(payShow, 2);
        payDone.findViewById(R.id.buttonPayDoneWeixin).performClick();
        until(() -> payDone.getString(R.string.account_product_pay_done_weixin_missing).equals(ShadowToast.getTextOfLatestToast()));
        // Even so, the order was created with payment 3, the WeChat value.
        assertEquals(3, orders().getJSONObject(0).getIntValue("payment"));
        // Parallel arrays: shown[i] is the expected result text for codes[i]. Success (0) comes
        // last because it finishes payDone.
        String[] shown = {"您取消了支付！", "对不起，支付失败！", "恭喜您，支付成功！"};
        int[] codes = {-2, -1, 0};
        for (int i = 0; i < codes.length; i++) {
            // Clears earlier toasts so a failure toast from the previous round can't pass this
            // round's check.
            ShadowToast.reset();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            // Builds the response the WeChat SDK delivers to WXPayEntryActivity; send() only
            // records the start, so the next started Intent is launched here by hand.
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = payDone.getPackageName();
            args.targetClassName = WXPayEntryActivity.class.getName();
            args.content = "weixin://sendresp";
            args.bundle = new Bundle();
            resp.toBundle(args.bundle);
            args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
            Activity result = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(shown[i], text(result, com.caltedex.android.R.id.textViewWXPayResult));
            assertTrue(result.isFinishing());
            // payDone stays open on cancel (-2) and failure (-1) and shows the failure toast; only
            // code 0 finishes it.
            assertEquals(codes[i] == 0, payDone.isFinishing());
            if (codes[i] != 0) {
                assertEquals(payDone.getString(R.string.account_user_pay_type_failed), ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(payDone).getResultCode());
    }
}
