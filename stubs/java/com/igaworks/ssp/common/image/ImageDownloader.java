/*
 * Stand-in for the IGAW SSP ad SDK's image loader: it downloads the address on a thread of its
 * own, decodes it as a bitmap (null when that fails) and calls back on the main thread.
 */
package com.igaworks.ssp.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.igaworks.ssp.common.util.log.LogUtil;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {

    public interface Callback {
        void onComplete(Bitmap bitmap);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, Callback callback) {
        downloadImage(context, url, imageView, width, height, callback);
    }

    /** Fetches a video's address ahead of playing; the callback gets null unless it is an image. */
    public static void preload(Context context, String url, Callback callback) {
        downloadImage(context, url, null, 0, 0, callback);
    }

    public static void downloadImage(Context context, final String url, ImageView imageView, int width, int height, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    LogUtil.error(Thread.currentThread(), e);
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result);
                    }
                });
            }
        }).start();
    }
}
