/*
 * Builds the favorites list for the TV screens from the favorites store. Each stored radio or
 * podcast is turned into JSON text and parsed back as an Element, kept in the store's order. An
 * empty store gives null, not an empty list.
 */
package com.norrelor.android.tvleanback.utils;

import com.norrelor.android.tvleanback.model.Element;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavModel;

public class FavoriteUtil {

    /**
     * @return Returns null if favorite list is empty.
     */
    public static List<Element> generateFavoriteElementList() {
        final List<FavModel> favModelList = FavDAO.getInstance().getAllRadiosAndPodcasts();
        List<Element> favourites;
        if (favModelList.size() < 1) {
            favourites = null;
        } else {
            favourites = new ArrayList<>();
            for (FavModel favModel : favModelList) {
                favourites.add(Element.fromJson(favModel.getObject().getJsonObject().toString()));
            }
        }
        return favourites;
    }

}
