/*
 * Singleton that downloads images on one background thread and reports each result to the
 * request's listener. ReqDownload appends ImageInfo requests to the worker's queue. The worker
 * stores each file in the app cache directory under the MD5 hash of its URL and reuses a non-empty
 * file instead of downloading again. On request it decodes the file, keeping up to 30 decoded
 * bitmaps in memory, then posts notifyResult through mHandler. Init must have set the context
 * before the worker takes its first request, because the worker reads the cache directory from it.
 */
package com.lorrovik.lib.xcommon.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.lorrovik.lib.xcommon.util.Base64Coder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageDownloadManager
{
	private static final String TAG = ImageDownloadManager.class.getSimpleName();

	public static final String STATE_IMAGE_DOWNLOAD_COMPLETE = "IMAGE_MANAGER_IMAGE_DOWNLOAD_COMPLETE";
	public static final String STATE_IMAGE_DOWNLOAD_ERROR = "IMAGE_MANAGER_IMAGE_DOWNLOAD_ERROR";
	public final static String IMAGE_THUMB_PREFIX = "thumb_";
	private DownloadProc mImageDownloadThread;
	private Context mContext = null;
	/**
	 * Created when the class loads, so it binds to the looper of the thread that first touches the
	 * class; every listener callback runs on that thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Bitmaps keyed by URL, with mImageCacheList keeping the URLs in insertion order for eviction;
	 * both are only touched while holding the lock on mImageCache.
	 */
	private HashMap<String, Bitmap> mImageCache  = new HashMap<String, Bitmap>();
	private ArrayList<String> mImageCacheList = new ArrayList<String>();

	public interface ImageDownloadManagerListener
	{
		public void onImageDownloadComplete(String state, ImageInfo info);
	}
	
	/**
	 * Carries a request in and its result out: the worker fills localPath and bitmap, and the same
	 * object is handed back to the listener along with the param fields.
	 */
	public static class ImageInfo
	{
		public String 	imageURL;
		public int		imageSize;
		public String 	localPath;

		// for decoding && caching
		public boolean 	decoding;
		public Bitmap	bitmap;
		public boolean	deleteAfterDecoding = false;
		public boolean	caching = false;
		public int		width;
		public int		height;

		//if need to use it , set the listener
		public ImageDownloadManagerListener listener = null;
		
		public int		param1;
		public String	param2;
		public Object	param3;

		/**
		 * Set by cancelDownload under the queue lock; a canceled request gets no callback.
		 */
		public boolean  canceled = false;
	}
	
	private static ImageDownloadManager sInstance = new ImageDownloadManager();
	
	public static ImageDownloadManager getInstance()
	{
		return sInstance;
	}
	
	public boolean isInitialized()
	{
		return mContext != null;
	}
	
	public void Init(Context ctx) 
	{
		this.mContext = ctx;
	}

	/**
	 * The null check matters because matching is by reference, so a null listener would cancel
	 * every request that has no listener.
	 */
	public void cancelDownload(ImageDownloadManagerListener listener)
	{
		if (listener != null)
			mImageDownloadThread.cancelDownload(listener);
	}

	public void cancelDownload(String imageUrl)
	{
		mImageDownloadThread.cancelDownload(imageUrl);
	}
	
	public Bitmap getCacheImage(String imageURL, int imageSize) 
	{
		String url = getImageUrl(imageURL, imageSize);
		
		return getCacheImage(url);
	}

	public Bitmap getCacheImage(String imageURL)
	{
		synchronized (mImageCache)
		{
			if (mImageCache.containsKey(imageURL))
			{
				return mImageCache.get(imageURL);
			}
			else
			{
				return null;
			}
		}
	}

	/**
	 * Evicts in first-in order: with 30 URLs stored, a 31st drops the first one added. An
	 * already-present URL keeps its old bitmap and position.
	 */
	private void addCacheImage(String imageURL, Bitmap bitmap)
	{
		synchronized (mImageCache)
		{
			if (!mImageCache.containsKey(imageURL))
			{
				if (mImageCacheList.size() >= 30)
				{
					String removeURL = mImageCacheList.get(0);
					mImageCache.remove(removeURL);
					mImageCacheList.remove(0);
				}
				mImageCache.put(imageURL, bitmap);
				mImageCacheList.add(imageURL);
			}
		}
	}

	public void clearImageCache()
	{
		synchronized (mImageCache)
		{
			mImageCache.clear();
			mImageCacheList.clear();
		}
	}

	/**
	 * Runs on the handler's thread. A canceled result's bitmap is recycled only when it was not
	 * cached, since a cached bitmap can still be handed out by getCacheImage.
	 */
	private void notifyResult(String type, final ImageInfo info)
	{
		if (info.listener != null)
		{
			if (!info.canceled)
				info.listener.onImageDownloadComplete(type, info);
			else
			{
				if (info.bitmap != null && !info.caching)
				{
					info.bitmap.recycle();
				}
			}
		}
	}

	public void ReqDownload(ArrayList<ImageInfo> imageList)
	{
		DownloadImage(imageList);
	}

	public void ReqDownload(ImageInfo info)
	{
		Log.i(TAG, "Request image download : " + info.imageURL);

		mImageDownloadThread.addImage(info);
	}

	private void DownloadImage(ArrayList<ImageInfo> imageList)
	{
		mImageDownloadThread.addImageList(imageList);
	}
	
	/**
	 * A zero-length file counts as absent, so it gets downloaded again.
	 */
	private boolean checkCacheFile(String fileName)
	{
		File file = new File(mContext.getCacheDir(), fileName);
		if (file.exists() && file.length() != 0)
		{
			Log.i(TAG, fileName + " file exist in cache dir");
			return true;
		}
		
		return false;
	}
	
	private boolean checkValid(String filePath)
	{
		File file = new File(filePath);
		
		return file.exists() && file.length() != 0;
	}
	
	/**
	 * A null URL gives null, which makes the worker skip the request without any callback.
	 */
	public static String getImageUrl(String orig, int imageSize)
	{
		if (orig == null)
			return null;
		
		String url = orig;
		
		boolean isserver = false;
		if (url.contains("/file/"))
		{
			isserver = true;
		}
		
		return url;
	}

	/**
	 * The single worker; mList is both its queue and the monitor that addImage and addImageList
	 * notify.
	 */
	private class DownloadProc extends Thread
	{
		private ArrayList<ImageInfo> mList = new ArrayList<ImageInfo>();

		public DownloadProc()
		{
		}

		public void run()
		{
			Log.v(TAG, "ImageDownloadProc.run");
			for (;;)
			{

				// The size is read without the lock, so it is checked again inside before taking
				// the head.
				if (mList.size() != 0){
					final ImageInfo info;
					synchronized (mList)
					{
						if (mList.size() == 0){
							continue;
						}else{
							// The head stays in the list while it is processed and is only removed
							// after the result is posted.
							info = mList.get(0);
						}
					}
					File cacheDir = mContext.getCacheDir();

					String imageURL = getImageUrl(info.imageURL, info.imageSize);

					if (imageURL != null)
					{
						// Hashing the URL gives the same file for the same URL, so checkCacheFile
						// can skip a repeated download.
						String name = Base64Coder.getMD5HashString(imageURL);
						String localFilePath = cacheDir.getAbsolutePath() + "/" + name;
						boolean success = false;

						if (!checkCacheFile(name))
						{
							// retry only when the downloaded file is empty; a failed download ends the attempts
							for (int i = 0; i < 3; i++)
							{
								if (BitmapUtils.DownloadBitmap(imageURL, localFilePath))
								{
									if (checkValid(localFilePath))
									{
										info.localPath = localFilePath;
										success = true;
										Log.i(TAG, "Image download complete : " + localFilePath);
										break;
									}
								}
								else
								{
									// success stays false, so the error is posted once below
									break;
								}
							}
						}
						else
						{
							success = true;
							info.localPath = localFilePath;
						}

						if (success)
						{
							info.localPath = localFilePath;

							if (info.decoding)
							{
								// With caching on, an earlier decode of the same URL is reused
								// before decoding the file.
								if (info.caching)
								{
									info.bitmap = getCacheImage(imageURL);
								}

								if (info.bitmap == null)
								{
									try {
										// An exception or OutOfMemoryError leaves bitmap null,
										// which is reported as an error below.
										info.bitmap = BitmapUtils.decodingImage(localFilePath, info.width, info.height, false);
									}
									catch (OutOfMemoryError e)
									{
									}
									catch (Exception e){
										
									}
								}

								if (info.bitmap == null)
								{
									// The undecodable file is deleted so the next request for this
									// URL downloads it again instead of finding it in the cache
									// directory.
									new File(localFilePath).delete();

									mHandler.post(new Runnable()
									{
										public void run()
										{
											notifyResult(STATE_IMAGE_DOWNLOAD_ERROR, info);
										}
									});
								}
								else
								{
									if (info.caching)
									{
										addCacheImage(imageURL, info.bitmap);
									}
									if (info.deleteAfterDecoding)
									{
										new File(localFilePath).delete();
									}
									mHandler.post(new Runnable()
									{
										public void run()
										{
											notifyResult(STATE_IMAGE_DOWNLOAD_COMPLETE, info);
										}
									});
								}
							}
							else
							{
								mHandler.post(new Runnable()
								{
									public void run()
									{
										notifyResult(STATE_IMAGE_DOWNLOAD_COMPLETE, info);
									}
								});
							}
						}
						else
						{
							mHandler.post(new Runnable()
							{
								public void run()
								{
									notifyResult(STATE_IMAGE_DOWNLOAD_ERROR, info);
								}
							});
						}
					}

					// A canceled request was already taken out of the list by cancelDownload, so
					// the head is only removed here when not canceled.
					synchronized (mList)
					{
						if (!info.canceled)
						{
							mList.remove(0);
						}
					}
				}else{
					// While the list is empty, sleeps until addImage or addImageList calls notify. Interrupts are ignored,
					// so the thread never ends.
					try
					{
						synchronized(mList)
						{
							if (mList.size() == 0)
								mList.wait();
						}
					}
					catch (InterruptedException e)
					{
						
					}
				}
			}
		}

		public void addImageList(ArrayList<ImageInfo> imageList)
		{
			synchronized (mList)
			{
				for (int i = 0, count = imageList.size(); i < count; i++)
				{
					mList.add(imageList.get(i));
				}

				mList.notify();
			}
		}

		public void addImage(ImageInfo info)
		{
			synchronized(mList)
			{
			    mList.add(info);
				mList.notify();
			}
		}

		/**
		 * Walks backward so that removing index i does not shift the entries still to be visited.
		 */
		public void cancelDownload(ImageDownloadManagerListener listener)
		{
			synchronized(mList)
			{
				for (int i = mList.size() - 1; i >= 0; i--)
				{
					ImageInfo info = mList.get(i);
					if (info.listener == listener)
					{
						info.canceled = true;
						mList.remove(i);
					}
				}
			}
		}

		public void cancelDownload(String imageUrl)
		{
			synchronized(mList)
			{
				for (int i = mList.size() - 1; i >= 0; i--)
				{
					ImageInfo info = mList.get(i);
					if (imageUrl.equalsIgnoreCase(info.imageURL))
					{
						info.canceled = true;
						mList.remove(i);
					}
				}
			}
		}
	}

	/**
	 * Runs once, from the static field, so exactly one worker thread exists.
	 */
	private ImageDownloadManager()
	{
		mImageDownloadThread = new DownloadProc();
		mImageDownloadThread.start();
	}

}
