package com.lorrovik.lib.xcommon.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.android.volley.Cache;
import com.lorrovik.lib.xcommon.volley.custom.FmImageLoader;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Disk cache that stores each bitmap as PNG. Keys are evicted oldest-put first once the
 * tracked byte total reaches the limit.
 */
public class DiskImageCache extends DiskBasedCache implements FmImageLoader.ImageCache {

    private static final String TAG = DiskImageCache.class.getSimpleName();
    private long mMaxSize;
    private long mTotalSize;
    private Queue<QueueItem> mKeyQueue;

    class QueueItem {
        String key;
        long size;
    }

    public DiskImageCache(File rootDirectory) {
        super(rootDirectory);
    }

    /**
     * Only this constructor sets the size limit and creates the key queue that putBitmap relies
     * on.
     */
    public DiskImageCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
        mMaxSize = maxCacheSizeInBytes;
        mTotalSize = 0;
        mKeyQueue = new LinkedList<QueueItem>();
        // Creates the directory and reads the entries already in it; without this the first put
        // into a new directory is lost.
        initialize();
    }

    @Override
    public Bitmap getBitmap(String key) {
        Cache.Entry entry;
        entry = get(key);

        if (entry == null)
            return null;
        else {
            return BitmapFactory.decodeByteArray(entry.data, 0,entry.data.length);
        }
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        Cache.Entry entry;
        int size;

        // Bitmap size in bytes. For example, a 100x50 ARGB_8888 bitmap has 400 row bytes, giving
        // 400 * 50 = 20000.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB)
            size = bitmap.getRowBytes() * bitmap.getHeight();
        else
            size = bitmap.getByteCount();

        mTotalSize += size;

        // Eviction runs while the total is at or above the limit, so landing exactly on the limit
        // also evicts. If the queue is empty, the loop stops even though the total may still
        // exceed the limit.
        while (mMaxSize <= mTotalSize) {
            Log.w(TAG, "Max size:" + mMaxSize + "     Total size:" + mTotalSize);

            QueueItem item = mKeyQueue.poll();
            if (item == null) {
                break;
            } else {
                Log.w(TAG, "Remove cache  key:" + item.key + "  size:" + item.size);
                remove(item.key);
                mTotalSize -= item.size;
            }
        }
        Log.w(TAG, "size :" + size);
        entry = new Entry();

        // Stored as PNG, because getBitmap decodes the bytes and raw pixels carry no size or format.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        entry.data = out.toByteArray();

        QueueItem queueItem = new QueueItem();
        queueItem.key = key;
        queueItem.size = size;

        mKeyQueue.offer(queueItem);

        put(key, entry);
    }

}
