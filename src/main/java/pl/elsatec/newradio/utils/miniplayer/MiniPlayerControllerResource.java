/*
 * Read interface for mini player state, so callers can use either an Intent snapshot or a live
 * session.
 */
package pl.elsatec.newradio.utils.miniplayer;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;

public interface MiniPlayerControllerResource {
    String getError();
    Product getNowPlaying();
    String[] getMessage();
    JPillowObject getParent();
}
