// Stand-in for the native CAD engine's drawing view (com.rensabex.MyCADView), see JNIMethodCall:
// it passes its size and touches to the engine (one finger pans, two fingers zoom, a tap is a point;
// while the engine waits for a point a drag is not a pan) and shows the engine's frame
// (JNIMethodCall.drawbuffer).
package com.rensabex;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.stone.app.ApplicationStone;
import com.stone.app.ui.activity.CADFilesActivity;

public class MyCADView extends View {

    public boolean use3dView = false;
    public boolean bFullScreen = false;
    private boolean m_bDownPoint = false;
    private boolean m_bSingleMove = true;
    private float m_fLastX;
    private float m_fLastY;
    private float m_fLastSpan;
    private boolean m_bMoved;
    private boolean m_bPinched;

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
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ApplicationStone.getInstance().getJNIMethodCall().FireViewSizeChanged(0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        JNIMethodCall engine = ApplicationStone.getInstance().getJNIMethodCall();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_bMoved = false;
                m_bPinched = false;
                m_fLastX = x;
                m_fLastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                m_bPinched = true;
                m_fLastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int index = event.getActionIndex() == 0 ? 1 : 0;
                m_fLastX = event.getX(index);
                m_fLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    engine.OnTouchZoomMessage((int) ((x + event.getX(1)) / 2), (int) ((y + event.getY(1)) / 2), span / m_fLastSpan);
                    m_fLastSpan = span;
                } else if (m_bMoved || Math.hypot(x - m_fLastX, y - m_fLastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (m_bSingleMove && !m_bDownPoint) {
                        engine.OnTouchMoveMessage(x - m_fLastX, y - m_fLastY);
                    }
                    m_bMoved = true;
                    m_fLastX = x;
                    m_fLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!m_bPinched && (!m_bMoved || m_bDownPoint)) {
                    engine.OnTouchPointMessage(x, y);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (JNIMethodCall.drawbuffer != null) {
            canvas.drawBitmap(JNIMethodCall.drawbuffer, 0, 0, null);
        }
    }
}
