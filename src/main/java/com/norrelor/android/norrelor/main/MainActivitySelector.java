/*
 * Every screen here goes through show(), which hands a new fragment to the activity's
 * onShowMainScreen. Drawer taps come in as menu ids, become a DrawerElement and go through the
 * showSection switch. Alarms and premium are the two cases that bypass show(): they go to the
 * activity's alarm controller or start a separate activity. Registered actions form a queue of
 * waiting consumers, and each list the activity passes to onObjectsListReceived is offered to them
 * until they claim it.
 */
package com.norrelor.android.norrelor.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.deeplink.DeepLinkController;
import pl.elsatec.newradio.fragments.AboutFragment;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.SettingFragment;
import pl.elsatec.newradio.fragments.discover.DiscoverCountryFragment;
import pl.elsatec.newradio.fragments.discover.DiscoverMoodsFragment;
import pl.elsatec.newradio.fragments.discover.DiscoverPodcastsFragment;
import pl.elsatec.newradio.fragments.discover.DiscoverRadiosFragment;
import pl.elsatec.newradio.fragments.discover.DiscoverSearchFragment;
import pl.elsatec.newradio.fragments.discover.DiscoverTheWallFragment;
import pl.elsatec.newradio.fragments.favorites.FavoritesFragment;
import pl.elsatec.newradio.fragments.nowplaying.NowPlayingFragment;
import pl.elsatec.newradio.fragments.offline.OfflineListingFragment;
import pl.elsatec.newradio.fragments.onair.OnAirHomeFragment;
import pl.elsatec.newradio.fragments.podcasts.PodcastChaptersFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.moods.PlayRandomRadioTool;

/**
 * Navigation of the main activity: which screen each drawer item, home row, search, mood,
 * podcast and the player open, and the actions waiting for a list the activity receives.
 */
public class MainActivitySelector implements DeepLinkController.DeepLinkStorage {

    /** Sub-sections the home rows open with "see all". */
    private static final int SUB_SECTION_MOODS = 1;
    /**
     * showSubSection acts only on these two numbers.
     */
    private static final int SUB_SECTION_COUNTRIES = 2;

    /** A top-level screen of the drawer. */
    public interface DrawerElementsListener {
        DrawerElement getDrawerElement();
    }

    /** A top-level screen that can be the first one, leaving nothing under it. */
    public interface MainDrawerElementsListener extends DrawerElementsListener {
        boolean shouldBeFirstScreen();
    }

    /** A screen opened from the drawer that stays under its drawer item. */
    public interface SubDrawerElementsListener {
        DrawerElement getDrawerElement();
    }

    /** A screen with its own title. */
    public interface TitledElementListner {
        String getElementTitleResources();
    }

    /** What the screens ask of the activity's menu. */
    public interface MenuSelectListener {
        void launchTimer();

        void showMood(String permalink);

        void showSearch(int searchGenres);

        void showSearch();

        void showAlarmScreen();

        void showChangeCountry();

        void exitTheApplication();
    }

    /** Shows a screen in the activity's main area. */
    public interface SelectorListener {
        void onShowMainScreen(Fragment fragment);
    }

    /** The listener that receives the activity's JPillow answers. */
    public interface JPillowListenerStorage {
        JPillowListener getJPillowListener();
    }

    /**
     * The activity serves as context, player listener, JPillow listener and screen host, so this
     * selector never outlives it.
     */
    private final NewMainActivity mActivity;
    /**
     * Actions are offered each list in the order they were registered.
     */
    private final List<RegisteredAction> mRegisteredActions = new ArrayList<>();

    public MainActivitySelector(NewMainActivity activity) {
        mActivity = activity;
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * The activity itself is the listener that player requests from sub-sections go to.
     */
    public BaseSubSectionFragment.PlayOnPlayerListener getShowPlayerListener() {
        return mActivity;
    }

    @Override
    public void createDeepLinkActions(DeepLinkController deepLinkController) {
        // A new setter is built on this selector for each call, so deep link actions open screens
        // through the methods below.
        new NorrelorDeepLinksSetter(this).createDeepLinkActions(deepLinkController);
    }

    private void show(Fragment fragment) {
        mActivity.onShowMainScreen(fragment);
    }

    public void showFirstScreen() {
        showSection(DrawerElement.HOME);
    }

    /**
     * The menu item's id is mapped to its DrawerElement, and that element's screen is then shown.
     */
    public void userSelectedItemOnDrawer(int itemId) {
        showSection(DrawerElement.getEnumFromMenuResource(itemId));
    }

    /**
     * An element without a case here falls through the switch and shows nothing.
     */
    public void showSection(DrawerElement drawerElement) {
        switch (drawerElement) {
            case HOME:
                show(OnAirHomeFragment.newInstance());
                break;
            case MUSIC_ON_AIR:
                showMusicOnAir();
                break;
            case RADIO_STATION:
                showRadiostations();
                break;
            case PODCASTS:
                showPodcasts();
                break;
            case BY_COUNTRY:
                showCountry();
                break;
            case ALARMS:
                // Alarms are left to the activity's alarm controller instead of replacing the main
                // screen here.
                mActivity.getAlarmMainController().showAlarm();
                break;
            case SETTINGS:
                show(new SettingFragment());
                break;
            case ABOUT:
                show(new AboutFragment());
                break;
            case YOU_FAVORITES:
                show(FavoritesFragment.newInstance(FavoritesFragment.RADIOS_FRAGMENT));
                break;
            case YOU_OFFLINE_PODCAST:
                show(new OfflineListingFragment());
                break;
            case REMOVE_ADS:
                // This starts a separate activity, so the current main screen stays as it is.
                showPremiumPurchase();
                break;
        }
    }

    public void showSubSection(int subSection) {
        if (subSection == SUB_SECTION_MOODS) {
            showMoods();
        } else if (subSection == SUB_SECTION_COUNTRIES) {
            showCountry();
        }
    }

    /**
     * Returns true only for the premium item, so the caller can go on handling every other id
     * itself.
     */
    public boolean onOptionsItemSelected(int itemId) {
        if (itemId == R.id.action_premium_screen) {
            showPremiumPurchase();
            return true;
        }
        return false;
    }

    public void showPremiumPurchase() {
        PurchasePremiumActivity.startActivity(mActivity, R.string.event_premium_purchase_drawer);
    }

    public void showPlayer() {
        show(new NowPlayingFragment());
    }

    public void showSearch() {
        show(DiscoverSearchFragment.newInstance());
    }

    /**
     * This overload opens search with a text query, while the int overload opens it with genres.
     */
    public void showSearch(String searchRequest) {
        show(DiscoverSearchFragment.newInstance(searchRequest));
    }

    public void showSearch(int searchGenres) {
        show(DiscoverSearchFragment.newInstance(searchGenres));
    }

    /**
     * Plays a random radio of the mood: the activity's listener receives its radios.
     */
    public void showMood(String permalink) {
        // Nothing is shown from here; whatever follows depends on what the activity's JPillow
        // listener does with the radios.
        PlayRandomRadioTool.getRadioStationsFromCategory(permalink, mActivity.getJPillowListener(), mActivity);
    }

    public void showMoods() {
        show(DiscoverMoodsFragment.newInstance());
    }

    public void showMusicOnAir() {
        show(DiscoverTheWallFragment.newInstance());
    }

    public void showCountry() {
        show(DiscoverCountryFragment.newInstance());
    }

    public void showPodcasts() {
        show(DiscoverPodcastsFragment.newInstance());
    }

    public void showRadiostations() {
        show(DiscoverRadiosFragment.newInstance());
    }

    public void showChapters(JPillowObject podcast) {
        show(PodcastChaptersFragment.newInstance(podcast));
    }

    /**
     * The action gets the next lists the activity receives, until it uses one.
     */
    public void registerAction(RegisteredAction action) {
        // Registering the same action twice puts it in the list twice, and each successful use
        // removes only one entry.
        mRegisteredActions.add(action);
    }

    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        // This loops over a copy, so removing an action inside the loop cannot throw
        // ConcurrentModificationException. An action registered during this pass is not offered
        // the current list.
        for (RegisteredAction action : new ArrayList<>(mRegisteredActions)) {
            // Every action sees every list, whatever its Tags type, so each action must check
            // objectsType itself. Returning true drops the action; returning false keeps it for
            // the next list.
            if (action.onObjectsListReceived(objectsType, objects, isLastPage)) {
                mRegisteredActions.remove(action);
            }
        }
    }
}
