/*
 * Keeps a text view's font at the largest size, up to the one it was built with, at which its text
 * fits on the available width. Text changes and size changes both call the shared static
 * fitTextSize, which the edit-text variant in this package also uses.
 */
package com.stone.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字过长时自动缩小字号以适应控件宽度（不小于 8sp），文字变短时恢复原字号
 */
public class AutoResizeTextView extends AppCompatTextView {
    private float mMaxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        mMaxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // During the super constructor any initial text reaches here while mMaxTextSize is still
        // 0, and fitTextSize returns early on that.
        fitTextSize(this, mMaxTextSize, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTextSize(this, mMaxTextSize, w);
    }

    /** 按可用宽度为 view 选择不超过 maxTextSize(px) 的字号 */
    static void fitTextSize(TextView view, float maxTextSize, int width) {
        int available = width - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        if (maxTextSize <= 0 || available <= 0) {
            return;
        }
        float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                view.getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(view.getPaint());
        String text = view.getText().toString();
        float size = maxTextSize;
        paint.setTextSize(size);
        // Steps down 1 px at a time from maxTextSize until the text fits or the size is no longer
        // above 8 sp; e.g. a max of 40 px, where the text first fits at 33 px, ends at 33.
        while (size > minTextSize && paint.measureText(text) > available) {
            size--;
            paint.setTextSize(size);
        }
        // Setting the size only when it changed avoids a relayout request on every keystroke that
        // needs no resize.
        if (size != view.getTextSize()) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
