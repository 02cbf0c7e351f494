package com.lorrovik.lib.xcommon.util.image;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.LruCache;

import com.lorrovik.lib.xcommon.volley.custom.FmImageLoader;

/**
 * In-memory bitmap cache whose limit is counted in bytes, not entries.
 */
public class LruImageCache implements FmImageLoader.ImageCache {

    private static final String TAG = LruImageCache.class.getSimpleName();

    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * For example, a 200x100 ARGB_8888 bitmap gives 800 * 100 = 80000 bytes.
     */
    private static int getBitmapByteCount (Bitmap bitmap)
    {
        return bitmap.getRowBytes()*bitmap.getHeight();
    }

    /**
     * maxSize is in bytes, because sizeOf reports bytes.
     */
    public LruImageCache(int maxSize) {

        mMemoryCache = new LruCache<String, Bitmap>(maxSize)
        {
            /**
             * Measure item size in bytes rather than units which is more practical
             * for a bitmap cache
             */
            @Override
            protected int sizeOf(String key, Bitmap bitmap)
            {
                return getBitmapByteCount(bitmap);
            }
        };

    }

    @Override
    public Bitmap getBitmap(String key) {
        return mMemoryCache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        Log.w(TAG, "put LruImageCache....");
        mMemoryCache.put(key, bitmap);
    }

    private static long getHeapSize() {
        return Runtime.getRuntime().maxMemory();
    }

    public static int detectCacheSize() {
        // Use an eighth of the maximum heap for the image cache
        long MAX_HEAP_SIZE = getHeapSize();
        final float PERCENT_OF_HEAP = 0.75f;
        final float PERCENT_OF_MAXIMUM_SIZE = 0.125f;//1/8
        // min(0.75, 0.125) is always 0.125. For example, a 256 MiB heap gives a 32 MiB cache.
        return Math.round(Math.min(PERCENT_OF_HEAP,	PERCENT_OF_MAXIMUM_SIZE) * MAX_HEAP_SIZE);
    }

    public void clear()
    {
        mMemoryCache.evictAll();
    }
}
