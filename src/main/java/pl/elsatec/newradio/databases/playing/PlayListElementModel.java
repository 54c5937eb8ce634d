/*
 * One PlayListElement row as read by PlayingDAO.getPlayListModel: JSON from column 2 and permalink
 * from column 1; JSON is null for stored pictures.
 */
package pl.elsatec.newradio.databases.playing;

public class PlayListElementModel {
    String json;
    String perm;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getPerm() {
        return perm;
    }

    public void setPerm(String perm) {
        this.perm = perm;
    }

    public PlayListElementModel(String json, String perm) {
        this.json = json;
        this.perm = perm;

    }
}
