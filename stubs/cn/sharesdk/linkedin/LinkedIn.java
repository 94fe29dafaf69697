// Stand-in for ShareSDK's LinkedIn platform (cn.sharesdk.linkedin), which no registry serves: its name, for
// ShareSDK.getPlatform.
package cn.sharesdk.linkedin;

public class LinkedIn {
    public static final String NAME = "LinkedIn";
}
