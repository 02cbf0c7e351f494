/*
 * Two-level bitmap cache for FmImageLoader: reads check the in-memory LruImageCache and fall back
 * to DiskImageCache without copying a disk hit back into memory. Writes always reach disk but
 * reach memory only while native heap allocation is below the VM maximum minus 12 MB. clear
 * empties only the memory level.
 */
package com.lorrovik.lib.xcommon.util.image;

import android.graphics.Bitmap;
import android.os.Debug;
import android.util.Log;

import com.lorrovik.lib.xcommon.util.MemoryStatus;
import com.lorrovik.lib.xcommon.volley.custom.FmImageLoader;

import java.io.File;

public class ChainImageCache implements FmImageLoader.ImageCache
{
    private final static String TAG = ChainImageCache.class.getSimpleName();
    private int                 mLruMaxSize;
    private int                 mDiskMaxSize;
    private File                mPath;
    private LruImageCache       mLruCache;
    private DiskImageCache      mDiskCache;

    public ChainImageCache(int lru, int disk, File path)
    {
        mLruMaxSize = lru;
        mDiskMaxSize = disk;
        mPath = path;

        mLruCache = new LruImageCache(mLruMaxSize);
        mDiskCache = new DiskImageCache(mPath, mDiskMaxSize);
    }

    @Override
    public Bitmap getBitmap(String key)
    {
        Bitmap bitmap = mLruCache.getBitmap(key);
        if (bitmap == null)
        {
            bitmap = mDiskCache.getBitmap(key);
        }

        return bitmap;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap)
    {

        // 최대메모리를 넘지 않도록 함
        long limitMemory = Runtime.getRuntime().maxMemory() - (1024 * 1024 * 12);
        // Both sizes pass through MemoryStatus.getSize, so they are compared in the same units;
        // the native-heap allocation is checked against the Java heap limit less 12 MB.
        long allocateMemory = Debug.getNativeHeapAllocatedSize();
        long maxMemory = MemoryStatus.getSize(limitMemory);
        long allocMemory = MemoryStatus.getSize(allocateMemory);

        Log.w(TAG, "allocate Memory: " + allocMemory + " maxMemory: " + maxMemory);
        if (allocMemory < maxMemory)
        {
            Log.w(TAG, "Lru Cache...");
            mLruCache.putBitmap(key, bitmap);
        }
        // Every bitmap also goes to disk, so getBitmap finds it there after a memory miss or
        // when memory was short.
        mDiskCache.putBitmap(key, bitmap);

    }

    public void clear()
    {
        mLruCache.clear();
    };

}
