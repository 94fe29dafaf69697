/*
 * Collects static helpers for files, folders, app pages and archives. Path helpers work purely on
 * name text and feed the copy, move, delete, listing and opening helpers below. Copying always
 * funnels through copyStream, and every recursive walk uses listFiles, whose null result
 * (unreadable or not a directory) is treated as "no children". Listing builds FileModel rows
 * through newFileModel, which FileZipUtils also uses for archive entries. Opening chooses a page
 * by extension, and startActivity adds the new-task flag whenever the caller is not an Activity.
 */
package com.stone.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.hxt.bvnhpo.R;
import com.stone.app.ApplicationStone;
import com.stone.app.model.AppAdDetail;
import com.stone.app.model.FileModel;
import com.stone.app.model.FileModel_NetworkDisk;
import com.stone.app.sharedpreferences.AppSharedPreferences;
import com.stone.app.ui.activity.AppAdDetailActivity;
import com.stone.app.ui.activity.CADFilesActivity;
import com.stone.app.ui.activity.ZipFilesActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具：名称、大小、复制移动删除、读写文本、文件列表、打开文件
 */
public class FileUtils {

    // ============================== 名称和路径 ==============================

    public static File getFile(String filePath) {
        return new File(filePath);
    }

    public static boolean isFileExist(String filePath) {
        // An empty or null path is reported as missing without touching the file system.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /**
     * 两个路径是否指向同一文件（忽略末尾的"/"和重复的"/"）
     */
    public static boolean isCompareFiles(String filePath1, String filePath2) {
        if (TextUtils.isEmpty(filePath1) || TextUtils.isEmpty(filePath2)) {
            return false;
        }
        // Both paths are made absolute and normalised by java.io.File, which drops trailing and
        // repeated separators, then compared as text. No symbolic links or ".." parts are
        // resolved, so "/a/../b" and "/b" count as different.
        return new File(filePath1).getAbsolutePath().equals(new File(filePath2).getAbsolutePath());
    }

    public static String getFileName(String filePath) {
        return TextUtils.isEmpty(filePath) ? "" : new File(filePath).getName();
    }

    public static String getFileName(File file) {
        return file.getName();
    }

    public static String getFileNameNoExtension(String filePath) {
        String fileName = getFileName(filePath);
        // Only the last dot counts, so "plan.v2.dwg" gives "plan.v2". A name that starts with its
        // only dot, such as ".nomedia", gives "".
        int index = fileName.lastIndexOf(".");
        return index < 0 ? fileName : fileName.substring(0, index);
    }

    public static String getFileNameNoExtension(File file) {
        return getFileNameNoExtension(file.getPath());
    }

    /**
     * 扩展名，带"."，例如 ".dwg"；没有时为""
     */
    public static String getFileExtensionPoint(String filePath) {
        String fileName = getFileName(filePath);
        int index = fileName.lastIndexOf(".");
        // Same last-dot rule as getFileNameNoExtension: "plan.v2.dwg" gives ".dwg", a name without
        // a dot gives "", and ".nomedia" gives ".nomedia".
        return index < 0 ? "" : fileName.substring(index);
    }

    public static String getFileExtensionPoint(File file) {
        return getFileExtensionPoint(file.getPath());
    }

    /**
     * 扩展名，不带"."，例如 "dwg"
     */
    public static String getFileExtensionNoPoint(String filePath) {
        String strExt = getFileExtensionPoint(filePath);
        // Strips the leading dot returned by getFileExtensionPoint, so ".dwg" becomes "dwg" and ""
        // stays "".
        return strExt.length() > 0 ? strExt.substring(1) : "";
    }

    /**
     * 所在目录路径，末尾带"/"
     */
    public static String getFilePathOfParent(String filePath) {
        String parent = new File(filePath).getParent();
        // "/sdcard/a.dwg" gives "/sdcard/". A bare name with no parent part gives "/".
        return parent == null ? "/" : parent + "/";
    }

    /**
     * 所在目录的名称
     */
    public static String getFileNameOfParent(String filePath) {
        File parent = new File(filePath).getParentFile();
        return parent == null ? "" : parent.getName();
    }

    /**
     * 去掉文件名中不允许的字符 \ / : * ? " < > | 和换行
     */
    public static String getFileNameFilterSearch(String fileName) {
        // Removes the characters instead of replacing them, so "a:b?.dwg" becomes "ab.dwg". The
        // result can be empty.
        return fileName.replaceAll("[\\\\/:*?\"<>|\\r\\n]", "");
    }

    /**
     * 在目录中选一个不重名的文件名：name.ext、name(1).ext、name(2).ext …
     */
    public static String chooseUniqueFilename(String folderPath, String fileName, String fileExtension) {
        String strName = fileName + fileExtension;
        int index = 1;
        // Tries numbered names until one is free. With plan.dwg and plan(1).dwg already in the
        // folder, ("plan", ".dwg") returns "plan(2).dwg". The extension must carry its own dot.
        // Only the name is returned, not a full path.
        while (new File(folderPath, strName).exists()) {
            strName = fileName + "(" + index + ")" + fileExtension;
            index++;
        }
        return strName;
    }

    public static String getFileMimeTypeFromFile(File file) {
        // The extension is lower-cased with a fixed locale because MimeTypeMap keys are lower
        // case. "A.DWG" is looked up as "dwg", and an unknown type falls back to a generic binary
        // type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionNoPoint(file.getName()).toLowerCase(Locale.US));
        return TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType;
    }

    /**
     * 列表中的文件图标
     */
    public static int getFileIcon(boolean isDir, String fileName) {
        return isDir ? R.drawable.file_icon_folder : R.drawable.file_icon_dwg;
    }

    // ============================== 大小和MD5 ==============================

    /**
     * 文件大小（字节）；目录为其中文件的合计，boolChild 为 true 时包括子目录
     */
    public static long getFileSize(File file, boolean boolChild) {
        // A missing file or null counts as 0 rather than as an error, so the recursive calls below
        // need no extra checks.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // With boolChild false only the folder's direct files are added; sub-folders are
                // skipped entirely. A folder listFiles cannot read adds 0.
                if (child.isFile() || boolChild) {
                    size += getFileSize(child, boolChild);
                }
            }
        }
        return size;
    }

    public static long getFileSize(String filePath, boolean boolChild) {
        return getFileSize(new File(filePath), boolChild);
    }

    public static long getFileSizeKB(String filePath, boolean boolChild) {
        // Integer division, so anything under 1024 bytes reports 0 KB.
        return getFileSize(filePath, boolChild) / 1024;
    }

    /**
     * 例如 "512 B"、"1.50 KB"、"2.25 MB"、"1.00 GB"
     */
    public static String formatFileSize(long size) {
        // Each range is divided as a double and printed with two decimals: 1536 gives "1.50 KB",
        // and 1048576 falls into the MB branch as "1.00 MB". Below 1024 the value is printed as a
        // whole number of bytes.
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2f KB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2f MB", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.US, "%.2f GB", size / 1024.0 / 1024.0 / 1024.0);
    }

    /**
     * 32位小写MD5；文件不存在或读取失败时为""
     */
    public static String getFileMD5(File file) {
        // Directories and missing files give "" instead of a digest.
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB blocks, so large files are hashed without loading them whole into
            // memory.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns the signed byte into 0..255, and %02x keeps the leading
                // zero, so the 16-byte digest always becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFileMD5(String filePath) {
        return TextUtils.isEmpty(filePath) ? "" : getFileMD5(new File(filePath));
    }

    // ============================== 权限 ==============================

    /**
     * 是否可以修改该文件；文件还不存在时看所在目录
     */
    public static boolean getPermissionFileOperation(String filePath) {
        File file = new File(filePath);
        // For a path that does not exist yet, the question becomes whether a file could be created
        // in its folder. A bare name with no parent folder gives false.
        if (!file.exists()) {
            file = file.getParentFile();
        }
        return file != null && file.canWrite();
    }

    /**
     * 目录是否可以写入
     */
    public static boolean getFilePermissionFolderOperation(String folderPath) {
        File file = new File(folderPath);
        return file.isDirectory() && file.canWrite();
    }

    /**
     * 文件权限：可读 4，可写 2，相加
     */
    public static int getFilePermission(String filePath) {
        File file = new File(filePath);
        // Values add up: 6 is readable and writable, 4 is read-only, 2 is write-only, and 0 means
        // neither or missing.
        return (file.canRead() ? 4 : 0) + (file.canWrite() ? 2 : 0);
    }

    // ============================== 目录 ==============================

    /**
     * 存储卡根目录
     */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isStorageRoot(String filePath) {
        return isCompareFiles(filePath, getStorageRoot());
    }

    /**
     * 应用自己的文件目录：boolExternal 为 true 且存储卡可用时为 Android/data/包名/files，否则为内部 files
     */
    public static String getAvailableFilesPathAndroidData(boolean boolExternal) {
        Context context = ApplicationStone.getInstance();
        File dir = null;
        // External storage is used only when it is mounted. getExternalFilesDir can still return
        // null, which the next check covers by falling back to internal storage.
        if (boolExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 放应用根目录的位置：存储卡可用时为存储卡根目录，否则为内部 files
     */
    public static String getAvailableFilesPathSystem(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getStorageRoot();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getSystemCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // Prefers the external cache and falls back to the internal cache when it is unavailable.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * 系统下载目录，末尾带"/"
     */
    public static String getSDCardDownloadPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
    }

    /**
     * QQ 接收文件的目录
     */
    public static String getSDCardFilesPath_QQ() {
        return getStorageRoot() + "/Tencent/QQfile_recv/";
    }

    /**
     * 微信 接收文件的目录
     */
    public static String getSDCardFilesPath_WeiXin() {
        return getStorageRoot() + "/Tencent/MicroMsg/Download/";
    }

    // ============================== 创建、复制、移动、删除 ==============================

    public static boolean createDir(String folderPath) {
        File dir = new File(folderPath);
        // mkdirs returns false when the folder already exists, so the isDirectory check makes an
        // existing folder count as success. A regular file at that path still gives false.
        return dir.mkdirs() || dir.isDirectory();
    }

    public static boolean createFile(String filePath) {
        File file = new File(filePath);
        try {
            // A bare name has no parent, so this throws; the catch turns that into false.
            file.getParentFile().mkdirs();
            // createNewFile returns false when the file already exists, and isFile turns that into
            // success.
            return file.createNewFile() || file.isFile();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 复制文件；destPath 是已存在的目录或以"/"结尾时复制到该目录下（同名），否则复制为该路径
     */
    public static boolean copyFileTo(String srcFilePath, String destPath) {
        File srcFile = new File(srcFilePath);
        File destFile = new File(destPath);
        // java.io.File drops a trailing "/", so the raw string is checked as well. That lets
        // "dir/" mean a folder even before it exists, and the source keeps its name there.
        if (destFile.isDirectory() || destPath.endsWith("/")) {
            destFile = new File(destPath, srcFile.getName());
        }
        // Refusing to copy a file onto itself matters: opening the output stream would truncate
        // the source before it is read.
        if (!srcFile.isFile() || isCompareFiles(srcFile.getPath(), destFile.getPath())) {
            return false;
        }
        // FileOutputStream cannot create missing folders, so they are made first.
        destFile.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(srcFile)) {
            return copyStream(in, destFile);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把目录中的全部内容（含子目录）复制到目标目录
     */
    public static boolean copyFilesTo(String srcFolderPath, String destFolderPath) {
        File[] files = new File(srcFolderPath).listFiles();
        if (files == null) {
            return false;
        }
        createDir(destFolderPath);
        boolean result = true;
        for (File file : files) {
            String destPath = new File(destFolderPath, file.getName()).getPath();
            if (file.isDirectory()) {
                // The &= keeps copying after a failure, so every entry is tried and the result is
                // false if any one failed. Sub-folders recurse with the matching target
                // sub-folder.
                result &= copyFilesTo(file.getPath(), destPath);
            } else {
                result &= copyFileTo(file.getPath(), destPath);
            }
        }
        return result;
    }

    /**
     * 把文件移动到目录中（同名）
     */
    public static boolean moveFileTo(String srcFilePath, String destFolderPath) {
        File srcFile = new File(srcFilePath);
        File destFile = new File(destFolderPath, srcFile.getName());
        // Source already in the target folder counts as moved.
        if (isCompareFiles(srcFile.getPath(), destFile.getPath())) {
            return true;
        }
        createDir(destFolderPath);
        // renameTo fails across storage volumes. The fallback copies, and because of the
        // short-circuit it deletes the source only after the copy succeeded.
        if (srcFile.renameTo(destFile)) {
            return true;
        }
        return copyFileTo(srcFilePath, destFile.getPath()) && srcFile.delete();
    }

    /**
     * 在原目录中改名，返回新路径；改名失败时返回原路径
     */
    public static String renameFile(String filePath, String newFileName) {
        File file = new File(filePath);
        File newFile = new File(file.getParentFile(), newFileName);
        // Callers can tell a failed rename by the returned path being unchanged.
        return file.renameTo(newFile) ? newFile.getPath() : file.getPath();
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted; a folder returns false here and needs deleteDir.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其全部内容
     */
    public static boolean deleteDir(String folderPath) {
        File dir = new File(folderPath);
        return dir.isDirectory() && deleteDirOrFile(dir);
    }

    public static boolean deleteDirOrFile(String filePath) {
        return deleteDirOrFile(new File(filePath));
    }

    public static boolean deleteDirOrFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are removed first because File.delete fails on a non-empty folder. Their
        // results are ignored, so the return value only says whether this top entry itself was
        // deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteDirOrFile(child);
            }
        }
        return file.delete();
    }

    /**
     * 把 assets 中的文件复制到目录中（同名）
     */
    public static boolean copyAssetsFile2Dir(Context context, String assetFileName, String destFolderPath) {
        createDir(destFolderPath);
        try (InputStream in = context.getAssets().open(assetFileName)) {
            // Only the last part of the asset name is kept, so "fonts/a.shx" lands as
            // destFolderPath/a.shx.
            return copyStream(in, new File(destFolderPath, new File(assetFileName).getName()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把 assets 目录中的全部内容（含子目录）复制到目录中
     */
    public static void copyAssetsDir2Dir(Context context, String assetDirName, String destFolderPath) {
        try {
            String[] names = context.getAssets().list(assetDirName);
            if (names == null) {
                return;
            }
            for (String name : names) {
                String assetPath = assetDirName + "/" + name;
                // An asset entry that lists children is treated as a folder and copied into a
                // same-named sub-folder. Anything else is copied as a file. Failures are only
                // printed, so the copy may be partial.
                String[] children = context.getAssets().list(assetPath);
                if (children != null && children.length > 0) {
                    copyAssetsDir2Dir(context, assetPath, new File(destFolderPath, name).getPath());
                } else {
                    copyAssetsFile2Dir(context, assetPath, destFolderPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the output stream; the caller owns and closes the input. It either returns true
     * or throws, so callers report failure through their catch blocks.
     */
    private static boolean copyStream(InputStream in, File destFile) throws Exception {
        try (OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return true;
    }

    // ============================== 读写文本 ==============================

    /**
     * 读出UTF-8文本；失败时为""
     */
    public static String readFileSdcardFile(String filePath) {
        // The whole file is gathered in memory before decoding, so a large file costs that much
        // heap. Any read error returns "", which looks the same as an empty file.
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 以UTF-8写入文本，覆盖原有内容
     */
    public static boolean writeFileSdcardFile(String filePath, String strContent) {
        File file = new File(filePath);
        // Missing folders are created first. The output stream truncates any existing content.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(strContent.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // ============================== 云盘下载备份 ==============================

    /**
     * 备份下载的文件：复制到备份目录，以 MD5.bak 命名
     */
    public static void backupDownloadFiles(String filePath) {
        String destFolder = ApplicationStone.getInstance().getAppBackupPathRoot();
        // The copy keeps the original name in the backup folder and is then renamed to the
        // source's MD5 plus ".bak". Identical content therefore always maps to the same backup
        // name, which checkDownloadFilesExists looks up.
        if (copyFileTo(filePath, destFolder)) {
            renameFile(destFolder + getFileName(filePath), getFileMD5(filePath) + ".bak");
        }
    }

    /**
     * 备份目录中与云端文件MD5相同的备份，没有时为""
     */
    public static String checkDownloadFilesExists(FileModel_NetworkDisk fileModel) {
        if (TextUtils.isEmpty(fileModel.getFileMD5_Old())) {
            return "";
        }
        // Finds a backup by the remote file's previous MD5 alone; no file contents are compared.
        String filePath = ApplicationStone.getInstance().getAppBackupPathRoot() + fileModel.getFileMD5_Old() + ".bak";
        return isFileExist(filePath) ? filePath : "";
    }

    // ============================== 文件列表 ==============================

    public static FileModel getFileModel(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // length and lastModified give 0 for a missing path, so a vanished file still yields a row
        // instead of failing.
        return newFileModel(file.getPath(), file.getName(), file.isDirectory(), file.length(), file.lastModified());
    }

    /**
     * 列表项：目录没有扩展名和大小
     */
    static FileModel newFileModel(String filePath, String fileName, boolean isDir, long fileSize, long fileDate) {
        // Package-private so FileZipUtils can build rows from archive entries whose paths do not
        // exist on disk. Folders get an empty type, size 0 and no size text whatever size was
        // passed in.
        FileModel model = new FileModel();
        model.setFilePath(filePath);
        model.setFileName(fileName);
        model.setDir(isDir);
        model.setFile(!isDir);
        model.setFileType(isDir ? "" : getFileExtensionNoPoint(fileName));
        model.setFileSize(isDir ? 0 : fileSize);
        model.setFileSizeShow(isDir ? "" : formatFileSize(fileSize));
        model.setFileDate(fileDate);
        model.setFileDateShow(DateUtils.getDateToString_YYYY_MM_DD_HH_MM_SS_EN(new Date(fileDate)));
        return model;
    }

    /**
     * 目录中的子目录和支持的文件（不含隐藏的）
     */
    public static void getFileModelListCurrent(File dir, List<FileModel> list) {
        // Lists one level only and appends to the caller's list unsorted. An unreadable folder
        // adds nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isHidden() && (file.isDirectory() || ApplicationStone.getInstance().isSupportFileType_All(file.getName()))) {
                list.add(getFileModel(file.getPath()));
            }
        }
    }

    /**
     * 目录中的子目录和字体文件；boolChild 为 true 时不列子目录，而是把子目录中的字体文件也列出
     */
    public static void getFileModelListCurrentFont(File dir, List<FileModel> list, boolean boolChild) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            // With boolChild true, folders recurse instead of being listed, which flattens fonts
            // from every depth into one list. With false, folders are listed as rows next to the
            // fonts.
            if (file.isDirectory() && boolChild) {
                getFileModelListCurrentFont(file, list, true);
            } else if (file.isDirectory() || ApplicationStone.getInstance().isSupportFileType_Font(file.getName())) {
                list.add(getFileModel(file.getPath()));
            }
        }
    }

    /**
     * 目录下（含子目录，不含隐藏的）全部图纸
     */
    public static void getFileModelList_Background(File dir, List<FileModel> list) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A hidden folder is skipped together with everything inside it.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                getFileModelList_Background(file, list);
            } else if (ApplicationStone.getInstance().isSupportFileType_Dwg(file.getName())) {
                list.add(getFileModel(file.getPath()));
            }
        }
    }

    /**
     * 选中的文件和目录，以及目录中的全部内容（目录在其内容之前）；fileFrom 为所属的选中路径
     */
    public static List<FileModel> fileArrayToModelList(String[] filePathArray) {
        List<FileModel> list = new ArrayList<FileModel>();
        if (filePathArray != null) {
            for (String filePath : filePathArray) {
                // Each selected path is passed as fileFrom for its whole subtree.
                addFileModelTree(new File(filePath), filePath, list);
            }
        }
        return list;
    }

    private static void addFileModelTree(File file, String fileFrom, List<FileModel> list) {
        // Pre-order, so a folder always comes before its contents. Selecting "/a" that holds
        // "b.dwg" gives ["/a", "/a/b.dwg"], both with fileFrom "/a". Files return null from
        // listFiles and so end the recursion.
        FileModel model = getFileModel(file.getPath());
        model.setFileFrom(fileFrom);
        list.add(model);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                addFileModelTree(child, fileFrom, list);
            }
        }
    }

    /**
     * 排序：目录在前；sortKey 为 fileName、fileDate、fileSize 或 fileType
     */
    public static void sortFileModelList(List<FileModel> list, final String sortKey, final boolean boolAsc) {
        Collections.sort(list, (a, b) -> compareFile(sortKey, boolAsc, a.isDir(), b.isDir(), a.getFileName(), b.getFileName(),
                a.getFileDate(), b.getFileDate(), a.getFileSize(), b.getFileSize(), a.getFileType(), b.getFileType()));
    }

    public static void sortFileModel_NetworkDiskList(List<FileModel_NetworkDisk> list, final String sortKey, final boolean boolAsc) {
        Collections.sort(list, (a, b) -> compareFile(sortKey, boolAsc, a.isDir(), b.isDir(), a.getFileName(), b.getFileName(),
                a.getFileDate(), b.getFileDate(), a.getFileSize(), b.getFileSize(), a.getFileType(), b.getFileType()));
    }

    private static int compareFile(String sortKey, boolean boolAsc, boolean dir1, boolean dir2, String name1, String name2,
                                   long date1, long date2, long size1, long size2, String type1, String type2) {
        // This return comes before the asc/desc flip at the end, so folders stay ahead of files in
        // both directions.
        if (dir1 != dir2) {
            return dir1 ? -1 : 1;
        }
        int result;
        if ("fileDate".equals(sortKey)) {
            result = Long.compare(date1, date2);
        } else if ("fileSize".equals(sortKey)) {
            result = Long.compare(size1, size2);
        } else if ("fileType".equals(sortKey)) {
            result = String.valueOf(type1).compareToIgnoreCase(String.valueOf(type2));
        } else {
            // An unknown or null sortKey compares nothing here, so sorting falls through to names
            // alone.
            result = 0;
        }
        if (result == 0) {
            // Ties on the chosen key are broken by name, ignoring case. String.valueOf turns a
            // null field into "null" so the comparison cannot throw.
            result = String.valueOf(name1).compareToIgnoreCase(String.valueOf(name2));
        }
        // Negating the whole result reverses the key and the name tie-break together. For example,
        // two files sorted by fileSize with boolAsc false put the larger one first.
        return boolAsc ? result : -result;
    }

    // ============================== 打开文件和页面 ==============================

    /**
     * 在应用中打开文件：图纸进入图纸页面，压缩包进入解压页面，其它文件交给系统应用
     *
     * @param fileFrom  来源，如 local、cloud
     * @param isNewFile 是否为新建图纸
     */
    public static void openFileByApp(Context context, String fileFrom, String filePath, boolean isNewFile) {
        ApplicationStone app = ApplicationStone.getInstance();
        // Drawing or readable types go to the drawing page. Extras are looked up by string key, so
        // renaming a key here breaks any reader that still uses the old name.
        if (app.isSupportFileType_Dwg(filePath) || app.isSupportFileType_Read(filePath)) {
            Intent intent = new Intent(context, CADFilesActivity.class);
            intent.putExtra("fileName", filePath);
            intent.putExtra("fileFrom", fileFrom);
            intent.putExtra("isAppInOrOut", true);
            intent.putExtra("isNewFile", isNewFile);
            startActivity(context, intent);
        } else if (isZipOrRar(filePath)) {
            openFileByApp_RAR_ZIP(context, fileFrom, filePath, false);
        } else {
            openFileBySystemApp(context, filePath);
        }
    }

    public static void openFileByApp_RAR_ZIP(Context context, String fileFrom, String filePath) {
        openFileByApp_RAR_ZIP(context, fileFrom, filePath, false);
    }

    /**
     * 压缩包进入解压页面（isFileUnpack 为 true 时直接选择解压目录，否则列出内容）；
     * 从压缩包中解压出的图纸以压缩包文件的方式进入图纸页面（只能另存）
     */
    public static void openFileByApp_RAR_ZIP(Context context, String fileFrom, String filePath, boolean isFileUnpack) {
        // A missing file is silently ignored; no page opens.
        if (!isFileExist(filePath)) {
            return;
        }
        Intent intent;
        // Archives open the extraction page. Any other file is treated as one taken out of an
        // archive and sent to the drawing page with isFile_RAR_ZIP set.
        if (isZipOrRar(filePath)) {
            intent = new Intent(context, ZipFilesActivity.class);
            intent.putExtra("ZipFilePath", filePath);
            intent.putExtra("ZipFileFrom", fileFrom);
            intent.putExtra("isFileUnpack", isFileUnpack);
        } else {
            intent = new Intent(context, CADFilesActivity.class);
            intent.putExtra("fileName", filePath);
            intent.putExtra("fileFrom", fileFrom);
            intent.putExtra("isFile_RAR_ZIP", true);
        }
        intent.putExtra("isAppInOrOut", true);
        startActivity(context, intent);
    }

    private static boolean isZipOrRar(String filePath) {
        // Lower-cased first, so "PLAN.ZIP" also counts as an archive.
        String strExt = getFileExtensionPoint(filePath).toLowerCase(Locale.US);
        return ".zip".equals(strExt) || ".rar".equals(strExt);
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFileBySystemApp(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), getFileMimeTypeFromFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no installed app handles the type, the start fails and the error is only
            // printed, so the user sees nothing happen.
            startActivity(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting a page from a non-Activity context without a new task throws, so the flag is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        // Any matching page in any installed app makes this true.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * 链接指向本应用中（除当前页面外）声明了该链接的页面时打开它，返回是否打开
     */
    public static boolean openActivityByDeepLink(Activity activity, String strDeepLink) {
        if (TextUtils.isEmpty(strDeepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strDeepLink));
        // Restricting the package means only this app's own pages are considered.
        intent.setPackage(activity.getPackageName());
        ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
        // Returns false when nothing matches or when the match is the page already showing, so
        // that page is not reopened on top of itself.
        if (info == null || info.activityInfo == null || activity.getClass().getName().equals(info.activityInfo.name)) {
            return false;
        }
        intent.putExtra("Scheme", true);
        activity.startActivity(intent);
        return true;
    }

    /**
     * 广告点击：有深度链接且能打开时打开链接，否则进入广告详情页；没有链接（al）时不跳转。返回是否跳转
     */
    public static boolean gotoAdDetailNew(Activity activity, AppAdDetail adDetail) {
        // Without an "al" value nothing happens, and false is the only "did not navigate" result.
        if (adDetail == null || TextUtils.isEmpty(adDetail.getAl())) {
            return false;
        }
        String deepLink = adDetail.getDeep_link();
        if (!TextUtils.isEmpty(deepLink)) {
            Intent intentInner = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            // The link is first tried inside this app. If no own page takes it, it goes to
            // whichever app can handle it, and the background-from-ad flag is set either way.
            if (deviceCanHandleIntent(activity, intentInner)) {
                if (!openActivityByDeepLink(activity, deepLink)) {
                    activity.startActivity(intentInner);
                }
                AppSharedPreferences.getInstance().setAppBackgroundFromAD(true);
                return true;
            }
        }
        // The detail page is started with no extras, so the ad reaches it only through the
        // preference store, and this must be set before the start.
        AppSharedPreferences.getInstance().setIntentValue_AdData(adDetail);
        activity.startActivity(new Intent(activity, AppAdDetailActivity.class));
        return true;
    }

    /**
     * Uri 对应的文件路径；没有文件路径的 content Uri 把内容复制到临时目录后返回副本路径
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // Non-content URIs, such as file URIs, give their path directly without any check that the
        // file exists.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String fileName = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A data column pointing at an existing file is returned directly. Otherwise the
                // display name, if present, names the copy made below.
                if (index >= 0 && isFileExist(cursor.getString(index))) {
                    return cursor.getString(index);
                }
                index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                    fileName = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getFileName strips any folders from the name. A later copy with the same name overwrites
        // an earlier one in the temp folder. If the query failed, the URI's last path segment
        // names the file.
        File destFile = new File(ApplicationStone.getInstance().getAppTempPath(), getFileName(fileName));
        try (InputStream in = resolver.openInputStream(uri)) {
            // A null input stream makes copyStream throw, which ends in the catch and returns "".
            copyStream(in, destFile);
            return destFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通知媒体库扫描该文件（图库中可见）
     */
    public static void scanMediaFileDataBase(Context context, String filePath) {
        // Sends the scan broadcast for a file URI so the media store picks up the file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }
}
