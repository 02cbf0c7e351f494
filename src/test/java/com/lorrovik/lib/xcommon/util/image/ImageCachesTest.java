/*
 * Exercises the image caches, the download manager and the bitmap helpers with Robolectric's
 * native graphics, so bitmaps hold real pixels and can be compressed to PNG. The memory, disk and
 * chained caches are checked against a 1000-byte limit using 400-byte bitmaps; the download
 * manager fetches from a local HttpServer and reports to a listener on the paused main looper,
 * which the test idles by hand.
 */
package com.lorrovik.lib.xcommon.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCachesTest {

    /** 10x10 ARGB_8888: 400 bytes. */
    private static Bitmap bitmap() {
        // 10 x 10 pixels at 4 bytes each is 400 bytes, so two bitmaps fit under a 1000-byte limit
        // and a third (1200) does not.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    private static File dir(String name) {
        // Each test gets its own folder under the app cache, so disk caches in different tests do
        // not see each other's files.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void lruCacheDropsLeastRecentlyUsedPastItsByteLimit() {
        LruImageCache cache = new LruImageCache(1000);
        cache.putBitmap("a", bitmap());
        cache.putBitmap("b", bitmap());
        // Reading "a" makes it the most recently used entry, so adding "c" must evict "b" instead.
        cache.getBitmap("a");
        cache.putBitmap("c", bitmap());
        assertNotNull(cache.getBitmap("a"));
        assertNull(cache.getBitmap("b"));
        assertNotNull(cache.getBitmap("c"));
    }

    @Test
    public void diskCacheEvictsOldestAtItsByteLimit() {
        DiskImageCache cache = new DiskImageCache(dir("disk"), 1000);
        cache.putBitmap("a", bitmap());
        cache.putBitmap("b", bitmap());
        cache.putBitmap("c", bitmap());
        // With no reads between puts, the disk cache must drop the oldest entry, "a", once the
        // third file would pass the limit.
        assertNull(cache.getBitmap("a"));
        assertNotNull(cache.getBitmap("b"));
        // The width shows "c" decodes back from disk at its full 10 pixels.
        assertEquals(10, cache.getBitmap("c").getWidth());
    }

    @Test
    public void chainCacheFallsBackToDisk() {
        ChainImageCache cache = new ChainImageCache(1000, 100000, dir("chain"));
        Bitmap red = bitmap();
        // A solid red fill lets the test check that pixel content, not just size, survives the
        // trip through disk.
        red.eraseColor(Color.RED);
        cache.putBitmap("k", red);
        // If clear() removed the disk copy as well, getBitmap would return null and getPixel would
        // fail, so the test relies on clear() emptying only the memory layer.
        cache.clear();
        Bitmap fromDisk = cache.getBitmap("k");
        assertEquals(Color.RED, fromDisk.getPixel(5, 5));
    }

    @Test
    public void downloadManagerFetchesIntoItsCacheAndTellsAFailureOnce() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20 x 10 PNG; its width 20 later tells the cached image apart from the 100 x 100 size
        // asked for in the request.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The test calls Init with the application context before any ReqDownload.
            ImageDownloadManager manager = ImageDownloadManager.getInstance();
            manager.Init(context);
            List<String> states = new ArrayList<>();
            ImageDownloadManager.ImageInfo info = new ImageDownloadManager.ImageInfo();
            info.imageURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            info.decoding = true;
            info.caching = true;
            info.width = 100;
            info.height = 100;
            info.listener = (state, obj) -> states.add(state);
            manager.ReqDownload(info);
            long end = System.currentTimeMillis() + 10000;
            // The loop idles the paused main looper, where Robolectric holds posted callbacks, and
            // sleeps so the download can progress, giving up after ten seconds.
            while (states.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(List.of(ImageDownloadManager.STATE_IMAGE_DOWNLOAD_COMPLETE), states);
            // The cached bitmap keeps the PNG's own width of 20, not the requested 100.
            assertEquals(20, manager.getCacheImage(info.imageURL).getWidth());
            // The manager fills localPath with a file placed directly in the app cache directory.
            assertTrue(new File(info.localPath).getParentFile().equals(context.getCacheDir()));

            states.clear();
            // The server has only the /a.png context, so HttpServer answers this path with 404.
            info.imageURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
            manager.ReqDownload(info);
            end = System.currentTimeMillis() + 10000;
            while (states.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // After the first error arrives, the test waits 300 ms and idles again so that a
            // second report would show up; the list must still hold exactly one error.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(ImageDownloadManager.STATE_IMAGE_DOWNLOAD_ERROR), states);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void rotateAndResizeGiveTheirSizes() {
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        source.setPixel(0, 0, Color.RED);
        // Rotating 40 x 30 by 90 gives 30 x 40 and moves the red top-left pixel to the top-right
        // corner (29, 0); -90 moves it to the bottom-left (0, 39); 180 keeps the width of 40.
        Bitmap right = BitmapUtils.rotateBitmap(source, 90, false);
        assertEquals(30, right.getWidth());
        assertEquals(40, right.getHeight());
        assertEquals(Color.RED, right.getPixel(29, 0));
        assertEquals(Color.RED, BitmapUtils.rotateBitmap(source, -90, false).getPixel(0, 39));
        assertEquals(40, BitmapUtils.rotateBitmap(source, 180, false).getWidth());
        // The 4:3 source is resized to exactly 20 x 10, so the aspect ratio is not kept.
        Bitmap small = BitmapUtils.resizeBitmap(source, 20, 10);
        assertEquals(20, small.getWidth());
        assertEquals(10, small.getHeight());
    }
}
