package com.stone.util;

/**
 * Stand-in for the BoxDrive sign-in helper: that service can't be reached here, so no account is ever
 * signed in.
 */
public class NetdiskBoxDriveUtils {

    public static String getNetdiskBoxDriveUserID() {
        return "";
    }
}
