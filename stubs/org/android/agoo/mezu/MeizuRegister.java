// Stand-in for the Umeng push Meizu channel (org.android.agoo.mezu), which no registry serves:
// registration does nothing, as there is no push service here.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    /**
     * Ignores both keys; the SDK registers with Meizu push.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
