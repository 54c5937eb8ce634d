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

/**
 * Process-wide cache of the playback overlay rows, keyed by row type. All state is static, so
 * every loader shares one map and one current element.
 */
public class PlaybackOverlayDataProvider {

    private static String mLanguage="";
    private static Element mElemnt;
    private static String mElemntJson;
    private static String sPlayingJson;

    private static HashMap<PlaybackOverlayDataType, List<Element>> sMovieList;


    public static void loadInMainThread(Element element){
        // The whole cache is rebuilt when the map was never made, the device language changed, or
        // the element differs from the last one by its JSON form. Otherwise only the favourites
        // row is checked.
        sPlayingJson = element != null ? element.toJson() : null;
        if(sMovieList == null || !Locale.getDefault().getLanguage().equals(mLanguage) || mElemnt == null || !element.toJson().equals(mElemntJson)){
            // LinkedHashMap keeps rows in insertion order, so favourites come first, then
            // podcasts, then similar.
            sMovieList = new LinkedHashMap<>();
            loadFavourites();
        }else{
            refreshIfNeeded();
        }
    }

    public static HashMap<PlaybackOverlayDataType, List<Element>> buildMedia(Context context, Element element) {
        // This repeats the staleness test from loadInMainThread, minus the null-map check.
        // Language and element are stored before the network calls, so a failed call is not
        // retried for the same element.
        if(!Locale.getDefault().getLanguage().equals(mLanguage) || mElemnt == null || !element.toJson().equals(mElemntJson)){
            mLanguage = Locale.getDefault().getLanguage();
            mElemnt = element;
            mElemntJson = mElemnt.toJson();

            ElementResponse elementResponse;
            try {
                // Chapters get no podcast row. Their similar row is looked up by the parent
                // podcast's permalink instead of their own.
                if(!mElemnt.getElementType().equals(ElementType.CHAPTER)) {
                    elementResponse = NorrelorApi.Instance.get().radiostation_podcasts(mElemnt.getPermalink()).execute().body();
                    if(elementResponse != null) {
                        List<Element> rowContents = elementResponse.getBody().getContent();
                        sMovieList.put(PlaybackOverlayDataType.PODCAST, rowContents);
                    }
                }

                elementResponse = NorrelorApi.Instance.get().similiar_podcast_radiostations((mElemnt.getElementType().equals(ElementType.CHAPTER) ? mElemnt.getPodcastPermalink() : mElemnt.getPermalink())).execute().body();
                if(elementResponse != null) {
                    List<Element> rowContents = elementResponse.getBody().getContent();
                    sMovieList.put(PlaybackOverlayDataType.SIMILAR, rowContents);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sMovieList;
    }

    private static void refreshIfNeeded(){
        int count = -1;
        try {
            count = FavDAO.getInstance().countRadiosAndPodcasts();
        } catch (Exception e) {
            count = -1;
            e.printStackTrace();
        }

        if(sMovieList.get(PlaybackOverlayDataType.FAVORITES) == null || count != -1 || sMovieList.get(PlaybackOverlayDataType.FAVORITES).size() != count){
            loadFavourites();
        }
        //usunac z grupy ulubiony
        if(sMovieList.get(PlaybackOverlayDataType.FAVORITES) != null && count == 0){
            sMovieList.remove(PlaybackOverlayDataType.FAVORITES);
        }
    }

    private static void loadFavourites(){
        List<FavModel> favList = FavDAO.getInstance().getAllRadiosAndPodcasts();
        // With no favourites nothing is put, so a favourites row already in the map is left
        // unchanged.
        if(favList.size() >= 1) {
            List<Element> favElemntList = new ArrayList<>();
            for(FavModel favModel : favList){
                // nie dodaj elementu obecnie grającego do ulubionych
                if(!favModel.getObject().getJsonObject().toString().equals(sPlayingJson)){
                    favElemntList.add(Element.fromJson(favModel.getObject().getJsonObject().toString()));
                }
            }
            sMovieList.put(PlaybackOverlayDataType.FAVORITES, favElemntList);
        }
    }


}
