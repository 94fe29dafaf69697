/*
 * Static string checks built on regular-expression matches, most of them on trimmed input, plus an
 * MD5 hex digest, a bounded random integer and a non-overlapping substring count.
 */
package com.stone.tools;

import java.security.MessageDigest;
import java.util.Random;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 空字符串或只有空白
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 手机号码：1开头的11位数字
     */
    public static boolean isMobile(String str) {
        // The second digit must be 3 to 9, so "12345678901" fails.
        return str != null && str.trim().matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String str) {
        return str != null && str.trim().matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    }

    /**
     * 密码格式：只含字母、数字和英文符号（无空格），长度 minLength 到 maxLength
     */
    public static boolean checkPasswordFormat(String str, int minLength, int maxLength) {
        // The string is not trimmed, so a leading space fails; minLength must not exceed
        // maxLength, or the built pattern is invalid.
        return str != null && str.matches("^[\\x21-\\x7E]{" + minLength + "," + maxLength + "}$");
    }

    /**
     * 是否为小数或整数，例如 "12"、"-0.5"、".5"
     */
    public static boolean isDouble(String str) {
        return str != null && str.trim().matches("^[-+]?(\\d+\\.?\\d*|\\.\\d+)$");
    }

    /**
     * 32位小写MD5（UTF-8）
     */
    public static String getMD5String(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // digits, giving 32 characters from 16 bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * min 到 max 之间的随机整数（含两端）
     */
    public static int getRandomInt(int min, int max) {
        // Example: min 1 and max 6 give nextInt(6), which returns 0 to 5, shifted to 1 to 6.
        return min + new Random().nextInt(max - min + 1);
    }

    /**
     * 子串不重叠出现的次数，例如 "&&&&" 中 "&&" 为2次
     */
    public static int getSubStringCount(String str, String sub) {
        int count = 0;
        int index = str.indexOf(sub);
        while (index >= 0) {
            count++;
            // Resuming after the whole match keeps matches from overlapping: "aaa" holds "aa"
            // once.
            index = str.indexOf(sub, index + sub.length());
        }
        return count;
    }
}
