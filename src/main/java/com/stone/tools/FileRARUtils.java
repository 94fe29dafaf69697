/*
 * Lists and extracts RAR archives with junrar. Each helper opens its own Archive in
 * try-with-resources, turning an empty password into null, and maps failures to false, a partial
 * list or "" instead of throwing. Listing and single extraction both pass entry names through
 * FileZipUtils.toListPath, so entryName is matched in the same form the list shows.
 */
package com.stone.tools;

import android.text.TextUtils;

import com.github.junrar.Archive;
import com.github.junrar.Junrar;
import com.github.junrar.rarfile.FileHeader;
import com.stone.app.model.FileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * RAR 解压（junrar，支持 RAR4 及以前的格式）。列表中条目路径用"\"分隔
 */
public class FileRARUtils {

    private static Archive openArchive(File rarFile, String password) throws Exception {
        // Both null and "" mean no password.
        return new Archive(rarFile, TextUtils.isEmpty(password) ? null : password);
    }

    public static boolean checkRarFileHasPassword(File rarFile) {
        try (Archive archive = openArchive(rarFile, "")) {
            return archive.isPasswordProtected();
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable file reports false, the same as an unprotected one.
            return false;
        }
    }

    public static List<FileModel> getRARFileAllList(File rarFile) {
        List<FileModel> list = new ArrayList<FileModel>();
        try (Archive archive = openArchive(rarFile, "")) {
            for (FileHeader header : archive.getFileHeaders()) {
                String path = FileZipUtils.toListPath(header.getFileName());
                // Entries without a modification time get 0.
                long time = header.getMTime() == null ? 0 : header.getMTime().getTime();
                list.add(FileUtils.newFileModel(path, path, header.isDirectory(), header.getFullUnpackSize(), time));
            }
        } catch (Exception e) {
            // Entries added before an error stay in the returned list.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 全部解压到 destFolderPath，返回该目录；失败返回""
     */
    public static String unRarAllFile(String rarFilePath, String destFolderPath, String password) {
        try {
            // The target directory is created first so extraction has somewhere to write.
            FileUtils.createDir(destFolderPath);
            Junrar.extract(new File(rarFilePath), new File(destFolderPath), TextUtils.isEmpty(password) ? null : password);
            return destFolderPath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解压一个条目到 destFolderPath 下（不带压缩包中的目录），返回解压出的文件路径；失败返回""。
     * entryName 可以是完整的"\"路径，也可以只是条目的名称
     */
    public static String unRARFileSingle(File rarFile, String destFolderPath, String entryName, String password) {
        try (Archive archive = openArchive(rarFile, password)) {
            for (FileHeader header : archive.getFileHeaders()) {
                String path = FileZipUtils.toListPath(header.getFileName());
                // The first matching file entry wins and directories are skipped; for docs\a.txt,
                // both "a.txt" and "docs\a.txt" match, but "s\a.txt" does not, because the suffix
                // must start at a separator.
                if (!header.isDirectory() && (path.equals(entryName) || path.endsWith("\\" + entryName))) {
                    FileUtils.createDir(destFolderPath);
                    // Only the last path segment is kept, so docs\a.txt lands at
                    // destFolderPath/a.txt and replaces any file of that name.
                    File destFile = new File(destFolderPath, path.substring(path.lastIndexOf("\\") + 1));
                    // The stream is closed before the path is returned.
                    try (OutputStream out = new FileOutputStream(destFile)) {
                        archive.extractFile(header, out);
                    }
                    return destFile.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
