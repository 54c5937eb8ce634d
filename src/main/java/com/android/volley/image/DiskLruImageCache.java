package com.android.volley.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import corelib.core.CoreString;

/**
 * Disk level of the image cache: one compressed file per URL in the app's cache folder; the
 * oldest files go when the folder is over its size in megabytes.
 */
public class DiskLruImageCache implements ImageLoader.ImageCache {

	private final File mDirectory;
	private final long mMaxBytes;
	private final Bitmap.CompressFormat mCompressFormat;
	private final int mQuality;

	public DiskLruImageCache(Context context, String uniqueName, int sizeInMegabytes,
							 Bitmap.CompressFormat compressFormat, int quality) {
		mDirectory = new File(context.getCacheDir(), CoreString.cleanUp(uniqueName));
		mDirectory.mkdirs();
		mMaxBytes = sizeInMegabytes * 1024L * 1024L;
		mCompressFormat = compressFormat;
		mQuality = quality;
	}

	private File fileOf(String url) {
		return new File(mDirectory, CoreString.md5(url));
	}

	@Override
	public Bitmap getBitmap(String url) {
		File file = fileOf(url);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		try (FileOutputStream out = new FileOutputStream(fileOf(url))) {
			bitmap.compress(mCompressFormat, mQuality, out);
		} catch (IOException e) {
			return;
		}
		File[] files = mDirectory.listFiles();
		Arrays.sort(files, Comparator.comparingLong(File::lastModified));
		long total = 0;
		for (File file : files) {
			total += file.length();
		}
		for (int i = 0; total > mMaxBytes && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
