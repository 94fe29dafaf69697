// Stand-in for the native CAD engine's drawing view (com.rensabex.MyCADView), see JNIMethodCall:
// it shows the engine's frame (JNIMethodCall.drawbuffer) and keeps the touch modes the drawing
// screen sets; touches are not passed to the engine.
package com.rensabex;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.stone.app.ui.activity.CADFilesActivity;

public class MyCADView extends View {

    public boolean use3dView = false;
    public boolean bFullScreen = false;
    private boolean m_bDownPoint = false;
    private boolean m_bSingleMove = true;

    public MyCADView(CADFilesActivity activity) {
        super(activity);
    }

    public MyCADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 点选模式: true while a command waits for a point on the drawing.
    public void setDowmPoint(boolean downPoint) {
        m_bDownPoint = downPoint;
    }

    public boolean isDowmPoint() {
        return m_bDownPoint;
    }

    // 单指平移 (2D) or orbit (3D).
    public void setSingleMove(boolean singleMove) {
        m_bSingleMove = singleMove;
    }

    public boolean isSingleMove() {
        return m_bSingleMove;
    }

    public void releaseAll() {
        m_bDownPoint = false;
        use3dView = false;
        bFullScreen = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (JNIMethodCall.drawbuffer != null) {
            canvas.drawBitmap(JNIMethodCall.drawbuffer, 0, 0, null);
        }
    }
}
