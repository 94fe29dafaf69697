// Part of the server stand-in (see AppServer): the ad service. The ad settings (adSetting) have
// every position off until a test switches one on; their host_url is this server's ad list. The
// server keeps its own ads by ad position ("1" home banner, "2" splash, "8" drawing, "9" home
// feed), serves them to getAdList with their images and show/click report addresses, and records
// the reports that reach it. Landing pages (al, target_url) are addresses on this server that it
// doesn't serve: no page loads under the host.
package com.stone.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class AppServerAds {

    private static final JSONObject adSetting = new JSONObject(true);
    // own ads by ad position, in AppAdDetail form
    private static final Map<String, List<JSONObject>> ads = new HashMap<>();
    private static int adCount;
    private static final List<String> reports = new ArrayList<>();

    static void register(HttpServer server) {
        clear();
        AppServer.addHandler("/api/v2/adSetting", request -> AppServer.ok(adSetting));
        AppServer.addHandler("/ad/recyclable", AppServerAds::adList);
        AppServer.addHandler("/ad/report", request -> {
            synchronized (AppServerAds.class) {
                reports.add(request.param("event") + " " + request.param("id"));
            }
            return "";
        });
        server.createContext("/ad/image/", AppServerAds::image);
    }

    /** For tests: every position off, own source, no ads kept and no reports. */
    public static synchronized void clear() {
        ads.clear();
        adCount = 0;
        reports.clear();
        for (String position : new String[]{"splash", "homeBanner", "homeFlow", "hometop", "drawing", "buy",
                "login", "cloudFlow"}) {
            JSONObject source = new JSONObject(true);
            source.put("code", 1);
            source.put("host_url", AppServer.getBaseUrl() + "/ad/recyclable");
            source.put("polling_style", "");
            JSONObject setting = new JSONObject(true);
            setting.put("ad_id", "");
            setting.put("status", 0);
            setting.put("count", 0);
            setting.put("valid_time", 0L);
            setting.put("interval", 3); // seconds between banner and top ad turns
            setting.put("maxWaitTime", 2.0);
            setting.put("coolingTime", 120);
            setting.put("showTime", 4);
            setting.put("ad_source", source);
            setting.put("ads", new JSONArray());
            setting.put("default_ads", new JSONArray());
            setting.put("positions", new JSONArray());
            adSetting.put("ad_setting_" + position, setting);
        }
    }

    /**
     * For tests: switches a position on, with its source (1 own ads, 2 SDK ads by polling style
     * such as "A,B,C") and 1 ad a request; the returned setting can be changed further.
     */
    public static synchronized JSONObject switchOn(String position, int sourceCode, String pollingStyle) {
        JSONObject setting = adSetting.getJSONObject("ad_setting_" + position);
        setting.put("status", 1);
        setting.put("count", 1);
        setting.getJSONObject("ad_source").put("code", sourceCode);
        setting.getJSONObject("ad_source").put("polling_style", pollingStyle);
        return setting;
    }

    /** For tests: keeps an own ad of an ad position: HTML when html is given, else an image. */
    public static synchronized void keepAd(String adPosition, String title, String html) {
        int id = adCount++;
        String base = AppServer.getBaseUrl();
        JSONObject ad = new JSONObject(true);
        ad.put("ati", title);
        ad.put("subtitle", title);
        ad.put("api", List.of(base + "/ad/image/" + id + ".png"));
        ad.put("html", html == null ? "" : html);
        ad.put("al", base + "/ad/page/" + id);
        ad.put("deep_link", "");
        ad.put("es", Map.of("0", List.of(base + "/ad/report?event=show&id=" + id + "&ts=$TS")));
        ad.put("ec", List.of(base + "/ad/report?event=click&id=" + id + "&uuid={UUID}"));
        ads.computeIfAbsent(adPosition, key -> new ArrayList<>()).add(ad);
    }

    /** For tests: adds one of the server's own ads to the rotating home top ad ("hometop"). */
    public static synchronized void keepTopAd(String name) {
        int id = adCount++;
        String base = AppServer.getBaseUrl();
        JSONObject ad = new JSONObject(true);
        ad.put("ad_id", String.valueOf(id));
        ad.put("ad_name", name);
        ad.put("ad_icon", base + "/ad/image/" + id + ".png");
        ad.put("ad_url", base + "/ad/report?event=click&id=" + id);
        ad.put("target_url", base + "/ad/page/" + id);
        adSetting.getJSONObject("ad_setting_hometop").getJSONArray("ads").add(ad);
    }

    /** For tests: the show and click reports received, as "show 0", "click 0". */
    public static synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /* AppAdOther {res, ad}: up to ad_size of the position's ads; res 0 when there are none */
    private static synchronized String adList(AppServer.Request request) {
        List<JSONObject> kept = ads.getOrDefault(request.param("position"), List.of());
        int size = Math.min(kept.size(), Integer.parseInt(request.param("ad_size")));
        JSONObject answer = new JSONObject(true);
        answer.put("res", size > 0 ? 1 : 0);
        answer.put("ad", kept.subList(0, size));
        return answer.toJSONString();
    }

    private static void image(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(320, 480, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0x3366cc);
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
