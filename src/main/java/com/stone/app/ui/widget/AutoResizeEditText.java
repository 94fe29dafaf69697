/*
 * Editable field that shrinks its font to fit its width by reusing AutoResizeTextView.fitTextSize
 * after every text change and every size change, with the font size read at construction as the
 * upper bound.
 */
package com.stone.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入内容过长时自动缩小字号以适应输入框宽度
 */
public class AutoResizeEditText extends AppCompatEditText {
    private float mMaxTextSize;

    public AutoResizeEditText(Context context) {
        super(context);
        mMaxTextSize = getTextSize();
    }

    public AutoResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() is 0, so this call returns without change and
        // onSizeChanged does the first fit.
        AutoResizeTextView.fitTextSize(this, mMaxTextSize, getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        AutoResizeTextView.fitTextSize(this, mMaxTextSize, w);
    }
}
