// Stand-in for the native CAD engine's wrapper (com.rensabex.CADJniWrap), see JNIMethodCall:
// the engine calls plus packageCall, which runs work on the engine's loop thread.
package com.rensabex;

import android.os.Handler;

public class CADJniWrap extends JNIMethodCall {

    private final Handler m_Handler;

    public CADJniWrap(Handler handler) {
        m_Handler = handler;
    }

    public void packageCall(Runnable runnable) {
        m_Handler.post(runnable);
    }
}
