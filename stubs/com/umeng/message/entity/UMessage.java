// Stand-in for the Umeng push SDK's message (com.umeng.message.entity.UMessage), which no registry
// serves: the fields the app reads, and the two that say how the SDK hands it on.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String display_type;
    public String after_open;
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
