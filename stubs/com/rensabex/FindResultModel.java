// Stand-in for the native CAD engine's find result (com.rensabex.FindResultModel), see
// JNIMethodCall: one match in a text entity, from start to end of its text.
package com.rensabex;

public class FindResultModel {

    CADDrawing.Entity entity;
    int start;
    int end;
    private boolean bReplaced;

    FindResultModel(CADDrawing.Entity entity, int start, int end) {
        this.entity = entity;
        this.start = start;
        this.end = end;
    }

    public boolean isbReplaced() {
        return bReplaced;
    }

    void setReplaced() {
        bReplaced = true;
    }

    // The result list shows the text that holds the match.
    @Override
    public String toString() {
        return entity.text;
    }
}
