// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk). The real facebook-core 4.41.0
// loads here, but it needs an app id and then contacts its own server, so it is not used: init
// does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
