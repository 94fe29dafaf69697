package com.stone.util;

/**
 * Stand-in for the GoogleDrive sign-in helper: that service can't be reached here, so no account is ever
 * signed in.
 */
public class NetdiskGoogleDriveUtils {

    public static String getNetdiskGoogleDriveUserID() {
        return "";
    }
}
