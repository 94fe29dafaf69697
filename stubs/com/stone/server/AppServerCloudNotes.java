// Part of the server stand-in (see AppServer, AppServerCloud): a cloud file's notes
// (/cloud/note/*.json) and the OSS-style store of note media: getUploadConfig points the app at
// this server's /oss/, where a PUT with the user's security token stores a key under the user's
// upload dir and a GET (the "signed" URL) reads it back.
package com.stone.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Keeps note media in a map from OSS key to a file named by a fresh id in the data folder's oss
 * directory, not under the key itself. Unlike Alibaba Cloud OSS, which checks every request's
 * signature made with the AccessKeySecret, this stub checks no signature on /oss/.
 */
public class AppServerCloudNotes {

    static void register(HttpServer server) {
        AppServerCloud.onJson(server, "/cloud/note/postNotes.json", AppServerCloudNotes::postNotes);
        AppServerCloud.onJson(server, "/cloud/note/getNotes.json", AppServerCloudNotes::getNotes);
        AppServerCloud.onJson(server, "/cloud/note/callBackServer.json", AppServerCloudNotes::syncFinished);
        AppServerCloud.onJson(server, "/file/getUploadConfig.json", AppServerCloudNotes::uploadConfig);
        AppServerCloud.onJson(server, "/file/getSignedUrl.json", AppServerCloudNotes::signedUrls);
        AppServerRaw.addHandler(server, "/oss/", AppServerCloudNotes::oss);
    }

    static int noteCount(AppServerCloud.CloudFile file) {
        int count = 0;
        for (JSONObject note : file.notes.values()) {
            count += note.getIntValue("state") == 3 ? 0 : 1;
        }
        return count;
    }

    /** Bytes of the media (voice, picture notes: content.content[].fileKey) that live notes use. */
    static long noteSize(AppServerCloud.CloudFile file) {
        long size = 0;
        for (JSONObject note : file.notes.values()) {
            JSONObject content = JSON.parseObject(note.getString("content"));
            int type = note.getIntValue("type");
            if (note.getIntValue("state") != 3 && (type == 1 || type == 2) && content != null && content.getString("content") != null) {
                for (Object media : JSON.parseArray(content.getString("content"))) {
                    File object = AppServerCloud.ossObjects.get(((JSONObject) media).getString("fileKey"));
                    size += object == null ? 0 : object.length();
                }
            }
        }
        return size;
    }

    /**
     * Applies changed notes (state 1 new: gets an id, 2 changed, 3 deleted) as one change of the
     * file's noteChangeCount. bizData {noteList (the notes as kept), fileInfo (the note counts)}.
     */
    private static String postNotes(AppServerCloud.User user, JSONObject data) {
        AppServerCloud.CloudFile file = user.files.get(data.getString("fileId"));
        if (file == null) {
            return AppServerCloud.failJ("404", "no such file");
        }
        JSONArray noteList = new JSONArray();
        int version = file.noteChangeCount + 1;
        JSONArray notes = data.getJSONArray("notes");
        for (int i = 0; notes != null && i < notes.size(); i++) {
            JSONObject note = notes.getJSONObject(i);
            boolean deleted = note.getIntValue("state") == 3;
            if (note.getLongValue("id") == 0) {
                if (deleted) {
                    continue; // deleted before it was ever sent
                }
                note.put("id", Long.parseLong(AppServerCloud.nextId()));
            }
            note.put("fileId", Long.parseLong(file.id));
            note.put("state", deleted ? 3 : 0);
            note.put("version", version);
            file.notes.put(note.getLong("id"), note);
            noteList.add(note);
        }
        if (!noteList.isEmpty()) {
            file.noteChangeCount = version;
        }
        JSONObject fileInfo = new JSONObject(true);
        fileInfo.put("fileId", file.id);
        fileInfo.put("noteChangeCount", file.noteChangeCount);
        fileInfo.put("noteCount", noteCount(file));
        fileInfo.put("noteSize", noteSize(file));
        JSONObject bizData = new JSONObject(true);
        bizData.put("noteList", noteList);
        bizData.put("fileInfo", fileInfo);
        return AppServerCloud.okJ(bizData);
    }

    /** isTotal 1: the live notes; 0: notes changed since the device (packageCode) last reported a sync. */
    private static String getNotes(AppServerCloud.User user, JSONObject data) {
        AppServerCloud.CloudFile file = user.files.get(data.getString("fileIds"));
        if (file == null) {
            return AppServerCloud.failJ("404", "no such file");
        }
        boolean total = data.getIntValue("isTotal") == 1;
        int since = file.noteMarks.getOrDefault(data.getString("packageCode"), 0);
        JSONArray notes = new JSONArray();
        for (JSONObject note : file.notes.values()) {
            if (total ? note.getIntValue("state") != 3 : note.getIntValue("version") > since) {
                notes.add(note);
            }
        }
        return AppServerCloud.okJ(notes);
    }

    private static String syncFinished(AppServerCloud.User user, JSONObject data) {
        AppServerCloud.CloudFile file = user.files.get(data.getString("fileIds"));
        if (file == null) {
            return AppServerCloud.failJ("404", "no such file");
        }
        file.noteMarks.put(data.getString("packageCode"), file.noteChangeCount);
        return AppServerCloud.okJ("");
    }

    private static String uploadDir(AppServerCloud.User user) {
        return "note/" + user.id + "/";
    }

    /** AppOSSConfig: uploads go to apiEndpoint + uploadDir + name, with the user's security token. */
    private static String uploadConfig(AppServerCloud.User user, JSONObject data) {
        if (user.ossToken == null) {
            user.ossToken = UUID.randomUUID().toString().replace("-", "");
        }
        JSONObject config = new JSONObject(true);
        config.put("accessKeyId", user.id);
        config.put("accessKeySecret", user.ossToken);
        config.put("securityToken", user.ossToken);
        config.put("bucketName", "notes");
        config.put("apiEndpoint", AppServer.getBaseUrl() + "/oss/");
        config.put("uploadDir", uploadDir(user));
        return AppServerCloud.okJ(config);
    }

    /** [{fileKey, signedUrl}] for the keys that are kept. */
    private static String signedUrls(AppServerCloud.User user, JSONObject data) {
        JSONArray urls = new JSONArray();
        JSONArray keys = data.getJSONArray("fileKey");
        for (int i = 0; keys != null && i < keys.size(); i++) {
            if (AppServerCloud.ossObjects.containsKey(keys.getString(i))) {
                JSONObject url = new JSONObject(true);
                url.put("fileKey", keys.getString(i));
                url.put("signedUrl", AppServer.getBaseUrl() + "/oss/" + keys.getString(i));
                urls.add(url);
            }
        }
        return AppServerCloud.okJ(urls);
    }

    /** PUT /oss/<key> (body = the bytes) stores, GET reads. */
    private static Object oss(AppServerRaw.Request request) throws Exception {
        String key = request.path.substring("/oss/".length());
        if (!"PUT".equals(request.method)) {
            // Every method but PUT reads the object, and the URL carries no signature or expiry
            // parameters, unlike an OSS signed URL, which OSS refuses once its signature fails or
            // it has expired.
            return AppServerCloud.ossObjects.get(key);
        }
        // A PUT passes on the x-oss-security-token header alone, matched against the tokens that
        // uploadConfig issued; OSS would also require an Authorization signature.
        String token = request.header("x-oss-security-token");
        AppServerCloud.User owner = null;
        for (AppServerCloud.User user : AppServerCloud.users.values()) {
            owner = token.equals(user.ossToken) ? user : owner;
        }
        if (owner == null || !key.startsWith(uploadDir(owner))) {
            return 403;
        }
        File object = AppServerCloud.ossObjects.get(key);
        if (object == null) {
            object = AppServerCloud.dataFile("oss", AppServerCloud.nextId());
            AppServerCloud.ossObjects.put(key, object);
        }
        Files.write(object.toPath(), request.body);
        return "";
    }
}
