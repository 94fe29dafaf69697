/*
 * Forwards events to EventReporter at most once per ten seconds, across all types combined. It
 * maps 1000 to startup, 1001 to banner, and any other value to 1002 flow.
 */
package cn.ixdania.admobgensdk.biz.report;

import cn.ixdania.admobgensdk.biz.manager.EventReporter;

public class ThrottledReporter implements EventListener {

    private long lastReportTime;

    @Override
    public void onEvent(int type) {
        long now = System.currentTimeMillis();
        // lastReportTime starts at 0, so the first event passes. An event 9999 ms after the last
        // sent one is dropped without updating the time.
        if (now - lastReportTime < 10000L){
            return;
        }
        lastReportTime = now;
        if (1000 == type){
            sendEvent(1000,"startup");
        }else if (1001 == type){
            sendEvent(1001,"banner");
        }else {
            sendEvent(1002,"flow");
        }
    }

    private void sendEvent(int type,String typeText){
        EventReporter.getInstance().report(type,typeText);
    }
}
