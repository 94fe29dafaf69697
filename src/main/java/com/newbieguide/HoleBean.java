/*
 * Pairs a view with a hole shape and measures that view when asked. The rectangle and radius are
 * read on each call, so they follow the view's current layout.
 */
package com.newbieguide;

import android.graphics.RectF;
import android.view.View;

/**
 * 引导层中要高亮（挖空）的 View 及挖空形状
 */
public class HoleBean {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_RECTANGLE = 1;
    public static final int TYPE_OVAL = 2;

    private View mHole;
    private int mType;

    public HoleBean(View hole, int type) {
        mHole = hole;
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /** View 在窗口中的位置 */
    public RectF getRectF() {
        int[] location = new int[2];
        mHole.getLocationInWindow(location);
        // The view at window (40,100) with size 80x60 gives the rectangle (40,100,120,160).
        return new RectF(location[0], location[1], location[0] + mHole.getWidth(),
                location[1] + mHole.getHeight());
    }

    /** 圆形挖空的半径：取 View 宽高的较大者的一半 */
    public float getRadius() {
        // An 80x60 view gives radius 40, so the circle spans the view's full width and extends
        // past its top and bottom edges.
        return Math.max(mHole.getWidth(), mHole.getHeight()) / 2f;
    }
}
