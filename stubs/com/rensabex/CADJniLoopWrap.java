// Stand-in for the native CAD engine's loop thread (com.rensabex.CADJniLoopWrap), see
// JNIMethodCall: a HandlerThread whose looper runs the engine's work.
package com.rensabex;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class CADJniLoopWrap extends HandlerThread {

    /** Set once the engine is ready on its loop thread. */
    public static volatile boolean boolSuccessLoad_SO = false;

    private volatile CADJniWrap m_CADJniWrap;

    public CADJniLoopWrap(Context context) {
        super("CADJniLoop");
    }

    @Override
    public synchronized void onLooperPrepared() {
        if (m_CADJniWrap == null) {
            m_CADJniWrap = new CADJniWrap(new Handler(getLooper()));
            boolSuccessLoad_SO = true;
        }
    }

    public CADJniWrap getCADJniWrap() {
        return m_CADJniWrap;
    }

    public JNIMethodCall getCADJniInstance() {
        return m_CADJniWrap;
    }
}
