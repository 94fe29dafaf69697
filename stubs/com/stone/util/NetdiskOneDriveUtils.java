package com.stone.util;

/**
 * Stand-in for the OneDrive sign-in helper: that service can't be reached here, so no account is ever
 * signed in.
 */
public class NetdiskOneDriveUtils {

    public static String getNetdiskOneDriveUserID() {
        return "";
    }
}
