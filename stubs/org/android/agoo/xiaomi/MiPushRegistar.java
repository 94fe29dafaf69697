// Stand-in for the Umeng push Xiaomi channel (org.android.agoo.xiaomi), which no registry serves:
// registration does nothing, as there is no push service here.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    /**
     * Ignores both keys; the SDK registers with Xiaomi push.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
