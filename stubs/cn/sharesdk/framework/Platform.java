// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), which no registry serves.
// It needs no client app: authorize/showUser sign in one made-up user per platform (id
// "<platform>-user-1") and answer the listener's onComplete on the main thread, with the profile
// fields the foreign services give (names, email).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /**
     * Always true here, whereas ShareSDK reports whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        return true;
    }

    /**
     * Ignored here; in ShareSDK, true turns off sign-in through the client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        mDb.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void authorize(String[] permissions) {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(final int action) {
        String userId = mName.toLowerCase() + "-user-1";
        String email = userId + "@example.com";
        mDb.put("userID", userId);
        mDb.put("nickname", mName + " User 1");
        mDb.put("icon", "");
        final HashMap<String, Object> res = new HashMap<String, Object>();
        if (mName.equals("Facebook")) {
            res.put("first_name", mName);
            res.put("last_name", "User 1");
            res.put("email", email);
        } else if (mName.equals("LinkedIn")) {
            res.put("firstName", mName);
            res.put("lastName", "User 1");
            res.put("emailAddress", email);
        } else if (mName.equals("GooglePlus")) {
            JSONObject name = new JSONObject();
            name.put("givenName", mName);
            name.put("familyName", "User 1");
            JSONObject address = new JSONObject();
            address.put("value", email);
            JSONArray emails = new JSONArray();
            emails.add(address);
            res.put("name", name);
            res.put("emails", emails);
        }
        if (mListener == null) {
            return;
        }
        final PlatformActionListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, res);
            }
        });
    }
}
