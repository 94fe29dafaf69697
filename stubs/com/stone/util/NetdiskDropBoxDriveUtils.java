package com.stone.util;

/**
 * Stand-in for the DropBoxDrive sign-in helper: that service can't be reached here, so no account is ever
 * signed in.
 */
public class NetdiskDropBoxDriveUtils {

    public static String getNetdiskDropBoxDriveUserID() {
        return "";
    }
}
