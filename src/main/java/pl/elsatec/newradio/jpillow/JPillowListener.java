/*
 * Callback for paged object lists keyed by Tags: pages arrive with a last-page flag, and failures
 * arrive as an error code.
 */
package pl.elsatec.newradio.jpillow;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.List;

import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

public interface JPillowListener {
    void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage);

    void onObjectsListError(Tags objectsType, int errorCode);

    boolean isRunning();
}
