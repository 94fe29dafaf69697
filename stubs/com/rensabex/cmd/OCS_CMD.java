// Stand-in for the native CAD engine's constants (com.rensabex.cmd.OCS_CMD), see
// com.rensabex.JNIMethodCall: keyword ids of the export command.
package com.rensabex.cmd;

public enum OCS_CMD {
    CMD_EXPORT_SELECT(1),
    CMD_EXPORT_EXECUTE(2);

    private final int value;

    OCS_CMD(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
