/*
 * Loads covers into ImageViews, answering from the strategy's cache at once and queueing misses
 * for one background worker thread. The queue is four parallel lists sharing one index and guarded
 * by this object's lock, with URLs kept unique. The worker is started when an item is queued while
 * it is stopped. It walks the queue, calling the strategy outside the lock. Once it reaches the
 * end, it posts onAllItemsCoversUpdated to the handler and kills itself, clearing the queue.
 */
package corelib.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import corelib.core.CoreLog;

import java.util.ArrayList;

public class CoversUpdater {
	/**
	 * Bound to the constructing thread's Looper, so the updater must be created on a thread that
	 * has one, normally the main thread, for the completion callbacks to run there.
	 */
	private final Handler handler_ = new Handler();
	private Thread thread_;

	private boolean isStopped_ = true;
	private boolean hasNewItems_ = false;
	/**
	 * The entries at index i in imagesQueue_, urlsQueue_, backgroundQueue_ and
	 * coversUpdaterListenerItems_ describe one request, so every add, set and clear touches all
	 * four together.
	 */
	private ArrayList<ImageView> imagesQueue_ = new ArrayList<ImageView>();
	private ArrayList<String> urlsQueue_ = new ArrayList<String>();
	private ArrayList<Boolean> backgroundQueue_ = new ArrayList<Boolean>();
	private boolean isDisabledCoversUpdate_ = false;
	private UpdateStrategy updateStrategy_;

	private ArrayList<CoversUpdaterListener> listeners_;
	private ArrayList<CoversUpdaterListener> coversUpdaterListenerItems_;

	public CoversUpdater(UpdateStrategy updateStrategy) {
		updateStrategy_ = updateStrategy;
		listeners_ = new ArrayList<CoversUpdaterListener>();
		coversUpdaterListenerItems_ = new ArrayList<CoversUpdaterListener>();
	}

	public void addItemToUpdateQueue(ImageView item, String url, boolean asBackground, CoversUpdaterListener coversUpdaterListener) {
		if (isDisabledCoversUpdate_ == true) {
			CoreLog.e("CoversUpdater is disabled");
			return;
		}

		if (url == null) {
			CoreLog.e("Cover location null");
			return;
		}

		if (item == null) {
			CoreLog.e("Image view null");
			return;
		}

		// A cache hit is applied immediately on the caller's thread and nothing is queued.
		Bitmap cover = updateStrategy_.getPreviewItemCover(url);

		if (cover != null) {
			if (asBackground == false)
				item.setImageBitmap(cover);
			else
				item.setBackgroundDrawable(new BitmapDrawable(cover));
		}
		else
			addToQueue(item, url, asBackground, coversUpdaterListener);
	}

	public void addItemToUpdateQueue(ImageView item, String url, int idDefaultImage, boolean asBackground, CoversUpdaterListener coversUpdaterListener) {
		if (isDisabledCoversUpdate_ == true) {
			CoreLog.e("CoversUpdater is disabled");
			return;
		}

		if (url == null) {
			CoreLog.e("Cover location null");
			return;
		}

		if (item == null) {
			CoreLog.e("Image view null");
			return;
		}

		Bitmap cover = updateStrategy_.getPreviewItemCover(url);

		if (cover != null) {
			if (asBackground == false)
				item.setImageBitmap(cover);
			else
				item.setBackgroundDrawable(new BitmapDrawable(cover));
		}
		else {
			// Shows the placeholder resource while the real cover is downloaded.
			if (asBackground == false)
				item.setImageResource(idDefaultImage);
			else
				item.setBackgroundResource(idDefaultImage);

			addToQueue(item, url, asBackground, coversUpdaterListener);
		}
	}

	public void addListener(CoversUpdaterListener coversUpdaterListener) {
		if (coversUpdaterListener == null) {
			CoreLog.e("Null listener");
			return;
		}

		listeners_.add(coversUpdaterListener);
	}

	private void addToQueue(ImageView item, String relativePath, boolean asBackground, CoversUpdaterListener coversUpdaterListener) {
		synchronized (this) {
			int index = urlsQueue_.indexOf(relativePath);

			// Tagging the view with its URL lets the strategy skip delivering a cover to a view
			// that has since been given another URL.
			item.setTag(relativePath);

			// A URL already queued keeps its slot and gets the newest view, flag and listener. If
			// the worker has already passed that index, the slot is not downloaded again in that
			// pass.
			if (index == -1) {
				imagesQueue_.add(item);
				urlsQueue_.add(relativePath);
				backgroundQueue_.add(asBackground);
				coversUpdaterListenerItems_.add(coversUpdaterListener);
			}
			else {
				imagesQueue_.set(index, item);
				backgroundQueue_.set(index, asBackground);
				coversUpdaterListenerItems_.set(index, coversUpdaterListener);
			}

			// Stays true until killDaemon or reset, so the worker waits only before the first item
			// arrives.
			hasNewItems_ = true;
		}

		if (isStopped() == true)
			startDownloadDaemon();
	}

	protected boolean hasNewItems() {
		synchronized (this) {
			return hasNewItems_;
		}
	}

	public boolean isStopped() {
		synchronized (this) {
			return isStopped_;
		}
	}

	/**
	 * Clears the queue under the lock, and the worker sees isStopped and leaves its outer loop.
	 */
	public void killDaemon() {
		CoreLog.i("");

		if (isStopped() == false) {
			synchronized (this) {
				hasNewItems_ = false;
				isStopped_ = true;
				reset();
			}
		}
	}

	protected void reset() {
		setHasNewItems(false);
		synchronized (this) {
			imagesQueue_.clear();
			urlsQueue_.clear();
			backgroundQueue_.clear();
			coversUpdaterListenerItems_.clear();
		}
	}

	protected void setHasNewItems(boolean hasNewItems) {
		synchronized (this) {
			hasNewItems_ = hasNewItems;
		}
	}

	protected void setIsStopped(boolean isStopped) {
		synchronized (this) {
			isStopped_ = isStopped;
		}
	}

	protected void startDownloadDaemon() {
		setIsStopped(false);

		thread_ = new Thread() {
			@Override
			public void run() {
				while (isStopped() == false) {
					// Polls once a second; an interrupt is only logged and the wait continues.
					while (hasNewItems() == false && isStopped() == false) {
						try {
							Thread.sleep(1000);
						}
						catch (InterruptedException ie) {
							CoreLog.printException("", ie);
						}
					}

					int size, i = 0;

					synchronized (CoversUpdater.this) {
						size = imagesQueue_.size();
					}

					// The size is re-read after each item, so requests appended during a pass are
					// handled in the same pass. With two items queued and a third added during the
					// first download, size becomes 3 and all three are processed.
					while (i < size && isStopped() == false && hasNewItems() == true) {
						ImageView item;
						String url;
						boolean asBackground;
						CoversUpdaterListener coversUpdaterListener;

						synchronized (CoversUpdater.this) {
							item = imagesQueue_.get(i);
							url = urlsQueue_.get(i);
							asBackground = backgroundQueue_.get(i);
							coversUpdaterListener = coversUpdaterListenerItems_.get(i);
						}

						// Runs without the lock, so callers can keep queueing while this blocks on
						// the network.
						updateStrategy_.findAndUpdateItemCover(item, url, asBackground, coversUpdaterListener);

						synchronized (CoversUpdater.this) {
							size = imagesQueue_.size();
							i++;
						}
					}

					synchronized (CoversUpdater.this) {
						// Equal only if nothing was appended since the last size read. Checking
						// and killing under the same lock means no add can slip in between and be
						// cleared unprocessed.
						if (i == imagesQueue_.size()) {
							final Runnable runnable = new Runnable() {
								@Override
								public void run() {
									for (CoversUpdaterListener current : listeners_) {
										current.onAllItemsCoversUpdated();
									}
								}
							};

							// The global listeners run on the handler's thread, not on this
							// worker.
							handler_.post(runnable);

							killDaemon();
						}
					}
				}
			}
		};

		thread_.start();
	}
}
