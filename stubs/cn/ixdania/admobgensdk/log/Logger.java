// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: its log.
package cn.ixdania.admobgensdk.log;

import android.util.Log;

public class Logger {

    public static void log(String msg) {
        Log.d("ADMobGen", msg);
    }
}
