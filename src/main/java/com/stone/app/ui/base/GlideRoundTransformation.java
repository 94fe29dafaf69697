/*
 * Draws a Glide bitmap into a pooled ARGB_8888 bitmap of the same size as a rounded rectangle
 * inset by mMargin on every side, filled through a clamped shader of the source. With
 * CornerType.TOP, a plain rectangle is then drawn over the lower part so only the top corners stay
 * round. Radius, margin and corner type together make the cache identity.
 */
package com.stone.app.ui.base;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide圆角图片：圆角半径、边距、圆角类型
 */
public class GlideRoundTransformation extends BitmapTransformation {
    private static final String ID = "com.stone.app.ui.base.GlideRoundTransformation";

    public enum CornerType {
        ALL, //四个角
        TOP //上方两个角
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public GlideRoundTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Keeps the area outside the rounded shape and the margin transparent instead of treating
        // it as opaque.
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(bitmap);
        // A margin of 10 on a 200 x 100 source gives the rect (10, 10, 190, 90); nothing is drawn
        // outside it.
        RectF rect = new RectF(mMargin, mMargin, width - mMargin, height - mMargin);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        // The cover runs from rect.top + mRadius to the bottom, e.g. top 0, radius 20 and bottom
        // 100 fill y 20 to 100; min stops the top edge from passing the bottom when the radius
        // exceeds the height.
        if (mCornerType == CornerType.TOP) {
            //下方两个角补成直角
            canvas.drawRect(new RectF(rect.left, Math.min(rect.top + mRadius, rect.bottom), rect.right, rect.bottom), paint);
        }
        // Detaches the canvas from the bitmap being returned.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransformation) {
            GlideRoundTransformation other = (GlideRoundTransformation) o;
            return mRadius == other.mRadius && mMargin == other.mMargin && mCornerType == other.mCornerType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius + "_" + mMargin + "_" + mCornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius + "_" + mMargin + "_" + mCornerType).getBytes(CHARSET));
    }
}
