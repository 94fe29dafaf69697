/*
 * Blurs a Glide-loaded bitmap with a separable box blur of mRadius pixels. transform copies the
 * pixels out and runs boxBlur along the rows into a transposed buffer. It runs boxBlur again on
 * that buffer with width and height swapped, then writes the result into a pooled ARGB_8888 bitmap
 * the size of the source. equals, hashCode and updateDiskCacheKey all depend on mRadius, so each
 * radius gets its own cache entries.
 */
package com.stone.app.ui.base;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide模糊图片：模糊半径(像素)越大越模糊，横向、纵向各做一次盒式模糊
 */
public class GlideBlurTransformation extends BitmapTransformation {
    private static final String ID = "com.stone.app.ui.base.GlideBlurTransformation";

    private final int mRadius;

    public GlideBlurTransformation(int radius) {
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        // Second buffer of the same size; the two arrays swap roles between the passes, so no pass
        // reads the array it is writing.
        int[] temp = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        //每次结果转置写出，两次后回到原方向
        boxBlur(pixels, temp, width, height, mRadius);
        boxBlur(temp, pixels, height, width, mRadius);

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 按行做滑动窗口平均(窗口 2r+1，边缘取边界像素)，结果转置写入 out
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
        // The window sum is always divided by the full window width, even at the edges, because
        // clamped indices repeat the edge pixel; with r = 0, div is 1 and each row is only
        // transposed.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, green = 0, blue = 0;
            // Primes the sums for x = 0: with r = 1, indices -1, 0 and 1 clamp to 0, 0 and 1, so
            // the first output is (p0 + p0 + p1) / 3 per channel.
            for (int i = -r; i <= r; i++) {
                int p = in[row + Math.max(0, Math.min(i, w - 1))];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // Slides the window one step by adding the clamped pixel entering at x + r + 1 and
                // dropping the one leaving at x - r; with r = 1, moving to x = 1 adds p2 and drops
                // p0, leaving p0 + p1 + p2.
                int pIn = in[row + Math.min(x + r + 1, w - 1)];
                int pOut = in[row + Math.max(x - r, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation && ((GlideBlurTransformation) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius).getBytes(CHARSET));
    }
}
