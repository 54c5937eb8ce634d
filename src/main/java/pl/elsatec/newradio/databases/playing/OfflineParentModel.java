/*
 * One ParentOffline row, built by PlayingDAO.createParentOfflineModel from its id, permalink, JSON
 * and time columns.
 */
package pl.elsatec.newradio.databases.playing;

public class OfflineParentModel extends OfflineElementModel{
    String graphicExtension;


    public OfflineParentModel(int index, String permalink, String json, long data) {
        super(index, permalink, json,data);
    }


}
