// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: the images the
// ad templates start with. The ad logo is drawn from the container colour; the ad images are a
// blank pixel until the ad's own image is shown.
package cn.ixdania.admobgensdk.biz.html;

import android.net.Uri;

public class HtmlResources {

    private static final String BLANK_IMAGE = "data:image/gif;base64,R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    public static String getAdLogoUrl(String backgroundColor, boolean wide) {
        String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='" + (wide ? 46 : 25) + "' height='18'>"
                + "<rect width='100%' height='100%' fill='" + backgroundColor + "'/>"
                + "<text x='50%' y='13' font-size='10' text-anchor='middle' fill='#999999'>"
                + (wide ? "广告" : "AD") + "</text></svg>";
        return "data:image/svg+xml;charset=utf-8," + Uri.encode(svg);
    }

    public static String getImageUrl() {
        return BLANK_IMAGE;
    }

    public static String getAltImageUrl() {
        return BLANK_IMAGE;
    }

    public static String getBannerImageUrl() {
        return BLANK_IMAGE;
    }
}
