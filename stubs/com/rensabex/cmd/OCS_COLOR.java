// Stand-in for the native CAD engine's constants (com.rensabex.cmd.OCS_COLOR), see
// com.rensabex.JNIMethodCall: pen colours as AutoCAD colour
// indexes.
package com.rensabex.cmd;

public enum OCS_COLOR {
    COLORRED(1),
    COLORYELLOW(2),
    COLORGREEN(3),
    COLORCYAN(4),
    COLORBLUE(5),
    COLORPURPLE(6),
    COLORWHILE(7),
    COLORBLACK(250);

    private final int value;

    OCS_COLOR(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
