/*
 * Text view whose isFocused always returns true, so TextView logic that checks focus, such as
 * marquee scrolling, treats it as focused even when another view holds focus.
 */
package com.rensabex.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CADMarqueeTextView extends AppCompatTextView {

    public CADMarqueeTextView(Context context) {
        super(context);
    }

    public CADMarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CADMarqueeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean isFocused() {
        //始终视为已获得焦点
        return true;
    }
}
