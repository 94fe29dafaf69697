// Stand-in for ShareSDK's per-platform account store (cn.sharesdk.framework), which no registry
// serves. It holds the account data of the stand-in's sign-in (see Platform).
package cn.sharesdk.framework;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> mData = new HashMap<String, String>();

    public String get(String key) {
        return mData.get(key);
    }

    void put(String key, String value) {
        mData.put(key, value);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String exportData() {
        return JSON.toJSONString(mData);
    }

    public void removeAccount() {
        mData.clear();
    }
}
