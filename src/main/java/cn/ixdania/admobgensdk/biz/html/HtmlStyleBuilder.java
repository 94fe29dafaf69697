/*
 * Generates the HTML and CSS strings that render ads in a web view. buildStyle assembles one style
 * block. It opens a style tag, adds a fixed reset sheet, then appends rule sets for the container,
 * image, ad logo, title, ad tag and description. Each rule set is filled from an
 * InformationAdStyle plus a logo size and image URLs supplied by the caller. The flex flag drives
 * two things at once: the container becomes a -webkit-box and the title row is pinned absolutely
 * to the bottom. buildInfoHtml and buildSplashHtml instead return whole fixed documents, inserting
 * only image URLs and HTML-escaped text.
 */
package cn.ixdania.admobgensdk.biz.html;

import cn.ixdania.admobgensdk.entity.InformationAdStyle;

public class HtmlStyleBuilder {

    /**
     * Emits the outer .gdtmo rule with the given background and four padding values in top, right,
     * bottom, left order, as the CSS shorthand reads them. It also emits the .mo_tb typography.
     * When flex is true, .mo_tb also gets display: -webkit-box, so its children lay out in a
     * horizontal row. Padding values are written as plain px integers with no clamping, so a
     * negative input appears in the CSS unchanged.
     */
    private static String buildContainerCss(boolean flex, String background,
                                             int paddingTop, int paddingRight, int paddingBottom, int paddingLeft) {
        StringBuilder css = new StringBuilder();
        css.append(".gdtmo {\n")
                .append("    background: ").append(background).append(";\n")
                .append("    padding: ").append(paddingTop).append("px")
                .append(" ").append(paddingRight).append("px")
                .append(" ").append(paddingBottom).append("px")
                .append(" ").append(paddingLeft).append("px\n")
                .append("  }\n")
                .append(".mo_tb {\n")
                .append("    font-size: 14px;\n")
                .append("    line-height: 1.5;\n")
                .append("    box-sizing: border-box;\n")
                .append("    font-family: Roboto-Regular, Arial, sans-serif;\n")

                .append(flex ? "display: -webkit-box;\n" : "")

                .append("  }\n")
                .append("\n")
                .append("  .mo_tb * {\n")
                .append("    box-sizing: border-box\n")
                .append("  }\n");
        return css.toString();
    }

    /**
     * imageWidth is inserted verbatim, so it must already carry its unit, for example 100% or
     * 300px. While the picture loads, the img shows replaceColor with imagePreLoad as a centered
     * background URL. The four radii map to the top-left, top-right, bottom-right and bottom-left
     * corners in that order, which matches how buildStyle passes them.
     */
    private static String buildImageCss(String imageWidth, String replaceColor, String imagePreLoad,
                                        int r1, int r2, int r3, int r4) {
        StringBuilder css = new StringBuilder();
        css.append(".image {\n")
                .append("    position: relative;\n")
                .append("    display: block;\n")
                .append("    width: ").append(imageWidth).append("\n")
                .append("  }\n")
                .append("img {\n")
                .append("    display: block;\n")
                .append("    width: 100%\n")
                .append("  }\n")
                .append("\n")
                .append("  .gdtmo img {\n")
                .append("    background: ").append(replaceColor)
                .append(" url(").append(imagePreLoad).append(") no-repeat center;\n")
                .append("    background-size: 100% 100%;\n")
                .append("    border-radius: ")
                .append(r1).append("px ")
                .append(r2).append("px ")
                .append(r3).append("px ")
                .append(r4).append("px;\n")
                .append("  }\n");
        return css.toString();
    }

    /**
     * Places the ad logo as an absolutely positioned box at the bottom-right corner of .image,
     * width by height px in size. Its background image is right-aligned and scaled to 18px tall.
     * Only the bottom-right corner of the logo gets adLogoRadius.
     */
    private static String buildLogoCss(int width, int height, String preLoadAdLogo, int adLogoRadius) {
        StringBuilder css = new StringBuilder();
        css.append(".image .logo {\n")
                .append("    position: absolute;\n")
                .append("    width: ").append(width).append("px;\n")
                .append("    height: ").append(height).append("px;\n")
                .append("    background-size: auto 18px;\n")
                .append("    background-repeat: no-repeat;\n")
                .append("    background-position: right;\n")
                .append("    bottom: 0;\n")
                .append("    right: 0;\n")
                .append("    background-image: url(").append(preLoadAdLogo).append(");\n")
                .append("    border-radius: 0px 0px ").append(adLogoRadius).append("px 0px;\n")
                .append("  }\n");
        return css.toString();
    }

    /**
     * Emits the .vda title row, which never wraps and cuts off overflowing text with an ellipsis.
     * Both branches set line-height to the larger of adTextMinHeight and titleFontSize. For
     * example, adTextMinHeight 20 with font size 14 gives 20px, while adTextMinHeight 14 with font
     * size 24 gives 24px.
     */
    private static String buildTitleCss(boolean fixed, String titleColor, int titleFontSize,
                                        int titleMarginTop, int titleMarginRight,
                                        int titleMarginBottom, int titleMarginLeft,
                                        int adTextMinHeight) {
        StringBuilder css = new StringBuilder();
        css.append(".vda {\n")
                .append("    color: ").append(titleColor).append(";\n")
                .append("    white-space: nowrap;\n")
                .append("    overflow: hidden;\n")
                .append("    text-overflow: ellipsis;\n");
        // With fixed set, the row is pinned across the full width at the bottom of its nearest
        // positioned ancestor; in the banner layout that ancestor is the absolutely positioned
        // .box.
        if (fixed){
            css.append("    position: absolute;\n")
                    .append("    left: 0;\n")
                    .append("    bottom: 0;\n")
                    .append("    box-size: border-box;\n")
                    .append("    width: 100%;\n")
                    .append("    line-height: ").append(Math.max(adTextMinHeight,titleFontSize)).append("px;\n");
        }else {
            // Relative positioning with left and bottom at 0 leaves the row where normal flow
            // places it, after the preceding blocks.
            css.append("    position: relative;\n")
                    .append("    left: 0;\n")
                    .append("    bottom: 0;\n")
                    .append("    box-size: border-box;\n")
                    .append("    line-height: ").append(Math.max(adTextMinHeight,titleFontSize)).append("px;\n");
        }
        // The title margins are emitted as padding on the .vda row, in top, right, bottom, left
        // order, not as CSS margin.
        css.append("    font-size: ").append(titleFontSize).append("px;\n")
                .append("    padding: ")
                .append(titleMarginTop).append("px")
                .append(" ").append(titleMarginRight).append("px")
                .append(" ").append(titleMarginBottom).append("px")
                .append(" ").append(titleMarginLeft).append("px\n")
                .append("  }\n");
        return css.toString();
    }

    /**
     * Styles the ad label span, which floats left of the title text. The two padding values become
     * the vertical and horizontal halves of a two-value padding shorthand. A fixed 5px right
     * margin separates the label from the title.
     */
    private static String buildAdTagCss(String adTextBackground, String adTextColor, int adTextRadius,
                                        int adTextPaddingTopBottom, int adTextPaddingLeftRight,
                                        int adTextFontSize) {
        StringBuilder css = new StringBuilder();
        css.append(".vda .icon-ad {\n")
                .append("    float: left;\n")
                .append("    color: ").append(adTextColor).append(";\n")
                .append("    background: ").append(adTextBackground).append(";\n")
                .append("    border-radius: ").append(adTextRadius).append("px;\n")
                .append("    padding: ")
                .append(adTextPaddingTopBottom).append("px")
                .append(" ").append(adTextPaddingLeftRight).append("px;\n")
                .append("    margin-right: 5px;\n")
                .append("    font-size: ").append(adTextFontSize).append("px;\n")
                .append("  }\n");
        return css.toString();
    }

    private static String buildDescriptionCss(String desColor, int desMaxLine, int desFontSize,
                                              int desMarginTop, int desMarginRight,
                                              int desMarginBottom, int desMarginLeft) {
        StringBuilder css = new StringBuilder();
        // -webkit-line-clamp with desMaxLine cuts the text off after that many lines with an
        // ellipsis, and it needs the -webkit-box display and vertical orient set beside it.
        // word-break: break-all lets long unbroken strings wrap at any character. The margins
        // apply only to a .description inside an element with class t, and the root div of every
        // HtmlTemplate layout carries that class.
        css.append(".description {\n")
                .append("    color: ").append(desColor).append(";\n")
                .append("    overflow: hidden;\n")
                .append("    text-overflow: ellipsis;\n")
                .append("    display: -webkit-box;\n")
                .append("    -webkit-line-clamp: ").append(desMaxLine).append(";\n")
                .append("    -webkit-box-orient: vertical;\n")
                .append("    word-break: break-all;\n")
                .append("    font-size: ").append(desFontSize).append("px;\n")
                .append("  }\n")
                .append("\n")
                .append("  .t .description {\n")
                .append("    margin: ")
                .append(desMarginTop).append("px")
                .append(" ").append(desMarginRight).append("px")
                .append(" ").append(desMarginBottom).append("px")
                .append(" ").append(desMarginLeft).append("px\n")
                .append("  }\n");
        return css.toString();
    }

    /**
     * Matters only in flex mode. .content takes all remaining row width through -webkit-box-flex:
     * 1 and is the positioned ancestor for .box. .box fills .content absolutely, so the pinned
     * title sits at its bottom. buildStyle always passes zero for both margins.
     */
    private static String buildContentCss(int leftMargin, int rightMargin) {
        StringBuilder css = new StringBuilder();
        css.append("    .content {\n")
                .append("        -webkit-box-flex: 1;\n")
                .append("        position: relative;\n")
                .append("        margin-right: ").append(rightMargin).append("px;\n")
                .append("        margin-left: ").append(leftMargin).append("px;\n")
                .append("    }\n")
                .append("\n")
                .append("    .box {\n")
                .append("        position: absolute;\n")
                .append("        height: 100%;\n")
                .append("        width: 100%;\n")
                .append("    }\n");
        return css.toString();
    }

    /**
     * Concatenates the style block in a fixed order, and later rules of equal specificity win in
     * CSS, so reordering these calls can change how the ad renders. adLogoWidth and adLogoHeight
     * size the logo box in px, and adLogoPreLoad is the logo's background URL. imagePreLoad is the
     * img background shown while the picture loads. style must be non-null, because every getter
     * is called on it directly.
     */
    public static String buildStyle(InformationAdStyle style, int adLogoWidth, int adLogoHeight, String adLogoPreLoad, String imagePreLoad, boolean flex) {
        StringBuilder builder = new StringBuilder();
        builder.append(openStyleTag());
        builder.append(resetCss());
        builder.append(buildContainerCss(flex, style.getBackground(),
                style.getPaddingTop(), style.getPaddingRight(),
                style.getPaddingBottom(), style.getPaddingLeft()));
        // The radii are passed left-top, right-top, right-bottom, left-bottom, which is the
        // clockwise order the border-radius shorthand reads.
        builder.append(buildImageCss(style.getImageWidth(), style.getReplaceColor(), imagePreLoad,
                style.getLeftTopRadius(), style.getRightTopRadius(),
                style.getRightBottomRadius(), style.getLeftBottomRadius()));
        // The logo size comes from the caller, not from the style, so each template chooses its
        // own logo box.
        builder.append(buildLogoCss(adLogoWidth, adLogoHeight,
                adLogoPreLoad, style.getAdLogoRadius()));
        // flex is passed on as buildTitleCss's fixed flag, so flex mode also means the title row
        // is positioned absolutely.
        builder.append(buildTitleCss(flex, style.getTitleColor(), style.getTitleFontSize(),
                style.getTitleMarginTop(), style.getTitleMarginRight(),
                style.getTitleMarginBottom(), style.getTitleMarginLeft(),
                style.getAdTextMinHeight()));
        builder.append(buildAdTagCss(style.getAdTextBackground(), style.getAdTextColor(),
                style.getAdTextRadius(), style.getAdTextPaddingTopBottom(),
                style.getAdTextPaddingLeftRight(), style.getAdTextFontSize()));
        builder.append(buildDescriptionCss(style.getDesColor(), style.getDesMaxLine(), style.getDesFontSize(),
                style.getDesMarginTop(), style.getDesMarginRight(),
                style.getDesMarginBottom(), style.getDesMarginLeft()));
        // The content and box rules serve only the flex layout, so non-flex output leaves them
        // out.
        if (flex){
            builder.append(buildContentCss(0, 0));
        }
        builder.append(closeStyleTag());
        return builder.toString();
    }

    /**
     * Returns a complete info-strip document: a thumbnail on the left, the description above the
     * title in the middle, and a click button on the right. preLoadImage goes into the img src as
     * given, while title, desText and clkText pass through escapeHtml. All colours, sizes and
     * fonts are hard-coded, and nothing comes from InformationAdStyle.
     */
    public static String buildInfoHtml(String preLoadImage, String title, String desText, String clkText) {
        // Zero height plus padding-bottom of 15.625% ties the page height to its width, because
        // percentage padding resolves against width. A 640px-wide view therefore gets 100px of
        // height. The absolute .content fills that box, and the button's top 50% with
        // translateY(-50%) centers it vertically on the right.
        return "<html>\n" +
                "<style>\n" +
                "  @charset \"utf-8\";\n" +
                "  html, body {\n" +
                "    position: relative;\n" +
                "    margin: 0;\n" +
                "    width: 100%;\n" +
                "    height: 0;\n" +
                "    padding-bottom: 15.625%;\n" +
                "  }\n" +
                "\n" +
                "\n" +
                "  .content {\n" +
                "    background-color: #ffffff;\n" +
                "    display: -webkit-box;\n" +
                "    -webkit-box-align: center;\n" +
                "    -webkit-box-orient: horizontal;\n" +
                "    position: absolute;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "  }\n" +
                "\n" +
                "  .img_content {\n" +
                "    position: relative;\n" +
                "    background-color: #cccccc;\n" +
                "    display: block;\n" +
                "    width: 12.5%;\n" +
                "    margin-left: 2.5%;\n" +
                "    height: 80%;\n" +
                "    border-radius: 5px;\n" +
                "    object-fit: cover;\n" +
                "  }\n" +
                "\n" +
                "  .text_content {\n" +
                "    width: 80%;\n" +
                "    height: 80%;\n" +
                "    margin-left: 2.5%;\n" +
                "    margin-right: 2.5%;\n" +
                "    display: -webkit-box;\n" +
                "    -webkit-box-orient: vertical;\n" +
                "    position: relative;\n" +
                "  }\n" +
                "\n" +
                "  .title {\n" +
                "    color: #333333;\n" +
                "    width: 70%;\n" +
                "    white-space: nowrap;\n" +
                "    overflow: hidden;\n" +
                "    text-overflow: ellipsis;\n" +
                "    position: absolute;\n" +
                "    font-size: 14px;\n" +
                "    font-family: Roboto-Regular, Arial, sans-serif;\n" +
                "    bottom: 0;\n" +
                "  }\n" +
                "\n" +
                "  .description {\n" +
                "    position: absolute;\n" +
                "    color: #666666;\n" +
                "    top: 0;\n" +
                "    left: 0;\n" +
                "    width: 70%;\n" +
                "    overflow: hidden;\n" +
                "    display: -webkit-box;\n" +
                "    text-overflow: ellipsis;\n" +
                "    line-height:14px;\n" +
                "    -webkit-line-clamp: 1;\n" +
                "    word-break: break-all;\n" +
                "    -webkit-box-orient: vertical;\n" +
                "    font-size: 12px;\n" +
                "    font-family: Roboto-Regular, Arial, sans-serif;\n" +
                "  }\n" +
                "\n" +
                "\n" +
                "  .button {\n" +
                "    background-color: #f08080;\n" +
                "    right: 0;\n" +
                "    top: 50%;\n" +
                "    white-space: nowrap;\n" +
                "    overflow: hidden;\n" +
                "    transform: translateY(-50%);\n" +
                "    font-size: 12px;\n" +
                "    font-family: Roboto-Regular, Arial, sans-serif;\n" +
                "    text-overflow: ellipsis;\n" +
                "    position: absolute;\n" +
                "    margin-right: 2.5%;\n" +
                "    color: #ffffff;\n" +
                "    border-radius: 5px;\n" +
                "    padding: 4px 12px 4px 12px;\n" +
                "  }\n" +
                "\n" +
                "</style>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                "<meta charset=\"utf-8\">\n" +
                "<style></style>\n" +
                "<div>\n" +
                "\n" +
                "  <div class=\"content\">\n" +
                "    <img class=\"img_content\" src=\"" + preLoadImage + "\"/>\n" +
                "    <div class=\"text_content\">\n" +
                "      <div class=\"description\">" + escapeHtml(desText) + "</div>\n" +
                "      <div class=\"title\">" + escapeHtml(title) + "</div>\n" +
                "    </div>\n" +
                "  </div>\n" +
                "\n" +
                "  <div class=\"button\">" + escapeHtml(clkText) + "</div>\n" +
                "\n" +
                "</div>\n" +
                "</html>\n\n";
    }

    /**
     * Returns a full-screen splash document. The main image appears twice: once stretched and
     * blurred by 30px as the backdrop, and once as a rounded card. The ad icon sits circled on the
     * card's top edge, and a pill-shaped button sits near the bottom. The image and icon URLs are
     * inserted as given; only clkText is escaped.
     */
    public static String buildSplashHtml(String preLoadImage, String preLoadAdIcon, String clkText) {
        // The card keeps a 5:3 shape through height 0 with padding-bottom 60%, so a 500px-wide
        // card is 300px tall. .img_data fills the card absolutely with object-fit: cover. The 78px
        // icon is placed at left 50%, top 0 and shifted back by half its own size on both axes,
        // which centers it on the card's top edge.
        return "<style>\n" +
                "  @charset \"utf-8\";\n" +
                "  html, body {\n" +
                "    position: relative;\n" +
                "    margin: 0;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "  }\n" +
                "\n" +
                "\n" +
                "  .content {\n" +
                "    display: -webkit-box;\n" +
                "    -webkit-box-align: center;\n" +
                "    -webkit-box-pack: center;\n" +
                "    -webkit-box-orient: vertical;\n" +
                "    position: absolute;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "  }\n" +
                "\n" +
                "  .bg_color {\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "    position: absolute;\n" +
                "    -webkit-filter: blur(30px);\n" +
                "  }\n" +
                "\n" +
                "  .img_parent {\n" +
                "    position: relative;\n" +
                "    display: block;\n" +
                "    width: 92%;\n" +
                "    margin-top: -10%;\n" +
                "  }\n" +
                "\n" +
                "  .img_content {\n" +
                "    position: relative;\n" +
                "    width: 100%;\n" +
                "    height: 0;\n" +
                "    margin: 0;\n" +
                "    padding-bottom: 60%;\n" +
                "    background-color: #ffffff;\n" +
                "    border-radius: 5px;\n" +
                "    box-shadow: 1px 3px 50px #cccccc;\n" +
                "  }\n" +
                "\n" +
                "  .img_data{\n" +
                "    position: absolute;\n" +
                "    width: 100%;\n" +
                "    height: 100%;\n" +
                "    border-radius: 5px;\n" +
                "    object-fit: cover;\n" +
                "  }\n" +
                "\n" +
                "  .img_icon {\n" +
                "    position: absolute;\n" +
                "    left: 50%;\n" +
                "    top: 0;\n" +
                "    width: 78px;\n" +
                "    height: 78px;\n" +
                "    background-color: #ffffff;\n" +
                "    border-radius: 78px;\n" +
                "    object-fit: cover;\n" +
                "    padding: 5px;\n" +
                "    overflow: hidden;\n" +
                "    transform: translateX(-50%) translateY(-50%);\n" +
                "  }\n" +
                "\n" +
                "  .button {\n" +
                "    background-color: #f08080;\n" +
                "    bottom: 15%;\n" +
                "    left: 50%;\n" +
                "    white-space: nowrap;\n" +
                "    overflow: hidden;\n" +
                "    transform: translateX(-50%);\n" +
                "    font-size: 16px;\n" +
                "    font-family: Roboto-Regular, Arial, sans-serif;\n" +
                "    text-overflow: ellipsis;\n" +
                "    position: absolute;\n" +
                "    color: #ffffff;\n" +
                "    border-radius: 48px;\n" +
                "    padding: 12px 48px 12px 48px;\n" +
                "  }\n" +
                "\n" +
                "</style>\n" +
                "<html>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                "<meta charset=\"utf-8\">\n" +
                "<style></style>\n" +
                "\n" +
                "<div class=\"content\">\n" +
                "  <img class=\"bg_color\" src=\"" + preLoadImage + "\"/>\n" +
                "  <div class=\"img_parent\">\n" +
                "    <div class=\"img_content\">\n" +
                "      <img class=\"img_data\" src=\"" + preLoadImage + "\"/>\n" +
                "    </div>\n" +
                "    <img class=\"img_icon\" src=\"" + preLoadAdIcon + "\"/>\n" +
                "  </div>\n" +
                "  <div class=\"button\">" + escapeHtml(clkText) + "</div>\n" +
                "\n" +
                "</div>\n" +
                "</html>\n\n";
    }


    /**
     * Replaces the five characters that are special in HTML text and attribute values with
     * entities, in one left-to-right pass. Input that already holds entities is therefore escaped
     * again: a&lt;b becomes a&amp;lt;b, and Tom's <b> becomes Tom&#39;s &lt;b&gt;. Null input
     * returns null, not an empty string.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        // The builder starts at the input length and grows as entities lengthen the output.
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

    /**
     * Together with closeStyleTag, wraps everything buildStyle emits in a single style element.
     */
    private static String openStyleTag() {
        return "<style>\n";
    }

    private static String closeStyleTag() {
        return "</style>\n";
    }

    /**
     * Reset placed at the start of every buildStyle output. It zeroes padding and margin on body,
     * div, html and img. It also defines the clearfix helper: hidden :before and :after boxes with
     * clear: both make an element enclose its floated children, and zoom: 1 is the legacy trigger
     * for the same effect.
     */
    private static String resetCss(){
        return "  @charset \"utf-8\";\n" +
                "  body, div, html, img {\n" +
                "    padding: 0;\n" +
                "    margin: 0\n" +
                "  }\n" +
                "\n" +
                "  .clearfix:after, .clearfix:before {\n" +
                "    content: \" . \";\n" +
                "    display: block;\n" +
                "    height: 0;\n" +
                "    font-size: 0;\n" +
                "    visibility: hidden\n" +
                "  }\n" +
                "\n" +
                "  .clearfix:after {\n" +
                "    clear: both\n" +
                "  }\n" +
                "\n" +
                "  .clearfix {\n" +
                "    zoom: 1\n" +
                "  }\n";
    }

}
