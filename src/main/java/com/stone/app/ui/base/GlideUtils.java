/*
 * Wraps Glide so callers can load an image from a file, URL or resource id into an ImageView,
 * preload or download it, look up or clear cached copies, and report the cache size. Every load
 * method starts from getRequestOptionsBase, which builds a new RequestOptions with normal priority
 * and full disk caching. The size, placeholder, transform and signature variants each add settings
 * to that fresh object before it is applied. The force-refresh variants add a timestamp signature
 * so each call gets a new cache key. Cache lookups rebuild a disk-cache key from the URL and read
 * Glide's DiskLruCache folder directly.
 */
package com.stone.app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.ObjectKey;
import com.hxt.bvnhpo.R;
import com.stone.app.ApplicationStone;
import com.stone.tools.FileUtils;
import com.stone.tools.ImageUtils;
import com.stone.tools.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * GLIDE处理类
 */
public class GlideUtils {

    /**
     * 删除所有缓存
     * Delete All Cache
     */
    public static void clearImageAll(Context context) {
        // From the main thread the disk clear runs on a background thread, so the memory clear
        // after it can finish before the disk files are gone.
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }

    /**
     * 删除磁盘图片缓存
     * Delete Disk Cache
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so from the UI thread it
            // moves to a new thread; from any other thread it runs inline and blocks the caller.
            if (Looper.myLooper() == Looper.getMainLooper()) {//主线程中需另开线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            // Any failure, including Glide failing to initialise, is only printed, so callers get
            // no sign that the cache was not cleared.
            e.printStackTrace();
        }
    }

    /**
     * 删除内存图片缓存
     * Delete Memory Cache
     * 此方法和磁盘缓存不同，必须在主线程中调用
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread; called from any other thread, this
            // method does nothing at all.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前链接是否有缓存
     * Check whether the current link has a cache
     *
     * @param imageUrl 图片链接 Picture link
     */
    public static boolean hasCacheImageFile(Context context, String imageUrl) {
        // True only when a cache entry exists for the URL and its file is still on disk; a miss or
        // an I/O error gives null, which gives false.
        File cacheImageFile = getCacheImageFile(context, imageUrl);
        if (cacheImageFile != null && cacheImageFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前链接缓存地址
     * Get current link cache address
     */
    public static File getCacheImageFile(Context context, String imageUrl) {
        // The key is built from a GlideUrl of the link and the empty signature; the lookup misses
        // unless this key hashes to the same name Glide used when it wrote the entry.
        GlideDataCacheKey glideDataCacheKey = new GlideDataCacheKey(new GlideUrl(imageUrl), EmptySignature.obtain());

        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        // SafeKeyGenerator turns the key object into the string name under which DiskLruCache
        // stores the entry.
        String safeKey = safeKeyGenerator.getSafeKey(glideDataCacheKey);

        // Glide.getPhotoCacheDir gives Glide's default disk-cache folder inside the app cache
        // directory.
        File mCacheDirFile = Glide.getPhotoCacheDir(context);
        try {
            // Opens the cache with app version 1, one value per entry and a 100000000-byte limit;
            // one value per entry is why getFile(0) below is the only file.
            DiskLruCache diskLruCache = DiskLruCache.open(mCacheDirFile, 1, 1, 100000000);
            DiskLruCache.Value value;
            try {
                value = diskLruCache.get(safeKey);
            } finally {
                // Closing in finally releases the journal even when get throws, so this extra
                // handle on Glide's folder is not left open.
                diskLruCache.close();
            }
            if (value != null) {
                // The File is only a path; the cache may evict it later, so callers should check
                // that it still exists before reading it.
                return value.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // null means no entry for this URL, or an I/O error while opening or reading the journal.
        return null;
    }

    /**
     * 预加载图片到缓存
     * Preload the picture into the cache
     *
     * @param imageUrl 图片链接 Picture link
     */
    public static void setCacheImageFile(Context context, String imageUrl) {
        // preload fetches and caches the image without any target; with DiskCacheStrategy.ALL both
        // the source data and the decoded result are written to disk.
        Glide.with(context).load(imageUrl).apply(getOptions()).preload();
    }

    /**
     * 预加载图片到缓存
     * Preload the picture into the cache
     *
     * @param imageUrl 图片链接 Picture link
     */
    public static void setCacheImageFile(Context context, String imageUrl, RequestListener<Drawable> listener) {
        // The listener is told when the preload succeeds or fails, which is the only way to learn
        // when the cached copy is ready.
        Glide.with(context).load(imageUrl).listener(listener).apply(getOptions()).preload();
    }

    /**
     * Same lookup as getCacheImageFile, but the folder is FileUtils.getSystemCachePath of the
     * application instance plus image_manager_disk_cache, so no Context is needed; it finds
     * entries only when that path is Glide's real cache folder.
     */
    public static File getCacheFile2(String imageUrl) {
        GlideDataCacheKey glideDataCacheKey = new GlideDataCacheKey(new GlideUrl(imageUrl), EmptySignature.obtain());

        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        String safeKey = safeKeyGenerator.getSafeKey(glideDataCacheKey);

        File mCacheDirFile = new File(FileUtils.getSystemCachePath(ApplicationStone.getInstance()), "image_manager_disk_cache");
        try {
            DiskLruCache diskLruCache = DiskLruCache.open(mCacheDirFile, 1, 1, 100000000);
            DiskLruCache.Value value;
            try {
                value = diskLruCache.get(safeKey);
            } finally {
                diskLruCache.close();
            }
            if (value != null) {
                return value.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 基础通用属性设置
     */
    public static RequestOptions getRequestOptionsBase() {
        // A new RequestOptions on each call lets callers add settings without affecting other
        // requests; the chained calls change this object in place, so their return value can be
        // discarded.
        RequestOptions options = new RequestOptions();
        options.priority(Priority.NORMAL) //设置优先级
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        return options;
    }

    /**
     * 获取默认RequestOptions
     */
    public static RequestOptions getOptions() {
        // Returns the base options unchanged; the plain display, preload and force-refresh methods
        // all start from it.
        RequestOptions options = getRequestOptionsBase();

        return options;
    }

    /**
     * 获取默认RequestOptions
     */
    public static RequestOptions getOptions(int placeholder, int error) {
        // placeholder and error are drawable resource ids: the first shows until the load ends,
        // the second replaces it if the load fails.
        RequestOptions options = getRequestOptionsBase();
        options.placeholder(placeholder) //设置占位图
                .error(error); //设置错误图片
        return options;
    }

    /**
     * 设置图片的最终大小
     * Set the final size of the image
     *
     * @param width  图片宽度 Image width
     * @param height 图片高度 image height
     */
    public static RequestOptions getOptionsSize(int width, int height) {
        RequestOptions options = getRequestOptionsBase();
        // override decodes to width by height pixels instead of the view size, e.g. 200 by 200 for
        // a 1080-pixel-wide view, which lowers memory use; each size is cached as a separate
        // resource.
        options.override(width, height); //设置显示图片尺寸
        return options;
    }

    /**
     * 设置缓存标识(强制刷新时使用,可达到图片新更新后，展示最新图片)
     * Set the cache identifier (used when forced to refresh, can show the latest image after the new image is updated)
     *
     * @param placeholder 占位图 Placeholder
     * @param error       错误图片 Erroneous picture
     */
    public static RequestOptions getOptionsRefresh(int placeholder, int error) {
        RequestOptions options = getRequestOptionsBase();
        // Example: calls at 1000 ms and 1001 ms get different signatures, so neither reuses the
        // other's cached result, and each refresh writes a new entry to disk.
        options.signature(new ObjectKey(System.currentTimeMillis())) //设置当前时间戳为缓存标识,每次执行都不会使用缓存
                .placeholder(placeholder) //设置占位图
                .error(error); //设置错误图片
        return options;
    }

    /**
     * 下载图片保存指定目录
     * Download the image to save the specified directory
     *
     * @param imageUrl      图片链接 Picture link
     * @param strSavePath   保存位置 save location
     */
    public static void downloadImageSave(final Context context, String imageUrl, final String strSavePath) {
        // asBitmap makes the callback get a decoded Bitmap, and the no-argument SimpleTarget asks
        // for the original size, so the file keeps full resolution; Glide calls these callbacks on
        // the main thread, so the save, toast and media scan run on the UI thread.
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                //保存指定位置
                ImageUtils.SaveBitmapToSD(context, bitmap, strSavePath);
                //提示图片已保存
                ToastUtils.toastLong(context, context.getString(R.string.toast_picture_save_pre) + strSavePath);
                //刷新图库
                FileUtils.scanMediaFileDataBase(context, strSavePath);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Failure only shows a toast; nothing is written to strSavePath.
                ToastUtils.showToastPublic(context.getString(R.string.toast_savefailed));
            }
        });
    }



    /**
     * 加载本地图片File展示
     */
    public static void display(Context context, ImageView imageView, File resRes) {
        // Glide.with(context) ties the request to that context's lifecycle, so it is paused or
        // cancelled when the Activity or Fragment stops.
        Glide.with(context)
                .load(resRes)
                .apply(getOptions())
                .into(imageView);
    }

    /**
     * 加载本地图片File展示
     * 处理了占位图 错误图
     */
    public static void display(Context context, ImageView imageView, File resRes, int placeholder, int error) {
        Glide.with(context)
                .load(resRes)
                .apply(getOptions(placeholder, error))
                .into(imageView);
    }


    /**
     * 展示网络图片
     */
    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(getOptions())
                .into(imageView);
    }


    /**
     * 展示网络图片
     * 处理了占位图 错误图
     */
    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        //需要占位图和错误图的时候可以通过RequestOptions实现
        //占位图作用:在加载完成之前一直显示
        //错误图作用:当加载失败的时候显示
        Glide.with(context)
                .load(url)
                .apply(getOptions(placeholder, error))
                .into(imageView);
    }

    /**
     * 加载本地图片
     */
    public static void display(Context context, ImageView imageView, int imageRes) {
        // imageRes is a drawable resource id loaded from the app's own resources, with the default
        // options.
        Glide.with(context)
                .load(imageRes)
                .apply(getOptions())
                .into(imageView);
    }

    /**
     * 加载本地图片File展示
     * override(w,h); 设置显示图片尺寸 (指定大小,减小内存)!
     */
    public static void displayWithSize(Context context, ImageView imageView, File resRes, int w, int h) {
        Glide.with(context)
                .load(resRes)
                .apply(getOptionsSize(w, h))
                .into(imageView);
    }


    /**
     * 展示网络图片
     * override(w,h); 设置显示图片尺寸 (指定大小,减小内存)!
     */
    public static void displayWithSize(Context context, ImageView imageView, String url, int w, int h) {
        Glide.with(context)
                .load(url)
                .apply(getOptionsSize(w, h))
                .into(imageView);
    }


    /**
     * 加载本地图片
     * override(w,h); 设置显示图片尺寸 (指定大小,减小内存)!
     */
    public static void displayWithSize(Context context, ImageView imageView, int imageRes, int w, int h) {
        Glide.with(context)
                .load(imageRes)
                .apply(getOptionsSize(w, h))
                .into(imageView);
    }

    /**
     * 加载圆角图片File
     * 圆角大小,圆角类型
     */
    public static void displayWithRound(Context context, ImageView target, File resRes, int roundingRadius, GlideRoundTransformation.CornerType corners) {
        RequestOptions options = getRequestOptionsBase();
        // The rounding transform is added on top of the base options; radius and corner type are
        // passed to GlideRoundTransformation unchanged.
        options.transform(new GlideRoundTransformation(roundingRadius, 0, corners));//圆角

        Glide.with(context)
                .load(resRes)
                .apply(options)
                .into(target);
    }


    /**
     * 加载圆角图片
     * 圆角大小,圆角类型
     */
    public static void displayWithRound(Context context, ImageView target, String url, int roundingRadius, GlideRoundTransformation.CornerType corners) {

        RequestOptions options = getRequestOptionsBase();
        options.transform(new GlideRoundTransformation(roundingRadius, 0, corners));//圆角

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }


    /**
     * 加载圆角图片
     * 圆角大小,圆角类型
     */
    public static void displayWithRound(Context context, ImageView target, int res, int roundingRadius, GlideRoundTransformation.CornerType corners) {

        RequestOptions options = getRequestOptionsBase();
        options.transform(new GlideRoundTransformation(roundingRadius, 0, corners));//圆角

        Glide.with(context)
                .load(res)
                .apply(options)
                .into(target);

    }

    /**
     * 加圆形图片File
     * GlideCircleTransformation
     */
    public static void displayWithCircle(Context context, ImageView target, File resRes) {
        RequestOptions options = getRequestOptionsBase();
        // Same pattern as the rounded loads, but GlideCircleTransformation takes no parameters.
        options.transform(new GlideCircleTransformation());//圆形

        Glide.with(context)
                .load(resRes)
                .apply(options)
                .into(target);

    }

    /**
     * 加载圆形图片
     * GlideCircleTransformation
     */
    public static void displayWithCircle(Context context, ImageView target, String url) {
        RequestOptions options = getRequestOptionsBase();
        options.transform(new GlideCircleTransformation());

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }

    /**
     * 加载圆形图片
     * GlideCircleTransformation
     */
    public static void displayWithCircle(Context context, ImageView target, int res) {

        RequestOptions options = getRequestOptionsBase();
        options.transform(new GlideCircleTransformation());

        Glide.with(context)
                .load(res)
                .apply(options)
                .into(target);
    }


    /**
     * 加载高斯模糊图片File
     * 模糊半径blurRadius,代表图片模糊的程度
     */
    public static void displayWithBlur(Context context, ImageView target, File res, int radius) {
        RequestOptions options = getRequestOptionsBase();
        // The radius is passed unchanged to GlideBlurTransformation, which is added to the base
        // options.
        options.transform(new GlideBlurTransformation(radius));

        Glide.with(context)
                .load(res)
                .apply(options)
                .into(target);
    }


    /**
     * 加载高斯模糊图片
     * 模糊半径blurRadius,代表图片模糊的程度
     */
    public static void displayWithBlur(Context context, ImageView target, String url, int radius) {
        RequestOptions options = getRequestOptionsBase();
        options.transform(new GlideBlurTransformation(radius));

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(target);
    }


    /**
     * 加载高斯模糊图片
     * 模糊半径blurRadius,代表图片模糊的程度
     */
    public static void displayWithBlur(Context context, ImageView target, int res, int radius) {
        RequestOptions options = getRequestOptionsBase();
        options.transform(new GlideBlurTransformation(radius));

        Glide.with(context)
                .load(res)
                .apply(options)
                .into(target);
    }


    // 刷新缓存
    /**
     * 加载本地图片File展示(强制刷新缓存)
     */
    public static void displayForceRefresh(Context context, ImageView imageView, File resRes) {

        // Starts from getOptions so the timestamp signature is the only change; with
        // DiskCacheStrategy.ALL each forced load still stores a new copy under its new signature.
        RequestOptions options = getOptions();
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存


        Glide.with(context)
                .load(resRes)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载本地图片File展示(强制刷新缓存)
     * 处理了占位图 错误图
     */
    public static void displayForceRefresh(Context context, ImageView imageView, File resRes, int placeholder, int error) {

        RequestOptions options = getOptions(placeholder, error);
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存


        Glide.with(context)
                .load(resRes)
                .apply(options)
                .into(imageView);
    }

    /**
     * 展示网络图片(强制刷新缓存)
     */
    public static void displayForceRefresh(Context context, ImageView imageView, String url) {
        RequestOptions options = getOptions();
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * 展示网络图片(强制刷新缓存)
     * 处理了占位图 错误图
     */
    public static void displayForceRefresh(Context context, ImageView imageView, String url, int placeholder, int error) {
        //需要占位图和错误图的时候可以通过RequestOptions实现
        //占位图作用:在加载完成之前一直显示
        //错误图作用:当加载失败的时候显示
        RequestOptions options = getOptions(placeholder, error);
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载本地图片(强制刷新缓存)
     */
    public static void displayForceRefresh(Context context, ImageView imageView, int imageRes) {


        RequestOptions options = getOptions();
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存

        Glide.with(context)
                .load(imageRes)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载本地File图片展示(强制刷新缓存)
     * override(w,h); 设置显示图片尺寸 (指定大小,减小内存)!
     */
    public static void displayWithSizeForceRefresh(Context context, ImageView imageView, File resRes, int w, int h) {

        // Combines the override size with a timestamp signature, so on each call the image is
        // fetched again and decoded at the given size.
        RequestOptions options = getOptionsSize(w, h);
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存

        Glide.with(context)
                .load(resRes)
                .apply(options)
                .into(imageView);
    }


    /**
     * 展示网络图片(强制刷新缓存)
     * override(w,h); 设置显示图片尺寸 (指定大小,减小内存)!
     */
    public static void displayWithSizeForceRefresh(Context context, ImageView imageView, String url, int w, int h) {
        RequestOptions options = getOptionsSize(w, h);
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


    /**
     * 加载本地图片(强制刷新缓存)
     * override(w,h); 设置显示图片尺寸 (指定大小,减小内存)!
     */
    public static void displayWithSizeForceRefresh(Context context, ImageView imageView, int imageRes, int w, int h) {
        RequestOptions options = getOptionsSize(w, h);
        options.signature(new ObjectKey(System.currentTimeMillis())); //设置当前时间戳为缓存标识,每次执行都不会使用缓存

        Glide.with(context)
                .load(imageRes)
                .apply(options)
                .into(imageView);
    }

    /**
     * 显示GLIDE缓存大小
     */
    public static long getCacheSize(Context context) {
        // Measures the image_manager_disk_cache folder under context.getCacheDir(); any exception
        // is printed and reported as 0.
        try {
            return FileUtils.getFileSize(
                    new File(context.getCacheDir() + "/image_manager_disk_cache"), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
