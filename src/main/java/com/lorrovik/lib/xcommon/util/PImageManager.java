/*
 * Decodes image files into Bitmaps scaled to a requested size and turned upright from their EXIF
 * orientation, and recycles the bitmap held by an ImageView. Callers can share one lazily created
 * instance through getInstance. The one-size overload decodes at full resolution and then scales.
 * The two-size overload reads only the bounds first, subsamples while decoding, then fits the
 * result in the box keeping aspect ratio. Both overloads return null on any decode failure,
 * including OutOfMemoryError.
 */
package com.lorrovik.lib.xcommon.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorrovik.lib.xcommon.util.image.BitmapUtils;

import java.io.File;

/*
 * Image Manager
 */

public class PImageManager 
{
	private static final String TAG = "PImageManager";
	
	private static PImageManager sInstance;
	
	public PImageManager(){}
	
	public String _filepath = ""; 
	
	public static PImageManager getInstance(){
		if(sInstance == null)
		{
			sInstance = new PImageManager();
		}
		return sInstance;
	}

	/**
	 * v must be an ImageView showing a BitmapDrawable, or the casts throw. The view's bitmap is
	 * cleared after recycling so it does not draw a recycled bitmap.
	 */
	public void releaseBitmapImage(View v){
		if(v != null)
		{
			ImageView imageView = (ImageView) v;
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			if(bd != null && bd.getBitmap() != null)
			{
				Bitmap bmp = bd.getBitmap();
				if(bmp.isRecycled() == false)
				{
					bmp.recycle();
					imageView.setImageBitmap(null);
					System.gc();
				}
			}
		}
	}
	
	/**
	 * Fits the image inside a 1024 x 1024 box.
	 */
	public Bitmap readFile(String sFile)
	{
		return decodingImage(sFile, 1024, 1024);
	}
	
	public Bitmap readFileInSize(String sFile, int nSize)
	{
		return decodingImage(sFile, nSize, nSize);
	}
	
	/**
	 * Plain decode with no scaling or EXIF rotation.
	 */
	public Bitmap readOriginalFile(String sFile)
	{
		return BitmapFactory.decodeFile(sFile);
	}
	
	/**
	 * Sizes the upright image's width to nSize. For example, 4000x3000 at angle 0 with nSize 800
	 * gives 800x600. Stored 4000x3000 with a 90° tag becomes 1066x800 and, after rotation,
	 * 800x1066.
	 */
	public Bitmap decodingImage(String sFile, int nSize)
	{
		if(new File(sFile).exists() == false)
		{
			return null;
		}
		
		Bitmap retBitmap = null;
		int orientationAngle = 0;
        
        rollabck:
        {
        	// If EXIF can't be read, the angle stays 0 and decoding still goes ahead.
        	try {
		    	//get orientation angle
				ExifInterface exif = new ExifInterface(sFile);
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch(orientation)
				{
					case ExifInterface.ORIENTATION_ROTATE_90: orientationAngle = 90; break;
					case ExifInterface.ORIENTATION_NORMAL: orientationAngle = 0; break;
					// Flip orientations match no case and keep angle 0.
					case ExifInterface.ORIENTATION_ROTATE_180: orientationAngle = 180; break;
					// -90 is the same turn as 270° the other way. Flip orientations match no case
					// and keep angle 0.
					case ExifInterface.ORIENTATION_ROTATE_270: orientationAngle = -90; break;
				}
	    	}
	        catch(OutOfMemoryError e) {
	            Log.e(TAG, "Exception: " + e);
	            System.gc();
	        }
	        catch(Exception e) {
	            Log.e(TAG, "Exception: " + e);
	            System.gc();
	        }
	        finally {
	        	
	        }
	        
			try {
					// Decodes at full resolution before scaling, so a large file can run out of
					// memory here; that is caught below and gives null.
					retBitmap = BitmapFactory.decodeFile(sFile);
					if(retBitmap == null) return null; //error
					int w = retBitmap.getWidth();
					int h = retBitmap.getHeight();
					
					// Guards the division by w below.
					if(0==w) return null;
					
					int nScaledWidth = 0, nScaledHeight = 0;
					if(0==orientationAngle || 180==orientationAngle) {
						nScaledHeight = (nSize*h) / w;
						nScaledWidth = nSize;
					}
					else {
						nScaledHeight = nSize;
						nScaledWidth = (nSize*w) / h;
					}
			    	
					Bitmap resized = BitmapUtils.resizeBitmap(retBitmap, nScaledWidth, nScaledHeight);
					retBitmap.recycle();
					retBitmap = resized;
					
					if(orientationAngle != 0) {
						Bitmap rotImage = BitmapUtils.rotateBitmap(retBitmap, orientationAngle, false);
						retBitmap.recycle();
						retBitmap = rotImage;
					}
					
					
		    	return retBitmap;
			}
			catch (OutOfMemoryError e) {
				System.gc();
				return null;
			}
			catch (Exception e) {
				System.gc();
				return null;
			}
        }
	}
	
	/**
	 * Fits the image inside max_width x max_height, keeping aspect ratio; an image already smaller
	 * than the box keeps its own size.
	 */
	public Bitmap decodingImage(String sFile, int max_width, int max_height)
	{
		if(new File(sFile).exists() == false)
		{
			return null;
		}
		
		int orientationAngle = 0;
        
        rollabck:
        {
        	try {
		    	//get orientation angle
				ExifInterface exif = new ExifInterface(sFile);
				// An unreadable or missing tag falls back to ORIENTATION_NORMAL and so to angle 0.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				switch(orientation)
				{
					case ExifInterface.ORIENTATION_NORMAL: orientationAngle = 0; break;
					case ExifInterface.ORIENTATION_ROTATE_90: orientationAngle = 90; break;
					case ExifInterface.ORIENTATION_ROTATE_180: orientationAngle = 180; break;
					case ExifInterface.ORIENTATION_ROTATE_270: orientationAngle = -90; break;
					default:
						orientationAngle = 0;
				}
	    	}
	        catch(OutOfMemoryError e) {
	            Log.e("U", "Exception: " + e);
	            System.gc();
	        }
	        catch(Exception e) {
	            Log.e("U", "Exception: " + e);
	            System.gc();
	        }
	        finally {
	        	
	        }
	        
			try {
				BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
				// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
				decodingOptions.inJustDecodeBounds = true;
				decodingOptions.inScaled = false;
				BitmapFactory.decodeFile(sFile, decodingOptions);
				
				// -1 sizes mean the file could not be decoded as an image.
				if(decodingOptions.mCancel || decodingOptions.outWidth == -1 || decodingOptions.outHeight == -1){
					return null;
				}
				
				int originalWidth = decodingOptions.outWidth;
				int originalHeight = decodingOptions.outHeight;      
				  
				int sampleSize = 1;
				// Rounds the smaller of the two ratios. For 4000x3000 into 1024x1024 the ratios
				// are 3.91 and 2.93, so the sample size is (int)(2.93 + 0.5) = 3.
				if ( originalWidth / (float)max_width < originalHeight / (float)max_height ){
					sampleSize = (int) (originalWidth / (float)max_width + 0.5f);
				}else{
					sampleSize = (int) (originalHeight / (float)max_height + 0.5f);
				}
				
				if( originalWidth > max_width || originalHeight > max_height ){
					// The side with the larger ratio sets the scale: 4000x3000 into 1024x1024
					// gives 1024 x (int)(1024 x 0.75) = 1024x768.
					if( (originalWidth / (float)max_width) > (originalHeight / (float)max_height) ){
						max_height = (int) (max_width * ( (float)originalHeight / (float)originalWidth));
					}else {
						max_width = (int) (max_height * ( (float)originalWidth / (float)originalHeight));
					}
				}else{
					max_width = originalWidth;
					max_height = originalHeight;
				}
		        
				{
					decodingOptions.inJustDecodeBounds = false;
					decodingOptions.inDither = true;
					decodingOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
					
					// A side over 1600 with sample size 1 is forced to 2. For example, 1700x1700
					// into a 1600 box decodes at 850x850 and is then resized up to 1600x1600.
					if( (originalHeight > 1600 || originalWidth > 1600) && sampleSize == 1){
						decodingOptions.inSampleSize = 2;
					}else{
						decodingOptions.inSampleSize = sampleSize;
					}
					
					Bitmap bitmap = BitmapFactory.decodeFile(sFile, decodingOptions);
			        if(bitmap==null) {
			        	return null;
			        }
			        
			        // compare against the size actually decoded with inSampleSize
			        if(decodingOptions.outHeight!=max_height || decodingOptions.outWidth!=max_width) {
			        	Bitmap resized = BitmapUtils.resizeBitmap(bitmap, max_width, max_height);
						bitmap.recycle();
						bitmap = resized;
			        }
			        
			        // Rotation runs after resizing, so with a 90° tag the 1024x768 result becomes
			        // 768x1024.
			        if(orientationAngle != 0) {
						Bitmap rotImage = BitmapUtils.rotateBitmap(bitmap, orientationAngle, false);
						bitmap.recycle();
						bitmap = rotImage;
					}
					
					return bitmap;
				}			    
			}
			catch (OutOfMemoryError e) {
				Log.e("U", "Exception: " + e);
				System.gc();
				return null;
			}
			catch (Exception e) {
				Log.e(TAG, "Exception: " + e);
				System.gc();
				return null;
			}
        }
	}
}
