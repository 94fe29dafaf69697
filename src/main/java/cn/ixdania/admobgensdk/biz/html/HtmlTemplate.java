/*
 * Builds complete ad markup strings for three layouts: large image with a description, image
 * group, and banner. Each public method delegates to a private builder and passes a boolean that
 * selects the variant. The choices are description before or after the image, the main or
 * alternate image URL, and image or content first. Each builder starts with a style block from
 * HtmlStyleBuilder.buildStyle, where each layout fixes its own logo size, logo URL argument and
 * flex flag. It then appends a root div whose classes match that CSS. Text is HTML-escaped, and
 * the image URLs come from HtmlResources.
 */
package cn.ixdania.admobgensdk.biz.html;

import cn.ixdania.admobgensdk.entity.InformationAdStyle;

public class HtmlTemplate {

    /**
     * 信息流大图描述在下
     */
    public static String buildDescriptionBelowHtml(InformationAdStyle style,
                                                   String containerReplaceColor, String replaceColor,
                                                   String des, String adText) {
        // true places the description block after the image in document order.
        return buildDescriptionHtml(true, adText, des,
                replaceColor, style, containerReplaceColor);
    }

    /**
     * 信息流大图描述在上
     */
    public static String buildDescriptionAboveHtml(InformationAdStyle style,
                                                   String containerReplaceColor, String replaceColor,
                                                   String des, String adText) {
        // false emits the description block before the image.
        return buildDescriptionHtml(false, adText, des, replaceColor,
                style, containerReplaceColor);
    }


    /**
     * 动态调整大图描述的排布
     *
     * @param top               大图是否在描述上方
     * @param adText            广告文字标签
     * @param des               描述文字
     * @param replaceColor      图片预加载地址
     * @param style             样式数据类
     * @param containerBgColor 用于生成广告标识图片
     * @return 信息流大图html字符串
     */
    private static String buildDescriptionHtml(boolean top, String adText, String des,
                                               String replaceColor, InformationAdStyle style, String containerBgColor) {
        StringBuilder builder = new StringBuilder();
        // Uses a 25x18 px logo and the HtmlResources logo URL for containerBgColor with false as
        // the second argument. flex is off, so the title row stays in normal flow. replaceColor is
        // passed to buildStyle as imagePreLoad, so it ends up inside a CSS url(...) as the image's
        // loading background.
        builder.append(HtmlStyleBuilder.buildStyle(style, 25, 18, HtmlResources.getAdLogoUrl(containerBgColor, false), replaceColor, false))
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                        "<meta charset=\"utf-8\">\n" +
                        "<style></style>\n" +
                        "<div class=\"gdtmo mo_tb t clearfix\" id=\"tpbt\">\n");
        // Exactly one of the two description appends runs, so the description appears once, either
        // before or after the image.
        if (!top) {
            builder.append("  <div class=\"description\">" + escapeHtml(des) + "</div>\n");
        }
        // The image src comes from HtmlResources.getImageUrl, not from any argument of this
        // method.
        builder.append("  <div class=\"image\"><img\n" +
                "    src=\"").append(HtmlResources.getImageUrl()).append("\"\n" +
                "    alt=\"\"/>\n" +
                "    <div class=\"logo\"></div>\n" +
                "  </div>\n");
        if (top) {
            builder.append("  <div class=\"description\">" + escapeHtml(des) + "</div>\n");
        }
        // The 广告 label is fixed text styled by .icon-ad, and adText goes into the title span that
        // follows it.
        builder.append("  <div class=\"vda\"><span class=\"icon-ad\">广告</span><span class=\"title\">")
                .append(escapeHtml(adText)).append("</span></div>\n" +
                        "</div>");
        return builder.toString();
    }

    /**
     * 信息流组图
     */
    public static String buildImageHtml(InformationAdStyle style, String backgroundReplaceColor, String replaceColor) {
        // true selects HtmlResources.getImageUrl for the picture.
        return buildImageHtml(true, replaceColor, style, backgroundReplaceColor);
    }

    /**
     * 信息流组图
     */
    public static String buildImageHtmlAlt(InformationAdStyle style,
                                            String bgReplaceColor,
                                            String replaceColor) {
        // false selects HtmlResources.getAltImageUrl instead.
        return buildImageHtml(false, replaceColor, style, bgReplaceColor);
    }

    private static String buildImageHtml(boolean forward, String replaceColor, InformationAdStyle style, String backgroundReplaceColor) {
        StringBuilder builder = new StringBuilder();
        // The image-group layout uses a wider 46x18 logo box, passes true as the second
        // getAdLogoUrl argument and keeps flex off. It emits only the image with its logo, with no
        // description or title markup.
        builder.append(HtmlStyleBuilder.buildStyle(style, 46, 18, HtmlResources.getAdLogoUrl(backgroundReplaceColor, true), replaceColor, false))
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                        "<meta charset=\"utf-8\">\n" +
                        "<style></style>\n" +
                        "<div class=\"gdtmo mo_tb t clearfix\" id=\"tpbt\">\n" +
                        "  <div class=\"image\"><img\n" +
                        "    src=\"").append(forward ? HtmlResources.getImageUrl() : HtmlResources.getAltImageUrl()).append("\"\n" +
                        "    alt=\"\"/>\n" +
                        "    <div class=\"logo\"></div>\n" +
                        "</div>");
        return builder.toString();
    }

    /**
     * 横幅广告大图在左
     */
    public static String buildBannerHtml(InformationAdStyle style,
                                         String backgroundReplaceColor,
                                         String replaceColor, String des, String adText) {
        // true puts the image block first, to the left of the content in the flex row.
        return buildBannerHtml(true, des, adText,
                replaceColor, style, backgroundReplaceColor);
    }

    /**
     * 横幅广告内容在左
     */
    public static String buildBannerHtmlAlt(InformationAdStyle style,
                                             String backgroundReplaceColor,
                                             String replaceColor, String des, String adText) {
        // false puts the content block first and the image after it.
        return buildBannerHtml(false, des, adText, replaceColor,
                style, backgroundReplaceColor);
    }

    /**
     * 动态调整 横幅广告的排布
     *
     * @param left              是否大图在左
     * @param adText            广告文字标签
     * @param des               描述文字
     * @param replaceColor      图片预加载地址
     * @param style             样式数据类
     * @param containerBgColor 用于生成广告标识图片
     * @return 横幅广告html字符串
     */
    private static String buildBannerHtml(boolean left, String des, String adText,
                                          String replaceColor,
                                          InformationAdStyle style,
                                          String containerBgColor) {
        StringBuilder builder = new StringBuilder();
        // The banner is the only layout with flex on. That makes .mo_tb a horizontal -webkit-box,
        // adds the .content and .box rules, and pins the title row to the bottom of .box.
        builder.append(HtmlStyleBuilder.buildStyle(style, 25, 18, HtmlResources.getAdLogoUrl(containerBgColor, false), replaceColor, true))
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                        "<div class=\"gdtmo mo_tb t clearfix\" id=\"tpbt\">\n")
                .append(left ? imageHtml() : contentHtml(adText, des))
                .append(left ? contentHtml(adText, des) : imageHtml())
                .append("</div>\n");
        return builder.toString();
    }

    /**
     * The banner picture comes from HtmlResources.getBannerImageUrl, and the logo overlay sits
     * inside .image.
     */
    private static String imageHtml() {
        return "    <div class=\"image\"><img\n" +
                "            src=\"" + HtmlResources.getBannerImageUrl() + "\"\n" +
                "            alt=\"\"/>\n" +
                "        <div class=\"logo\"></div>\n" +
                "    </div>\n";
    }

    /**
     * The description and title live in an absolutely filled .box inside the flexible .content, so
     * the title lands at the bottom of the width left beside the image.
     */
    private static String contentHtml(String adText, String des) {
        return "    <div class=\"content\">\n" +
                "        <div class=\"box\">\n" +
                "            <div class=\"description\">" + escapeHtml(des) + "</div>\n" +
                "            <div class=\"vda\"><span class=\"icon-ad\">广告</span><span class=\"title\">" + escapeHtml(adText) + "</span></div>\n" +
                "        </div>\n" +
                "    </div>\n";
    }

    /**
     * Same single-pass, five-character escaping as in HtmlStyleBuilder; null input returns null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }


}
