/*
 * Names the four strings a carousel item must supply for display.
 */
package com.belmelio.www.jpillow.model;

public interface CarouselSupport {

    String getName();
    String getBaseline();
    String getDescription();
    String getLogoUrl();
}
