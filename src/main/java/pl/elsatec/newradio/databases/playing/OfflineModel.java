/*
 * Adds the parent row id, the stored file path and the stream link of a downloaded chapter to
 * OfflineElementModel's index, permalink, JSON and time. PlayingDAO fills it from an Offline
 * cursor and writes it back with updateOffline. equals also accepts a Chapter, so a downloaded row
 * can match the chapter with the same permalink.
 */
package pl.elsatec.newradio.databases.playing;

import com.belmelio.www.jpillow.model.Chapter;

/**
 * Row of the Offline table: one downloaded chapter under the ParentOffline row offlineParentIndex.
 * The file URL is stored in the table's "extension" column.
 */
public class OfflineModel extends OfflineElementModel {
    String fileUrl;
    int offlineParentIndex;
    /**
     * Final with no setter, so PlayingDAO.updateOffline always writes back the value that was read
     * from the row.
     */
    private final String stream;

    public OfflineModel(int index, int offlineParentIndex, String permalink, String json, String fileUrl, long data, String stream) {
        super(index, permalink, json,data);
        this.offlineParentIndex = offlineParentIndex;
        this.fileUrl = fileUrl;
        this.stream = stream;
    }

    public String getStream() {
        return stream;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public int getOfflineParentIndex() {
        return offlineParentIndex;
    }

    public void setOfflineParentIndex(int offlineParentIndex) {
        this.offlineParentIndex = offlineParentIndex;
    }

    @Override
    public String getJson() {
        return json;
    }

    @Override
    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public String getPermalink() {
        return permalink;
    }

    @Override
    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public boolean equals(Object chapter) {
        return super.equals(chapter) || (chapter instanceof Chapter && ((Chapter) chapter).getPermalink().equals(permalink) );
    }

    /**
     * Cuts the path three characters after its last dot: "a/b.mp3?t=x" has the dot at index 3, so
     * it keeps indices 0 to 6, giving "a/b.mp3". With no dot it keeps the first three characters,
     * and fewer than three characters after the dot makes substring throw.
     */
    public static String removeToken(String path) {
        int index = path.lastIndexOf(".") + 4;

        return path.substring(0,index);
    }
}
