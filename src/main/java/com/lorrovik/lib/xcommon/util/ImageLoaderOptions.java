/*
 * Supplies Universal Image Loader display options. One default set is built once on first request
 * and kept in a static field; a separate variant is built per call and shows a given drawable
 * resource when loading fails or the URI is empty. Both variants cache in memory and on disk,
 * clear the view before loading and follow EXIF orientation.
 */
package com.lorrovik.lib.xcommon.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderOptions {
	
	private static DisplayImageOptions defatulOptions;
	
	private static DisplayImageOptions productDefatulOptions;
	private static DisplayImageOptions brandDefatulOptions;
	private static DisplayImageOptions storeDefatulOptions;
	private static DisplayImageOptions noImageOptions;
	
	
	/**
	 * Built on the first call and kept in defatulOptions, so later calls return that same
	 * instance.
	 */
	public static DisplayImageOptions getDefaultOptions() {
		if(null != defatulOptions) {
			return defatulOptions;
		}
		
		defatulOptions = new DisplayImageOptions.Builder()
		.delayBeforeLoading(0)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		
		return defatulOptions;
	}
	
	/**
	 * Builds a new options object on every call and stores it in noImageOptions. defaultImage is a
	 * drawable resource id.
	 */
	public static DisplayImageOptions getOptions(int defaultImage) {
		noImageOptions = new DisplayImageOptions.Builder()
		.delayBeforeLoading(0)
		.showImageOnFail(defaultImage)
		.showImageForEmptyUri(defaultImage)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		
		return noImageOptions;
	}
}
