// Stand-in for the native CAD engine's constants (com.rensabex.cmd.NoteSetFlags), see
// com.rensabex.JNIMethodCall: note media dialogs.
package com.rensabex.cmd;

public enum NoteSetFlags {
    kSetNoteVoice(1),
    kSetNotePicture(2);

    private final int value;

    NoteSetFlags(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
