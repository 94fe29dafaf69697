/*
 * Holds the long-press menu arrays and builds the option lists for pickers and filters. Each menu
 * is an array of string resource ids in display order. The list builders resolve those ids through
 * a Context. Callers that map a picked index back to a setting depend on the order written here.
 * Country names come from the platform's ISO codes, and file-source labels come from a prefix
 * match.
 */
package com.stone.app;

import android.content.Context;

import com.hxt.bvnhpo.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 列表选项与长按菜单
 */
public class AppConstants {

    /* 长按菜单：每项为菜单文字的字符串资源 id，点击时按 id 区分 */
    /** 最近打开，已收藏 */
    public static final int[] MENUS_TAB0_RECENT1 = {R.string.unfavorite, R.string.share, R.string.detail, R.string.clear, R.string.cancel};
    /**
     * The _RAR variants are the same menus with the unpack entry added in front.
     */
    public static final int[] MENUS_TAB0_RECENT1_RAR = {R.string.file_unpack, R.string.unfavorite, R.string.share, R.string.detail, R.string.clear, R.string.cancel};
    /** 最近打开，未收藏 */
    public static final int[] MENUS_TAB0_RECENT2 = {R.string.favorite, R.string.share, R.string.detail, R.string.clear, R.string.cancel};
    public static final int[] MENUS_TAB0_RECENT2_RAR = {R.string.file_unpack, R.string.favorite, R.string.share, R.string.detail, R.string.clear, R.string.cancel};
    /** 云盘文件 */
    public static final int[] MENUS_TAB2_CLOUD_ALL = {R.string.detail, R.string.sync, R.string.rename, R.string.move, R.string.delete, R.string.cancel};
    /** 云盘文件，可分享 */
    public static final int[] MENUS_TAB2_CLOUD_ALL_SHARE = {R.string.share, R.string.detail, R.string.sync, R.string.rename, R.string.move, R.string.delete, R.string.cancel};
    /** 云盘文件夹 */
    public static final int[] MENUS_TAB2_CLOUD_ALL_DIR = {R.string.rename, R.string.move, R.string.delete, R.string.cancel};
    /** 云盘压缩包 */
    public static final int[] MENUS_TAB2_CLOUD_ALL_RAR = {R.string.file_unpack, R.string.detail, R.string.sync, R.string.rename, R.string.move, R.string.delete, R.string.cancel};

    /**
     * Resolves each id in argument order into a new mutable list, so callers such as
     * getFileFilterData can append to it.
     */
    private static List<String> getStringList(Context context, int... resIds) {
        List<String> list = new ArrayList<String>();
        for (int resId : resIds) {
            list.add(context.getString(resId));
        }
        return list;
    }

    /** 文件类型筛选，第一项为全部 */
    public static List<String> getFileFilterData(Context context) {
        List<String> list = getStringList(context, R.string.filter_all);
        // The all entry stays at index 0, so the type names start at index 1.
        list.addAll(Arrays.asList("DWG", "DXF", "DWS", "OCF"));
        return list;
    }

    public static List<String> getFileSortData(Context context) {
        return getStringList(context, R.string.sort_time, R.string.sort_name, R.string.sort_size, R.string.sort_type);
    }

    /** 打开方式，下标 0 查看、1 编辑 */
    public static List<String> getOpenModeData(Context context) {
        return getStringList(context, R.string.app_constants_open_mode_view, R.string.app_constants_open_mode_edit);
    }

    /** 保存图纸的 DWG 版本，下标即保存的设置值 */
    public static List<String> getDrawingVersionData(Context context) {
        // Fixed labels, not resources, so they are not translated; copying into an ArrayList lets
        // the caller modify the result, which the fixed-size Arrays.asList view would not allow.
        return new ArrayList<String>(Arrays.asList("DWG 2000", "DWG 2004", "DWG 2007", "DWG 2010", "DWG 2013", "DWG 2018"));
    }

    /** 放大镜尺寸，下标 0 小、1 中、2 大 */
    public static List<String> getZoomSizeData(Context context) {
        return getStringList(context, R.string.app_constants_zoom_size_small, R.string.app_constants_zoom_size_middle, R.string.app_constants_zoom_size_large);
    }

    /** 放大镜位置，下标 0 左、1 右、2 跟随 */
    public static List<String> getZoomPositionData(Context context) {
        return getStringList(context, R.string.app_constants_zoom_position_left, R.string.app_constants_zoom_position_right, R.string.app_constants_zoom_position_follow);
    }

    /** 国家和地区名称，按当前语言显示并排序 */
    public static List<String> getContonyData(Context context) {
        List<String> list = new ArrayList<String>();
        for (String code : Locale.getISOCountries()) {
            // A Locale with an empty language and only a country code makes getDisplayCountry
            // return the name in the default locale.
            list.add(new Locale("", code).getDisplayCountry());
        }
        // Collator orders names by the default locale's rules rather than by char code.
        Collections.sort(list, Collator.getInstance());
        return list;
    }

    /** 文件来源 local / cloud… / netdisk… 的显示文字 */
    public static String getFileFromString(Context context, String fileFrom) {
        // Only local is matched ignoring case; the cloud and netdisk checks are case-sensitive
        // prefixes, so "cloud_x" matches but "Cloud" falls through to other.
        if ("local".equalsIgnoreCase(fileFrom))
            return context.getString(R.string.app_constants_file_from_local);
        if (fileFrom != null && fileFrom.startsWith("cloud"))
            return context.getString(R.string.app_constants_file_from_cloud);
        if (fileFrom != null && fileFrom.startsWith("netdisk"))
            return context.getString(R.string.app_constants_file_from_netdisk);
        // Null and any unmatched value end here.
        return context.getString(R.string.app_constants_file_from_other);
    }
}
