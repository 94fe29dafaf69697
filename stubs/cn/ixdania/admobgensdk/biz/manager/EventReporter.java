// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves. The real one sends
// events to the SDK's server; here they are only logged.
package cn.ixdania.admobgensdk.biz.manager;

import cn.ixdania.admobgensdk.log.Logger;

public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void report(int type, String typeText) {
        Logger.log("report " + type + " " + typeText);
    }
}
