/*
 * Static helpers that create, transform, load and save Android bitmaps and build colour filters.
 * Most transform helpers allocate a new bitmap and draw the source into it through a Canvas, using
 * a Matrix or a destination Rect, and leave the source to the caller. decodingImage chains a
 * bounds-only decode, a subsampled decode, exact scaling and an EXIF-driven call to rotateBitmap.
 * The file and URL loaders share the private copy and closeStream helpers. The render methods turn
 * a raw luma/chroma byte layout into pixels, and no state is shared apart from the constants.
 */
package com.lorrovik.lib.xcommon.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.util.Log;

import com.lorrovik.lib.xcommon.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapUtils
{

    private static final String TAG = "BitmapUtils";

    /**
     * Buffer size shared by copy and the buffered stream wrappers: 4 * 1024 = 4096 bytes.
     */
    private static final int    IO_BUFFER_SIZE = 4 * 1024;

    /**
     * To resize the Normal Bitmap
     *
     * @param bitmap original bitmap
     * @param width new width
     * @param height new height
     * @return resize bitmap
     */
    public static Bitmap resizeBitmap(final Bitmap bitmap, final int width, final int height)
    {
        // The whole source rectangle is drawn into the whole target rectangle, so aspect ratio is
        // not kept: a 400x300 source resized to 100x100 shrinks 4x horizontally but only 3x
        // vertically. Filtering smooths the scaled pixels.
        Bitmap temp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas c = new Canvas(temp);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(0, 0, width, height);
        c.drawBitmap(bitmap, src, dst, p);
        return temp;
    }

    /**
     * To rotate the Normal Bitmap
     *
     * @param source original bitmap
     * @param rotateAngle rotated angle
     * @param edit not used
     * @return rotated bitmap
     */
    public static Bitmap rotateBitmap(final Bitmap source, final int rotateAngle, final boolean edit)
    {
        Bitmap temp = null;
        Matrix m = new Matrix();

        // Angles 0 and 180 keep the source dimensions; 90 and every other angle, including -90 and
        // 270, swap width and height.
        if (rotateAngle == 0 || rotateAngle == 180)
        {
            temp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ARGB_8888);
            m.postTranslate(0, 0);
        }
        else if (rotateAngle == 90)
        {
            temp = Bitmap.createBitmap(source.getHeight(), source.getWidth(), Config.ARGB_8888);
            // The translation re-centres the source on the swapped canvas before the rotation
            // about the source centre. For example, a 400x300 source at 90 degrees gets a 300x400
            // target and translate (50, 50), so rotating about (200, 150) maps corner (0, 0) to
            // (300, 0) and (400, 300) to (0, 400).
            m.postTranslate((source.getWidth() - source.getHeight()) / 2, -(source.getHeight() - source.getWidth()) / 2);
        }
        else
        {
            temp = Bitmap.createBitmap(source.getHeight(), source.getWidth(), Config.ARGB_8888);
            // Mirror of the 90-degree offset, used for -90 and any other angle.
            m.postTranslate(-(source.getWidth() - source.getHeight()) / 2, (source.getHeight() - source.getWidth()) / 2);
        }

        m.postRotate(rotateAngle, source.getWidth() / 2, source.getHeight() / 2);

        Canvas c = new Canvas(temp);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        Rect dst = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        Paint paint = new Paint();
        // A default Paint fills the target opaque black first, so any area the rotated source does
        // not cover stays black rather than transparent.
        c.drawRect(dst, paint);
        c.drawBitmap(source, m, p);

        return temp;
    }

    /**
     * To flip the Normal Bitmap
     *
     * @param source original bitmap
     * @return flip bitmap
     */
    public static Bitmap flipVerticalBitmap(final Bitmap source)
    {
        Matrix m = new Matrix();

        Bitmap temp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ARGB_8888);
        // preScale is applied before the translation, so each point maps to x' = width - x with y
        // unchanged, mirroring the image left to right. As in rotateBitmap, the target is filled
        // black before the source is drawn.
        m.postTranslate(source.getWidth(), 0);
        m.preScale(-1, 1);

        Canvas c = new Canvas(temp);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        Rect dst = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        Paint paint = new Paint();
        c.drawRect(dst, paint);
        c.drawBitmap(source, m, p);
        return temp;
    }

    /**
     * Decodes an image file scaled to fit the given bounds and rotated by its EXIF orientation
     *
     * @param path image file path
     * @param maxWidth maximum width
     * @param maxHeight maximum height
     * @param useARGB8888 decode as ARGB_8888 instead of RGB_565
     * @return decoded bitmap, or null on failure
     */
    public static Bitmap decodingImage(final String path, final int maxWidth, final int maxHeight, final boolean useARGB8888)
    {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. An unreadable file leaves them at -1, which returns null below.
        BitmapFactory.decodeFile(path, options);

        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1)
        {
            return null;
        }

        int scale = 1;
        int newWidth = 0;
        int newHeight = 0;

        int w = options.outWidth;
        int h = options.outHeight;

        // The sample size comes from the smaller of the two size ratios, truncated, so the
        // subsampled image stays at least as large as the final target. For example, 4000x3000
        // into 1000x1000 gives ratios 4 and 3, so scale is 3.
        if (w / (float) maxWidth < h / (float) maxHeight)
        {
            scale = (int) (options.outWidth / (float) maxWidth);
        }
        else
        {
            scale = (int) (options.outHeight / (float) maxHeight);
        }

        if (scale < 1)
        {
            scale = 1;
        }

        // Only images larger than a bound are shrunk, fitting the limiting side and keeping
        // aspect. In the 4000x3000 example the width ratio 4 beats 3, so the target is 1000 by
        // (3000/4000)*1000 = 750; smaller images keep their own size.
        if (options.outWidth > maxWidth || options.outHeight > maxHeight)
        {
            if ((float) options.outWidth / (float) maxWidth > (float) options.outHeight / (float) maxHeight)
            {
                newWidth = maxWidth;
                newHeight = (int) (((float) options.outHeight / (float) options.outWidth) * newWidth);
            }
            else
            {
                newHeight = maxHeight;
                newWidth = (int) (((float) options.outWidth / (float) options.outHeight) * newHeight);
            }
        }
        else
        {
            newWidth = options.outWidth;
            newHeight = options.outHeight;
        }

        options.inJustDecodeBounds = false;

        options.inDither = true;
        if (useARGB8888)
        {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        else
        {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        // The decoder may round inSampleSize down to a power of two, which only makes the decoded
        // bitmap larger before the exact createScaledBitmap step.
        options.inSampleSize = scale;

        Bitmap src = BitmapFactory.decodeFile(path, options);
        Bitmap bm = null;
        if (src != null)
        {
            bm = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
            // createScaledBitmap can return the same instance when the size already matches, so
            // the source is recycled only when a new bitmap was made.
            if (!src.equals(bm))
            {
                src.recycle();
            }
            src = null;
            // An explicit garbage collection is requested only for results wider or taller than
            // 200 pixels.
            if (newWidth > 200 || newHeight > 200)
            {
                System.gc();
            }
        }
        else
        {
            return null;
        }

        File fileFrom = new File(path);
        if (!fileFrom.exists())
        {
            return null;
        }
        int degree = 0;
        try
        {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL and gives no rotation, as do
            // the mirrored orientations through the default case. 270 is expressed as -90, which
            // rotateBitmap handles with swapped dimensions like 90.
            int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (tag)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                {
                    degree = 90;
                    break;
                }

                case ExifInterface.ORIENTATION_ROTATE_180:
                {
                    degree = 180;
                    break;
                }

                case ExifInterface.ORIENTATION_ROTATE_270:
                {
                    degree = -90;
                    break;
                }

                default:
                {
                    degree = 0;
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // orientation unknown, keep the bitmap as decoded
        }
        catch (OutOfMemoryError e)
        {
            // orientation unknown, keep the bitmap as decoded
        }

        // rotateBitmap draws into a new bitmap, so the unrotated one is recycled and replaced.
        if (degree != 0)
        {
            Bitmap rotated = rotateBitmap(bm, degree, useARGB8888);
            bm.recycle();
            if (newWidth > 200 || newHeight > 200)
            {
                System.gc();
            }
            bm = rotated;
        }

        return bm;
    }

    /**
     * Reads the whole file into a byte array and decodes it from memory. Returns null when the
     * file cannot be opened or read; decodeByteArray also yields null for undecodable data, which
     * is returned without a log.
     */
    public static Bitmap loadBitmap(final String path)
    {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;

        try
        {

            File file = new File(path);
            in = new FileInputStream(file);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
            copy(in, out);
            // flush pushes bytes still held in the BufferedOutputStream into dataStream; without
            // it toByteArray could miss the tail of the file.
            out.flush();

            final byte[] data = dataStream.toByteArray();

            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        catch (final FileNotFoundException e)
        {
            Log.e(TAG, "Could not find Bitmap: " + path);
            return null;
        }
        catch (final IOException e)
        {
            Log.e(TAG, "Could not load Bitmap: " + path);
            return null;
        }
        finally
        {
            // finally runs even after the catch blocks return, so both streams are closed on every
            // path. closeStream tolerates the nulls left when opening failed.
            closeStream(in);
            closeStream(out);
        }

        return bitmap;
    }

    /**
     * Streams the response at url into path, overwriting any existing file, and returns true only
     * when the whole copy and flush succeed. The timeouts are 10 s to connect and 30 s per read.
     */
    public static boolean DownloadBitmap(final String url, final String path)
    {
        Log.i(TAG, "Request image download : " + url);

        BufferedInputStream in = null;
        FileOutputStream out = null;
        // FileNotFoundException and EOFException must be caught before their superclass
        // IOException. The final Exception handler catches runtime failures, so the method reports
        // every failure as false instead of throwing.
        try
        {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            in = new BufferedInputStream(connection.getInputStream(), IO_BUFFER_SIZE);
            out = new FileOutputStream(new File(path), false);
            copy(in, out);
            out.flush();
        }
        catch (final FileNotFoundException e)
        {
            Log.e(TAG, "Could not save Bitmap to: " + path);
            return false;
        }
        catch (final EOFException e)
        {
            Log.e(TAG, "End of file: " + path);
            return false;
        }
        catch (final IOException e)
        {
            Log.e(TAG, "Could not read Bitmap from: " + path);
            return false;
        }
        catch (final Exception e)
        {
            Log.e(TAG, "Could not download Bitmap from: " + url);
            return false;
        }
        finally
        {
            closeStream(in);
            closeStream(out);
        }

        return true;
    }

    public static Bitmap loadBitmap(final String url, final String path)
    {
        // Downloads to path and then decodes that file. The result is null when either step fails,
        // and the downloaded file stays at path.
        Bitmap bitmap = null;

        if (DownloadBitmap(url, path))
        {
            bitmap = loadBitmap(path);
        }

        return bitmap;
    }

    /**
     * Closes a possibly null stream and only logs an IOException, so a failed close cannot stop
     * the second close in a finally block or replace the method's result.
     */
    private static void closeStream(final Closeable stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (final IOException e)
            {
                Log.e(TAG, "Could not close stream " + e);
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. It neither flushes nor closes, leaving
     * both to the caller, and an IOException from either side propagates.
     */
    private static void copy(final InputStream in, final OutputStream out) throws IOException
    {
        final byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1)
        {
            out.write(b, 0, read);
        }
    }

    // YUV420 데이터를 흑백처리해서 Bitmap으로 변환
    public static Bitmap renderToGrayBitmap(final byte[] data, final int width, final int height)
    {
        // Only the first width*height bytes, the luma plane, are read. Each byte is taken as
        // unsigned and copied to all three colour channels with full alpha, so 0x80 becomes
        // 0xFF808080.
        final int size = width * height;
        final int[] pixels = new int[size];
        int pos = 0;

        for (int y = 0; y < height; y++)
        {
            int pixelIndex = y * width;
            for (int x = 0; x < width; x++)
            {
                final int gray = data[pos + x] & 0xff;

                pixels[pixelIndex + x] = 0xff000000 | gray << 16 | gray << 8 | gray;
            }

            pos += width;
        }

        // RGB_565 keeps fewer bits per channel, so grey levels are quantised when stored.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    // YUV420 데이터를 RGB888 데이터로 변환
    public static Bitmap renderToBitmap(final byte[] data, final int width, final int height)
    {
        // Expects a width*height luma plane followed by interleaved chroma byte pairs, one pair
        // per 2x2 pixel block, so data needs at least width*height*3/2 bytes.
        final int size = width * height;
        final int[] pixels = new int[size];

        // chroma is read on even columns and reused for the following odd column
        int u = 0;
        int v = 0;

        for (int y = 0, xy = 0; y < height; y++)
        {
            int yp = y * width;
            // Rows 2k and 2k+1 share the same chroma row, found at offset size + k*width.
            final int uvp = (y >> 1) * width + size;

            for (int x = 0; x < width; x++, xy++)
            {
                int yy = data[xy];

                // Negative bytes are shifted up by 256, giving the unsigned value 0..255.
                if (yy < 0)
                {
                    yy += 256;
                }

                if ((x & 1) == 0)
                {
                    final int uvx = uvp + (x >> 1) * 2;

                    u = data[uvx];
                    v = data[uvx + 1];

                    // These branches turn the signed byte into its unsigned value minus 128,
                    // centring chroma on zero: byte -128 (unsigned 128) gives 0 and byte 127 gives
                    // -1.
                    if (u < 0)
                    {
                        u += 128;
                    }
                    else
                    {
                        u -= 128;
                    }
                    if (v < 0)
                    {
                        v += 128;
                    }
                    else
                    {
                        v -= 128;
                    }
                }

                // Shift sums approximate fixed multipliers without floating point: v + v/4 + v/8 +
                // v/32 is about 1.41v, so yy 100 with v 64 gives r = 100 + 64 + 16 + 8 + 2 = 190.
                // Right shifts round negative values down.
                int r = yy + v + (v >> 2) + (v >> 3) + (v >> 5);
                int g = yy - (u >> 2) + (u >> 4) + (u >> 5) - (v >> 1) + (v >> 3) + (v >> 4) + (v >> 5);
                int b = yy + u + (u >> 1) + (u >> 2) + (u >> 6);

                // Each channel is clamped to 0..255 so it fits its 8-bit slot in the packed pixel.
                if (r < 0)
                {
                    r = 0;
                }
                else if (r > 255)
                {
                    r = 255;
                }
                if (g < 0)
                {
                    g = 0;
                }
                else if (g > 255)
                {
                    g = 255;
                }
                if (b < 0)
                {
                    b = 0;
                }
                else if (b > 255)
                {
                    b = 255;
                }

                // yp advances once per column, following the same row-major order as xy.
                pixels[yp++] = 0xff000000 + (b << 16) + (g << 8) + r;
            }
        }

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    public static String saveImageTmpFileInDCIM(final Context context, final Bitmap bitmap)
    {
        // Writes the bitmap as a quality-100 JPEG to a fixed DCIM path named by
        // FileUtils.createTempFileName. Returns that path, or null if opening, compressing or
        // closing throws.
        String fileName = FileUtils.createTempFileName();
        File imgTempFile = new File("/mnt/sdcard/DCIM/" + fileName + ".jpg");
        String result = "/mnt/sdcard/DCIM/" + fileName + ".jpg";
        Log.w(TAG, "CYMERA_EDIT :" + result);
        try
        {
            FileOutputStream out = new FileOutputStream(imgTempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        }
        catch (Exception e)
        {
            Log.e("BitmapUtil", e.toString());
            result = null;
        }
        return result;
    }

    public static String saveImageTmpFile(final Context context, final Bitmap bitmap)
    {
        // The name from FileUtils.getTempFolderFileName is used as the complete file path. The
        // bitmap is written as a quality-75 JPEG, and the method returns the path, or null on any
        // exception.
        String fileName = FileUtils.getTempFolderFileName(context);
        File imageFile = new File(fileName);
        String result = fileName;
        try
        {
            FileOutputStream out = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.close();
        }
        catch (Exception e)
        {
            Log.e("BitmapUtil", e.toString());
            result = null;
        }
        return result;
    }

    private static float cleanValue(float p, final float limit)
    {
        // Clamps p into [-limit, limit], so 250 with limit 180 gives 180.
        return Math.min(limit, Math.max(-(limit), p));
    }

    public static ColorFilter makeHueColorFilter(float p)
    {
        // The hue angle in degrees is clamped to ±180 and converted to radians, so 90 becomes π/2,
        // where cr = 0 and sr = 1. A zero angle returns null rather than an identity filter, so
        // callers must accept a null filter.
        p = cleanValue(p, 180) / 180 * (float) Math.PI;

        final ColorMatrix matrix = new ColorMatrix();

        if (p == 0)
        {
            return null;
        }

        float cr = (float) Math.cos(p);
        float sr = (float) Math.sin(p);

        // The rows give the new red, green, blue and alpha as weighted sums of the input channels.
        // The alpha row passes alpha through, and every offset column is zero.
        matrix.set(new float[] { 0.213f + cr * 0.787f + sr * -0.213f, 0.715f + cr * -0.715f + sr * -0.715f,
                0.072f + cr * -0.072f + sr * 0.928f, 0, 0, 0.213f + cr * -0.213f + sr * 0.143f, 0.715f + cr
                * 0.285f + sr * 0.140f, 0.072f + cr * -0.072f + sr * -0.283f, 0, 0, 0.213f + cr * -0.213f
                + sr * -0.787f, 0.715f + cr * -0.715f + sr * 0.715f, 0.072f + cr * 0.928f + sr * 0.072f, 0, 0, 0, 0, 0, 1, 0,
                0, 0, 0, 0, 1, });

        ColorMatrix tmpMatrix = new ColorMatrix();
        // Concatenating onto a new identity matrix leaves tmpMatrix with the same values as
        // matrix.
        tmpMatrix.postConcat(matrix);

        return new ColorMatrixColorFilter(tmpMatrix);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmapimg, int pixels)
    {
        Bitmap output = Bitmap.createBitmap(bitmapimg.getWidth(), bitmapimg.getHeight(),
            Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        // pixels is the corner radius. Only the alpha of this fill colour affects the result,
        // because SRC_IN keeps the bitmap's own colours wherever the destination is opaque.
        int color = 0xFF424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmapimg.getWidth(), bitmapimg
            .getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;

        paint.setAntiAlias(true);
        // Clearing to transparent first makes everything outside the rounded rectangle transparent
        // in the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps each source pixel scaled by the destination alpha, so the bitmap shows only
        // inside the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapimg, rect, rect, paint);

        return output;
    }

    public static ColorFilter getInvertColorMatrix()
    {
        // invert colors
        float[] matrix = { -1, 0, 0, 1, 0, 0, -1, 0, 1, 0, 0, 0, -1, 1, 0, 0, 0, 0, 1, 0 };
        // Each colour row gives channel = alpha - channel, because the fourth column multiplies
        // alpha, and alpha is kept. An opaque red of 55 becomes 255 - 55 = 200.
        ColorMatrix cm = new ColorMatrix(matrix);
        return new ColorMatrixColorFilter(cm);
    }

    public static Bitmap createMaskImage(Context context, final int maskId, final Bitmap mosaicImage)
    {
        // The result takes the mask resource's size. The mosaic image is stretched to fill it, and
        // then DST_IN multiplies its alpha by the mask's alpha, so only the mask's opaque areas
        // remain. The mask is recycled afterwards, and mosaicImage is left to the caller.
        Bitmap mask = BitmapFactory.decodeResource(context.getResources(), maskId);
        // create a bitmap for the result
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Config.ARGB_8888);
        // create a canvas for drawing
        Canvas canvas = new Canvas(result);
        Rect src = new Rect(0, 0, mosaicImage.getWidth(), mosaicImage.getHeight());
        Rect dst = new Rect(0, 0, mask.getWidth(), mask.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setDither(false);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(mosaicImage, src, dst, paint);
        paint.setFilterBitmap(false);
        if (mask != null)
        {
            // paint with the mask
            paint.setShader(new BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
            // reset
            paint.setShader(null);
            paint.setXfermode(null);
            mask.recycle();
        }
        return result;
    }

    public static Bitmap[] splitBitmap(Bitmap bitmap, int yCount, int xCount)
    {
        Bitmap[] bitmaps = null;
        try
        {

            // Allocate one slot per tile, row by row.

            int width, height;
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int new_width, new_height;
            // Tile sizes are truncated, so leftover pixels on the right and bottom are dropped:
            // 100 pixels in 3 columns gives 33-pixel tiles and skips the last pixel column. A zero
            // count throws ArithmeticException, which the catch turns into a null result, as it
            // does for a failing createBitmap.
            new_width = width / xCount;
            new_height = height / yCount;
            bitmaps = new Bitmap[xCount * yCount];
            for (int i = 0; i < yCount; i++)
            {
                for (int j = 0; j < xCount; j++)
                {
                    bitmaps[i * xCount + j] = Bitmap.createBitmap(bitmap, j * new_width, i * new_height, new_width, new_height);
                }
            }

        }
        catch (Exception e1)
        {
            bitmaps = null;
        }

        return bitmaps;
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int newWidth, int newHeight)
    {

        if (null == bitmap)
        {
            return null;
        }

        int width, height;
        int x = 0, y = 0;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // The original instance is returned only when it is strictly smaller than the target in
        // both directions. Otherwise each larger side is cut centred and each smaller side is kept
        // whole: 800x600 to 400x400 starts at (200, 100), and 300x600 to 400x400 yields 300x400
        // from (0, 100).
        if (width < newWidth && height < newHeight)
        {
            return bitmap;
        }

        if (width > newWidth)
        {
            x = (width - newWidth) / 2;
        }

        if (height > newHeight)
        {
            y = (height - newHeight) / 2;
        }

        if (newWidth > width)
        {
            newWidth = width;
        }

        if (newHeight > height)
        {
            newHeight = height;
        }

        return Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight);
    }

    public final static int changeRGB4444ToRGB8888(final short color)
    {
        // Each 4-bit field, alpha highest, is masked out of the sign-extended short and written
        // twice into its 8-bit channel, so 0x8A3C becomes 0x88AA33CC.
        int alpha = color & 0xf000;
        int red = color & 0x0f00;
        int green = color & 0x00f0;
        int blue = color & 0x000f;
        return (alpha << 16 | alpha << 12) | (red << 12 | red << 8) | (green << 8 | green << 4) | (blue << 4 | blue);
    }

}
