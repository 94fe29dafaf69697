// Stand-in for the Umeng push SDK's message handler (com.umeng.message), which no registry serves.
// There is no notification bar here, so the default handling shows nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * Shows nothing, where the SDK posts the notification.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
