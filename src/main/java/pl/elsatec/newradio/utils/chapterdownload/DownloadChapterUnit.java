/*
 * Mutable record of one chapter download: the DownloadManager id, a status code starting at 0, the
 * file URL, the parent object and the chapter. The refresh worker reads the id to query
 * DownloadManager and the chapter to report progress.
 */
package pl.elsatec.newradio.utils.chapterdownload;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;

public class DownloadChapterUnit {
    private int mStatus;
    /**
     * This id is the key the refresh worker passes to setFilterById. It stays 0 until
     * setIdDownload is called.
     */
    private long mIdDownload;
    private String mFileUrl;
    private JPillowObject mParentObject;
    private Chapter mChapter;

    public DownloadChapterUnit() {
        this.mStatus = 0;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public long getIdDownload() {
        return mIdDownload;
    }

    public void setIdDownload(long idDownload) {
        this.mIdDownload = idDownload;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.mFileUrl = fileUrl;
    }

    public JPillowObject getParentObject() {
        return mParentObject;
    }

    public void setParentObject(JPillowObject parentObject) {
        this.mParentObject = parentObject;
    }

    public Chapter getChapter() {
        return mChapter;
    }

    public void setChapter(Chapter chapter) {
        this.mChapter = chapter;
    }
}
