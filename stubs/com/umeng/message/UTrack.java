// Stand-in for the Umeng push SDK's click tracking (com.umeng.message.UTrack), which no registry
// serves: tracking records nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    /**
     * Reports nothing; the SDK sends the click to Umeng.
     */
    public void trackMsgClick(UMessage msg) {
    }
}
