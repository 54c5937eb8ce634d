/*
 * Marker interface with no members.
 */
package com.norrelor.android.library.cast;

public interface CastChangePlayerControllerStrategy {
}
