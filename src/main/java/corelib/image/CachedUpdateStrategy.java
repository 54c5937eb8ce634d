/*
 * UpdateStrategy that keeps covers in an in-memory ImageCache keyed by URL and, when the file
 * directory is enabled, in image files that carry an expiry time. getPreviewItemCover is the fast,
 * non-network lookup: memory first, then disk. findAndUpdateItemCover blocks on the download,
 * saves and decodes the image, and notifies the listener. CoversUpdater calls it on its worker
 * thread, so the listener runs off the thread that created the updater.
 */
package corelib.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import corelib.cache.FileManager;
import corelib.cache.ImageCache;
import corelib.cache.SimpleCacheInterface;
import corelib.core.Core;
import corelib.core.CoreLog;
import corelib.core.CoreString;
import corelib.network.Downloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;

public class CachedUpdateStrategy implements UpdateStrategy {
	private Proxy proxy_;
	private Downloader downloader_;
	private SimpleCacheInterface<String, Bitmap> coversCache_;
	/**
	 * 1000*60*60*24*7 = 604,800,000 ms, which still fits in int arithmetic before widening to
	 * long.
	 */
	private long expirationDelay_ = 1000 * 60 * 60 * 24 * 7; // 7 jours

	public CachedUpdateStrategy(Proxy proxy, int cacheSize) {
		proxy_ = proxy;
		downloader_ = new Downloader(proxy_);
		coversCache_ = new ImageCache(cacheSize);
	}

	/**
	 * A delay of zero or below keeps the seven-day default.
	 */
	public CachedUpdateStrategy(Proxy proxy, int cacheSize, long expirationDelay) {
		this(proxy, cacheSize);

		if (expirationDelay > 0)
			expirationDelay_ = expirationDelay;
	}

	@Override
	public void cancelFindAndUpdateItemCover(String url) {
		Core.methodNotYetImplemented();
	}

	@Override
	public void clear() {
		coversCache_.clear();
	}

	@Override
	public void findAndUpdateItemCover(ImageView item, String url, boolean asBackground, CoversUpdaterListener coversUpdaterListener) {
		if (url == null) {
			CoreLog.e("Url null");
			return;
		}

		if (item == null) {
			CoreLog.e("Image view null");
			return;
		}

		// Downloads synchronously, which is why this is only called from a background thread.
		InputStream stream = downloader_.download(url);

		if (stream != null) {
			Bitmap cover;

			// Save image file
			if (FileManager.isFileDirEnable() == true) {
				// With file storage on, the stream is consumed by writeFile, so the bitmap is
				// decoded back from the saved file rather than from the stream.
				String relativePath = getImageLocationFromHTTPLocation(url);

				FileManager.writeFile(relativePath, stream, System.currentTimeMillis() + expirationDelay_);

				cover = BitmapFactory.decodeFile(FileManager.getAbsolutePathFromRelativePath(relativePath));
			}
			else
				cover = BitmapFactory.decodeStream(stream);

			try {
				stream.close();
			} catch (IOException e) {
				CoreLog.e("Unable to close stream");
			}

			if (cover == null) {
				CoreLog.e("Unable to decode stream");
				return;
			}

			// Add cover to the cache
			coversCache_.put(url, cover);

			// CoversUpdater sets the view's tag to the URL it last asked for, so a view reused for
			// another URL in the meantime is not given a stale cover. The cover still goes into
			// the memory cache.
			String tag = (String) item.getTag();

			// Check that the view is still waiting for this cover
			if (coversUpdaterListener != null && tag != null && tag.equals(url) == true)
				coversUpdaterListener.onItemCoverDownloaded(new CoversUpdaterItem(item, cover, asBackground));
		}
		else
			CoreLog.e("Null stream!");
	}

	@Override
	public Bitmap getPreviewItemCover(String url) {
		// A memory hit returns without touching the disk or its expiry.
		if (coversCache_.containsKey(url) == true) {
			return coversCache_.get(url);
		}

		String relativePath = getImageLocationFromHTTPLocation(url);

		if (FileManager.exists(relativePath) == true) {
			Bitmap cover = BitmapFactory.decodeFile(FileManager.getAbsolutePathFromRelativePath(relativePath));

			if (cover == null) {
				CoreLog.e("Unable to decode stream");
				return null;
			}

			// A disk hit pushes the file's expiry forward by the delay and promotes the bitmap
			// into memory, so later lookups skip decoding.
			FileManager.writeExpiration(relativePath, System.currentTimeMillis() + expirationDelay_);

			coversCache_.put(url, cover);

			return cover;
		}

		return null;
	}

	public static String getImageLocationFromHTTPLocation(String httpLocation) {
		// The same URL always maps to the same relative path, derived from its MD5 and ending in
		// ".png".
		return ".image-cache/" + CoreString.cleanUp(CoreString.md5(httpLocation)) + ".png";
	}
}
