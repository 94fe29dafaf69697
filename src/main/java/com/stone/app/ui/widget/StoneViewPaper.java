/*
 * Pager whose swipe paging can be switched off: with isScrollable false both touch hooks return
 * false without calling ViewPager, so it never intercepts or drags and touches stay with the child
 * pages.
 */
package com.stone.app.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动切换的 ViewPager
 */
public class StoneViewPaper extends ViewPager {
    /**
     * Defaults to true, so normal swipe paging applies until setScrollable(false).
     */
    private boolean isScrollable = true;

    public StoneViewPaper(Context context) {
        super(context);
    }

    public StoneViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollable && super.onInterceptTouchEvent(ev);
    }
}
