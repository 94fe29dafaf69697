// Stand-in for the native CAD engine's constants (com.rensabex.cmd.OCS_CMD_FIND_TYPE), see
// com.rensabex.JNIMethodCall: find object types, one bit each
// (255 = all).
package com.rensabex.cmd;

public enum OCS_CMD_FIND_TYPE {
    kFindTypeAttribute(1),
    kFindTypeDim(2),
    kFindTypeText(4),
    kFindTypeMtext(8),
    kFindTypeTable(16),
    kFindTypeLinkExplain(32),
    kFindTypeLink(64),
    KFindTypeMLeader(128);

    private final int value;

    OCS_CMD_FIND_TYPE(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
