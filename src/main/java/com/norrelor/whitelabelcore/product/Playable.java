/*
 * An item the player can show and play: an id, a description and two logo strings.
 */
package com.norrelor.whitelabelcore.product;

public interface Playable {
    String getId();

    String getLogo();

    String getDescription();

    String getSmallLogo();
}
