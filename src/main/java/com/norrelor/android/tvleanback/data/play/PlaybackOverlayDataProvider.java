/*
 * Keeps one static, shared cache of playback-overlay rows, keyed by row kind: a favourites row
 * read from FavDAO, plus podcast and similar rows fetched from NorrelorApi. loadInMainThread runs
 * first. It either rebuilds the map (on first use, a language change or a different element) or
 * only refreshes favourites. buildMedia then fetches the network rows when the element or language
 * changed, and returns the same shared map. All state is static and shared by both methods, so
 * sRows must already exist (created by loadInMainThread) before buildMedia puts into it.
 */
package com.norrelor.android.tvleanback.data.play;

import android.content.Context;

import com.norrelor.android.tvleanback.api.ElementResponse;
import com.norrelor.android.tvleanback.api.NorrelorApi;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;
import com.norrelor.android.tvleanback.model.PlaybackOverlayDataType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavModel;

public class PlaybackOverlayDataProvider {

    private static String mLanguage="";
    private static Element sElement;
    private static String sElementJson;
    private static String sPlayingJson;

    /**
     * Always assigned a LinkedHashMap, so rows come out in the order their keys were first put:
     * favourites, then podcast, then similar.
     */
    private static HashMap<PlaybackOverlayDataType, List<Element>> sRows;


    public static void loadInMainThread(Element element){
        // Recorded on every call, so the favourites row can leave out whatever is currently
        // playing.
        sPlayingJson = element != null ? element.toJson() : null;
        // mLanguage, sElement and sElementJson are only updated in buildMedia, so after a rebuild
        // here the same test in buildMedia also passes and the network rows are fetched into the
        // fresh map.
        if(sRows == null || !Locale.getDefault().getLanguage().equals(mLanguage) || sElement == null || !element.toJson().equals(sElementJson)){
            sRows = new LinkedHashMap<>();
            loadFavourites();
        }else{
            refreshIfNeeded();
        }
    }

    public static HashMap<PlaybackOverlayDataType, List<Element>> buildMedia(Context context, Element element) {
        // Same test as loadInMainThread minus the null-map check; when it fails, the cached map is
        // returned untouched and no request is made.
        if(!Locale.getDefault().getLanguage().equals(mLanguage) || sElement == null || !element.toJson().equals(sElementJson)){
            // The cache keys are set before the requests, so if a request fails, a later call for
            // the same element and language does not retry it.
            mLanguage = Locale.getDefault().getLanguage();
            sElement = element;
            sElementJson = sElement.toJson();

            ElementResponse elementResponse;
            try {
                // Chapters get no podcast row.
                if(!sElement.getElementType().equals(ElementType.CHAPTER)) {
                    // execute() is a synchronous call that blocks, so buildMedia has to run off
                    // the main thread, as loadInBackground does.
                    elementResponse = NorrelorApi.Instance.get().radiostation_podcasts(sElement.getPermalink()).execute().body();
                    if(elementResponse != null) {
                        sRows.put(PlaybackOverlayDataType.PODCAST, elementResponse.getBody().getContent());
                    }
                }

                // For a chapter, similar items are looked up by its podcast permalink, and for
                // anything else by its own permalink.
                elementResponse = NorrelorApi.Instance.get().similiar_podcast_radiostations((sElement.getElementType().equals(ElementType.CHAPTER) ? sElement.getPodcastPermalink() : sElement.getPermalink())).execute().body();
                if(elementResponse != null) {
                    sRows.put(PlaybackOverlayDataType.SIMILAR, elementResponse.getBody().getContent());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sRows;
    }

    private static void refreshIfNeeded(){
        int count = -1;
        try {
            count = FavDAO.getInstance().countRadiosAndPodcasts();
        } catch (Exception e) {
            // -1 marks that the favourites count could not be read.
            count = -1;
            e.printStackTrace();
        }

        if(sRows.get(PlaybackOverlayDataType.FAVORITES) == null || count != -1 || sRows.get(PlaybackOverlayDataType.FAVORITES).size() != count){
            loadFavourites();
        }
        //usunac z grupy ulubiony
        if(sRows.get(PlaybackOverlayDataType.FAVORITES) != null && count == 0){
            sRows.remove(PlaybackOverlayDataType.FAVORITES);
        }
    }

    /**
     * Converts every stored radio and podcast back into an Element from its JSON; an empty list
     * leaves any existing row as it was.
     */
    private static void loadFavourites(){
        List<FavModel> favList = FavDAO.getInstance().getAllRadiosAndPodcasts();
        if(favList.size() >= 1) {
            List<Element> favElementList = new ArrayList<>();
            for(FavModel favModel : favList){
                // nie dodaj elementu obecnie grającego do ulubionych
                if(!favModel.getObject().getJsonObject().toString().equals(sPlayingJson)){
                    favElementList.add(Element.fromJson(favModel.getObject().getJsonObject().toString()));
                }
            }
            sRows.put(PlaybackOverlayDataType.FAVORITES, favElementList);
        }
    }


}
