// Stand-in for the Umeng push SDK's message (com.umeng.message.entity.UMessage), which no registry
// serves: the fields the app reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String custom;
    public String url;
    public String activity;
    public String bar_image;
    public Map<String, String> extra;

    @Override
    public String toString() {
        return "UMessage{custom=" + custom + ", url=" + url + ", activity=" + activity + ", extra=" + extra + "}";
    }
}
