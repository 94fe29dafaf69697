// Stand-in for the native CAD engine's constants (com.rensabex.cmd.OCS_CMD_PANEL_DIM), see
// com.rensabex.JNIMethodCall: dimension panel types.
package com.rensabex.cmd;

public enum OCS_CMD_PANEL_DIM {
    kPanelDimAligned(1),
    kPanelDim3PointAngular(2),
    kPanelDimRadial(3),
    kPanelDimDiametric(4),
    kPanelDimArc(5),
    kPanelDimStyle(6);

    private final int value;

    OCS_CMD_PANEL_DIM(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
