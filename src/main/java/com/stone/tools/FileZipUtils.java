/*
 * Reads and extracts ZIP archives with zip4j and lists their entries for the same views as RAR
 * contents. Every archive open goes through openZipFile, which first probes the entry names to
 * choose between UTF-8 and GBK so that names decode correctly. Entry paths are converted by
 * toListPath to "\"-separated form with no trailing separator; that same form is what
 * unZipFileSingle expects back from the list.
 */
package com.stone.tools;

import android.text.TextUtils;

import com.pelvebex.zip4j.extlib.encode.FallbackZipEncoding;
import com.pelvebex.zip4j.extlib.encode.ZipEncoding;
import com.stone.app.model.FileModel;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ZIP 解压（zip4j）。列表中条目路径用"\"分隔，与 RAR 相同
 */
public class FileZipUtils {

    /**
     * 打开压缩包；password 为空表示无密码。条目名不是 UTF-8 时（如 Windows 中文系统打的包）按 GBK 读
     */
    private static ZipFile openZipFile(String zipFilePath, String password) throws Exception {
        ZipFile zipFile = TextUtils.isEmpty(password) ? new ZipFile(zipFilePath) : new ZipFile(zipFilePath, password.toCharArray());
        zipFile.setCharset(getNameCharset(zipFilePath));
        return zipFile;
    }

    /**
     * The archive is opened a second time, without a password, only to read the entry names.
     */
    private static Charset getNameCharset(String zipFilePath) throws Exception {
        // ISO-8859-1 读出的名称与原始字节一一对应，再检查是否为合法 UTF-8
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            // ISO-8859-1 maps each byte to exactly one char, so getBytes below recovers each
            // name's raw bytes unchanged.
            zipFile.setCharset(StandardCharsets.ISO_8859_1);
            ZipEncoding utf8 = new FallbackZipEncoding("UTF-8");
            for (FileHeader header : zipFile.getFileHeaders()) {
                // Entries already flagged as UTF-8 are trusted. For any other entry, a replacement
                // character in the decoded name marks it as invalid UTF-8. The first such entry
                // switches the whole archive to GBK.
                if (!header.isFileNameUTF8Encoded()
                        && utf8.decode(header.getFileName().getBytes(StandardCharsets.ISO_8859_1)).indexOf('\uFFFD') >= 0) {
                    return Charset.forName("GBK");
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    public static boolean checkZipFileHasPassword(String zipFilePath) {
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            // Any failure to open the archive reports "no password".
            return zipFile.isEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 压缩包中的全部条目；没有单独条目的上级目录也列出
     */
    public static List<FileModel> getZipFileAllList(String zipFilePath) {
        List<FileModel> list = new ArrayList<FileModel>();
        Set<String> dirs = new HashSet<String>();
        // Listing always opens without a password, so only the names are read. On error the rows
        // gathered so far are still returned.
        try (ZipFile zipFile = openZipFile(zipFilePath, "")) {
            for (FileHeader header : zipFile.getFileHeaders()) {
                String path = toListPath(header.getFileName());
                if (header.isDirectory()) {
                    dirs.add(path);
                }
                list.add(FileUtils.newFileModel(path, path, header.isDirectory(), header.getUncompressedSize(), header.getLastModifiedTimeEpoch()));
            }
            for (FileHeader header : zipFile.getFileHeaders()) {
                String path = toListPath(header.getFileName());
                // Walks each path's ancestors from deepest upward. An archive holding only
                // "a/b/c.dwg" adds "a\b" and then "a". The set prevents duplicates, and implied
                // folders take that entry's time.
                for (int index = path.lastIndexOf("\\"); index > 0; index = path.lastIndexOf("\\", index - 1)) {
                    String dirPath = path.substring(0, index);
                    if (dirs.add(dirPath)) {
                        list.add(FileUtils.newFileModel(dirPath, dirPath, true, 0, header.getLastModifiedTimeEpoch()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * "a/b/" 转为 "a\b"
     */
    static String toListPath(String entryName) {
        // Every trailing separator is removed, so "a//" also becomes "a".
        String path = entryName.replace('/', '\\');
        while (path.endsWith("\\")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * 全部解压到 destFolderPath，返回该目录；失败返回""
     */
    public static String unZipAllFile(String zipFilePath, String destFolderPath, String password) {
        try (ZipFile zipFile = openZipFile(zipFilePath, password)) {
            // Returns "" on any failure, including a wrong password; files written before the
            // failure stay in place.
            FileUtils.createDir(destFolderPath);
            zipFile.extractAll(destFolderPath);
            return destFolderPath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解压一个条目（列表中的"\"路径）到 destFolderPath 下（不带压缩包中的目录），返回解压出的文件路径；失败返回""
     */
    public static String unZipFileSingle(String zipFilePath, String destFolderPath, String entryPath, String password) {
        try (ZipFile zipFile = openZipFile(zipFilePath, password)) {
            for (FileHeader header : zipFile.getFileHeaders()) {
                String path = toListPath(header.getFileName());
                // Folders never match, and the comparison uses the same converted form as the list
                // rows.
                if (!header.isDirectory() && path.equals(entryPath)) {
                    String fileName = path.substring(path.lastIndexOf("\\") + 1);
                    FileUtils.createDir(destFolderPath);
                    // Extracted flat under the entry's last name, so "a\b\c.dwg" lands as
                    // destFolderPath/c.dwg without its archive folders.
                    zipFile.extractFile(header, destFolderPath, fileName);
                    return new File(destFolderPath, fileName).getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
