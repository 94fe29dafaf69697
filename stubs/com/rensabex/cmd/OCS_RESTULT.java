// Stand-in for the native CAD engine's constants (com.rensabex.cmd.OCS_RESTULT), see
// com.rensabex.JNIMethodCall: load results, compared by ordinal.
package com.rensabex.cmd;

public enum OCS_RESTULT {
    OCS_OK,
    OCS_FAILED
}
