package corelib.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Interface de mise a jour des images
 * Cette interface permet de mettre en place plusieurs strategies de mise a jour des images
 */
public interface UpdateStrategy {
	public void cancelFindAndUpdateItemCover(String url);
	public void clear();
	public void findAndUpdateItemCover(ImageView item, String url, boolean asBackground, CoversUpdaterListener coversUpdaterListener);
	/**
	 * Called on the requesting thread before queuing; null means the cover must be downloaded.
	 */
	public Bitmap getPreviewItemCover(String url);
}
