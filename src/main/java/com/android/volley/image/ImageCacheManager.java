package com.android.volley.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * Holds the app's image cache, made once by init.
 */
public class ImageCacheManager {

	public enum CacheType {
		COMBINE
	}

	private static ImageCacheManager mInstance;

	private ImageLoader.ImageCache mImageCache;

	public static synchronized ImageCacheManager getInstance() {
		if (mInstance == null) {
			mInstance = new ImageCacheManager();
		}
		return mInstance;
	}

	/**
	 * @param cacheSize size of each level in megabytes
	 */
	public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat,
					 int quality, CacheType type) {
		mImageCache = new CombineLruCache(context, uniqueName, cacheSize, compressFormat, quality);
	}
}
