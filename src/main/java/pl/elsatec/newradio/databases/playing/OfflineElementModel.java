/*
 * Holds the fields shared by offline rows: row index, permalink, the item's JSON and the time
 * stored, passed as epoch milliseconds and kept as a Calendar.
 */
package pl.elsatec.newradio.databases.playing;

import java.util.Calendar;

/**
 * Common part of the offline rows: row index, permalink, the item's JSON and the time it was
 * stored.
 */
public class OfflineElementModel {
    protected int index;
    protected String permalink;
    protected String json;
    /**
     * Created at construction and then set to the given time; getData hands out this same object,
     * so a caller changing it changes the model.
     */
    private final Calendar data = Calendar.getInstance();

    public OfflineElementModel(int index, String permalink, String json, long data) {
        this.index = index;
        this.permalink = permalink;
        this.json = json;
        this.data.setTimeInMillis(data);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public Calendar getData() {
        return data;
    }
}
