// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent), which no registry serves. There is
// no push service here: register answers through the callback's onFailure, on the main thread;
// tags and aliases fail. A push reaches the app only through deliver (a test hands it one).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class PushAgent {

    private static PushAgent instance;

    private final TagManager mTagManager = new TagManager();
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Ignored here, like the light and vibrate modes below; the SDK applies them to its
     * notifications.
     */
    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    // What the SDK's receiver does with a push: a custom message goes to the message handler; a
    // notification goes to it too and, as there is no notification bar here to tap, on to the click
    // handler at once, which acts on it by its after_open.
    public static void deliver(Context context, UMessage msg) {
        PushAgent agent = getInstance(context);
        if ("custom".equals(msg.display_type)) {
            agent.mMessageHandler.dealWithCustomMessage(context, msg);
            return;
        }
        agent.mMessageHandler.dealWithNotificationMessage(context, msg);
        if ("go_url".equals(msg.after_open)) {
            agent.mClickHandler.openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            agent.mClickHandler.openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            agent.mClickHandler.dealWithCustomAction(context, msg);
        } else {
            agent.mClickHandler.launchApp(context, msg);
        }
    }

    /**
     * Always fails, where the SDK registers the device and calls onSuccess with its token.
     */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "no push service");
            }
        });
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    /**
     * Fails at once on the caller's thread; the SDK sends the alias to Umeng.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "no push service");
    }
}
