/*
 * Clips an image view's drawing to a rounded rectangle whose corner radius is half the shorter
 * side; the path is rebuilt in onSizeChanged and applied around the normal ImageView drawing in
 * onDraw.
 */
package com.stone.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角 ImageView：内容裁剪为圆角矩形，圆角半径为短边的一半（正方形时为圆形头像）
 */
public class RCView_ImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();

    public RCView_ImageView(Context context) {
        super(context);
    }

    public RCView_ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 100×60 view gets radius 30, a capsule; a square view becomes a circle.
        float radius = Math.min(w, h) / 2f;
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip covers the whole view bounds, padding included.
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
