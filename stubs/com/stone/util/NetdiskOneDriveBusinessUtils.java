package com.stone.util;

/**
 * Stand-in for the OneDriveBusiness sign-in helper: that service can't be reached here, so no account is ever
 * signed in.
 */
public class NetdiskOneDriveBusinessUtils {

    public static String getNetdiskOneDriveBusinessUserID() {
        return "";
    }
}
