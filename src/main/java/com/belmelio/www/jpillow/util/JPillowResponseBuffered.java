/*
 * Lets a listener tell the manager whether to deliver an update for a key now.
 */
package com.belmelio.www.jpillow.util;

public interface JPillowResponseBuffered {
	boolean canUpdate(String key);
}
