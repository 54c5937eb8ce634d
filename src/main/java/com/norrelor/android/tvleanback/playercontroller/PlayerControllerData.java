/*
 * Carries one selection to PlayController: the selected item, its sibling list, the name of the
 * category it came from, and reporting flags. It is built only through the nested Builder, reached
 * by the static Builder() factory because the Builder constructor is package-private. Defaults are
 * a null item and null elements, an empty category name, reporting needed, and not from favorites.
 * The report flag stays mutable so PlayController can clear it after a report succeeds.
 */
package com.norrelor.android.tvleanback.playercontroller;

import com.norrelor.android.tvleanback.model.Element;

import java.util.List;

public class PlayerControllerData {
    private List<Element> elements;
    /**
     * Stored as Object, but PlayController and ReportPlayController cast it to Element.
     */
    private Object item;
    private String nameOfCategory = "";
    private boolean isNeedToReport = true;
    private boolean isFromFavoriteList = false;

    public Object getItem() {
        return item;
    }

    public List<Element> getElements() {
        return elements;
    }

    public String getNameOfCategory() {
        return nameOfCategory;
    }

    public boolean isNeedToReport() {
        return isNeedToReport;
    }

    public void setIsNeedToReport(boolean isNeedToReport) {
        this.isNeedToReport = isNeedToReport;
    }

    public boolean isFromFavoriteList() {
        return isFromFavoriteList;
    }

    /**
     * A static factory with the class's name. Code outside this package has no other way to get a
     * Builder.
     */
    public static Builder Builder(){
        return new Builder();
    }

    public static class Builder{
        /**
         * One instance is created per Builder. build returns that same object each time, so
         * setters called after build change data already handed out.
         */
        private final PlayerControllerData mPlayerControllerData = new PlayerControllerData();

        Builder(){}

        public Builder setElements(List<Element> elements) {
            mPlayerControllerData.elements = elements;
            return this;
        }

        public Builder setNameOfCategory(String nameOfCategory) {
            mPlayerControllerData.nameOfCategory = nameOfCategory;
            return this;
        }

        /**
         * Sets isNeedToReport despite its name.
         */
        public Builder setIsNeedToRappor(boolean isNeedToReport) {
            mPlayerControllerData.isNeedToReport = isNeedToReport;
            return this;
        }

        public Builder setIsFromFavoriteList(boolean isFromFavoriteList) {
            mPlayerControllerData.isFromFavoriteList = isFromFavoriteList;
            return this;
        }

        public Builder setItem(Object item) {
            mPlayerControllerData.item = item;
            return this;
        }

        public PlayerControllerData build(){
            return mPlayerControllerData;
        }
    }
}
