/*
 * Single-method callback that receives an integer event type; ThrottledReporter implements it.
 */
package cn.ixdania.admobgensdk.biz.report;

public interface EventListener {
    void onEvent(int type);
}
