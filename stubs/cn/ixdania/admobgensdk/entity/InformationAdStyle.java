// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk), which no registry serves: the style
// of information ads, read by HtmlStyleBuilder; the app sets some values through the chained
// setters.
package cn.ixdania.admobgensdk.entity;

public class InformationAdStyle {

    private String background = "#ffffff";
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private String imageWidth = "100%";
    private String replaceColor = "#eeeeee";
    private int leftTopRadius = 0;
    private int rightTopRadius = 0;
    private int rightBottomRadius = 0;
    private int leftBottomRadius = 0;
    private int adLogoRadius = 0;
    private String titleColor = "#999999";
    private int titleFontSize = 12;
    private int titleMarginTop = 0;
    private int titleMarginRight = 0;
    private int titleMarginBottom = 0;
    private int titleMarginLeft = 0;
    private int adTextMinHeight = 14;
    private String adTextBackground = "#cccccc";
    private String adTextColor = "#ffffff";
    private int adTextRadius = 2;
    private int adTextPaddingTopBottom = 0;
    private int adTextPaddingLeftRight = 2;
    private int adTextFontSize = 10;
    private String desColor = "#333333";
    private int desMaxLine = 2;
    private int desFontSize = 14;
    private int desMarginTop = 0;
    private int desMarginRight = 0;
    private int desMarginBottom = 0;
    private int desMarginLeft = 0;

    public InformationAdStyle paddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public InformationAdStyle paddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public InformationAdStyle paddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public InformationAdStyle paddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public InformationAdStyle imageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
        return this;
    }

    public InformationAdStyle titleColor(String titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public InformationAdStyle titleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
        return this;
    }

    public InformationAdStyle adTextMinHeight(int adTextMinHeight) {
        this.adTextMinHeight = adTextMinHeight;
        return this;
    }

    public InformationAdStyle adTextFontSize(int adTextFontSize) {
        this.adTextFontSize = adTextFontSize;
        return this;
    }

    public InformationAdStyle desColor(String desColor) {
        this.desColor = desColor;
        return this;
    }

    public InformationAdStyle desMaxLine(int desMaxLine) {
        this.desMaxLine = desMaxLine;
        return this;
    }

    public InformationAdStyle desFontSize(int desFontSize) {
        this.desFontSize = desFontSize;
        return this;
    }

    public InformationAdStyle desMarginRight(int desMarginRight) {
        this.desMarginRight = desMarginRight;
        return this;
    }

    public String getBackground() {
        return background;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getReplaceColor() {
        return replaceColor;
    }

    public int getLeftTopRadius() {
        return leftTopRadius;
    }

    public int getRightTopRadius() {
        return rightTopRadius;
    }

    public int getRightBottomRadius() {
        return rightBottomRadius;
    }

    public int getLeftBottomRadius() {
        return leftBottomRadius;
    }

    public int getAdLogoRadius() {
        return adLogoRadius;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public int getTitleMarginTop() {
        return titleMarginTop;
    }

    public int getTitleMarginRight() {
        return titleMarginRight;
    }

    public int getTitleMarginBottom() {
        return titleMarginBottom;
    }

    public int getTitleMarginLeft() {
        return titleMarginLeft;
    }

    public int getAdTextMinHeight() {
        return adTextMinHeight;
    }

    public String getAdTextBackground() {
        return adTextBackground;
    }

    public String getAdTextColor() {
        return adTextColor;
    }

    public int getAdTextRadius() {
        return adTextRadius;
    }

    public int getAdTextPaddingTopBottom() {
        return adTextPaddingTopBottom;
    }

    public int getAdTextPaddingLeftRight() {
        return adTextPaddingLeftRight;
    }

    public int getAdTextFontSize() {
        return adTextFontSize;
    }

    public String getDesColor() {
        return desColor;
    }

    public int getDesMaxLine() {
        return desMaxLine;
    }

    public int getDesFontSize() {
        return desFontSize;
    }

    public int getDesMarginTop() {
        return desMarginTop;
    }

    public int getDesMarginRight() {
        return desMarginRight;
    }

    public int getDesMarginBottom() {
        return desMarginBottom;
    }

    public int getDesMarginLeft() {
        return desMarginLeft;
    }
}
