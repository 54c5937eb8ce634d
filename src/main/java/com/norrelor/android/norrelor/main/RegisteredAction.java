/*
 * Callback for a received object list; the implementation shown elsewhere returns true only when
 * it acted on the list.
 */
package com.norrelor.android.norrelor.main;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.List;

import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

public interface RegisteredAction {

    boolean onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> items, boolean isLastPageCalled);

}
