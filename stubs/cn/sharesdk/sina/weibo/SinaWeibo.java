// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo), which no registry serves: its name, for
// ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
