/*
 * Places a menu (child 0) under a main view (child 1) and slides the main view right by
 * translationX to reveal the menu. Touches are intercepted only for a horizontal swipe toward the
 * other state. onTouchEvent then follows the finger between 0 and mRange. On release it animates
 * fully open or closed, depending on which half the view stopped in. Every position change goes
 * through moveMainTo, which reports a 0 to 1 fraction to the DragListener.
 */
package com.special.ResideMenu6.x;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.stone.app.ApplicationStone;

/**
 * 侧滑菜单容器：第一个子 View 为菜单，第二个为主界面；
 * 打开时主界面右移露出菜单，可横向拖动主界面打开/关闭
 */
public class DragLayout extends FrameLayout {

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private DragListener mDragListener;
    private View mMainView;
    private int mRange;
    private boolean isOpened;
    private boolean isDragging;
    private float mDownX, mDownY, mStartLeft;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void open() {
        isOpened = true;
        slideTo(mRange);
        if (mDragListener != null) {
            mDragListener.onOpen();
        }
    }

    public void close() {
        isOpened = false;
        slideTo(0);
        if (mDragListener != null) {
            mDragListener.onClose();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two inflated children; only the second child is ever moved.
        mMainView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 主界面最多右移宽度的 60%
        mRange = (int) (w * 0.6f);
        // Re-applies the open or closed offset so it matches the new range, including at the first
        // layout.
        moveMainTo(isOpened ? mRange : 0);
    }

    private void slideTo(float left) {
        // Cancelling first stops two animators from fighting over translationX.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so a released drag animates on from where the finger
        // left it.
        mAnimator = ValueAnimator.ofFloat(mMainView.getTranslationX(), left);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveMainTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveMainTo(float left) {
        mMainView.setTranslationX(left);
        if (mDragListener != null && mRange > 0) {
            // Example: with mRange 600, an offset of 150 reports 0.25.
            mDragListener.onDrag(left / mRange);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartLeft = mMainView.getTranslationX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 子控件（如横向滚动的路径栏）按住时，不拦截
                if (!ApplicationStone.getInstance().onChildViewTouchScoll) {
                    float dx = ev.getX() - mDownX;
                    // Claims the gesture only when the horizontal move passes the touch slop,
                    // exceeds the vertical move, and points left while open or right while closed.
                    isDragging = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                            && (isOpened ? dx < 0 : dx > 0);
                }
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartLeft = mMainView.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!isDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Start offset plus finger travel, clamped: starting at 0 with dx 700 and
                    // mRange 600 gives 600.
                    moveMainTo(Math.max(0, Math.min(mRange, mStartLeft + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // Past half the range snaps open, otherwise closed; open() and close() also
                    // fire onOpen or onClose.
                    if (mMainView.getTranslationX() > mRange / 2f) {
                        open();
                    } else {
                        close();
                    }
                }
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
