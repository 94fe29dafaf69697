// Part of the server stand-in (see AppServer, AppServerCloud): sharing a cloud file
// (/cloud/share/*.json). A share has a code that the shared text carries between "&&" marks;
// opening it answers a ShareInfo, and transferring it copies the file (and, if shared, its
// notes) into the opener's drive.
package com.stone.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.util.List;
import java.util.Random;

public class AppServerCloudShare {

    // days a share stays open; -1 forever
    private static final List<String> PERIODS = List.of("1", "7", "30", "-1");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random random = new Random();

    static void register(HttpServer server) {
        AppServerCloud.onJson(server, "/cloud/share/getPeriods.json", (user, data) -> AppServerCloud.okJ(PERIODS));
        AppServerCloud.onJson(server, "/cloud/share/createShare.json", AppServerCloudShare::createShare);
        AppServerCloud.onJson(server, "/cloud/share/openShare.json", AppServerCloudShare::openShare);
        AppServerCloud.onJson(server, "/cloud/share/transferShare.json", AppServerCloudShare::transferShare);
    }

    /** data fileIds, expireDay (one of PERIODS), isContainNote; bizData {id, code, content (the text to send)}. */
    private static String createShare(AppServerCloud.User user, JSONObject data) {
        AppServerCloud.CloudFile file = user.files.get(data.getString("fileIds"));
        String days = data.getString("expireDay");
        if (file == null) {
            return AppServerCloud.failJ("0201008", "the file has been deleted");
        } else if (!PERIODS.contains(days)) {
            return AppServerCloud.failJ("1", "no such period");
        }
        StringBuilder code = new StringBuilder();
        while (code.length() == 0 || AppServerCloud.shares.containsKey(code.toString())) {
            code.setLength(0);
            for (int i = 0; i < 8; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
        }
        long expires = "-1".equals(days) ? 0 : System.currentTimeMillis() + Long.parseLong(days) * 86400000L;
        AppServerCloud.Share share = new AppServerCloud.Share(Long.parseLong(AppServerCloud.nextId()), code.toString(),
                user.id, file.id, expires, data.getIntValue("isContainNote") == 1);
        AppServerCloud.shares.put(share.code, share);
        JSONObject bizData = new JSONObject(true);
        bizData.put("id", share.id);
        bizData.put("code", share.code);
        bizData.put("content", "A drawing is shared with you: " + file.name
                + ". Copy this text and open the app to save it: &&" + share.code + "&&");
        return AppServerCloud.okJ(bizData);
    }

    /** The shared file, or null when the share is gone (see error). */
    private static AppServerCloud.CloudFile sharedFile(AppServerCloud.Share share) {
        return share == null ? null : AppServerCloud.user(share.userId).files.get(share.fileId);
    }

    /** 0201003 no such share, 0201005 expired, 0201008 the file was deleted; null when open. */
    private static String error(AppServerCloud.Share share) {
        if (share == null) {
            return AppServerCloud.failJ("0201003", "no such share");
        } else if (share.expires > 0 && System.currentTimeMillis() > share.expires) {
            return AppServerCloud.failJ("0201005", "the share has expired");
        } else if (sharedFile(share) == null) {
            return AppServerCloud.failJ("0201008", "the file has been deleted");
        }
        return null;
    }

    /** data code; bizData ShareInfo {id, fileIds, fileName, size}. */
    private static String openShare(AppServerCloud.User user, JSONObject data) {
        AppServerCloud.Share share = AppServerCloud.shares.get(data.getString("code"));
        String error = error(share);
        if (error != null) {
            return error;
        }
        AppServerCloud.CloudFile file = sharedFile(share);
        JSONObject info = new JSONObject(true);
        info.put("id", share.id);
        info.put("fileIds", file.id);
        info.put("fileName", file.name);
        info.put("size", AppServerCloud.contents.get(file.refid).size);
        return AppServerCloud.okJ(info);
    }

    /** data shareId, folderId: a copy of the shared file (0201015 when the folder has that name). */
    private static String transferShare(AppServerCloud.User user, JSONObject data) throws Exception {
        AppServerCloud.Share share = null;
        for (AppServerCloud.Share each : AppServerCloud.shares.values()) {
            share = each.id == data.getLongValue("shareId") ? each : share;
        }
        String error = error(share);
        if (error != null) {
            return error;
        }
        AppServerCloud.CloudFile file = sharedFile(share);
        AppServerCloud.Content source = AppServerCloud.contents.get(file.refid);
        String folderId = data.getString("folderId");
        if (!AppServerCloud.folderExists(user, folderId)) {
            return AppServerCloud.failJ("404", "no such folder");
        }
        for (AppServerCloud.CloudFile other : user.files.values()) {
            if (other.parentId.equals(folderId) && other.name.equalsIgnoreCase(file.name)) {
                return AppServerCloud.failJ("0201015", "the folder has a file of that name");
            }
        }
        String refused = AppServerCloud.refusal(user, share.notes ? AppServerCloud.sizeOf(file) : source.size, 0);
        if (refused != null) {
            return AppServerCloud.failJ(refused, AppServerCloud.refusalMessage(refused));
        }
        AppServerCloud.Content content = AppServerCloud.newContent(user);
        Files.copy(AppServerCloud.contentFile(source.refid).toPath(), AppServerCloud.contentFile(content.refid).toPath());
        content.md5 = source.md5;
        content.size = source.size;
        content.modified = System.currentTimeMillis();
        content.mcounter = 1;
        AppServerCloud.CloudFile copy = new AppServerCloud.CloudFile(AppServerCloud.nextId(), folderId, file.name, content.refid);
        for (JSONObject note : share.notes ? file.notes.values() : List.<JSONObject>of()) {
            if (note.getIntValue("state") != 3) {
                JSONObject noteCopy = (JSONObject) note.clone();
                noteCopy.put("id", Long.parseLong(AppServerCloud.nextId()));
                noteCopy.put("fileId", Long.parseLong(copy.id));
                noteCopy.put("version", 1);
                copy.notes.put(noteCopy.getLong("id"), noteCopy);
                copy.noteChangeCount = 1;
            }
        }
        user.files.put(copy.id, copy);
        return AppServerCloud.okJ(AppServerCloud.fileJson(user, copy));
    }
}
