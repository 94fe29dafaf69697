/*
 * Shifts the view's text right in proportion to a 0–100 progress, so a label follows a bar beneath
 * it; setProgress stores the value and the text and invalidates, then onDraw translates the canvas
 * before TextView draws.
 */
package com.stone.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跟随进度(0-100)水平移动的文字，放在 SeekBar 上方显示当前值
 */
public class ProgressTextView extends TextView {

    private int mProgress;

    public ProgressTextView(Context context) {
        super(context);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, String text) {
        this.mProgress = progress;
        setText(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 文字左侧留出 (剩余宽度 × 进度%)
        float free = getWidth() - getPaddingLeft() - getPaddingRight()
                - getPaint().measureText(getText().toString());
        canvas.save();
        // Example: width 300, no padding and text 60 px wide leave 240 free; progress 50 shifts
        // the text 120 px.
        canvas.translate(free * mProgress / 100f, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
