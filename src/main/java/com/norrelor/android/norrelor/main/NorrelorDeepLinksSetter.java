/*
 * Binds deep-link categories, each identified by a string-array resource, to actions on the main
 * activity's selector or its player listener. createDeepLinkActions registers one
 * DeepLinkActionImp per category. A handler overrides action(String) where the link carries a path
 * parameter and action() where it does not; the search handler overrides both. Parameters pass
 * through adaptParams before use, so a leading slash is dropped and hyphens become underscores.
 * Only the podcast handler works asynchronously: it registers a RegisteredAction with the selector
 * and then asks JPillowManager for the podcast.
 */
package com.norrelor.android.norrelor.main;

import androidx.annotation.NonNull;
import android.util.Log;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;

import java.util.List;

import pl.elsatec.newradio.deeplink.DeepLinkActionImp;
import pl.elsatec.newradio.deeplink.DeepLinkController;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;

public class NorrelorDeepLinksSetter {

    private static final String TAG = "NorrelorDeepLinks";
    private static final String RADIOS_CATALOG = "radios/";
    private static final String PODCAST_CATALOG = "podcasts/";
    private final MainActivitySelector mSelector;
    private MainActivitySelector.JPillowListenerStorage mJPillowListenerStorage;
    private final BaseSubSectionFragment.PlayOnPlayerListener mPlayOnPlayerListener;

    public NorrelorDeepLinksSetter(MainActivitySelector selector) {
        mSelector = selector;
        // The selector's context must implement JPillowListenerStorage, or this cast throws
        // ClassCastException during construction.
        mJPillowListenerStorage = (MainActivitySelector.JPillowListenerStorage) selector.getContext();
        mPlayOnPlayerListener = selector.getShowPlayerListener();
    }

    public void createDeepLinkActions(DeepLinkController deepLinkController) {
        deepLinkController.addToDeepLink(R.array.deep_link_category_search, new DeepLinkActionImp() {
            @Override
            public boolean action(String params) {
                Log.d(TAG, "Search: " + params);

                // A link with a parameter passes the adapted text to showSearch; a link without
                // one calls the no-argument overload below.
                mSelector.showSearch(adaptParams(params));
                return true;
            }

            @Override
            public boolean action() {
                Log.d(TAG, "Search");
                mSelector.showSearch();
                return true;
            }
        });

        deepLinkController.addToDeepLink(R.array.deep_link_category_listen_to_radios, new DeepLinkActionImp() {
            @Override
            public boolean action(String params) {
                Log.d(TAG, "Radios: " + RADIOS_CATALOG + adaptParams(params));
                // Builds a radio permalink from the link: for example, params "/jazz-fm" becomes
                // "radios/jazz_fm".
                mPlayOnPlayerListener.playFromPermalink(RADIOS_CATALOG + adaptParams(params));
                return true;
            }
        });

        deepLinkController.addToDeepLink(R.array.deep_link_category_listen_to_podcast, new DeepLinkActionImp() {
            @Override
            public boolean action(String params) {
                final String permalink = PODCAST_CATALOG + adaptParams(params);
                Log.d(TAG, "Podcast: " + permalink);
                // The callback is registered before getPodcast is called. It opens chapters for
                // the first object only when the list is of type PODCAST and non-empty, and
                // returns false otherwise.
                mSelector.registerAction(new RegisteredAction() {
                    @Override
                    public boolean onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean statementOfLastPage) {
                        boolean action = false;
                        if (Tags.PODCAST == objectsType && objects.size() != 0) {
                            mSelector.showChapters(objects.get(0));
                            action = true;
                        }
                        return action;
                    }
                });
                // True is returned as soon as the request is issued, before any result arrives;
                // the chapters are opened later from the registered callback.
                JPillowManager.getInstance().getPodcast(permalink, mJPillowListenerStorage.getJPillowListener());
                return true;
            }
        });

        deepLinkController.addToDeepLink(R.array.deep_link_category_moods, new DeepLinkActionImp() {
            @Override
            public boolean action() {
                Log.d(TAG, "Moods");
                mSelector.showMoods();
                return true;
            }
        });

        deepLinkController.addToDeepLink(R.array.deep_link_category_on_air, new DeepLinkActionImp() {
            @Override
            public boolean action() {
                Log.d(TAG, "OnAir");
                mSelector.showMusicOnAir();
                return true;
            }
        });

        deepLinkController.addToDeepLink(R.array.deep_link_category_world, new DeepLinkActionImp() {
            @Override
            public boolean action() {
                Log.d(TAG, "Podcast");
                mSelector.showCountry();
                return true;
            }
        });

        deepLinkController.addToDeepLink(R.array.deep_link_category_podcast, new DeepLinkActionImp() {
            @Override
            public boolean action() {
                Log.d(TAG, "Podcast");
                mSelector.showPodcasts();
                return true;
            }
        });

        deepLinkController.addToDeepLink(R.array.deep_link_category_radio, new DeepLinkActionImp() {
            @Override
            public boolean action() {
                Log.d(TAG, "Radios");
                mSelector.showRadiostations();
                return true;
            }
        });

        // Favorites opens a drawer section rather than calling a dedicated selector method.
        deepLinkController.addToDeepLink(R.array.deep_link_favorite, new DeepLinkActionImp() {
            @Override
            public boolean action() {
                Log.d(TAG, "Favorite");
                mSelector.showSection(DrawerElement.YOU_FAVORITES);
                return true;
            }
        });
    }

    /**
     * Normalises a link parameter by stripping one leading slash and then replacing every hyphen
     * with an underscore: for example, "/top-hits-2" gives "top_hits_2".
     */
    private String adaptParams(String params) {
        return removeNotNeedCharacter(params).replace("-", "_");
    }

    @NonNull
    private String removeNotNeedCharacter(String params) {
        // Only a slash at index 0 is removed, and only one: "//a" becomes "/a", while "a/b" is
        // unchanged. A null params throws NullPointerException here.
        int slashIndex = params.indexOf("/");
        if (slashIndex == 0) {
            params = params.substring(1);
        }
        return params;
    }


}
