// Stand-in for the CD ad SDK (com.bm.adp), which no registry serves: init keeps nothing and reaches
// no server; loads answer "no ad" (see SplashAD, NativeAD).
package com.bm.adp;

import android.content.Context;

public class SdkContext {

    public static void init(Context context, SdkConfig config) {
    }
}
