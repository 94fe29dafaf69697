/*
 * Decodes bitmaps from files or resources and writes them back to disk, choosing PNG or JPEG from
 * the target path's extension. The downscaling save first reads only the source's bounds, then
 * decodes at a power-of-two sample size and scales the result to fit the screen's longer side. It
 * then hands the bitmap to the shared private writer and recycles every bitmap it created once the
 * write is done.
 */
package com.stone.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    public static Bitmap getBitmapFromFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap getBitmapFromResID(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 保存图片，.png 保存为PNG，其它为JPEG
     */
    public static boolean SaveBitmapToSD(Context context, Bitmap bitmap, String strSavePath) {
        return saveBitmap(bitmap, strSavePath, 100);
    }

    /**
     * 按屏幕较长边缩小图片（长宽不超过屏幕长边），以JPEG质量80保存
     */
    public static boolean SaveBitmapToSDCardByMaxSize_WH(Context context, String strFilePathSrc, String strSavePath) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxSize = Math.max(dm.widthPixels, dm.heightPixels);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePathSrc, options);
        int sample = 1;
        // Picks the largest power-of-two sample that still leaves the long side at or above
        // maxSize, so the exact scale below only ever shrinks. Example: maxSize 2400 and a source
        // long side of 8000 px: 8000 / 2 = 4000 passes, 8000 / 4 = 2000 fails, so sample is 2. The
        // decode gives 4000 px, which is then scaled by 0.6 to 2400.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(strFilePathSrc, options);
        if (bitmap == null) {
            return false;
        }
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        boolean result = saveBitmap(bitmap, strSavePath, 80);
        bitmap.recycle();
        return result;
    }

    private static boolean saveBitmap(Bitmap bitmap, String strSavePath, int quality) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(strSavePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Only the extension chooses the format; for PNG the quality argument has no effect
        // because PNG is lossless.
        Bitmap.CompressFormat format = strSavePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
