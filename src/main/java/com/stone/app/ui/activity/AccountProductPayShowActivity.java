/*
 * Shows a subscription product's price options in up to three rows and runs the purchase. Payment
 * goes either through a Google Play subscription or by handing the chosen server price to
 * AccountProductPayDoneActivity. onCreate fetches the price list, the last payment type and the
 * subscription text from BaseAPI. The price list feeds loadData, which either fills the rows from
 * server prices or asks for store SKU details that return on handlerMainActivity and feed
 * loadDataGooglePlay. Whichever of cur_NewProductPrice and cur_SkuDetails is non-null picks the
 * path. The store path runs order creation, message 88, the purchase, message 304 and order
 * submission, and every exit goes through goBackForResult.
 */
package com.stone.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.vending.billing.utils.IabResult;
import com.android.vending.billing.utils.Purchase;
import com.android.vending.billing.utils.SkuDetails;
import com.hxt.bvnhpo.R;
import com.rensabex.JNIMethodCall;
import com.stone.app.AppException;
import com.stone.app.AppManager;
import com.stone.app.http.BaseAPI;
import com.stone.app.http.xUtilsCallBackCommon;
import com.stone.app.model.AppSetting_Ad_Public_Our;
import com.stone.app.model.EventBusData;
import com.stone.app.model.NewOrder;
import com.stone.app.model.NewProduct;
import com.stone.app.model.NewProductPrice;
import com.stone.app.model.PublicResponse;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.base.BaseActivity;
import com.stone.app.ui.view.CustomDialog;
import com.stone.tools.EventBusUtils;
import com.stone.tools.LogUtils;
import com.stone.tools.MikyouCommonDialog;
import com.stone.tools.ToastUtils;
import com.stone.tools.ViewHelperUtils;
import com.stone.util.GooglePlayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class AccountProductPayShowActivity extends BaseActivity {

    /**
     * Intent extra key whose string value is the product id for the price list request;
     * getStringExtra gives null when the extra is absent, and that null is forwarded unchanged to
     * every request.
     */
    public static String USER_PRODUCT_ID = "user_product_id";
    private View viewProductPrice0, viewProductPrice1, viewProductPrice2, viewProductMark0, viewProductMark1, viewProductMark2, viewLine0, viewLine1, viewLine2;
    private Context mContext;
    private TextView textViewProductName, textViewProductTotal, textViewProductTime0, textViewProductTime1, textViewProductTime2;
    private TextView textViewProductTips, textViewPayQuestion;
    private TextView textViewPrivacyPolicyl, textViewTermsOfUse;
    private TextView textViewProductPrice0, textViewProductPrice1, textViewProductPrice2;
    private TextView textViewProductPriceOld0, textViewProductPriceOld1, textViewProductPriceOld2;
    private Button buttonProductPay;
    /**
     * Server price options for the product. loadData fills rows 0 to 2 from its first three
     * entries, and getGooglePlaySKUDetail turns each entry's getCodes into a SKU id in list order.
     */
    private List<NewProductPrice> m_NewOrderProductPriceList;
    private NewProduct m_NewProduct;
    /**
     * Order returned by getOrderCreate. Its id is attached to the store purchase in message 88 and
     * sent again by getOrderSubmit after message 304, so it must be set before a purchase result
     * arrives.
     */
    private NewOrder m_orderInfo;
    private String strProductId = "";
    /**
     * Payment type string from getOrderPaymentLast, reset to "-1" before each request. The pay
     * button treats "0" and "1" specially and sends any other value straight to gotoPay, including
     * "-1" while the request is pending or after it failed.
     */
    private String intOrderPaymentType = "-1";
    private String strProductName = "";
    /**
     * Selected server price row. loadData sets it only on its non-Google branch, and while it is
     * non-null gotoPay opens AccountProductPayDoneActivity instead of creating a store order.
     */
    private NewProductPrice cur_NewProductPrice = null;
    /**
     * Position of the first price entry whose getIsDefautSelected is 1. It stays -1 when no entry
     * is flagged, and then no row is highlighted at load.
     */
    private int intDefaultSelectedIndex = -1;

    private boolean boolScheme = false;//是否是协议打开的页面
    /**
     * Lets onResume skip the resume that directly follows onCreate, because onCreate has already
     * issued the same three requests.
     */
    private boolean boolSchemeFirst = true;//是否是第一次打开的协议打开的页面
    private ImageView imageViewProductPromotion;
    /**
     * One listener shared by every clickable view that initViews registers; the switch tells them
     * apart by view id, and unknown ids fall to default and do nothing.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.viewProductPrice0:
                    selectProduct(0);
                    break;
                case R.id.viewProductPrice1:
                    selectProduct(1);
                    break;
                case R.id.viewProductPrice2:
                    selectProduct(2);
                    break;
                // Opens the price explanation page in WebViewActivity; BaseAPI builds the URL from
                // the context.
                case R.id.textViewPriceExplain: {
                    //打开价格说明页面
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", mContext.getString(R.string.account_user_pay_explain));
                    intent.putExtra("url", BaseAPI.getProductPayExplain(mContext));
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a WebViewActivity that is already in the
                    // task, closing the activities above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                }
                case R.id.textViewPrivacyPolicyl:
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("title", mContext.getString(R.string.app_privacy_policy));
                    // The URL is the value cached by getOrderSubscriptionExplain.
                    // loadSubscriptionExplain hides this link's row while either URL is empty, so
                    // a visible link has a cached value behind it.
                    intent.putExtra("url", AppSharedPreferences.getInstance().getStringValue("privacyPolicyUrl", ""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case R.id.textViewTermsOfUse:
                    Intent intentTerms = new Intent(mContext, WebViewActivity.class);
                    intentTerms.putExtra("title", mContext.getString(R.string.app_terms_of_use));
                    intentTerms.putExtra("url", AppSharedPreferences.getInstance().getStringValue("termsOfUseUrl", ""));
                    intentTerms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentTerms);
                    break;
                case R.id.textViewPayQuestion:
                    // Records the feedback click under a tag and an analysis event name before the
                    // email chooser opens.
                    addUpush_Tag("CLICK_MENU_FEEDBACK");
                    JNIMethodCall.setUmengDataAnalysis("VIP_PAYMENT_FEEDBACK");
                    //反馈
                    Uri uri = Uri.parse("mailto:" + getResources().getString(R.string.app_supportemail));
                    // ACTION_SENDTO with a mailto URI matches only apps that handle email; the
                    // chooser lets the user pick one, and the subject names the app and the
                    // platform.
                    Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, "Send from " + getResources().getString(com.bm.adp.R.string.app_name) + "(Android)");
                    feedBackIntent.putExtra(Intent.EXTRA_TEXT, "Feedback");
                    startActivity(Intent.createChooser(feedBackIntent, ""));
                    break;
                // A user who is not logged in goes to the login page, with boolScheme passed
                // along. A logged-in user with payment type "0" or "1" sees a dialog first, and
                // only other values reach gotoPay directly.
                case R.id.buttonProductPay:
                    //判断用户是否登录了
                    if (checkUserLogin()) {
                        //判断是否GooglePlay是否支持了
                        if (intOrderPaymentType.equalsIgnoreCase("0")) {
                            if (GooglePlayUtils.canGooglePlayServices()) {
                                // Type 3 gives neither button an action, so with Google Play
                                // services usable a payment type of "0" ends here. Without them,
                                // type 2 lets OK continue to gotoPay or the other button open the
                                // cancel page.
                                showGooglePlayOrAppleStoreTips(mContext.getString(R.string.account_user_pay_order_error4), 3);
                            } else {
                                showGooglePlayOrAppleStoreTips(mContext.getString(R.string.account_user_pay_order_error5), 2);
                            }
                        } else if (intOrderPaymentType.equalsIgnoreCase("1")) {
                            // Payment type "1" always gets the type 2 dialog, so the user can
                            // continue with gotoPay or open the subscription cancel page.
                            showGooglePlayOrAppleStoreTips(mContext.getString(R.string.account_user_pay_order_error6), 2);
                        } else {
                            gotoPay();
                        }
                    } else {
                        gotoLoginPage(boolScheme);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * SKU ids built from the price list by getGooglePlaySKUDetail and sent to the store helper for
     * detail lookup.
     */
    private List<String> mListSKUs = new ArrayList<>();
    /**
     * Message 88 overwrites this with cur_SkuDetails' SKU right before each purchase, so the
     * purchase always uses the selected SKU.
     */
    private String SKU_BUY_TEST = "com.caltedex.android.subs_test2";
    /**
     * SKU details for the current price list, in the order the helper returned them.
     * loadDataGooglePlay and selectProduct index this list by row number.
     */
    private List<SkuDetails> mListSkuDetails;
    /**
     * Selected SKU. loadDataGooglePlay sets it to the first entry, and while it is non-null, with
     * no server price selected, gotoPay takes the store purchase path.
     */
    private SkuDetails cur_SkuDetails;

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main looper and may update views. The store helper is obtained with this handler in every
     * getInstance call, and it receives both the in-file message 88 and the helper's replies.
     */
    private Handler handlerMainActivity = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by getOrderCreate on success and by the OK button of dialog type 1.
                case 88:
                    //进行WEB服务器订单查询成功，进行创建订单成功之后再进行GooglePlay支付
                    hideLoadingProgressPublic();
                    // m_orderInfo is set either by getOrderCreate before it posts 88 or by its
                    // 680605 branch before dialog type 1 posts it again. The order id travels with
                    // the subscription purchase.
                    if (m_orderInfo != null) {
                        SKU_BUY_TEST = cur_SkuDetails.getSku();
                        GooglePlayUtils.getInstance(handlerMainActivity).buySKU_Subs(AccountProductPayShowActivity.this, SKU_BUY_TEST, m_orderInfo.getId());

                    } else {
                        ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                    }
                    break;
                case 1026:
                    //WEB服务器返回的错误
                    hideLoadingProgressPublic();
                    // Shows a generic order error toast and leaves the page open.
                    ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_order_error1));
                    break;
                case 288:
                    //查询GooglePlay商品详情的结果
                    hideLoadingProgressPublic();
                    try {
                        // Starting from an empty list means a null msg.obj leaves mListSkuDetails
                        // empty, not holding an earlier query's details, and no rows are filled.
                        mListSkuDetails = new ArrayList<>();
                        if (msg.obj != null) {
                            // A payload that is not a List throws here; the catch below prints it,
                            // and the rows stay unfilled.
                            mListSkuDetails = (List<SkuDetails>) msg.obj;
                            if (mListSkuDetails != null && mListSkuDetails.size() > 0) {
                                // Only a non-empty detail list fills the rows; an empty one shows
                                // the order error toast.
                                loadDataGooglePlay();
                            } else {
                                ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_order_error1));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 304:
                    hideLoadingProgressPublic();
                    if (msg.obj != null) {
                        try {
                            // The Purchase carries the store order id and the purchase time. With
                            // m_orderInfo's id and the purchase's toString text, they go to
                            // getOrderSubmit, which finishes the page on server success.
                            Purchase purchase = (Purchase) msg.obj;
                            //去WEB服务器认证VIP
                            if (purchase != null) {
                                getOrderSubmit(mContext, true, m_orderInfo.getId(), purchase.getOrderId(), purchase.getPurchaseTime(), purchase.toString());

                            } else {
                                // Without a Purchase object the page still posts event 1118495 and
                                // finishes with RESULT_OK, and nothing is submitted to the server.
                                EventBusUtils.sendEvent(new EventBusData<Object>(1118495, true));
                                goBackForResult(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBusUtils.sendEvent(new EventBusData<Object>(1118495, true));
                            goBackForResult(true);
                        }
                    } else {
                        EventBusUtils.sendEvent(new EventBusData<Object>(1118495, true));
                        goBackForResult(true);
                    }
                    break;
                case 1027:
                    //GooglePlay支付失败
                    hideLoadingProgressPublic();
                    if (msg.obj != null) {
                        try {
                            // The IabResult message is shown in a dialog that cannot be cancelled,
                            // so the user must press OK; the text reads "Error purchasing: "
                            // followed by the helper's message.
                            IabResult iabResult = (IabResult) msg.obj;
                            if (iabResult != null) {
                                showGooglePlayErrorMessage("Error purchasing: " + iabResult.getMessage());
                            } else {
                                // Any other payload, or a failed cast, is logged and shown as the
                                // generic payment failure toast.
                                LogUtils.e("GooglePlay  支付失败=" + msg.obj);
                                ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            LogUtils.e("GooglePlay  支付失败=" + msg.obj);
                            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                        }
                    } else {
                        LogUtils.e("GooglePlay  支付失败=" + msg.obj);
                        ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_product_pay_show);
        mContext = this;
        // Null when the extra is absent; it is passed as is to every price list request.
        strProductId = getIntent().getStringExtra(USER_PRODUCT_ID);
        // True when the page was opened with the "Scheme" extra. It decides whether onResume
        // reloads, what gotoLoginPage receives, and whether goBackForResult starts
        // MainActivityHome.
        boolScheme = getIntent().getBooleanExtra("Scheme", false);
        //隐藏头部
        hideBaseHeader();
        // Views must be bound before the requests below, because their callbacks write to them.
        initViews();
        //获取订单支付类型
        getOrderPaymentLast(mContext);
        // The three requests run at the same time. The payment type may still be "-1" when the
        // prices arrive, which matters only once the pay button is tapped.
        getProductPriceList(mContext, true, strProductId);
        //订单支付说明
        getOrderSubscriptionExplain(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, whose requests are already running, so it is skipped
        // once.
        if (boolSchemeFirst) {
            boolSchemeFirst = false;
            return;
        } else {
            // Later resumes reload only pages opened through the scheme. A user who is not logged
            // in at that point closes the page with RESULT_CANCELED.
            if (!boolSchemeFirst && boolScheme) {
                //判断用户是否登录
                if (checkUserLogin()) {
                    getOrderPaymentLast(mContext);
                    // Repeats the onCreate requests, so the payment type goes back to "-1" until
                    // its reply arrives.
                    getProductPriceList(mContext, true, strProductId);
                    //订单支付说明
                    getOrderSubscriptionExplain(mContext);
                } else {
                    goBackForResult(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, and for a scheme-opened page it may start
        // MainActivityHome before finishing.
        goBackForResult(false);
    }

    private void initViews() {
        ViewHelperUtils.setTextViewValue(findViewById(R.id.textViewTitle2), getString(R.string.account_user_pay_titles));
        findViewById(R.id.imageButtonBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBackForResult(false);

            }
        });
        // INVISIBLE hides the close button but keeps its layout space.
        findViewById(R.id.imageButtonClose).setVisibility(View.INVISIBLE);
        textViewProductName = (TextView) findViewById(R.id.textViewProductName);
        textViewProductTotal = (TextView) findViewById(R.id.textViewProductTotal);
        textViewProductTips = (TextView) findViewById(R.id.textViewProductTips);
        textViewPrivacyPolicyl = (TextView) findViewById(R.id.textViewPrivacyPolicyl);
        textViewTermsOfUse = (TextView) findViewById(R.id.textViewTermsOfUse);
        textViewPayQuestion = (TextView) findViewById(R.id.textViewPayQuestion);
        buttonProductPay = (Button) findViewById(R.id.buttonProductPay);
        buttonProductPay.setOnClickListener(myOnClickListener);
        findViewById(R.id.textViewPriceExplain).setOnClickListener(myOnClickListener);
        textViewPrivacyPolicyl.setOnClickListener(myOnClickListener);
        textViewTermsOfUse.setOnClickListener(myOnClickListener);
        textViewPayQuestion.setOnClickListener(myOnClickListener);
        viewProductPrice0 = findViewById(R.id.viewProductPrice0);
        viewProductPrice0.setOnClickListener(myOnClickListener);
        viewLine0 = findViewById(R.id.viewLine0);
        viewProductMark0 = findViewById(R.id.viewProductMark0);
        textViewProductTime0 = (TextView) findViewById(R.id.textViewProductTime0);
        textViewProductPrice0 = (TextView) findViewById(R.id.textViewProductPrice0);
        textViewProductPriceOld0 = (TextView) findViewById(R.id.textViewProductPriceOld0);
        viewProductPrice1 = findViewById(R.id.viewProductPrice1);
        viewProductPrice1.setOnClickListener(myOnClickListener);
        viewLine1 = findViewById(R.id.viewLine1);
        viewProductMark1 = findViewById(R.id.viewProductMark1);
        textViewProductTime1 = (TextView) findViewById(R.id.textViewProductTime1);
        textViewProductPrice1 = (TextView) findViewById(R.id.textViewProductPrice1);
        textViewProductPriceOld1 = (TextView) findViewById(R.id.textViewProductPriceOld1);
        viewProductPrice2 = findViewById(R.id.viewProductPrice2);
        viewProductPrice2.setOnClickListener(myOnClickListener);
        viewLine2 = findViewById(R.id.viewLine2);
        viewProductMark2 = findViewById(R.id.viewProductMark2);
        textViewProductTime2 = (TextView) findViewById(R.id.textViewProductTime2);
        textViewProductPrice2 = (TextView) findViewById(R.id.textViewProductPrice2);
        textViewProductPriceOld2 = (TextView) findViewById(R.id.textViewProductPriceOld2);
        // All three rows start hidden; loadData or loadDataGooglePlay reveals only as many as
        // there are entries, at most three.
        viewProductPrice0.setVisibility(View.GONE);
        viewProductPrice1.setVisibility(View.GONE);
        viewProductPrice2.setVisibility(View.GONE);
        // Underlines the three texts that open a page or an email.
        textViewPrivacyPolicyl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewTermsOfUse.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewPayQuestion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //订单支付说明
        loadSubscriptionExplain();
        //加载广告购买按钮
        imageViewProductPromotion = (ImageView) findViewById(R.id.imageViewProductPromotion);
        // Called after the ImageView lookup, because loadAD_Buy sets that view's visibility.
        loadAD_Buy();
    }

    //加载广告购买按钮
    private void loadAD_Buy() {
        // The image shows only when the buy ad setting's status is 1 and its ad list is non-empty.
        // Only the first ad's icon is used, and every other case hides the view.
        if (AppSharedPreferences.getInstance().getAdSetting().getAd_setting_buy().getStatus() == 1) {
            List<AppSetting_Ad_Public_Our> AD_UserCenterAdList = AppSharedPreferences.getInstance().getAdSetting().getAd_setting_buy().getAds();
            if (AD_UserCenterAdList != null && AD_UserCenterAdList.size() > 0) {
                //显示图片
                imageViewProductPromotion.setVisibility(View.VISIBLE);
                loadImageToView(imageViewProductPromotion, AD_UserCenterAdList.get(0).getAd_icon());
            } else {
                imageViewProductPromotion.setVisibility(View.GONE);
            }
        } else {
            imageViewProductPromotion.setVisibility(View.GONE);
        }
    }

    private void loadSubscriptionExplain() {
        // Reads the values cached in preferences, so text saved on an earlier visit shows before
        // getOrderSubscriptionExplain refreshes it.
        String subscriptionDescr = AppSharedPreferences.getInstance().getStringValue("subscriptionDescr", "");
        String privacyPolicyUrl = AppSharedPreferences.getInstance().getStringValue("privacyPolicyUrl", "");
        String termsOfUseUrl = AppSharedPreferences.getInstance().getStringValue("termsOfUseUrl", "");
        if (TextUtils.isEmpty(subscriptionDescr)) {
            // INVISIBLE keeps the tips' space, whereas the link row below uses GONE.
            textViewProductTips.setVisibility(View.INVISIBLE);
        } else {
            textViewProductTips.setVisibility(View.VISIBLE);
            textViewProductTips.setText(subscriptionDescr);
        }
        // Both links are shown or neither: one empty URL hides the whole row.
        if (TextUtils.isEmpty(privacyPolicyUrl) || TextUtils.isEmpty(termsOfUseUrl)) {
            findViewById(R.id.viewPrivacyPolicyl_TermsOfUse).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewPrivacyPolicyl_TermsOfUse).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the path from whichever selection is set. A server price opens
     * AccountProductPayDoneActivity with request 169, and its RESULT_OK ends this page
     * successfully in onActivityResult. Otherwise a selected SKU starts a server order that leads
     * to the store purchase through message 88. With neither set, or Google Play not ready, a tap
     * does nothing.
     */
    private void gotoPay() {
        if (cur_NewProductPrice != null) {
            //进入订单支付页面
            setUmengDataAnalysis("PAYMENT_VIP_SHOW_BUY_CN");
            Intent intent = new Intent(mContext, AccountProductPayDoneActivity.class);
            // The name joins product and option, e.g. "Pro(12 months)" for strProductName "Pro"
            // and descs "12 months".
            intent.putExtra(AccountProductPayDoneActivity.ORDER_PRODUCT_NAME, String.format("%s(%s)", strProductName, cur_NewProductPrice.getDescs()));
            intent.putExtra(AccountProductPayDoneActivity.ORDER_PRODUCT_ID, cur_NewProductPrice.getCodes());
            intent.putExtra(AccountProductPayDoneActivity.ORDER_PRODUCT_PRICE, cur_NewProductPrice.getMoneyLast());
            intent.putExtra(AccountProductPayDoneActivity.ORDER_PRODUCT_CURRENCY, cur_NewProductPrice.getCurrency());
            startActivityForResult(intent, 169);
        } else {
            if (cur_SkuDetails != null) {
                //去WEB服务器创建订单
                setUmengDataAnalysis("PAYMENT_VIP_SHOW_BUY");
                //查询GooglePlay
                if (GooglePlayUtils.canGooglePlayServices()) {
                    if (GooglePlayUtils.getInstance(handlerMainActivity).isGooglePlaySuccess()) {
                        // The quantity is always "1". Price and currency come from the store's SKU
                        // details, not from the server price list.
                        getOrderCreate(mContext, true, cur_SkuDetails.getSku(), cur_SkuDetails.getPriceReal(), "1", cur_SkuDetails.getPriceCurrencyCode());
                    }
                }
            }
        }
    }

    /**
     * Only the list of the active path is indexed: cur_NewProductPrice is replaced only once
     * loadData has set it, and cur_SkuDetails only once loadDataGooglePlay has. On a first load
     * through the Google path both are still null when loadData calls this, so the total is
     * cleared and the highlight waits for loadDataGooglePlay's call.
     */
    private void selectProduct(int index) {
        if (cur_NewProductPrice != null) {
            cur_NewProductPrice = m_NewOrderProductPriceList.get(index);
        }
        if (cur_SkuDetails != null) {
            cur_SkuDetails = mListSkuDetails.get(index);
        }
        if (cur_SkuDetails == null && cur_NewProductPrice == null) {
            textViewProductTotal.setText("");
            return;
        }
        // The chosen row gets the blue frame, the blue line and a visible mark, the other two gray
        // and invisible. The total copies the chosen row's displayed price text, so it matches the
        // row exactly.
        switch (index) {
            case 0:
                viewProductPrice0.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_blue_product);
                viewProductPrice1.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_gray_product);
                viewProductPrice2.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_gray_product);
                viewLine0.setBackgroundResource(R.color.gstar_bg_color_blue);
                viewLine1.setBackgroundResource(R.color.gstar_text_color_gray);
                viewLine2.setBackgroundResource(R.color.gstar_text_color_gray);
                viewProductMark0.setVisibility(View.VISIBLE);
                viewProductMark1.setVisibility(View.INVISIBLE);
                viewProductMark2.setVisibility(View.INVISIBLE);
                textViewProductTotal.setText(textViewProductPrice0.getText().toString());
                break;
            case 1:
                viewProductPrice0.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_gray_product);
                viewProductPrice1.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_blue_product);
                viewProductPrice2.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_gray_product);
                viewLine0.setBackgroundResource(R.color.gstar_text_color_gray);
                viewLine1.setBackgroundResource(R.color.gstar_bg_color_blue);
                viewLine2.setBackgroundResource(R.color.gstar_text_color_gray);
                viewProductMark0.setVisibility(View.INVISIBLE);
                viewProductMark1.setVisibility(View.VISIBLE);
                viewProductMark2.setVisibility(View.INVISIBLE);
                textViewProductTotal.setText(textViewProductPrice1.getText().toString());
                break;
            case 2:
                viewProductPrice0.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_gray_product);
                viewProductPrice1.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_gray_product);
                viewProductPrice2.setBackgroundResource(R.drawable.roundcorner_color_trans_frame_blue_product);
                viewLine0.setBackgroundResource(R.color.gstar_text_color_gray);
                viewLine1.setBackgroundResource(R.color.gstar_text_color_gray);
                viewLine2.setBackgroundResource(R.color.gstar_bg_color_blue);
                viewProductMark0.setVisibility(View.INVISIBLE);
                viewProductMark1.setVisibility(View.INVISIBLE);
                viewProductMark2.setVisibility(View.VISIBLE);
                textViewProductTotal.setText(textViewProductPrice2.getText().toString());
                break;
        }
    }

    /**
     * Fetches the product and its price options. Only a successful response with a non-empty price
     * list reaches loadData; a relogin response opens the login page, and other failures show a
     * toast.
     */
    private void getProductPriceList(Context paramContext, boolean boolShowProgress, final String strProductId) {
        // Without a network the request is skipped and no loading indicator is shown.
        if (!checkNetworkAvailable(true)) {
            return;
        }
        if (boolShowProgress) {
            showLoadingProgressPublic();
        }
        BaseAPI.getProductPriceList(paramContext, strProductId, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();
                // The envelope's rs field holds the product JSON, which is parsed again into
                // NewProduct.
                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        m_NewProduct = JSON.parseObject(response.getRs(), NewProduct.class);
                        if (m_NewProduct != null && m_NewProduct.getPriceList() != null && m_NewProduct.getPriceList().size() > 0) {
                            m_NewOrderProductPriceList = m_NewProduct.getPriceList();
                            loadData();
                        } else {
                            ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                        }
                    } else if (response.isReLogin()) {
                        // Uses the login call without the scheme flag, unlike the pay button's
                        // call.
                        gotoLoginPage();
                    } else {
                        ToastUtils.showToastPublic(response.getMsg());
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
                }
            }

            @Override
            public void onError(Throwable paramThrowable, boolean paramBoolean) {
                hideLoadingProgressPublic();
                LogUtils.e("getProductPriceList", paramThrowable.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.toast_error));
            }
        });
    }

    //获取订单支付类型
    private void getOrderPaymentLast(Context paramContext) {
        // Reset first so a value from an earlier load is not used while this request is pending; a
        // failed or unsuccessful reply leaves "-1".
        intOrderPaymentType = "-1";
        BaseAPI.getOrderPaymentLast(paramContext, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        // The rs text is stored unparsed and compared later against "0" and "1"
                        // without regard to case.
                        intOrderPaymentType = response.getRs();
                    }
                }
            }

            @Override
            public void onError(Throwable paramThrowable, boolean paramBoolean) {
                LogUtils.e("getOrderPaymentLast", paramThrowable.getMessage());
            }
        });
    }

    //订单支付说明
    private void getOrderSubscriptionExplain(Context paramContext) {
        // Caches the subscription text and both policy URLs in preferences, then redraws them
        // through loadSubscriptionExplain. Keys missing from the reply keep their earlier cached
        // value.
        BaseAPI.getOrderSubscriptionExplain(paramContext, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        // rs is a JSON object string; a null parse result skips caching and the
                        // redraw.
                        JSONObject object = JSON.parseObject(response.getRs());
                        if (object != null) {
                            if (object.containsKey("subscriptionDescr")) {
                                AppSharedPreferences.getInstance().setStringValue("subscriptionDescr", object.getString("subscriptionDescr"));
                            }
                            if (object.containsKey("privacyPolicyUrl")) {
                                AppSharedPreferences.getInstance().setStringValue("privacyPolicyUrl", object.getString("privacyPolicyUrl"));
                            }
                            if (object.containsKey("termsOfUseUrl")) {
                                AppSharedPreferences.getInstance().setStringValue("termsOfUseUrl", object.getString("termsOfUseUrl"));
                            }
                            //加载订单支付说明
                            loadSubscriptionExplain();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable paramThrowable, boolean paramBoolean) {
                LogUtils.e("getOrderSubscriptionExplain", paramThrowable.getMessage());
            }
        });
    }

    //创建订单(productId-商品ID,productPrice-价格,productCount-数量,productCurrency-币种)
    private void getOrderCreate(Context paramContext, boolean boolShowProgress, String productId, double productPrice, String productCount, String productCurrency) {
        showLoadingProgressPublic();
        BaseAPI.getOrderCreate(paramContext, productId, productPrice, productCount, productCurrency, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();
                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        m_orderInfo = JSON.parseObject(response.getRs(), NewOrder.class);
                        if (m_orderInfo != null) {
                            Message msg = handlerMainActivity.obtainMessage();
                            msg.what = 88;
                            handlerMainActivity.sendMessage(msg);
                        } else {
                            ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                        }
                    } else {
                        // This is checked before isReLogin, so a 680605 reply never reaches the
                        // relogin branch.
                        if (response.getCode().equalsIgnoreCase("680605")) {
                            m_orderInfo = JSON.parseObject(response.getRs(), NewOrder.class);
                            if (m_orderInfo != null) {
                                showGooglePlayOrAppleStoreTips(mContext.getString(R.string.account_user_pay_order_error5), 1);
                            } else {
                                ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                            }
                        } else if (response.isReLogin()) {
                            gotoLoginPage();
                        } else {
                            // Other failure codes go to AppException.handleAccountException, and
                            // the page stays open.
                            AppException.handleAccountException(mContext, response);
                        }
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                }
            }

            @Override
            public void onError(Throwable paramThrowable, boolean paramBoolean) {
                hideLoadingProgressPublic();
                LogUtils.e("getOrderCreate", paramThrowable.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
            }
        });
    }

    //提交订单-google_id-GooglePlay订单ID，purchaseTime-购买成功时间
    private void getOrderSubmit(Context paramContext, boolean boolShowProgress, String orderId, String google_id, long purchaseTime, String strGooglePlaySignature) {
        showLoadingProgressPublic();
        BaseAPI.getOrderSubmit(paramContext, orderId, google_id, purchaseTime, strGooglePlaySignature, new xUtilsCallBackCommon<String>() {

            @Override
            public void onSuccess(String result) {
                hideLoadingProgressPublic();
                PublicResponse response = JSON.parseObject(result, PublicResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        try {
                            // The event post is wrapped so an exception there cannot stop
                            // goBackForResult below from running.
                            EventBusUtils.sendEvent(new EventBusData<Object>(1118495, true));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        goBackForResult(true);
                    } else {
                        if (response.isReLogin()) {
                            gotoLoginPage();
                        } else {
                            AppException.handleAccountException(mContext, response);
                        }
                    }
                } else {
                    ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
                }
            }

            @Override
            public void onError(Throwable paramThrowable, boolean paramBoolean) {
                hideLoadingProgressPublic();
                LogUtils.e("getOrderSubmit", paramThrowable.getMessage());
                ToastUtils.showToastPublic(mContext.getString(R.string.account_user_pay_type_failed));
            }
        });
    }

    /**
     * tipsType 1 drops the title, 2 relabels the second button with the guide text, and 3 keeps
     * the default title and buttons.
     */
    private void showGooglePlayOrAppleStoreTips(String strTips, int tipsType) {
        //tipsType 1:已有订单，继续GooglePlay支付  2.继续支付或打开取消订阅页面  3.仅提示
        try {
            String strTitle = mContext.getString(R.string.account_user_pay_order_error_title);
            String strPositiveYes = mContext.getString(R.string.ok);
            String strPositiveNo = mContext.getString(R.string.cancel);
            if (tipsType == 1) {
                strTitle = "";
            } else if (tipsType == 2) {
                strPositiveNo = mContext.getString(R.string.account_user_open_guide);
            }
            new MikyouCommonDialog(mContext, strTitle, strTips, strPositiveYes, strPositiveNo, true, true).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener(View parent, DialogInterface dialog, int which) {
                    // Type 3 has no case, so OK only closes the dialog. Type 2 calls gotoPay,
                    // which skips the payment type check, so the same dialog does not open again.
                    switch (tipsType) {
                        case 1:
                            //使用已有订单发起GooglePlay支付
                            Message msg = handlerMainActivity.obtainMessage();
                            msg.what = 88;
                            handlerMainActivity.sendMessage(msg);
                            break;
                        case 2:
                            //继续支付
                            gotoPay();
                            break;
                    }

                }

                @Override
                public void dialogNegativeListener(View parent, DialogInterface dialog, int which) {
                    // Only type 2 has an action on this button. It opens the subscription cancel
                    // page with request 170, which onActivityResult only forwards to the store
                    // helper when that helper is ready.
                    if (tipsType == 2) {
                        //打开取消订阅页面
                        Intent intent = new Intent(mContext, AccountWebViewShowActivity.class);
                        intent.putExtra("title", mContext.getString(R.string.account_user_upgrade_subscribe));
                        intent.putExtra("url", BaseAPI.getProductSubscribeCancel(mContext));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 170);
                    }
                }
            }).showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A dialog with a single OK button, used for store purchase failures; it cannot be cancelled,
     * and if building it throws, the error is printed and no dialog appears.
     */
    private void showGooglePlayErrorMessage(String strMessage) {
        try {
            CustomDialog dialogPrivacy = new CustomDialog.Builder(mContext).setTitle(mContext.getString(R.string.account_user_pay_type_failed)).setMessage(strMessage)
                    .setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialogPrivacy.setCancelable(false);
            dialogPrivacy.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the price list arrives and first records the default index. With Google Play
     * services usable it asks for SKU details, or shows a dialog whose OK closes the page if the
     * helper is not ready. Otherwise it fills up to three rows from server prices and selects
     * entry 0. The default row is highlighted last in either case.
     */
    private void loadData() {
        if (m_NewOrderProductPriceList == null || m_NewOrderProductPriceList.size() < 1) {
            textViewProductName.setText("");
        } else {
            int priceListSize = m_NewOrderProductPriceList.size();
            // Stops at the first entry flagged 1.
            for (int i = 0; i < priceListSize; i++) {
                if (m_NewOrderProductPriceList.get(i).getIsDefautSelected() == 1) {
                    intDefaultSelectedIndex = i;
                    break;
                }
            }
            if (GooglePlayUtils.canGooglePlayServices()) {
                setUmengDataAnalysis("PAYMENT_VIP_SHOW");
                if (GooglePlayUtils.getInstance(handlerMainActivity).isGooglePlaySuccess()) {
                    // The loading indicator stays up until message 288 delivers the SKU details.
                    showLoadingProgressPublic();
                    //检测Google内购
                    getGooglePlaySKUDetail();
                } else {
                    //谷歌未安装
                    new MikyouCommonDialog(mContext, "", mContext.getResources().getString(R.string.account_user_pay_order_error7), mContext.getResources().getString(R.string.ok), false).setOnDiaLogListener(new MikyouCommonDialog.OnDialogListener() {
                        @Override
                        public void dialogPositiveListener(View parent, DialogInterface dialog, int which) {
                            // Closes the page with RESULT_CANCELED, since no store purchase is
                            // possible.
                            goBackForResult(false);
                        }
                        @Override
                        public void dialogNegativeListener(View parent, DialogInterface dialog, int which) {
                        }
                    }).showDialog();
                }
            } else {
                setUmengDataAnalysis("PAYMENT_VIP_SHOW_CN");
                // Entry 0 becomes the selection, so gotoPay has a price even when no entry is
                // flagged as default.
                strProductName = m_NewProduct.getName();
                cur_NewProductPrice = m_NewOrderProductPriceList.get(0);
                textViewProductName.setText(m_NewProduct.getName());
                // Locale.ENGLISH keeps a dot as the decimal separator: getMoneyLast 12.5 becomes
                // "¥12.50".
                textViewProductTotal.setText(String.format(Locale.ENGLISH, "¥%.2f", m_NewOrderProductPriceList.get(0).getMoneyLast()));
                //默认选中为第1个
                viewProductPrice0.setVisibility(View.VISIBLE);
                textViewProductTime0.setText(String.format("%s", m_NewOrderProductPriceList.get(0).getDescs()));
                textViewProductPrice0.setText(String.format(Locale.ENGLISH, "¥%.2f", m_NewOrderProductPriceList.get(0).getMoneyLast()));
                //有折扣时显示划线原价
                if (m_NewOrderProductPriceList.get(0).getDiscount() < 1) {
                    textViewProductPriceOld0.setText(String.format(Locale.ENGLISH, "¥%.2f", m_NewOrderProductPriceList.get(0).getMoney()));
                    textViewProductPriceOld0.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                    textViewProductPriceOld0.setVisibility(View.VISIBLE);
                }
                // Rows 1 and 2 appear only when the list has that many entries; with one entry
                // both are hidden, and with two the next check hides row 2.
                if (m_NewOrderProductPriceList.size() > 1) {
                    viewProductPrice1.setVisibility(View.VISIBLE);
                    textViewProductTime1.setText(String.format(Locale.ENGLISH, "%s", m_NewOrderProductPriceList.get(1).getDescs()));
                    textViewProductPrice1.setText(String.format(Locale.ENGLISH, "¥%.2f", m_NewOrderProductPriceList.get(1).getMoneyLast()));
                    if (m_NewOrderProductPriceList.get(1).getDiscount() < 1) {
                        textViewProductPriceOld1.setText(String.format(Locale.ENGLISH, "¥%.2f", m_NewOrderProductPriceList.get(1).getMoney()));
                        textViewProductPriceOld1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                        textViewProductPriceOld1.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewProductPrice1.setVisibility(View.GONE);
                    viewProductPrice2.setVisibility(View.GONE);
                }
                if (m_NewOrderProductPriceList.size() > 2) {
                    viewProductPrice2.setVisibility(View.VISIBLE);
                    textViewProductTime2.setText(String.format(Locale.ENGLISH, "%s", m_NewOrderProductPriceList.get(2).getDescs()));
                    textViewProductPrice2.setText(String.format(Locale.ENGLISH, "¥%.2f", m_NewOrderProductPriceList.get(2).getMoneyLast()));
                    if (m_NewOrderProductPriceList.get(2).getDiscount() < 1) {
                        textViewProductPriceOld2.setText(String.format(Locale.ENGLISH, "¥%.2f", m_NewOrderProductPriceList.get(2).getMoney()));
                        textViewProductPriceOld2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                        textViewProductPriceOld2.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewProductPrice2.setVisibility(View.GONE);
                }
            }
        }
        //默认购买按钮先选中
        if (intDefaultSelectedIndex >= 0) {
            // Runs in both branches. On the Google branch the selection fields may still be null
            // here, so the row is highlighted only once data are loaded.
            selectProduct(intDefaultSelectedIndex);
        }
    }

    /**
     * Fills up to three rows from the store's SKU details, using each title and the
     * store-formatted price text as given, and makes entry 0 the current SKU. The product name
     * still comes from the server's NewProduct.
     */
    private void loadDataGooglePlay() {
        if (mListSkuDetails == null || mListSkuDetails.size() < 1) {
            textViewProductName.setText("");
        } else {
            strProductName = m_NewProduct.getName();
            cur_SkuDetails = mListSkuDetails.get(0);
            textViewProductName.setText(strProductName);
            // The total starts at entry 0's price until selectProduct below copies the default
            // row's text.
            textViewProductTotal.setText("" + cur_SkuDetails.getPrice());//默认选中为第1个
            viewProductPrice0.setVisibility(View.VISIBLE);
            textViewProductTime0.setText(mListSkuDetails.get(0).getTitle());
            textViewProductPrice0.setText(mListSkuDetails.get(0).getPrice());
            if (mListSkuDetails.size() > 1) {
                viewProductPrice1.setVisibility(View.VISIBLE);
                textViewProductTime1.setText(mListSkuDetails.get(1).getTitle());
                textViewProductPrice1.setText(mListSkuDetails.get(1).getPrice());
            } else {
                viewProductPrice1.setVisibility(View.GONE);
                viewProductPrice2.setVisibility(View.GONE);
            }
            if (mListSkuDetails.size() > 2) {
                viewProductPrice2.setVisibility(View.VISIBLE);
                textViewProductTime2.setText(mListSkuDetails.get(2).getTitle());
                textViewProductPrice2.setText(mListSkuDetails.get(2).getPrice());
            } else {
                viewProductPrice2.setVisibility(View.GONE);
            }
        }
        //默认购买按钮先选中
        if (intDefaultSelectedIndex >= 0) {
            // The default index was found in the server price list and is used on the SKU list
            // here.
            selectProduct(intDefaultSelectedIndex);
        }
    }

    //查询Google内购
    private void getGooglePlaySKUDetail() {
        // Builds one SKU id per server price entry from getCodes, in list order, and hands the ids
        // to the helper; the reply comes back as message 288.
        if (GooglePlayUtils.checkGooglePlayServices()) {
            mListSKUs = new ArrayList<String>();
            if (m_NewOrderProductPriceList != null && m_NewOrderProductPriceList.size() >= 1) {
                for (NewProductPrice orderProductPriceInfo : m_NewOrderProductPriceList) {
                    mListSKUs.add(orderProductPriceInfo.getCodes());
                }
            }
            GooglePlayUtils.getInstance(handlerMainActivity).getSKU_DetailList(mListSKUs);
        }
    }

    //返回结果给客户端
    private void goBackForResult(boolean userUpgradeSuccess) {
        // Sets the result before finishing, so the caller sees RESULT_OK with an empty Intent on
        // success and RESULT_CANCELED otherwise.
        try {
            if (userUpgradeSuccess) {
                setResult(RESULT_OK, new Intent());
            } else {
                setResult(RESULT_CANCELED, null);
            }
            // A page opened through the scheme may have no home screen beneath it, so
            // MainActivityHome is started first if it is not already running.
            if (boolScheme && !AppManager.checkActivityRunning(mContext, MainActivityHome.class)) {
                Intent intent = new Intent(mContext, MainActivityHome.class);
                startActivity(intent);
            }
            AppManager.getInstance().finishActivity(AccountProductPayShowActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When Google Play is usable and the helper is ready, every result goes to the helper
        // first, so the purchase flow's own result reaches it.
        if (GooglePlayUtils.canGooglePlayServices()) {
            if (GooglePlayUtils.getInstance(handlerMainActivity).isGooglePlaySuccess()) {
                // Pass on the activity result to the helper for handling
                GooglePlayUtils.getInstance(handlerMainActivity).onActivityResult(requestCode, resultCode, data);
            }
        }
        // Request 169 is the AccountProductPayDoneActivity started by gotoPay; its RESULT_OK ends
        // this page as a successful upgrade.
        if (requestCode == 169 && resultCode == RESULT_OK) {
            goBackForResult(true);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true; onReceiveEvent below acts on no event code.
        return true;
    }

    @Override
    protected void onReceiveEvent(EventBusData paramEventBusData) {
        // Every event code falls to default, so received events change nothing on this page.
        switch (paramEventBusData.getCode()) {
            default:
                break;

        }
    }
}
