package com.stone.util;

/**
 * Stand-in for the WebDAV sign-in helper: that service can't be reached here, so no account is ever
 * signed in.
 */
public class NetdiskWebDAVUtils {

    public static String getNetdiskWebDAVUserID() {
        return "";
    }
}
