package com.lorrovik.lib.xcommon.volley.custom;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's ImageLoader over one of this library's caches (LruImageCache, DiskImageCache or
 * ChainImageCache).
 */
public class FmImageLoader extends ImageLoader {

    /**
     * The cache the library's image caches implement; Volley's ImageLoader accepts it as is.
     */
    public interface ImageCache extends ImageLoader.ImageCache {
    }

    /**
     * The cache must implement the nested ImageCache, so a plain Volley ImageCache cannot be
     * passed.
     */
    public FmImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }
}
