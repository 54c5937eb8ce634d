/*
 * Fluent builder for a DownloadRequest. createNewRegest must be called first, or the add calls
 * fail on a null request. build returns the same instance the builder still holds, so any add call
 * before the next createNewRegest also changes a request already built.
 */
package pl.elsatec.newradio.utils.chapterdownload;

public class DownloadChapterRequestBuilder {
    private DownloadRequest mDownloadRequest;

    public DownloadChapterRequestBuilder createNewRegest() {
        mDownloadRequest = new DownloadRequest();
        return this;
    }

    public DownloadChapterRequestBuilder addURL(String url) {
        mDownloadRequest.setUrl(url);
        return this;
    }

    public DownloadChapterRequestBuilder addDestinationLocation(String destinationLocation) {
        mDownloadRequest.setDestinationLocation(destinationLocation);
        return this;
    }

    public DownloadChapterRequestBuilder addUnit(DownloadChapterUnit unit) {
        mDownloadRequest.setDownloadChapterUnit(unit);
        return this;
    }

    public DownloadChapterRequestBuilder addNottificationDescription(String description) {
        mDownloadRequest.setNotificationDesription(description);
        return this;
    }

    public DownloadRequest build() {
        return mDownloadRequest;
    }
}
