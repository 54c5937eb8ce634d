/*
 * Builds the home screen rows and caches them in one static, insertion-ordered map keyed by
 * CategoryType. loadInMainThread must run first: it creates the map and fills the favourites row.
 * buildMedia then locks the map, refreshes favourites against the favourites database, and fetches
 * every network row again, or only the wall row when the language is unchanged since the last
 * complete build. Each network row goes through a staged builder that keeps at most nine elements
 * and appends a "more" tile that points to the row's permalink.
 */
package com.norrelor.android.tvleanback.data;

import android.content.Context;
import androidx.annotation.NonNull;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.api.ElementResponse;
import com.norrelor.android.tvleanback.api.NorrelorApi;
import com.norrelor.android.tvleanback.api.NorrelorApiUrls;
import com.norrelor.android.tvleanback.model.CategoryType;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;
import com.norrelor.android.tvleanback.utils.CustomFlavorSettings;
import com.norrelor.android.tvleanback.utils.FavoriteUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.utils.WorldUtils;

public class NorrelorProvider {

    private static final String TAG = NorrelorProvider.class.getSimpleName();
    /**
     * A LinkedHashMap keeps the order in which keys were first added, and a put to an existing key
     * keeps its position; a removed favourites row that is added again moves to the end.
     */
    private static HashMap<CategoryType, List<Element>> sHomeRows;
    /**
     * Rows with more than nine elements are cut to nine plus a "more" tile.
     */
    private static final int MAX_ITEM_IN_LINE = 9;
    /**
     * Language of the last complete build. When it differs from the current default language,
     * buildMedia fetches every row again.
     */
    private static String mLanguage = "";


    /**
     * Fetches the radio selection directly and caches nothing; a network IOException gives an
     * empty list.
     */
    public static List<Element> getRecommendedElements() {
        NorrelorApi apiService =
                NorrelorApi.Instance.get();
        List<Element> content;
        try {
            ElementResponse elementResponse = apiService.radio_selection().execute().body();
            content = elementResponse.getBody().getContent();
        } catch (IOException e) {
            e.printStackTrace();
            content = new ArrayList<>();
        }
        return content;
    }

    /**
     * The first call creates the map and fills only favourites. Later calls do nothing; buildMedia
     * refreshes favourites under its lock.
     */
    public static void loadInMainThread(Context context) {
        if (sHomeRows != null) {
            return;
        }

        sHomeRows = new LinkedHashMap<>();
        loadFavourites(context);
    }

    public static HashMap<CategoryType, List<Element>> buildMedia(Context context) throws JSONException, IOException {
        // Requires loadInMainThread to have run; otherwise sHomeRows is null and entering the lock
        // throws.
        synchronized (sHomeRows) {
            refreshIfNeeded(context);
            NorrelorApi apiService = NorrelorApi.Instance.get();

            // If the language has not changed, only the wall row is fetched again, and the other
            // rows are reused as they are.
            if (Locale.getDefault().getLanguage().equals(mLanguage)) {
                addWall(context, apiService);

                return sHomeRows;
            }
            // On a full build, the first insertion order is favourites, radios, podcasts, wall,
            // countries, moods and settings; a row whose content is empty is never added.
            addRadios(context, apiService);

            addPodcasts(context, apiService);

            addWall(context, apiService);

            addCountry(context, apiService);

            addMoods(context, apiService);

            addSettings(context);

            // Set only after every fetch succeeds, so an exception in any row leaves the old
            // language, and the next call rebuilds everything.
            mLanguage = Locale.getDefault().getLanguage();

            return sHomeRows;
        }
    }


    /**
     * Prepends a by-category tile that links to the radios home. With 20 stations fetched, the
     * list has 21 entries, and the row becomes the tile, eight stations and a "more" tile, ten in
     * all.
     */
    private static void addRadios(Context context, NorrelorApi api) throws IOException {
        ElementResponse elementResponse = api.radio_selection().execute().body();
        Element stationsCategory = createCategoryElement(R.drawable.ic_accessstationscategories, WorldUtils.changeCapTheFirstLetter(context.getString(R.string.by_category)), NorrelorApiUrls.URL_RADIOS_HOME);
        List<Element> stations = elementResponse.getBody().getContent();
        // Inserts into the response's own list, so this tile counts toward the nine-element limit.
        stations.add(0, stationsCategory);
        new ElementBuilder(context)
                .setCategoryType(CategoryType.RADIO_STATIONS)
                .addPermalink(NorrelorApiUrls.URL_RADIO_SELECTION)
                .addContent(stations)
                .addToMap();
    }


    private static void addPodcasts(Context context, NorrelorApi api) throws IOException {
        ElementResponse elementResponse = api.top_podcasts().execute().body();
        Element podcastCategory = createCategoryElement(R.drawable.ic_accesspodcastscategories, WorldUtils.changeCapTheFirstLetter(context.getString(R.string.by_category)), NorrelorApiUrls.URL_PODCASTS_HOME);

        List<Element> podcasts = elementResponse.getBody().getContent();
        podcasts.add(0, podcastCategory);
        new ElementBuilder(context)
                .setCategoryType(CategoryType.PODCASTS)
                .addPermalink(NorrelorApiUrls.URL_PODCAST)
                .addContent(podcasts)
                .addToMap();
    }

    /**
     * Puts the settings row directly and bypasses the builder, so it is never trimmed, gets no
     * "more" tile and is stored even when empty.
     */
    private static void addSettings(Context context) {
        CustomFlavorSettings customFlavorSettings = new CustomFlavorSettings();
        ArrayList<Element> settings = new ArrayList<>();
        customFlavorSettings.getMainScreenSettings().addSettings(context, settings);
        sHomeRows.put(CategoryType.SETTINGS, settings);
    }

    private static void addMoods(Context context, NorrelorApi api) throws IOException {
        new ElementBuilder(context)
                .setCategoryType(CategoryType.MOODS)
                .addPermalink(NorrelorApiUrls.URL_MOODS)
                .addContent(api.norrelor_moods().execute().body().getBody().getContent())
                .addToMap();
    }


    private static void addCountry(Context context, NorrelorApi api) throws IOException {
        new ElementBuilder(context)
                .setCategoryType(CategoryType.BY_COUNTRY)
                .addPermalink(NorrelorApiUrls.URL_GEO)
                .addContent(api.norrelor_geo().execute().body().getBody().getContent())
                .addToMap();
    }

    /**
     * Runs on every buildMedia call. A non-empty response replaces the wall row in place; an empty
     * one leaves the previous row untouched.
     */
    private static void addWall(Context context, NorrelorApi api) throws IOException {

        new ElementBuilder(context)
                .setCategoryType(CategoryType.MUSIC_ON_AIR)
                .addPermalink(NorrelorApiUrls.URL_WALL)
                .addContent(api.wall().execute().body().getBody().getContent())
                .addToMap();
    }

    @NonNull
    private static Element createCategoryElement(int iconResource, String name, String permalink) {
        return createElement(iconResource, name, permalink, ElementType.CATEGORY);
    }

    @NonNull
    private static Element createElement(int iconResource, String name, String permalink, ElementType type) {
        Element element = new Element();
        element.setElementType(type);
        element.setLogoResource(iconResource);
        element.setName(name);
        element.setPermalink(permalink);
        return element;
    }

    @NonNull
    private static Element createMoreElement(int iconResource, String name, String permalink) {
        return createElement(iconResource, name, permalink, ElementType.MORE);
    }

    /**
     * Compares the favourites row with the database count and rebuilds it on a mismatch, when the
     * row is missing, or when counting fails (marked as -1). Example: a row of 3 and a count of 0
     * triggers a rebuild with an empty list; addToMap then stores nothing, so the second check
     * removes the stale row. With more than nine favourites, the row holds ten elements, nine plus
     * "more", so its size never equals the count and it is rebuilt on every call.
     */
    private static void refreshIfNeeded(Context context) {
        int favoriteSize;
        try {
            favoriteSize = FavDAO.getInstance().countRadiosAndPodcasts();

        } catch (Exception e) {
            favoriteSize = -1;
            e.printStackTrace();
        }
        if (sHomeRows.get(CategoryType.FAVORITES) == null || favoriteSize == -1 || sHomeRows.get(CategoryType.FAVORITES).size() != favoriteSize) {
            loadFavourites(context);
        }
        if (sHomeRows.get(CategoryType.FAVORITES) != null && favoriteSize == 0) {
            sHomeRows.remove(CategoryType.FAVORITES);
        }
    }


    /**
     * Keeps only the elements that have a banner picture, in their original order.
     */
    private static List<Element> getBannersSupportingTV(List<Element> content) {
        List<Element> elements = new ArrayList<>();
        for (Element el : content) {
            if (el.getBannerPicture() != null) {
                elements.add(el);
            }
        }
        return elements;
    }

    /**
     * The "more" tile of the favourites row points to the radios home path.
     */
    private static void loadFavourites(Context context) {
        List<Element> favourites = FavoriteUtil.generateFavoriteElementList();
        new ElementBuilder(context)
                .setCategoryType(CategoryType.FAVORITES)
                .addPermalink(NorrelorApiUrls.URL_RADIOS_HOME)
                .addContent(favourites)
                .addToMap();
    }


    /**
     * Holds the mutable state shared by every stage of one builder chain; each stage gets the same
     * instance.
     */
    static class ElementBuilderState {
        private CategoryType categoryType;
        private String permalink;
        private List<Element> elements;
        private Context context;
    }

    /**
     * Steps through ElementBuilder, setCategoryType, addPermalink, addContent and addToMap; each
     * step returns the type of the next stage, so the order is fixed at compile time. The category
     * type must be set before the content, because the "more" tile takes its name from it.
     */
    static class ElementBuilder extends PartOfElementBuilder {

        ElementBuilder(Context context) {
            super(new ElementBuilderState());
            mState.context = context;
        }

        public AddPermalinkElementBuilder setCategoryType(CategoryType categoryType) {
            mState.categoryType = categoryType;
            return new AddPermalinkElementBuilder(mState);
        }
    }


    static class PartOfElementBuilder {
        protected ElementBuilderState mState;

        public PartOfElementBuilder(ElementBuilderState state) {
            mState = state;
        }
    }

    static class AddPermalinkElementBuilder {
        private final ElementBuilderState mState;

        public AddPermalinkElementBuilder(ElementBuilderState state) {
            mState = state;
        }

        public AddContentElementBuilder addPermalink(String permalink) {
            mState.permalink = permalink;
            return new AddContentElementBuilder(mState);
        }
    }

    static class AddContentElementBuilder extends PartOfElementBuilder {

        public AddContentElementBuilder(ElementBuilderState state) {
            super(state);
        }

        /**
         * Null or empty content leaves elements null, so addToMap stores nothing and any earlier
         * row for that category stays.
         */
        public FinalElementBuilder addContent(List<Element> elements) {
            if (elements == null || elements.size() == 0) {
                return new FinalElementBuilder(mState);
            }
            // subList returns a view backed by the source list, so adding the "more" tile to it
            // also inserts the tile into the source list at index nine.
            mState.elements = trim(elements);
            addMoreButtonIfNeed(elements);
            return new FinalElementBuilder(mState);
        }

        private void addMoreButtonIfNeed(List<Element> elements) {
            // Checks the full list, not the trimmed one: ten elements give nine plus "more", while
            // exactly nine give nine with no tile.
            if (elements.size() > MAX_ITEM_IN_LINE) {
                Element moreElement = createMoreElement(R.drawable.ic_showmore, mState.context.getString(mState.categoryType.getResIdName()), mState.permalink);
                mState.elements.add(moreElement);
            }
        }

        private List<Element> trim(List<Element> elements) {
            // A list of five gives subList(0, 5), the whole list; a list of twenty gives its first
            // nine.
            return elements.subList(0, elements.size() < MAX_ITEM_IN_LINE ? elements.size() : MAX_ITEM_IN_LINE);
        }

    }

    static class FinalElementBuilder extends PartOfElementBuilder {

        public FinalElementBuilder(ElementBuilderState state) {
            super(state);
        }

        /**
         * Stores only a non-empty row, then drops the state, so each chain can be completed only
         * once.
         */
        public void addToMap() {
            if (mState.elements != null && mState.elements.size() > 0) {
                sHomeRows.put(mState.categoryType, mState.elements);
            }
            mState = null;
        }
    }

}
