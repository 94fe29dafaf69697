// Stand-in for the native CAD engine's constants (com.rensabex.cmd.OCS_CMD_FIND_OPTION), see
// com.rensabex.JNIMethodCall: find options, one bit each.
package com.rensabex.cmd;

public enum OCS_CMD_FIND_OPTION {
    kFindOptionCase(1),
    kFindOptionWholeWorld(2),
    kFindOptionWildCards(4),
    kFindOptionExtend(8),
    kFindOptionBlock(16),
    kFindOptionFrozen(32),
    kFindOptionDiacritic(64),
    kFindOptionFullHalf(128);

    private final int value;

    OCS_CMD_FIND_OPTION(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
