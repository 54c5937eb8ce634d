/*
 * Value passed to onItemCoverDownloaded, holding the target view, its decoded bitmap, and whether
 * it belongs in the background rather than the image content.
 */
package corelib.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class CoversUpdaterItem {
	private ImageView view_;
	private Bitmap image_;
	private boolean inBackground_;

	public CoversUpdaterItem(ImageView item, Bitmap image, boolean inBackground) {
		view_ = item;
		image_ = image;
		inBackground_ = inBackground;
	}

	public Bitmap getImage() {
		return image_;
	}

	public ImageView getView() {
		return view_;
	}

	public boolean isInBackground() {
		return inBackground_;
	}
}
