// Stand-in for the Umeng in-app message close callback (com.umeng.message.inapp), which no
// registry serves.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
