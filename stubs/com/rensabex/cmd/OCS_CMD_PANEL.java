// Stand-in for the native CAD engine's constants (com.rensabex.cmd.OCS_CMD_PANEL), see
// com.rensabex.JNIMethodCall: input panel types (the low byte,
// kPanelTypeMask) and flags (the bits above it).
package com.rensabex.cmd;

public enum OCS_CMD_PANEL {
    kPanelNone(0),
    kPanelPoint(1),
    kPanelLine(2),
    kPanelRect(3),
    kPanelCircle(4),
    kPanelPLine(5),
    kPanelLength(6),
    kPanelLength1(7),
    kPanelArea1(8),
    kPanelArea2(9),
    kPanelArea3(10),
    kPanelCoord(11),
    kPanelAngle(12),
    kPanelDigit(13),
    kPanelMeasureLine(14),
    kPanelMeasureArc(15),
    kPanelMeasureCircle(16),
    kPanelMeasurePline(17),
    kPanelMeasureAngle(18),
    kPanelTypeMask(0xFF),
    kPanelNoBaseAng(0x100),
    kPanelNoReg(0x200),
    kPanelPending(0x400),
    kPanelDecimal(0x800),
    kPanelHilight(0x1000),
    kPanelPopup(0x2000),
    kPanelFinish(0x4000),
    kPanelCancel(0x8000),
    kPanelButton1(0x10000);

    private final int value;

    OCS_CMD_PANEL(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /** The panel type with this value (panel flags masked off first), or null. */
    public static OCS_CMD_PANEL covertEnum(int type) {
        for (OCS_CMD_PANEL panel : values()) {
            if (panel.value == type && panel.value < kPanelTypeMask.value) {
                return panel;
            }
        }
        return null;
    }
}
