// Stand-in for the Umeng push Huawei channel (org.android.agoo.huawei), which no registry serves:
// registration does nothing, as there is no push service here.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    /**
     * Does nothing; the SDK registers with Huawei push.
     */
    public static void register(Context context) {
    }
}
