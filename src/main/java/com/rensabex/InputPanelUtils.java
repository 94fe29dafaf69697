/*
 * Static helpers behind the CAD input panels. Numbers become text with HALF_UP rounding at the
 * drawing's precision, and text is parsed back only after a regex check. Feet and inch fields are
 * written and read without their sign, and architectural inches may carry a "whole num/den"
 * fraction. The keypad helpers check the whole edited text before applying an edit. Settings are
 * read and written as engine system variables through the ApplicationStone JNI bridge, and the
 * toggles share one read-modify-write bit helper, so the other bits of a variable are kept.
 */
package com.rensabex;

import android.text.Editable;
import android.widget.EditText;

import com.stone.app.ApplicationStone;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入面板工具: number formatting with the drawing's precision, feet/inch text, angles, the
 * geometry of two points, keypad editing and the drawing settings kept as engine system
 * variables. Drawing units are inches where feet appear.
 */
public class InputPanelUtils {

    // 面板宽度 = 屏幕短边 × 系数
    public static final float PANELSIZE_WIDTH_PAD = 0.5f;
    public static final float PANELSIZE_WIDTH_PHONE = 0.8f;

    // 命令关键字按钮: the endings of the engine's keyword messages
    public static final String Finish = "Finish";
    public static final String Cancel = "Cancel";
    public static final String CMD_AREA_New = "CMD_AREA_New";
    public static final String CMD_AREA_Undo = "CMD_AREA_Undo";
    public static final String CMD_PLINE_Close = "CMD_PLINE_Close";
    public static final String CMD_PLINE_Line = "CMD_PLINE_Line";
    public static final String CMD_PLINE_Arc = "CMD_PLINE_Arc";
    public static final String CMD_PLINE_Undo = "CMD_PLINE_Undo";
    public static final String CMD_SMARTPEN_Multi = "CMD_SMARTPEN_Multi";
    public static final String CMD_SMARTPEN_Single = "CMD_SMARTPEN_Single";
    public static final String CMD_TRIM_Undo = "CMD_TRIM_Undo";
    public static final String CMD_EXTEND_Undo = "CMD_EXTEND_Undo";
    public static final String CMD_OFFSET_Undo = "CMD_OFFSET_Undo";
    public static final String CMD_FILLET_Undo = "CMD_FILLET_Undo";
    public static final String CMD_CHAMFER_Undo = "CMD_CHAMFER_Undo";
    public static final String CMD_MEASURE_Undo = "CMD_MEASURE_Undo";
    public static final String CMD_LAYOFF_Undo = "CMD_LAYOFF_Undo";

    // 设置项对应的系统变量
    private static final int OSMODE_OFF = 16384;
    private static final int AUTOSNAP_POLAR = 8;
    private static final int AUTOSNAP_TRACKING = 16;

    // A complete number, and what the keypad may leave in a field while typing: a decimal
    // number, or inches with a fraction such as "5 3/8" or "3/8".
    private static final Pattern NUMBER = Pattern.compile("-?(\\d+(\\.\\d*)?|\\.\\d+)");
    /**
     * Also matches unfinished states such as "", "-", ".", "5 ", "5 3/" and "3/", so the keypad
     * never refuses a key only because the number is not yet complete.
     */
    private static final Pattern TYPING = Pattern.compile("-?(\\d*(\\.\\d*)?|\\d+ \\d*(/\\d*)?|\\d+/\\d*)");
    /**
     * Group 1 is the optional whole inches, and groups 2 and 3 are the numerator and denominator:
     * "5 3/8" gives 5, 3 and 8, while "3/8" gives null, 3 and 8.
     */
    private static final Pattern INCH_FRACTION = Pattern.compile("(?:(\\d+(?:\\.\\d*)?)\\s+)?(\\d+)/(\\d+)");

    ////////////////////////////// 数字格式 //////////////////////////////

    /** The text as a number; 0 when it is not one. */
    public static double formatString2Double(String text) {
        // Any exception, from a null text or from text such as "5 3/8", yields 0, so a caller
        // cannot tell "0" from bad input.
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatDouble2String(double value, int precision) {
        // BigDecimal.valueOf works on the double's shortest decimal text, so 2.675 at precision 2
        // gives "2.68". HALF_UP rounds away from zero, so -1.25 at precision 1 gives "-1.3". A
        // negative precision counts as 0, and toPlainString never uses an exponent. NaN or
        // infinity make BigDecimal.valueOf throw NumberFormatException.
        return BigDecimal.valueOf(value).setScale(Math.max(0, precision), RoundingMode.HALF_UP).toPlainString();
    }

    /** With the drawing's linear precision (LUPREC). */
    public static String formatDouble2StringDrawing(double value) {
        return formatDouble2String(value, getDrawingSystemValue("LUPREC"));
    }

    /** All significant digits, without trailing zeros or an exponent. */
    public static String formatDouble2StringReal(double value) {
        // For example, 2.50 gives "2.5" and 5.0 gives "5"; nothing is rounded, so every digit of
        // the double's shortest decimal form is kept.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static double formatDouble(double value, int precision) {
        // Same decimal rounding as formatDouble2String, returned as a double, so 1.005 at
        // precision 2 becomes 1.01.
        return BigDecimal.valueOf(value).setScale(Math.max(0, precision), RoundingMode.HALF_UP).doubleValue();
    }

    ////////////////////////////// 图纸系统变量 //////////////////////////////

    public static int getDrawingSystemValue(String name) {
        // Each setting goes through these engine calls on every read or write; this class holds no
        // copy of any value.
        return ApplicationStone.getInstance().getJNIMethodCall().GetSysVarInt(name);
    }

    public static double getDrawingSystemValueDouble(String name) {
        return ApplicationStone.getInstance().getJNIMethodCall().GetSysVarDouble(name);
    }

    public static void setDrawingSystemValueDouble(String name, double value) {
        ApplicationStone.getInstance().getJNIMethodCall().SetSysVarDouble(name, value);
    }

    private static boolean getDrawingSystemFlag(String name, int bit) {
        // True when any bit of the mask is set; the masks used here are single bits.
        return (getDrawingSystemValue(name) & bit) != 0;
    }

    private static void setDrawingSystemFlag(String name, int bit, boolean on) {
        // Read-modify-write changes only the given bit: with a stored value of 3 and bit 16,
        // turning it on writes 19 and turning it off writes 3.
        int value = getDrawingSystemValue(name);
        ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt(name, on ? (value | bit) : (value & ~bit));
    }

    // 智能捕捉
    public static boolean getObjectSnap() {
        // The OSMODE bit means snapping is off, so the result is inverted.
        return !getDrawingSystemFlag("OSMODE", OSMODE_OFF);
    }

    public static void setObjectSnap(boolean on) {
        // Turning snap on clears the off bit and leaves the snap modes held in the other bits as
        // they were.
        setDrawingSystemFlag("OSMODE", OSMODE_OFF, !on);
    }

    // 捕捉追踪
    public static boolean getObjectSnapTracking() {
        return getDrawingSystemFlag("AUTOSNAP", AUTOSNAP_TRACKING);
    }

    public static void setObjectSnapTracking(boolean on) {
        setDrawingSystemFlag("AUTOSNAP", AUTOSNAP_TRACKING, on);
    }

    // 极轴追踪
    public static boolean getPolarAxisTracking() {
        return getDrawingSystemFlag("AUTOSNAP", AUTOSNAP_POLAR);
    }

    public static void setPolarAxisTracking(boolean on) {
        setDrawingSystemFlag("AUTOSNAP", AUTOSNAP_POLAR, on);
    }

    // 显示输入面板 (dynamic input: pointer and dimension input)
    public static boolean getPanelShowStatus() {
        // Any nonzero DYNMODE counts as shown, while the setter writes only 3 or 0.
        return getDrawingSystemValue("DYNMODE") != 0;
    }

    public static void setPanelShowStatus(boolean on) {
        ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("DYNMODE", on ? 3 : 0);
    }

    // 模拟鼠标
    public static boolean getSimulationMouse() {
        return getDrawingSystemValue("SIMULATEDMOUSE") != 0;
    }

    public static void setSimulationMouse(boolean on) {
        ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("SIMULATEDMOUSE", on ? 1 : 0);
    }

    // 测量中忽略Z值
    public static boolean getPanelMeasureIgnoreZ() {
        return getDrawingSystemValue("MEASUREIGNOREZ") != 0;
    }

    public static void setPanelMeasureIgnoreZ(boolean on) {
        ApplicationStone.getInstance().getJNIMethodCall().SetSysVarInt("MEASUREIGNOREZ", on ? 1 : 0);
    }

    ////////////////////////////// 角度 //////////////////////////////

    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }

    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    /** Degrees in [0, 360). */
    public static double OdaNormalDegree(double degrees) {
        // Java's % keeps the dividend's sign, so -90 stays -90 and is shifted to 270, while 720
        // gives 0.
        double value = degrees % 360.0;
        return value < 0 ? value + 360.0 : value;
    }

    /** Radians in [0, 2π). */
    public static double OdaNormalAng(double radians) {
        // Same rule in radians: -π/2 becomes 3π/2.
        double value = radians % (2 * Math.PI);
        return value < 0 ? value + 2 * Math.PI : value;
    }

    /**
     * An angle in decimal degrees, the angle unit the panels use. precision -1 takes the drawing's
     * AUPREC; withSymbol 1 appends "°".
     */
    public static String showRadianToAngleStringEx(double radians, int angleUnits, int precision, int withSymbol) {
        // Output is always decimal degrees of the normalized angle, so -π/2 at precision 0 shows
        // "270".
        int prec = precision < 0 ? getDrawingSystemValue("AUPREC") : precision;
        String text = formatDouble2String(toDegrees(OdaNormalAng(radians)), prec);
        return withSymbol == 1 ? text + "°" : text;
    }

    ////////////////////////////// 英尺英寸 //////////////////////////////

    // Part1 is the feet field and Part2 the inch field; the sign stands only in the feet field
    // and is handled by the panels, so both parts are written and read without it.

    public static String formatEngineerStringPart1(EngineerData data) {
        // The cast truncates toward zero, so 2.9 feet shows as "2".
        return String.valueOf((long) Math.abs(data.mrFeet));
    }

    public static String formatEngineerStringPart2(EngineerData data) {
        // Inches use the drawing's LUPREC, so 6.125 with LUPREC 2 shows "6.13".
        return formatDouble2StringDrawing(Math.abs(data.mrInch));
    }

    public static String formatInchStringPart1(ArchData data) {
        return String.valueOf((long) Math.abs(data.mrFeet));
    }

    public static String formatInchStringPart2(ArchData data) {
        // Whole inches keep all their digits with no precision rounding, unlike the engineering
        // form.
        String inch = formatDouble2StringReal(Math.abs(data.mrInch));
        // The fraction is shown only when numerator and denominator are both positive: inches 5
        // with 3 and 8 give "5 3/8", and a numerator of 0 gives "5".
        if (data.mrNume > 0 && data.mnDeno > 0) {
            return inch + " " + (long) data.mrNume + "/" + data.mnDeno;
        }
        return inch;
    }

    private static String unsigned(String text) {
        String value = text.trim();
        return value.startsWith("-") ? value.substring(1) : value;
    }

    public static boolean formatString2EngineerDataPart1(String text, EngineerData data) {
        // The sign is stripped first, so "-12" stores 12; on a false result data is left
        // unchanged.
        String value = unsigned(text);
        if (!NUMBER.matcher(value).matches()) {
            return false;
        }
        data.mrFeet = Double.parseDouble(value);
        return true;
    }

    public static boolean formatString2EngineerDataPart2(String text, EngineerData data) {
        String value = unsigned(text);
        if (!NUMBER.matcher(value).matches()) {
            return false;
        }
        data.mrInch = Double.parseDouble(value);
        return true;
    }

    public static boolean formatString2ArchDataPart1(String text, ArchData data) {
        String value = unsigned(text);
        if (!NUMBER.matcher(value).matches()) {
            return false;
        }
        data.mrFeet = Double.parseDouble(value);
        return true;
    }

    /** Inches, "5 3/8" or "3/8". */
    public static boolean formatString2ArchDataPart2(String text, ArchData data) {
        String value = unsigned(text);
        // A plain number resets the fraction to 0/1, which formatInchStringPart2 then leaves out.
        if (NUMBER.matcher(value).matches()) {
            data.mrInch = Double.parseDouble(value);
            data.mrNume = 0;
            data.mnDeno = 1;
            return true;
        }
        Matcher matcher = INCH_FRACTION.matcher(value);
        // A zero denominator is refused before any field is written. Digit strings beyond int
        // range make Integer.parseInt throw NumberFormatException instead of returning false.
        if (!matcher.matches() || Integer.parseInt(matcher.group(3)) == 0) {
            return false;
        }
        // Without a whole part the inches are 0, so "3/8" stores 0, 3 and 8, and "5 3/8" stores 5,
        // 3 and 8.
        data.mrInch = matcher.group(1) == null ? 0 : Double.parseDouble(matcher.group(1));
        data.mrNume = Integer.parseInt(matcher.group(2));
        data.mnDeno = Integer.parseInt(matcher.group(3));
        return true;
    }

    ////////////////////////////// 编辑框 //////////////////////////////

    /** Puts a keypad character at the cursor when the field still holds a number being typed. */
    public static boolean checkInsertValue(EditText editText, String text) {
        Editable editable = editText.getText();
        // A negative selection start means there is no cursor, so the character is appended at the
        // end.
        int start = editText.getSelectionStart() < 0 ? editable.length() : editText.getSelectionStart();
        int end = Math.max(start, editText.getSelectionEnd());
        // The whole resulting text is checked against TYPING before the field is touched. "5" plus
        // "/" gives "5/" and is accepted, while "5 3/" plus "." gives "5 3/." and is refused,
        // leaving the field as it was.
        String result = editable.subSequence(0, start) + text + editable.subSequence(end, editable.length());
        if (!TYPING.matcher(result).matches()) {
            return false;
        }
        editable.replace(start, end, text);
        return true;
    }

    /** Deletes the selection, or the character before the cursor. */
    public static void deleteEditTextValue(EditText editText) {
        Editable editable = editText.getText();
        int start = editText.getSelectionStart() < 0 ? editable.length() : editText.getSelectionStart();
        int end = Math.max(start, editText.getSelectionEnd());
        // A selection is removed as a whole; with no selection and the cursor at 0, nothing is
        // deleted.
        if (start < end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    public static boolean checkEditTextDataValue(String text) {
        // Null gives false; unlike the keypad check, a complete number is required, so "5." passes
        // and "-" or "3/8" do not.
        return text != null && NUMBER.matcher(text.trim()).matches();
    }

    ////////////////////////////// 两点几何 //////////////////////////////

    public static double getLength(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /** Direction from the first point to the second, degrees in [0, 360). */
    public static double getAngle(double x1, double y1, double x2, double y2) {
        // atan2 takes the y difference first: from (0,0) to (0,-1) it gives -90, returned as 270,
        // and identical points give 0.
        return OdaNormalDegree(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
    }

    public static double getDeltaX(double x1, double y1, double x2, double y2) {
        return x2 - x1;
    }

    public static double getDeltaY(double x1, double y1, double x2, double y2) {
        return y2 - y1;
    }

    public static double getCircleRadius(double cx, double cy, double x, double y) {
        return getLength(cx, cy, x, y);
    }

    /** 极坐标: the point at length and angle (degrees) from the first point. */
    public static double[] getLineJPoint2(double x1, double y1, double length, double angle) {
        double radians = Math.toRadians(angle);
        // The angle is in degrees: length 2 at 90 gives x1 plus a tiny cosine residue, not exactly
        // x1, and y1 + 2.
        return new double[]{x1 + length * Math.cos(radians), y1 + length * Math.sin(radians)};
    }

    /** 相对坐标: the point at deltaX, deltaY from the first point. */
    public static double[] getLineXPoint2(double x1, double y1, double deltaX, double deltaY) {
        return new double[]{x1 + deltaX, y1 + deltaY};
    }

    /** The point on the circle at angle (degrees). */
    public static double[] getCirclePoint2(double cx, double cy, double radius, double angle) {
        return getLineJPoint2(cx, cy, radius, angle);
    }

    public static double[] getRectPoint2(double x1, double y1, double width, double height) {
        return new double[]{x1 + width, y1 + height};
    }

    /** Width and height, signed, from the first corner to the second. */
    public static double[] getRectW_H(double x1, double y1, double x2, double y2) {
        return new double[]{x2 - x1, y2 - y1};
    }
}
