/*
 * Crops a Glide bitmap to a circle by delegating to Glide's circleCrop with the requested output
 * size. It holds no settings, so every instance is equal and they all share one fixed cache key.
 */
package com.stone.app.ui.base;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆形图片
 */
public class GlideCircleTransformation extends BitmapTransformation {
    private static final String ID = "com.stone.app.ui.base.GlideCircleTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Stateless, so any two instances count as the same transformation for Glide's memory and
        // disk caches.
        return o instanceof GlideCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
