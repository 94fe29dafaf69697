// Part of the server stand-in (see AppServer): the account calls of BaseAPI on the user service.
// Users (salted SHA-256 passwords), their devices, third-party bindings, login tokens, avatars
// (served under /favicon/) and verification codes are kept in memory. Codes and activation links
// are not mailed: they are written to standard output and kept for tests (getCode,
// getActivationLink). The cloud part (AppServerCloud) knows its user by this part's tokens.
package com.stone.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServerAccount {

    // a code, and an address whose code was checked, stay valid this long
    private static final long CODE_TIME = 10 * 60 * 1000L;
    // cloud space of a free account (MB), AppServerCloud's storage rule
    private static final double STORAGE_TOTAL = 500;
    // the three sign-in services the bindings screen shows, by region
    private static final String[] THIRD_CN = {"qq", "weixin", "weibo"};
    private static final String[] THIRD_FOREIGN = {"facebook", "google", "linkedin"};

    private static final SecureRandom random = new SecureRandom();
    private static AppServerAccount data;

    private int deviceLimit = 3;
    private int lastId;
    private final List<User> users = new ArrayList<>();
    // read by the cloud part too (AppServerCloud.userIdByToken)
    private final Map<String, User> tokens = new HashMap<>();
    // address -> {code, valid until}
    private final Map<String, String[]> codes = new HashMap<>();
    // address -> valid until, after its code was checked
    private final Map<String, Long> checked = new HashMap<>();
    private final Map<String, User> activations = new HashMap<>();
    private final Map<String, String> activationLinks = new HashMap<>();

    private static class User {
        String id, name, nickName, mobile, email, salt, hash, favicon = "";
        File faviconFile;
        int isActivate = 1;
        final List<Device> devices = new ArrayList<>();
        // NewUserInfoThirdBind {type, openId, unionId, name}
        final List<JSONObject> binds = new ArrayList<>();
    }

    private static class Device {
        String id, uuid, name, model, token;
        long lastLogin;
    }

    /** A refusal answered as {code, msg}. */
    private static class Refused extends Exception {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Called from AppServer.start(): a fresh, empty account store. */
    static void register(HttpServer server) {
        AppServerAccount d = new AppServerAccount();
        synchronized (AppServerRaw.class) {
            data = d;
        }
        AppServerCloud.userIdByToken = token -> {
            User user = d.tokens.get(token);
            return user == null ? null : user.id;
        };
        add("/api/v2/login", r -> d.signIn(d.checkPassword(r.param("loginName"), r.param("password")), r));
        add("/api/v2/register", d::register);
        add("/api/v2/sendVerificationCode", r -> d.sendCode(r, r.param("mobile")));
        add("/api/v2/sendVerificationCodeEmail", r -> d.sendCode(r, r.param("email")));
        add("/api/v2/checkVerificationCode", d::checkCode);
        add("/api/v2/checkLoginNameExist", d::checkNameFree);
        add("/api/v2/update4Findpwd", d::passwordFind);
        add("/api/v2/updatePassword", d::passwordEdit);
        add("/api/v2/checkVerificationPwd", r -> {
            d.checkOld(d.loggedIn(r.param("utoken")), r.param("password"));
            return AppServer.ok("");
        });
        add("/api/v2/userInfo", r -> AppServer.ok(d.info(d.loggedIn(r.param("utoken")), r.param("utoken"))));
        add("/api/v2/editSimpleInfo", d::editInfo);
        add("/api/v2/updateMobileOrEmail", d::updateMobileOrEmail);
        add("/api/v2/sendActivateEmail", d::sendActivateEmail);
        add("/api/v2/activateEmail", d::activateEmail);
        add("/api/v2/loadBindDeviceInfo", d::deviceList);
        add("/api/v2/unBindDevice", d::unbindDevice);
        add("/api/v2/loginByThirdParty", d::thirdLogin);
        add("/api/v2/bindThirdPartyByLogin", r -> {
            User user = d.checkPassword(r.param("loginName"), r.param("password"));
            d.addBind(user, r);
            return d.signIn(user, r);
        });
        add("/api/v2/createUserByThirdParty", d::thirdRegister);
        add("/api/v2/bindThirdPartyList", d::bindList);
        add("/api/v2/bindThirdParty", r -> {
            d.addBind(d.loggedIn(r.param("utoken")), r);
            return AppServer.ok("");
        });
        add("/api/v2/unBindThirdParty", r -> {
            d.loggedIn(r.param("utoken")).binds.removeIf(b -> matches(b, r));
            return AppServer.ok("");
        });
        // 没有试用活动, 没有兑换码, 没有会员权限
        add("/api/v2/appTryGet", r -> {
            d.loggedIn(r.param("utoken"));
            throw new Refused("680305", "no trial activity");
        });
        add("/api/v2/exchange", r -> {
            d.loggedIn(r.param("utoken"));
            throw new Refused("680704", "no such exchange code");
        });
        add("/api/v2/getUserPrivilegeList", r -> {
            d.loggedIn(r.param("utoken"));
            return AppServer.ok(new JSONArray());
        });
        // multipart upload and picture bytes
        AppServerRaw.addHandler(server, "/api/v2/uploadFavicon", r -> answer(() -> d.uploadFavicon(r)));
        AppServerRaw.addHandler(server, "/favicon/", d::favicon);
    }

    private interface Call {
        String call() throws Exception;
    }

    /** Runs one call at a time (the lock of the raw and cloud parts too); a refusal becomes {code, msg}. */
    private static String answer(Call call) throws Exception {
        synchronized (AppServerRaw.class) {
            try {
                return call.call();
            } catch (Refused e) {
                return AppServer.fail(e.code, e.getMessage());
            }
        }
    }

    private static void add(String path, AppServer.Handler handler) {
        AppServer.addHandler(path, request -> answer(() -> handler.handle(request)));
    }

    /* test access */

    /** The last code sent to a mobile or email address, null when none is pending. */
    public static String getCode(String address) {
        synchronized (AppServerRaw.class) {
            String[] code = data.codes.get(address);
            return code == null ? null : code[0];
        }
    }

    /** The last activation link sent to an email address. */
    public static String getActivationLink(String email) {
        synchronized (AppServerRaw.class) {
            return data.activationLinks.get(email);
        }
    }

    public static void setDeviceLimit(int limit) {
        synchronized (AppServerRaw.class) {
            data.deviceLimit = limit;
        }
    }

    /* users */

    private User byLoginName(String loginName) {
        if (loginName.isEmpty()) {
            return null;
        }
        for (User user : users) {
            if (loginName.equals(user.name) || loginName.equals(user.mobile) || loginName.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    private static String unknownCode(String loginName) {
        return loginName.contains("@") ? "680016" : loginName.matches("\\d+") ? "680013" : "680004";
    }

    private static String takenCode(String loginName) {
        return loginName.contains("@") ? "680010" : loginName.matches("\\d+") ? "680009" : "680034";
    }

    private User loggedIn(String token) throws Refused {
        User user = tokens.get(token);
        if (user == null) {
            throw new Refused("401", "please log in again");
        }
        return user;
    }

    private User checkPassword(String loginName, String password) throws Refused {
        User user = byLoginName(loginName);
        if (user == null) {
            throw new Refused(unknownCode(loginName), "no such user");
        }
        if (!user.hash.equals(hash(user.salt, password))) {
            throw new Refused("680023", "wrong user name or password");
        }
        return user;
    }

    private void checkOld(User user, String password) throws Refused {
        if (!user.hash.equals(hash(user.salt, password))) {
            throw new Refused("680006", "wrong password");
        }
    }

    private static void setPassword(User user, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        user.salt = HexFormat.of().formatHex(salt);
        user.hash = hash(user.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user: its mobile must have passed a code check; an email not known good waits for activation. */
    private User newUser(AppServer.Request r, String name, String nickName, boolean emailGood) throws Refused {
        String mobile = r.param("mobile"), email = r.param("email");
        for (String loginName : new String[]{email, mobile, name}) {
            if (byLoginName(loginName) != null) {
                throw new Refused(takenCode(loginName), "already registered: " + loginName);
            }
        }
        if (!mobile.isEmpty()) {
            takeChecked(mobile);
        }
        User user = new User();
        user.id = String.valueOf(++lastId);
        user.name = name;
        user.nickName = nickName;
        user.mobile = mobile;
        user.email = email;
        user.isActivate = mobile.isEmpty() && !emailGood ? 0 : 1;
        setPassword(user, r.param("password"));
        users.add(user);
        return user;
    }

    /** Logs the user in on the calling device (uuid), within the device limit. */
    private String signIn(User user, AppServer.Request r) throws Refused {
        Device device = null;
        for (Device each : user.devices) {
            if (each.uuid.equals(r.param("uuid"))) {
                device = each;
            }
        }
        if (device == null) {
            if (user.devices.size() >= deviceLimit) {
                throw new Refused("680003", "too many devices");
            }
            device = new Device();
            device.id = String.valueOf(++lastId);
            device.uuid = r.param("uuid");
            user.devices.add(device);
        }
        device.name = r.param("deviceName");
        device.model = r.param("deviceModel");
        device.lastLogin = System.currentTimeMillis();
        tokens.remove(device.token);
        device.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(device.token, user);
        return AppServer.ok(info(user, device.token));
    }

    /* NewUserInfoAllModel: no VIP, no trial */
    private JSONObject info(User user, String token) {
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("id", user.id);
        userInfo.put("name", user.name);
        userInfo.put("nickName", user.nickName);
        userInfo.put("favicon", user.favicon);
        userInfo.put("mobile", user.mobile);
        userInfo.put("email", user.email);
        userInfo.put("isActivate", user.isActivate);
        JSONObject vipInfo = new JSONObject(true);
        vipInfo.put("name", "");
        vipInfo.put("canBuy", false);
        vipInfo.put("canUpgrade", false);
        vipInfo.put("appTryStatus", false);
        vipInfo.put("serverEndTimeStamp", 0L);
        JSONObject storage = new JSONObject(true);
        storage.put("used", AppServerCloud.usedBytes(user.id) / 1048576.0);
        storage.put("total", STORAGE_TOTAL);
        JSONObject active = new JSONObject(true);
        active.put("app_try_get_show", false);
        active.put("app_try_get_usable", false);
        active.put("app_try_get_overdue", false);
        JSONObject rs = new JSONObject(true);
        rs.put("utoken", token);
        rs.put("userInfo", userInfo);
        rs.put("vipInfo", vipInfo);
        rs.put("storage", storage);
        rs.put("active", active);
        return rs;
    }

    /* register: mobile (after its code check) logs in; email (or foreign, with givenName) waits for activation */
    private String register(AppServer.Request r) throws Refused {
        boolean foreign = r.params.containsKey("givenName");
        User user = newUser(r, foreign ? r.param("email") : r.param("userName"), r.param("userName"), false);
        return user.isActivate == 1 ? signIn(user, r) : activationSent(user);
    }

    private String activationSent(User user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        String link = AppServer.getBaseUrl() + "/api/v2/activateEmail?key=" + key;
        activations.put(key, user);
        activationLinks.put(user.email, link);
        System.out.println("activation link for " + user.email + ": " + link);
        return AppServer.fail("680027", "activation email sent");
    }

    private String sendActivateEmail(AppServer.Request r) throws Refused {
        User user = loggedIn(r.param("utoken"));
        if (user.email.isEmpty()) {
            throw new Refused("680015", "no email address");
        }
        activationSent(user);
        return AppServer.ok("");
    }

    private String activateEmail(AppServer.Request r) throws Refused {
        User user = activations.remove(r.param("key"));
        if (user == null) {
            throw new Refused("680305", "unknown activation link");
        }
        user.isActivate = 1;
        return AppServer.ok("");
    }

    /* codes: type 3 finds a password (address must be registered), 4 changes the logged-in
       user's mobile or email, others register (address must be free) */
    private String sendCode(AppServer.Request r, String address) throws Refused {
        String type = r.param("type");
        if ("4".equals(type)) {
            loggedIn(r.param("utoken"));
        }
        boolean registered = byLoginName(address) != null;
        if ("3".equals(type) && !registered) {
            throw new Refused(unknownCode(address), "no such user");
        }
        if (!"3".equals(type) && registered) {
            throw new Refused(takenCode(address), "already registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TIME)});
        System.out.println("code for " + address + ": " + code);
        return AppServer.ok("");
    }

    private String checkCode(AppServer.Request r) throws Refused {
        String address = r.param("loginName");
        String[] code = codes.get(address);
        if (code == null || !code[0].equals(r.param("code"))) {
            throw new Refused("680007", "wrong code");
        }
        codes.remove(address);
        if (Long.parseLong(code[1]) < System.currentTimeMillis()) {
            throw new Refused("680033", "code expired");
        }
        checked.put(address, System.currentTimeMillis() + CODE_TIME);
        return AppServer.ok("");
    }

    private void takeChecked(String address) throws Refused {
        Long until = checked.remove(address);
        if (until == null || until < System.currentTimeMillis()) {
            throw new Refused("680007", "no checked code for " + address);
        }
    }

    private String checkNameFree(AppServer.Request r) throws Refused {
        String loginName = r.param("loginName");
        if (byLoginName(loginName) != null) {
            throw new Refused(takenCode(loginName), "already registered");
        }
        return AppServer.ok("");
    }

    /* passwords */

    private String passwordFind(AppServer.Request r) throws Refused {
        String loginName = r.param("mobile");
        User user = byLoginName(loginName);
        if (user == null) {
            throw new Refused(unknownCode(loginName), "no such user");
        }
        takeChecked(loginName);
        setPassword(user, r.param("password"));
        return AppServer.ok("");
    }

    private String passwordEdit(AppServer.Request r) throws Refused {
        User user = loggedIn(r.param("utoken"));
        checkOld(user, r.param("oldPassword"));
        setPassword(user, r.param("password"));
        return AppServer.ok("");
    }

    /* profile */

    private String editInfo(AppServer.Request r) throws Refused {
        User user = loggedIn(r.param("utoken"));
        for (Object item : JSON.parseArray(r.param("properties"))) {
            JSONObject property = (JSONObject) item;
            if ("nickName".equals(property.getString("proName"))) {
                user.nickName = property.getString("proValue");
            }
        }
        return AppServer.ok("");
    }

    /* type 1 mobile, 2 email; the new value must have passed a code check */
    private String updateMobileOrEmail(AppServer.Request r) throws Refused {
        User user = loggedIn(r.param("utoken"));
        String value = r.param("value");
        User owner = byLoginName(value);
        if (owner != null && owner != user) {
            throw new Refused(takenCode(value), "already registered");
        }
        takeChecked(value);
        if ("1".equals(r.param("type"))) {
            user.mobile = value;
        } else {
            user.email = value;
            user.isActivate = 1;
        }
        return AppServer.ok("");
    }

    /* multipart: utoken and the picture "favicon"; answers {favicon: URL served below} */
    private String uploadFavicon(AppServerRaw.Request r) throws Exception {
        User user = loggedIn(r.param("utoken"));
        byte[] picture = r.files.get("favicon");
        if (picture == null || picture.length == 0) {
            throw new Refused("680005", "no picture");
        }
        if (user.faviconFile == null) {
            user.faviconFile = File.createTempFile("favicon", ".img");
            user.faviconFile.deleteOnExit();
        }
        Files.write(user.faviconFile.toPath(), picture);
        user.favicon = AppServer.getBaseUrl() + "/favicon/" + user.id + "/" + (++lastId);
        JSONObject rs = new JSONObject(true);
        rs.put("favicon", user.favicon);
        return AppServer.ok(rs);
    }

    /* GET /favicon/{userId}/{version}: the picture, 404 when none */
    private File favicon(AppServerRaw.Request r) {
        String[] segments = r.path.split("/");
        for (User user : users) {
            if (segments.length > 2 && user.id.equals(segments[2])) {
                return user.faviconFile;
            }
        }
        return null;
    }

    /* devices: the user by login name and password, by a third-party binding, or by token */

    private User deviceOwner(AppServer.Request r) throws Refused {
        if (!r.param("loginName").isEmpty()) {
            return checkPassword(r.param("loginName"), r.param("password"));
        }
        if (!r.param("openId").isEmpty()) {
            User user = byThird(r);
            if (user == null) {
                throw new Refused("980003", "not bound");
            }
            return user;
        }
        return loggedIn(r.param("utoken"));
    }

    /* List<AppDeviceInfo> */
    private String deviceList(AppServer.Request r) throws Refused {
        JSONArray list = new JSONArray();
        for (Device device : deviceOwner(r).devices) {
            JSONObject item = new JSONObject(true);
            item.put("deviceId", device.id);
            item.put("deviceUuid", device.uuid);
            item.put("deviceName", device.name);
            item.put("deviceModel", device.model);
            item.put("latestLoginTime", device.lastLogin);
            list.add(item);
        }
        return AppServer.ok(list);
    }

    /* the device's login token ends with it */
    private String unbindDevice(AppServer.Request r) throws Refused {
        User user = deviceOwner(r);
        for (Device device : user.devices) {
            if (device.id.equals(r.param("deviceId")) || device.uuid.equals(r.param("deviceUuid"))) {
                user.devices.remove(device);
                tokens.remove(device.token);
                return AppServer.ok("");
            }
        }
        throw new Refused("680305", "no such device");
    }

    /* third-party sign-in: a binding is the service type with its openId (or unionId) */

    private static boolean matches(JSONObject bind, AppServer.Request r) {
        return bind.getString("type").equalsIgnoreCase(r.param("type"))
                && (bind.getString("openId").equals(r.param("openId"))
                || !r.param("unionId").isEmpty() && r.param("unionId").equals(bind.getString("unionId")));
    }

    private User byThird(AppServer.Request r) {
        for (User user : users) {
            for (JSONObject bind : user.binds) {
                if (matches(bind, r)) {
                    return user;
                }
            }
        }
        return null;
    }

    private void addBind(User user, AppServer.Request r) throws Refused {
        User owner = byThird(r);
        if (owner == user) {
            return;
        }
        if (owner != null) {
            throw new Refused("680028", "bound to another user");
        }
        for (JSONObject bind : user.binds) {
            if (bind.getString("type").equalsIgnoreCase(r.param("type"))) {
                throw new Refused("680026", "already bound to a " + r.param("type") + " account");
            }
        }
        JSONObject bind = new JSONObject(true);
        bind.put("type", r.param("type").toLowerCase());
        bind.put("openId", r.param("openId"));
        bind.put("unionId", r.param("unionId"));
        bind.put("name", r.param("nickName"));
        user.binds.add(bind);
    }

    private String thirdLogin(AppServer.Request r) throws Refused {
        User user = byThird(r);
        if (user == null) {
            throw new Refused("980003", "not bound to an account");
        }
        return signIn(user, r);
    }

    /* CN: userName, password and a checked mobile; foreign (givenName): email, which needs
       activation unless it is the service's own (isReWirteEmail 0) */
    private String thirdRegister(AppServer.Request r) throws Refused {
        if (byThird(r) != null) {
            throw new Refused("680028", "bound to another user");
        }
        boolean foreign = r.params.containsKey("givenName");
        User user = newUser(r, foreign ? r.param("email") : r.param("userName"), r.param("nickName"),
                "0".equals(r.param("isReWirteEmail")));
        user.favicon = r.param("favicon");
        addBind(user, r);
        return user.isActivate == 1 ? signIn(user, r) : activationSent(user);
    }

    /* List<NewUserInfoThirdBind>: the region's three services, openId empty where not bound */
    private String bindList(AppServer.Request r) throws Refused {
        User user = loggedIn(r.param("utoken"));
        JSONArray list = new JSONArray();
        for (String type : "CN".equalsIgnoreCase(r.param("country")) ? THIRD_CN : THIRD_FOREIGN) {
            JSONObject item = new JSONObject(true);
            item.put("type", type);
            for (JSONObject bind : user.binds) {
                if (type.equals(bind.getString("type"))) {
                    item = bind;
                }
            }
            list.add(item);
        }
        return AppServer.ok(list);
    }
}
