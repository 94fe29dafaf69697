// Part of the server stand-in (see AppServer): the cloud drive behind BaseAPI's /folder/*.do,
// /file/*.do, /upload.do, /download.do and /getthumb.do, and the state that the note and share
// calls (AppServerCloudNotes, AppServerCloudShare) share with it. Per user a folder tree and
// files; a file's bytes ("refid" content, with mcounter, a version counter bumped when an upload
// changes them) lie under a data folder. Storage rule: 500 MB per user (files and note media),
// 50 MB per upload; a frozen user may list, download and delete, nothing else.
package com.stone.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

public class AppServerCloud {

    static final String ROOT = "0";

    /** utoken -> user id, null for an unknown token; set by the account part. While null the uid parameter is the user. */
    public static Function<String, String> userIdByToken;

    static class User {
        final String id;
        final Map<String, Folder> folders = new LinkedHashMap<>();
        final Map<String, CloudFile> files = new LinkedHashMap<>();
        boolean frozen;
        String ossToken;

        User(String id) {
            this.id = id;
        }
    }

    static class Folder {
        final String id;
        String parentId, name;
        long modified = System.currentTimeMillis();

        Folder(String id, String parentId, String name) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
        }
    }

    /** Uploaded bytes, kept in contentFile(refid). */
    static class Content {
        final String refid, userId;
        String md5 = "";
        long size, modified;
        int mcounter;

        Content(String refid, String userId) {
            this.refid = refid;
            this.userId = userId;
        }
    }

    static class CloudFile {
        final String id, refid;
        String parentId, name;
        // note id -> note (CADNoteInfo fields, state 0 or 3 = deleted, version = noteChangeCount of its last change)
        final Map<Long, JSONObject> notes = new LinkedHashMap<>();
        int noteChangeCount;
        // device (packageCode) -> noteChangeCount it last synced
        final Map<String, Integer> noteMarks = new HashMap<>();

        CloudFile(String id, String parentId, String name, String refid) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.refid = refid;
        }
    }

    static class Share {
        final long id;
        final String code, userId, fileId;
        final long expires;
        final boolean notes;

        Share(long id, String code, String userId, String fileId, long expires, boolean notes) {
            this.id = id;
            this.code = code;
            this.userId = userId;
            this.fileId = fileId;
            this.expires = expires;
            this.notes = notes;
        }
    }

    private static File dataDir;
    private static long storageLimit = 500L << 20;
    private static long fileLimit = 50L << 20;
    private static final AtomicLong ids = new AtomicLong(1000);
    static final Map<String, User> users = new HashMap<>();
    static final Map<String, Content> contents = new HashMap<>();
    // note media by OSS key
    static final Map<String, File> ossObjects = new HashMap<>();
    static final Map<String, Share> shares = new HashMap<>();

    public static void register(HttpServer server) {
        on(server, "/folder/list.do", AppServerCloud::folderList);
        on(server, "/folder/new.do", AppServerCloud::folderNew);
        on(server, "/folder/edit.do", AppServerCloud::folderEdit);
        on(server, "/folder/move.do", AppServerCloud::folderMove);
        on(server, "/folder/delete.do", AppServerCloud::folderDelete);
        on(server, "/file/list.do", AppServerCloud::fileList);
        on(server, "/file/detectUpload.do", AppServerCloud::detectUpload);
        on(server, "/file/new.do", AppServerCloud::fileNew);
        on(server, "/file/edit.do", AppServerCloud::fileEdit);
        on(server, "/file/move.do", AppServerCloud::fileMove);
        on(server, "/file/delete.do", AppServerCloud::fileDelete);
        on(server, "/upload.do", AppServerCloud::upload);
        AppServerRaw.addHandler(server, "/download.do", AppServerCloud::download);
        // no thumbnails are kept: 404, and the list shows its own icon
        AppServerRaw.addHandler(server, "/getthumb.do", request -> null);
        AppServerCloudNotes.register(server);
        AppServerCloudShare.register(server);
    }

    /* ---------- static accessors (tests) ---------- */

    public static void setDataDir(File dir) {
        synchronized (AppServerRaw.class) {
            dataDir = dir;
        }
    }

    public static File getDataDir() throws IOException {
        synchronized (AppServerRaw.class) {
            if (dataDir == null) {
                dataDir = Files.createTempDirectory("cloud-server").toFile();
            }
            return dataDir;
        }
    }

    public static void setLimits(long storageBytes, long fileBytes) {
        synchronized (AppServerRaw.class) {
            storageLimit = storageBytes;
            fileLimit = fileBytes;
        }
    }

    public static void setFrozen(String userId, boolean frozen) {
        synchronized (AppServerRaw.class) {
            user(userId).frozen = frozen;
        }
    }

    public static long usedBytes(String userId) {
        synchronized (AppServerRaw.class) {
            return usedBytes(user(userId));
        }
    }

    /** Forgets every user, file, note and share (the bytes stay in the data folder). */
    public static void clear() {
        synchronized (AppServerRaw.class) {
            users.clear();
            contents.clear();
            ossObjects.clear();
            shares.clear();
        }
    }

    /* ---------- shared helpers ---------- */

    interface UserHandler {
        Object handle(User user, AppServerRaw.Request request) throws Exception;
    }

    interface JsonHandler {
        String handle(User user, JSONObject data) throws Exception;
    }

    /** A form call (P-Old params): answered 401 unless utoken/uid names a user. */
    static void on(HttpServer server, String path, UserHandler handler) {
        AppServerRaw.addHandler(server, path, request -> {
            User user = user(request);
            return user == null ? AppServer.fail("401", "not logged in") : handler.handle(user, request);
        });
    }

    /** A JSON gateway call: the user is data.userId. */
    static void onJson(HttpServer server, String path, JsonHandler handler) {
        AppServerRaw.addHandler(server, path, request -> {
            JSONObject data = request.data();
            String userId = data.getString("userId");
            return userId == null || userId.isEmpty() ? failJ("401", "not logged in") : handler.handle(user(userId), data);
        });
    }

    static User user(AppServerRaw.Request request) {
        String userId = userIdByToken == null ? request.param("uid") : userIdByToken.apply(request.param("utoken"));
        return userId == null || userId.isEmpty() ? null : user(userId);
    }

    static User user(String userId) {
        return users.computeIfAbsent(userId, User::new);
    }

    static String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** PublicResponseJSON shape: {rtnCode, msg, bizData} */
    static String okJ(Object bizData) {
        JSONObject json = new JSONObject(true);
        json.put("rtnCode", "0000");
        json.put("msg", "");
        json.put("bizData", bizData);
        return json.toJSONString();
    }

    static String failJ(String code, String msg) {
        JSONObject json = new JSONObject(true);
        json.put("rtnCode", code);
        json.put("msg", msg);
        json.put("bizData", "");
        return json.toJSONString();
    }

    /** 416 frozen, 417 larger than one upload may be, 415 over the storage; null when size bytes (replacing replaced) fit. */
    static String refusal(User user, long size, long replaced) {
        if (user.frozen) {
            return "416";
        } else if (size > fileLimit) {
            return "417";
        } else if (usedBytes(user) - replaced + size > storageLimit) {
            return "415";
        }
        return null;
    }

    static String refusalMessage(String code) {
        switch (code) {
            case "416":
                return "Your cloud storage is frozen.";
            case "417":
                return String.format("Files larger than %.1f MB can't be uploaded.", fileLimit / 1048576.0);
            default:
                return String.format("Not enough cloud storage (%.1f MB).", storageLimit / 1048576.0);
        }
    }

    static long usedBytes(User user) {
        long used = 0;
        for (CloudFile file : user.files.values()) {
            used += sizeOf(file);
        }
        return used;
    }

    /** The file's bytes and its note media. */
    static long sizeOf(CloudFile file) {
        Content content = contents.get(file.refid);
        return (content == null ? 0 : content.size) + AppServerCloudNotes.noteSize(file);
    }

    static File dataFile(String folder, String name) throws IOException {
        File dir = new File(getDataDir(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    static File contentFile(String refid) throws IOException {
        return dataFile("content", refid);
    }

    static Content newContent(User user) {
        Content content = new Content(nextId(), user.id);
        contents.put(content.refid, content);
        return content;
    }

    static boolean folderExists(User user, String folderId) {
        return ROOT.equals(folderId) || user.folders.containsKey(folderId);
    }

    static JSONObject folderJson(User user, Folder folder) {
        JSONObject json = new JSONObject(true);
        json.put("id", folder.id);
        json.put("parentId", folder.parentId);
        json.put("name", folder.name);
        json.put("type", "");
        json.put("dir", true);
        json.put("modifyTimestamp", folder.modified);
        json.put("freeze", user.frozen ? 1 : 0);
        return json;
    }

    /** MyCloudFile fields */
    static JSONObject fileJson(User user, CloudFile file) {
        Content content = contents.get(file.refid);
        int dot = file.name.lastIndexOf('.');
        JSONObject json = new JSONObject(true);
        json.put("id", file.id);
        json.put("parentId", file.parentId);
        json.put("name", file.name);
        json.put("type", dot < 0 ? "" : file.name.substring(dot + 1).toLowerCase());
        json.put("dir", false);
        json.put("refid", file.refid);
        json.put("fileMD5", content == null ? "" : content.md5);
        json.put("mcounter", String.valueOf(content == null ? 0 : content.mcounter));
        json.put("fileSize", content == null ? 0 : content.size);
        json.put("size", content == null ? 0 : content.size);
        json.put("modifyTimestamp", content == null ? 0 : content.modified);
        json.put("freeze", user.frozen ? 1 : 0);
        json.put("noteSize", AppServerCloudNotes.noteSize(file));
        json.put("noteCount", AppServerCloudNotes.noteCount(file));
        json.put("noteChangeCount", file.noteChangeCount);
        return json;
    }

    private static JSONObject listing(String name, List<JSONObject> items) {
        JSONObject rs = new JSONObject(true);
        rs.put("count", items.size());
        rs.put(name, items);
        return rs;
    }

    private static String refuse(String code) {
        return AppServer.fail(code, refusalMessage(code));
    }

    /* ---------- folders ---------- */

    private static String folderList(User user, AppServerRaw.Request request) {
        List<JSONObject> items = new ArrayList<>();
        for (Folder folder : user.folders.values()) {
            if (folder.parentId.equals(request.param("parentId"))) {
                items.add(folderJson(user, folder));
            }
        }
        return AppServer.ok(listing("subFolders", items));
    }

    private static String folderNew(User user, AppServerRaw.Request request) {
        if (user.frozen) {
            return refuse("416");
        } else if (!folderExists(user, request.param("parentId"))) {
            return AppServer.fail("404", "no such folder");
        }
        Folder folder = new Folder(nextId(), request.param("parentId"), request.param("name"));
        user.folders.put(folder.id, folder);
        return AppServer.ok(folderJson(user, folder));
    }

    private static String folderEdit(User user, AppServerRaw.Request request) {
        Folder folder = user.folders.get(request.param("folderId"));
        if (folder == null) {
            return AppServer.fail("404", "no such folder");
        } else if (user.frozen) {
            return refuse("416");
        }
        folder.name = request.param("name");
        folder.modified = System.currentTimeMillis();
        return AppServer.ok(folderJson(user, folder));
    }

    private static String folderMove(User user, AppServerRaw.Request request) {
        Folder folder = user.folders.get(request.param("folderId"));
        String target = request.param("movetoId");
        if (folder == null || !folderExists(user, target)) {
            return AppServer.fail("404", "no such folder");
        } else if (user.frozen) {
            return refuse("416");
        }
        for (String id = target; !ROOT.equals(id); id = user.folders.get(id).parentId) {
            if (id.equals(folder.id)) {
                return AppServer.fail("1", "a folder can't move into itself");
            }
        }
        folder.parentId = target;
        return AppServer.ok(folderJson(user, folder));
    }

    /** Deletes the folder with everything under it. */
    private static String folderDelete(User user, AppServerRaw.Request request) throws IOException {
        if (!user.folders.containsKey(request.param("folderId"))) {
            return AppServer.fail("404", "no such folder");
        }
        Set<String> gone = new HashSet<>();
        gone.add(request.param("folderId"));
        for (boolean more = true; more; ) {
            more = false;
            for (Folder folder : user.folders.values()) {
                more |= gone.contains(folder.parentId) && gone.add(folder.id);
            }
        }
        user.folders.keySet().removeAll(gone);
        for (CloudFile file : new ArrayList<>(user.files.values())) {
            if (gone.contains(file.parentId)) {
                deleteFile(user, file);
            }
        }
        return AppServer.ok("");
    }

    /* ---------- files ---------- */

    private static String fileList(User user, AppServerRaw.Request request) {
        List<JSONObject> items = new ArrayList<>();
        for (CloudFile file : user.files.values()) {
            if (file.parentId.equals(request.param("folderId"))) {
                items.add(fileJson(user, file));
            }
        }
        return AppServer.ok(listing("files", items));
    }

    /** fileSize (file plus note media) would replace what fileId holds, when it names one of the user's files. */
    private static String detectUpload(User user, AppServerRaw.Request request) {
        CloudFile file = user.files.get(request.param("fileId"));
        String code = refusal(user, Long.parseLong(request.param("fileSize")), file == null ? 0 : sizeOf(file));
        return code == null ? AppServer.ok("") : refuse(code);
    }

    /**
     * Step one of an upload: fileId "0" makes new content, a refid replaces that content. Bytes
     * equal to the stored ones (same MD5) keep mcounter; changed bytes bump it. rs {fileId (the refid)}.
     */
    private static String upload(User user, AppServerRaw.Request request) throws Exception {
        byte[] data = request.files.get("filedata");
        boolean isNew = ROOT.equals(request.param("fileId")) || request.param("fileId").isEmpty();
        Content content = isNew ? null : contents.get(request.param("fileId"));
        if (data == null) {
            return AppServer.fail("1", "no filedata");
        } else if (!isNew && (content == null || !content.userId.equals(user.id))) {
            return AppServer.fail("404", "no such file");
        }
        String code = refusal(user, data.length, content == null ? 0 : content.size);
        if (code != null) {
            return refuse(code);
        }
        if (content == null) {
            content = newContent(user);
        }
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        if (!md5.equals(content.md5)) {
            Files.write(contentFile(content.refid).toPath(), data);
            content.md5 = md5;
            content.size = data.length;
            content.modified = System.currentTimeMillis();
            content.mcounter++;
        }
        JSONObject rs = new JSONObject(true);
        rs.put("fileId", content.refid);
        rs.put("fileMD5", md5);
        rs.put("mcounter", String.valueOf(content.mcounter));
        return AppServer.ok(rs);
    }

    /** Step two: names uploaded content (refid) as a file in parentId. rs = the file, with its "id". */
    private static String fileNew(User user, AppServerRaw.Request request) {
        Content content = contents.get(request.param("refid"));
        if (user.frozen) {
            return refuse("416");
        } else if (content == null || !content.userId.equals(user.id)) {
            return AppServer.fail("404", "no such upload");
        } else if (!folderExists(user, request.param("parentId"))) {
            return AppServer.fail("404", "no such folder");
        }
        CloudFile file = new CloudFile(nextId(), request.param("parentId"), request.param("name"), content.refid);
        user.files.put(file.id, file);
        return AppServer.ok(fileJson(user, file));
    }

    /** Renames (a non-empty name); after an upload it answers the file with its new mcounter. */
    private static String fileEdit(User user, AppServerRaw.Request request) {
        CloudFile file = user.files.get(request.param("fileId"));
        if (file == null || "true".equals(request.param("checkref")) && !contents.containsKey(file.refid)) {
            return AppServer.fail("404", "no such file");
        } else if (user.frozen) {
            return refuse("416");
        }
        if (!request.param("name").isEmpty()) {
            file.name = request.param("name");
        }
        return AppServer.ok(fileJson(user, file));
    }

    private static String fileMove(User user, AppServerRaw.Request request) {
        CloudFile file = user.files.get(request.param("fileId"));
        if (file == null || !folderExists(user, request.param("movetoId"))) {
            return AppServer.fail("404", "no such file or folder");
        } else if (user.frozen) {
            return refuse("416");
        }
        file.parentId = request.param("movetoId");
        return AppServer.ok(fileJson(user, file));
    }

    private static String fileDelete(User user, AppServerRaw.Request request) throws IOException {
        CloudFile file = user.files.get(request.param("fileId"));
        if (file == null) {
            return AppServer.fail("404", "no such file");
        }
        deleteFile(user, file);
        return AppServer.ok("");
    }

    private static void deleteFile(User user, CloudFile file) throws IOException {
        user.files.remove(file.id);
        contents.remove(file.refid);
        contentFile(file.refid).delete();
    }

    /** GET ?fileId=refid: the bytes, or 404 when the content is not the user's. */
    private static Object download(AppServerRaw.Request request) throws IOException {
        User user = user(request);
        Content content = user == null ? null : contents.get(request.param("fileId"));
        return content != null && content.userId.equals(user.id) ? contentFile(content.refid) : null;
    }
}
