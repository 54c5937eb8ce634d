/*
 * Holds the parameters for one download: the URL, the destination, the notification text and the
 * chapter unit. The constructor and the URL and destination setters are protected, so only code in
 * this package or a subclass can create a request or set those two fields.
 * DownloadChapterRequestBuilder fills a request this way, while the unit and description setters
 * are public.
 */
package pl.elsatec.newradio.utils.chapterdownload;

public class DownloadRequest {
    private String mUrl;
    private String mDestinationLocation;
    private String mNotificationDescription;
    private DownloadChapterUnit mDownloadChapterUnit;

    protected DownloadRequest() {

    }

    public String getUrl() {
        return mUrl;
    }

    public String getDestinationLocation() {
        return mDestinationLocation;
    }

    public DownloadChapterUnit getDownloadChapterUnit() {
        return mDownloadChapterUnit;
    }

    public String getNotificationDescription() {
        return mNotificationDescription;
    }

    protected void setUrl(String url) {
        this.mUrl = url;
    }

    protected void setDestinationLocation(String destinationLocation) {
        this.mDestinationLocation = destinationLocation;
    }

    public void setDownloadChapterUnit(DownloadChapterUnit unit) {
        this.mDownloadChapterUnit = unit;
    }

    public void setNotificationDesription(String description) {
        this.mNotificationDescription = description;
    }
}
