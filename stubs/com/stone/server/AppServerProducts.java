// Part of the server stand-in (see AppServer): the product and order calls of BaseAPI on the user
// service, and the H5 product pages (pricing, payment, trial, upgrade, cancel renewal) as HTML from
// the same data. Orders are kept in memory per user id (the uid param, sent with a utoken). No
// money is taken here: a store order is paid only when the store stand-in (GooglePlayUtils) holds
// its purchase; WeChat orders get no prepay id, as there is no WeChat merchant behind this server.
package com.stone.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stone.util.GooglePlayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AppServerProducts {

    // 订单状态 0 未支付 1 已支付; 支付方式 0 苹果 1 GooglePlay 3 微信; 订单类型 1 购买 5 续费
    private static final int UNPAID = 0, PAID = 1, PAY_GOOGLE = 1, PAY_WEIXIN = 3;
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String[] PAGES = {"/h5/pricing", "/h5/paid/descp", "/h5/try/info", "/h5/upgrade", "/h5/cancel/renewal"};

    // product code -> NewProduct {name, priceList}
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    // user id -> NewOrder list, oldest first
    private final Map<String, List<JSONObject>> orders = new HashMap<>();
    private int lastOrder;

    AppServerProducts() {
        addProduct("vip_pro", "Pro", new Object[][]{{"pro_1m", "1 month", 30.0, 30.0, 0},
                {"pro_12m", "12 months", 360.0, 198.0, 1}, {"pro_3m", "3 months", 90.0, 78.0, 0}});
        addProduct("vip_premium", "Premium", new Object[][]{{"premium_1m", "1 month", 60.0, 60.0, 0},
                {"premium_12m", "12 months", 720.0, 398.0, 1}});
    }

    /* prices: {store product id suffix, descs, money, moneyLast, isDefautSelected} */
    private void addProduct(String code, String name, Object[][] prices) {
        JSONArray priceList = new JSONArray();
        for (Object[] p : prices) {
            JSONObject price = new JSONObject(true);
            price.put("codes", "com.caltedex.android.subs_" + p[0]);
            price.put("descs", p[1]);
            price.put("money", p[2]);
            price.put("moneyLast", p[3]);
            price.put("discount", (double) p[3] / (double) p[2]);
            price.put("currency", "CNY");
            price.put("isDefautSelected", p[4]);
            priceList.add(price);
        }
        JSONObject product = new JSONObject(true);
        product.put("name", name);
        product.put("priceList", priceList);
        products.put(code, product);
    }

    static void register() {
        AppServerProducts d = new AppServerProducts();
        AppServer.addHandler("/api/v2/getProductItemById", d::product);
        AppServer.addHandler("/api/v2/createOrder", d::createOrder);
        AppServer.addHandler("/api/v2/submitOrder", d::submitOrder);
        AppServer.addHandler("/api/v2/getUserOrderList", d::orderList);
        AppServer.addHandler("/api/v2/getActiveOrderPayment", d::activePayment);
        AppServer.addHandler("/api/v2/getSubscriptionDescr", d::subscriptionDescr);
        for (String page : PAGES) {
            AppServer.addHandler(page, d::page);
        }
    }

    /* the caller's orders; null when no logged-in user comes with the request */
    private List<JSONObject> orders(AppServer.Request r) {
        if (r.param("uid").isEmpty() || r.param("utoken").isEmpty()) {
            return null;
        }
        return orders.computeIfAbsent(r.param("uid"), k -> new ArrayList<>());
    }

    private static String relogin() {
        return AppServer.fail("401", "please log in again");
    }

    /* {code, msg} with an order in rs */
    private static String answer(String code, String msg, JSONObject order) {
        JSONObject json = JSON.parseObject(AppServer.fail(code, msg));
        json.put("rs", order);
        return json.toJSONString();
    }

    /* NewProduct by item id; an empty id asks for the product on sale first */
    private synchronized String product(AppServer.Request r) {
        String itemId = r.param("itemId");
        JSONObject product = itemId.isEmpty() ? products.values().iterator().next() : products.get(itemId);
        return product == null ? AppServer.fail("680601", "no such product") : AppServer.ok(product);
    }

    /* product code (of the product) and price of a price code */
    private Object[] price(String priceCode) {
        for (Map.Entry<String, JSONObject> product : products.entrySet()) {
            for (Object price : product.getValue().getJSONArray("priceList")) {
                if (((JSONObject) price).getString("codes").equals(priceCode)) {
                    return new Object[]{product.getKey(), price};
                }
            }
        }
        return null;
    }

    /* NewOrder; an unpaid store order of the same price is handed back with 680605 to be paid on */
    private synchronized String createOrder(AppServer.Request r) {
        List<JSONObject> mine = orders(r);
        if (mine == null) {
            return relogin();
        }
        String priceCode = r.param("productCode");
        Object[] found = price(priceCode);
        if (found == null) {
            return AppServer.fail("680601", "no such product");
        }
        JSONObject price = (JSONObject) found[1];
        double money = Double.parseDouble(r.param("orderMoney"));
        if (price.getString("currency").equals(r.param("currency")) && money != price.getDoubleValue("moneyLast")) {
            return AppServer.fail("680036", "the amount does not match the price");
        }
        int payment = Integer.parseInt(r.param("payment"));
        boolean renew = false;
        for (JSONObject order : mine) {
            if (order.getString("productCode").equals(priceCode)) {
                if (payment == PAY_GOOGLE && order.getIntValue("payment") == PAY_GOOGLE && order.getIntValue("status") == UNPAID) {
                    return answer("680605", "an unpaid order of this product exists", order);
                }
                renew |= order.getIntValue("status") == PAID;
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("id", String.valueOf(++lastOrder));
        order.put("title", String.format("%s(%s)", products.get((String) found[0]).getString("name"), price.getString("descs")));
        order.put("insideOrder", String.format(Locale.ENGLISH, "DF%d%06d", System.currentTimeMillis() / 1000, lastOrder));
        order.put("outsideOrder", "");
        order.put("orderTimeStamp", System.currentTimeMillis());
        order.put("orderMoney", money);
        order.put("orderMoneyCurrency", r.param("currency"));
        order.put("status", UNPAID);
        order.put("payment", payment);
        order.put("orderType", renew ? 5 : 1);
        order.put("productCode", priceCode);
        mine.add(order);
        if (payment != PAY_WEIXIN) {
            return AppServer.ok(order);
        }
        // 微信支付参数: 没有商户, 所以没有 prepayid 和签名
        JSONObject pay = new JSONObject(order);
        pay.put("appid", WX_APP_ID);
        pay.put("partnerid", "");
        pay.put("prepayid", "");
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", "");
        return AppServer.ok(pay);
    }

    /* a store order becomes paid when the store holds its purchase */
    private synchronized String submitOrder(AppServer.Request r) {
        List<JSONObject> mine = orders(r);
        if (mine == null) {
            return relogin();
        }
        for (JSONObject order : mine) {
            if (order.getString("id").equals(r.param("orderId"))) {
                String outside = r.param("outsideOrder");
                if (order.getIntValue("status") == PAID) {
                    return outside.equals(order.getString("outsideOrder")) ? AppServer.ok(order) : answer("680605", "already paid", order);
                }
                if (!GooglePlayUtils.isPurchased(outside, order.getString("id"))) {
                    return AppServer.fail("680606", "the store holds no such purchase");
                }
                order.put("status", PAID);
                order.put("outsideOrder", outside);
                return AppServer.ok(order);
            }
        }
        return AppServer.fail("680604", "no such order");
    }

    /* NewOrderResponse {rows, total}: newest first */
    private synchronized String orderList(AppServer.Request r) {
        List<JSONObject> mine = orders(r);
        if (mine == null) {
            return relogin();
        }
        List<JSONObject> rows = new ArrayList<>(mine);
        Collections.reverse(rows);
        int size = Integer.parseInt(r.param("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(r.param("pageNo")) - 1) * size);
        JSONObject rs = new JSONObject(true);
        rs.put("rows", rows.subList(from, Math.min(rows.size(), from + size)));
        rs.put("total", rows.size());
        return AppServer.ok(rs);
    }

    /* payment type of the user's last paid order, "-1" when none */
    private synchronized String activePayment(AppServer.Request r) {
        List<JSONObject> mine = orders(r);
        if (mine == null) {
            return relogin();
        }
        String payment = "-1";
        for (JSONObject order : mine) {
            if (order.getIntValue("status") == PAID) {
                payment = order.getString("payment");
            }
        }
        return AppServer.ok(payment);
    }

    /* paymentChannel 2: Google Play subscriptions, 1: paid once per period */
    private String subscriptionDescr(AppServer.Request r) {
        JSONObject rs = new JSONObject(true);
        rs.put("subscriptionDescr", "2".equals(r.param("paymentChannel"))
                ? "Subscriptions renew automatically through Google Play unless cancelled at least 24 hours before the period ends."
                : "Membership is paid once for the chosen period and does not renew automatically.");
        return AppServer.ok(rs);
    }

    /* H5 pages; the user's current product is the one of the last paid order, a store one renews */
    private synchronized String page(AppServer.Request r) {
        List<JSONObject> mine = orders(r);
        String current = "";
        boolean renews = false;
        for (JSONObject order : mine == null ? new ArrayList<JSONObject>() : mine) {
            if (order.getIntValue("status") == PAID) {
                current = (String) price(order.getString("productCode"))[0];
                renews = order.getIntValue("payment") <= PAY_GOOGLE;
            }
        }
        String shown = r.param("default_id").isEmpty() ? r.param("showid") : r.param("default_id");
        StringBuilder html = new StringBuilder();
        for (Map.Entry<String, JSONObject> product : products.entrySet()) {
            String code = product.getKey();
            if (r.path.equals("/h5/pricing") || r.path.equals("/h5/paid/descp")
                    || r.path.equals("/h5/try/info") && code.equals(shown) || r.path.equals("/h5/upgrade") && !code.equals(current)) {
                productHtml(html, product.getValue(), code.equals(shown));
            }
        }
        switch (r.path) {
            case "/h5/pricing":
                return html("Pricing", html.toString());
            case "/h5/paid/descp":
                return html("About payment", "<p>Membership is bought for the period chosen, at the price shown."
                        + " Store subscriptions renew until cancelled in the store.</p>" + html);
            case "/h5/try/info":
                return html("Trial", "<p>The trial gives the product's features until it ends; buy it to keep them.</p>" + html);
            case "/h5/upgrade":
                return html("Upgrade", html.toString());
            default:
                return html("Cancel renewal", !renews ? "<p>You have no subscription that renews.</p>"
                        : "<p>Your " + products.get(current).getString("name")
                        + " subscription renews in the store it was bought in. Cancel it there: Account, Payments and subscriptions.</p>");
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static void productHtml(StringBuilder html, JSONObject product, boolean selected) {
        html.append(selected ? "<section class=\"selected\">" : "<section>").append("<h2>").append(product.getString("name")).append("</h2><ul>");
        for (Object item : product.getJSONArray("priceList")) {
            JSONObject price = (JSONObject) item;
            html.append(String.format(Locale.ENGLISH, "<li>%s: ¥%.2f", price.getString("descs"), price.getDoubleValue("moneyLast")));
            if (price.getDoubleValue("discount") < 1) {
                html.append(String.format(Locale.ENGLISH, " <s>¥%.2f</s>", price.getDoubleValue("money")));
            }
            html.append("</li>");
        }
        html.append("</ul></section>");
    }
}
