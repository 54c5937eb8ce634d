/*
 * Callbacks for one downloaded cover and for the whole queue finishing.
 */
package corelib.image;

public interface CoversUpdaterListener {
	public void onAllItemsCoversUpdated();
	public void onItemCoverDownloaded(CoversUpdaterItem coversUpdaterItem);
}
