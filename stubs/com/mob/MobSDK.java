// Stand-in for MobSDK (com.mob.MobSDK, the base of ShareSDK), which no registry serves: init does
// nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
