// Stand-in for the native CAD engine's find result (com.rensabex.FindResultModel), see
// JNIMethodCall.
package com.rensabex;

public class FindResultModel {

    private boolean bReplaced;

    public boolean isbReplaced() {
        return bReplaced;
    }
}
