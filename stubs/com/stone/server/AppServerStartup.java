// Part of the server stand-in (see AppServer): the calls the app makes at start-up. Server list
// and node addresses, app parameters, channel function points, app versions, message-centre
// messages and cloud customers, all kept in memory (ad settings: AppServerAds).
package com.stone.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServerStartup {

    private static AppServerStartup current;

    // the one service node; every service of it is this server
    private final String nodeCode = "local";
    private final JSONObject appParams = new JSONObject(true);
    // feature codes the channel shows; none has a free-use window
    private final List<String> functionCodes = new ArrayList<>();
    // tests add to it while the server runs
    private final List<JSONObject> appVersions = new CopyOnWriteArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    // cloud customers by login name
    private final Map<String, JSONObject> customers = new HashMap<>();

    AppServerStartup() {
        appParams.put("helpVideoUrl", "");
        appParams.put("newestUrl", "");
        appParams.put("skillNewsUrl", "");
        appParams.put("backToHomeInterval", 86400L);
        appParams.put("showRegisteButton", 1);

        for (String code : new String[]{"block_number", "bookmark", "dimension_aligned", "dimension_angular",
                "dimension_arc", "dimension_diameter", "dimension_linear", "dimension_radius", "dimension_settings",
                "find_replace_text", "layer_layer_off", "layer_layer_previous", "layer_make_layer_current",
                "layer_off_other_layer", "layer_turn_all_layer_on", "measure_arc", "measure_entity", "measure_result",
                "measure_scale_sync", "modify_chamfer", "modify_extend", "modify_fillet", "modify_offset", "modify_trim",
                "note_arrow", "note_cloud", "note_ellipse", "note_handdrawline", "note_leader", "note_line",
                "note_picture", "note_rect", "note_text", "note_voice", "precision_setting"}) {
            functionCodes.add("mcv_drawing_" + code);
        }

        appVersions.add(version(106, "3.4.2", ""));

        JSONObject message = new JSONObject(true);
        message.put("id", "1");
        message.put("title", "Welcome");
        message.put("content", "Open, view and mark up your drawings.");
        message.put("time", System.currentTimeMillis());
        messages.add(message);
    }

    /** For tests: the server also offers this version of the app (upgrade_type 0, not forced). */
    public static void addAppVersion(int versionCode, String versionName, String desc) {
        current.appVersions.add(version(versionCode, versionName, desc));
    }

    private static JSONObject version(int versionCode, String versionName, String desc) {
        JSONObject version = new JSONObject(true);
        version.put("package_name", "com.caltedex.android");
        version.put("version_code", versionCode);
        version.put("version_name", versionName);
        version.put("upgrade_type", 0);
        version.put("upgrade_desc", desc);
        version.put("download_url", "");
        return version;
    }

    static void register(AppServerStartup data) {
        current = data;
        AppServer.addHandler("/v1/serverList", data::serverList);
        AppServer.addHandler("/v1/serverLink", data::serverLink);
        AppServer.addHandler("/api/v2/getAppParams", request -> AppServer.ok(data.appParams));
        AppServer.addHandler("/api/v2/functionSupport", data::functionSupport);
        AppServer.addHandler("/api/v2/appUpgradeCheck", data::appUpgradeCheck);
        AppServer.addHandler("/SupportData.php", request -> JSON.toJSONString(data.messages));
        AppServer.addHandler("/customer/getinfo.do", data::customerInfo);
    }

    /* MyCloudLookup: the node's service addresses */
    private JSONObject nodeLink() {
        JSONObject link = new JSONObject(true);
        for (String service : new String[]{"global", "user", "file", "folder", "h5", "zuul"}) {
            link.put(service, AppServer.getBaseUrl());
        }
        return link;
    }

    /* List<MyCloudServer> */
    private String serverList(AppServer.Request request) {
        JSONObject authPath = new JSONObject(true);
        authPath.put("country", "all");
        authPath.put("authPath", List.of(AppServer.getBaseUrl()));
        JSONObject node = new JSONObject(true);
        node.put("code", nodeCode);
        node.put("serverDefault", true);
        node.put("serverLink", nodeLink());
        node.put("cloudSever", AppServer.getBaseUrl() + "/v1/serverLink?code=" + nodeCode);
        node.put("authPathList", List.of(authPath));
        return AppServer.ok(List.of(node));
    }

    /* MyCloudLookup of a node */
    private String serverLink(AppServer.Request request) {
        if (!nodeCode.equals(request.param("code"))) {
            return AppServer.fail("1", "unknown server code");
        }
        return AppServer.ok(nodeLink());
    }

    /* List<AppFunctionPoint> of the node's channel */
    private String functionSupport(AppServer.Request request) {
        long now = System.currentTimeMillis();
        JSONArray points = new JSONArray();
        for (String code : functionCodes) {
            JSONObject point = new JSONObject(true);
            point.put("codes", code);
            point.put("start_date", 0L);
            point.put("end_date", 0L);
            point.put("request_date", now);
            points.add(point);
        }
        return AppServer.ok(points);
    }

    /* List<AppUpgradeInfo>: versions of the package newer than the caller's */
    private String appUpgradeCheck(AppServer.Request request) {
        int versionCode;
        try {
            versionCode = Integer.parseInt(request.param("version_code"));
        } catch (NumberFormatException e) {
            return AppServer.fail("1", "bad version_code");
        }
        JSONArray newer = new JSONArray();
        for (JSONObject version : appVersions) {
            if (version.getString("package_name").equals(request.param("package_name"))
                    && version.getIntValue("version_code") > versionCode) {
                newer.add(version);
            }
        }
        return AppServer.ok(newer);
    }

    /* MyCloudCustomer {id, token}; a name is registered with its password on first use */
    private String customerInfo(AppServer.Request request) {
        String name = request.param("name");
        if (name.isEmpty()) {
            return AppServer.fail("1005", "no customer name");
        }
        JSONObject customer = customers.get(name);
        if (customer == null) {
            customer = new JSONObject(true);
            customer.put("id", String.valueOf(customers.size() + 1));
            customer.put("pwd", request.param("pwd"));
            customer.put("token", UUID.randomUUID().toString().replace("-", ""));
            customers.put(name, customer);
        } else if (!customer.getString("pwd").equals(request.param("pwd"))) {
            return AppServer.fail("1005", "wrong customer password");
        } else if ("true".equals(request.param("updatetoken"))) {
            customer.put("token", UUID.randomUUID().toString().replace("-", ""));
        }
        JSONObject rs = new JSONObject(true);
        rs.put("id", customer.getString("id"));
        rs.put("token", customer.getString("token"));
        return AppServer.ok(rs);
    }

}
