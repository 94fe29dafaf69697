/*
 * Draws a translucent dark mask over the whole view and erases shaped holes where highlighted
 * views sit, with child views drawn on top. onDraw keeps one ARGB bitmap sized to the view and
 * refills it with the mask colour on every draw. It then turns each HoleBean's window rectangle
 * into this view's coordinates and clears a circle, oval or rectangle there. setData swaps the
 * hole list and asks for a redraw. recycler frees the bitmap, and the next draw builds a new one.
 */
package com.newbieguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导遮罩：半透明黑色铺满，并在高亮 View 处挖空
 */
public class GuideView extends RelativeLayout {
    private static final int COLOR_MASK = 0xCC000000;

    private final Paint mEraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<HoleBean> mHoleList = new ArrayList<>();
    private Bitmap mMaskBitmap;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this call the mask would never be painted.
        setWillNotDraw(false);
        // CLEAR makes every pixel this paint touches fully transparent, which is what cuts the
        // holes out of the mask bitmap.
        mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setData(List<HoleBean> holeList) {
        mHoleList = holeList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The bitmap is rebuilt only when the view size changes. Otherwise the same one is drawn
        // over again.
        if (mMaskBitmap == null || mMaskBitmap.getWidth() != getWidth() || mMaskBitmap.getHeight() != getHeight()) {
            recycler();
            mMaskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas maskCanvas = new Canvas(mMaskBitmap);
        // SRC replaces pixels instead of blending them, so holes cut in the previous draw are
        // filled again before the current holes are erased.
        maskCanvas.drawColor(COLOR_MASK, PorterDuff.Mode.SRC);
        int[] location = new int[2];
        getLocationInWindow(location);
        for (HoleBean hole : mHoleList) {
            RectF rectF = hole.getRectF();
            // getRectF returns a new rectangle on each call, so this shift changes no stored
            // state. A hole at window top 500 in an overlay whose window top is 72 is drawn at top
            // 428.
            rectF.offset(-location[0], -location[1]);
            switch (hole.getType()) {
                case HoleBean.TYPE_CIRCLE:
                    maskCanvas.drawCircle(rectF.centerX(), rectF.centerY(), hole.getRadius(), mEraserPaint);
                    break;
                case HoleBean.TYPE_OVAL:
                    maskCanvas.drawOval(rectF, mEraserPaint);
                    break;
                // TYPE_RECTANGLE and any unrecognised type both fall through to a plain
                // rectangular hole.
                default:
                    maskCanvas.drawRect(rectF, mEraserPaint);
                    break;
            }
        }
        // Children are drawn after onDraw, so the guide text and images appear above the mask
        // rather than under it.
        canvas.drawBitmap(mMaskBitmap, 0, 0, null);
    }

    /** 释放遮罩图 */
    public void recycler() {
        if (mMaskBitmap != null) {
            mMaskBitmap.recycle();
            mMaskBitmap = null;
        }
    }
}
