/*
 * Toggle switch view that holds an on/off flag, draws it as a rounded track with a white thumb at
 * the matching end, and reports only user clicks to its listener. performClick flips the flag
 * through setSwitchOn, notifies the listener with the new state, then lets View run click
 * listeners; setSwitchOn alone just repaints.
 */
package com.stone.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并回调 OnSwitchChangeListener；setSwitchOn 只改变状态，不回调
 */
public class CustomSwitchButton extends View {
    private static final int COLOR_ON = 0xFF2D8CF0;
    private static final int COLOR_OFF = 0xFFD8D8D8;

    public interface OnSwitchChangeListener {
        void onSwitchChanged(View view, boolean isOn);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private boolean isOn;
    private OnSwitchChangeListener mOnSwitchChangeListener;

    public CustomSwitchButton(Context context) {
        this(context, null);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so touches reach performClick even when no OnClickListener is set.
        setClickable(true);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        mOnSwitchChangeListener = listener;
    }

    public void setSwitchOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public boolean getIsOn() {
        return isOn;
    }

    @Override
    public boolean performClick() {
        setSwitchOn(!isOn);
        if (mOnSwitchChangeListener != null) {
            // The flag was already flipped above, so the listener receives the new state.
            mOnSwitchChangeListener.onSwitchChanged(this, isOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size 50×30 dp; resolveSize keeps it within an AT_MOST limit and gives way to an
        // exact spec.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A radius of half the inner height makes the track ends semicircles; e.g. a 60 px height
        // gives radius 30.
        float radius = h / 2;
        mRectF.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        mPaint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        float cx = isOn ? mRectF.right - radius : mRectF.left + radius;
        mPaint.setColor(Color.WHITE);
        // The thumb is inset by h/15: with h 60 the thumb radius is 30 − 4 = 26.
        canvas.drawCircle(cx, mRectF.centerY(), radius - h / 15, mPaint);
    }
}
