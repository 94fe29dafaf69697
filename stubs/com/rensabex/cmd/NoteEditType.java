// Stand-in for the native CAD engine's constants (com.rensabex.cmd.NoteEditType), see
// com.rensabex.JNIMethodCall: note edit abilities, one bit each.
package com.rensabex.cmd;

public enum NoteEditType {
    kNoteEditMode(1),
    kNoteEditCopy(2),
    kNoteEditErase(4),
    kNoteEditColor(8),
    kNoteEditTextColor(16),
    kNoteEditLineWeigth(32),
    kNoteEditText(64),
    kNoteEditPicture(128);

    private final int value;

    NoteEditType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
