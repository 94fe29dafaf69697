/*
 * Pairs a source key with a signature, and both take part in equals and hashCode.
 * updateDiskCacheKey writes the source key's bytes first and the signature's second.
 */
package com.stone.app.ui.base;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * 与Glide内部DataCacheKey相同的磁盘缓存Key(原始数据Key + 签名)，用于按链接查找磁盘缓存文件
 */
public class GlideDataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public GlideDataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideDataCacheKey) {
            GlideDataCacheKey other = (GlideDataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }

    @Override
    public String toString() {
        return "DataCacheKey{sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The order must stay source then signature; swapping them gives a different digest and so
        // a different disk cache file name.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
