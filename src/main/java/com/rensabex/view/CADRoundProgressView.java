/*
 * Draws a spinning progress ring: a faint full circle with a 90-degree arc whose start angle
 * advances every frame. onDraw schedules the next invalidate while the view is shown. Spinning
 * therefore starts on the first draw and stops once the view or an ancestor is hidden.
 */
package com.rensabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度视图: 打开图纸加载时在对话框中转动的圆环
 */
public class CADRoundProgressView extends View {

    private static final int COLOR_RING = 0x33000000;
    private static final int COLOR_ARC = 0xFF1E88E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mStartAngle = 0;

    public CADRoundProgressView(Context context) {
        super(context);
        init();
    }

    public CADRoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests a 48 dp square; resolveSize lets an exact or smaller size from the parent win.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        // Half the stroke is inset on each side so the ring is not clipped; a 100 px view with an
        // 8 px stroke gets diameter 92.
        float diameter = Math.min(getWidth(), getHeight()) - 2 * half;
        mOval.set((getWidth() - diameter) / 2, (getHeight() - diameter) / 2,
                (getWidth() + diameter) / 2, (getHeight() + diameter) / 2);
        mPaint.setColor(COLOR_RING);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(COLOR_ARC);
        canvas.drawArc(mOval, mStartAngle, 90, false, mPaint);
        // 显示期间持续转动
        mStartAngle = (mStartAngle + 6) % 360;
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
