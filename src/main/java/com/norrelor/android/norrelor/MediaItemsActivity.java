/*
 * Shows one list of media, chosen by the "activityType" intent extra and built around a reference
 * media item parsed from the JSON in the "referenceMediaItem" extra. onCreate parses the item,
 * reads the type, sets the action bar title and icon, and on first creation adds a
 * VariousMediaListFragment whose URL and filter come from getFragment. If the app is offline at
 * that point the container stays empty until onSwitchToOfflineMode reports going online. Back
 * presses pop named back stack entries and restore each entry's name as the title. The activity
 * finishes when only the first list is left.
 */
package com.norrelor.android.norrelor;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Banner;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.library.utils.PremiumUtils;

import pl.elsatec.newradio.ads.BannerFragment;
import pl.elsatec.newradio.fragments.VariousMediaListFragment;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.views.ActionBarView;
import pl.zalbeno.vlcservice.NorreLorServiceCommunication;

public class MediaItemsActivity extends BaseActivity implements ActionBarView.ActionBarListener {
    private static final String TAG = MediaItemsActivity.class.getCanonicalName();

    /**
     * These are the values of the "activityType" extra, and each one selects the URL, filter and
     * title. A missing extra reads as 0, so SIMILAR_PODCASTS_ACTIVITY is the default.
     */
    public static final int SIMILAR_PODCASTS_ACTIVITY = 0;
    public static final int SIMILAR_RADIOS_ACTIVITY = 1;
    public static final int PODCASTS_ACTIVITY = 2;
    public static final int CATEGORY_LIST_ACTIVITY = 3;

    /**
     * When this extra is true, the next onResume broadcasts the service's check-ads intent once
     * and then resets the extra.
     */
    public static final String EXTRA_CHECK_IF_ADS = "checkIfVideoAdsAble";

    private ActionBarView actionBarView;

    /**
     * Set by getReferenceMediaItem. Its permalink builds the list URL, and its name becomes the
     * first back stack entry's name and, for categories, the title.
     */
    private JPillowObject referenceMediaItem;
    private int activityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_items);

        // Without extras there is no item to parse, so the user is sent back to the splash screen.
        if (getIntent().getExtras() == null) {
            Toast.makeText(this, getString(R.string.error_getting_media_item), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, SplashScreen.class));
            finish();
            return;
        }

        getReferenceMediaItem();
        // getReferenceMediaItem calls finish() when parsing fails and leaves referenceMediaItem
        // unset. Returning here keeps the code below from using it.
        if (isFinishing()) {
            return;
        }
        getActivityType();

        actionBarView = findViewById(R.id.action_bar);
        actionBarView.setTitle(getActionBarTitle());
        // Category lists use the item's name as the title, so only the other types show the item
        // as a title icon.
        if (activityType != CATEGORY_LIST_ACTIVITY) {
            actionBarView.setTitleIcon(referenceMediaItem);
        }

        // The container is filled only on first creation. On recreation the fragment manager
        // restores the fragments it already holds.
        if (savedInstanceState == null) {
            if (!MyPref.getInstance().isInOfflineMode()) {
                // While offline the container is left empty. onSwitchToOfflineMode loads it later.
                loadTopFragment();
            } else {
                Toast.makeText(this, getString(R.string.error_no_connection), Toast.LENGTH_SHORT).show();
            }
        }

        showBanner();
    }

    @Override
    public String geAnalyticsTag() {
        return "Media Items List Activity";
    }

    private void loadTopFragment() {
        // Naming the entry after the item lets onClickBack restore this title. After this commit
        // the stack holds one entry, which onClickBack treats as the last screen.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, getFragment())
                .addToBackStack(referenceMediaItem.getName())
                .commit();
    }

    @Override
    protected void onSwitchToOfflineMode(boolean offline) {
        if (!offline) {
            // An empty container means the activity started offline. The check keeps a second copy
            // of the list from being added.
            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                loadTopFragment();
            }
            showBanner();
        }
    }

    private void showBanner() {
        if (PremiumUtils.isAppShowingAds()) {
            Fragment bannerFrag = BannerFragment.newInstance();
            // The banner goes in with replace under a fixed tag, so calling this again swaps the
            // banner instead of stacking banners.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_banner_container, bannerFrag, "bannerFragment").commit();
        }
    }

    private void getActivityType() {
        activityType = getIntent().getIntExtra("activityType", 0);
    }

    private Fragment getFragment() {
        Fragment fragment = null;
        // Both "similar" types fetch the same URL and differ only in the media filter.
        // CATEGORY_LIST_ACTIVITY needs the reference item to be a Banner and uses its target
        // permalink instead of its own.
        switch (activityType) {
            case SIMILAR_PODCASTS_ACTIVITY:
                String searchPodcastUrl = URLS.getSimilarRadiosOrPodcastsTo(referenceMediaItem.getPermalink());
                fragment = VariousMediaListFragment.newInstance(searchPodcastUrl, referenceMediaItem.getName(), VariousMediaListFragment.SHOW_ONLY_PODCASTS);
                break;

            case SIMILAR_RADIOS_ACTIVITY:
                String searchRadioUrl = URLS.getSimilarRadiosOrPodcastsTo(referenceMediaItem.getPermalink());
                fragment = VariousMediaListFragment.newInstance(searchRadioUrl, referenceMediaItem.getName(), VariousMediaListFragment.SHOW_ONLY_RADIOS);
                break;

            case PODCASTS_ACTIVITY:
                String searchPodcastsForAnyRadioUrl = URLS.getPodcastsForRadio(referenceMediaItem.getPermalink());
                fragment = VariousMediaListFragment.newInstance(searchPodcastsForAnyRadioUrl, referenceMediaItem.getName(), VariousMediaListFragment.SHOW_ONLY_PODCASTS);
                break;

            case CATEGORY_LIST_ACTIVITY:
                String categoryElementsUrl = URLS.getItemsInCategory(((Banner) referenceMediaItem).getTargetPermalink());
                fragment = VariousMediaListFragment.newInstance(categoryElementsUrl, referenceMediaItem.getName(), VariousMediaListFragment.SHOW_ALL_MEDIA);
                break;
        }

        return fragment;
    }


    private String getActionBarTitle() {
        String title = "";

        switch (activityType) {
            case SIMILAR_PODCASTS_ACTIVITY:
                title = getString(R.string.similar_podcasts_activity_title);
                break;

            case SIMILAR_RADIOS_ACTIVITY:
                title = getString(R.string.similar_radios_activity_title);
                break;

            case PODCASTS_ACTIVITY:
                title = getString(R.string.podcasts_activity_title);
                break;

            case CATEGORY_LIST_ACTIVITY:
                title = referenceMediaItem.getName();
                break;
        }

        return title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().getBooleanExtra(EXTRA_CHECK_IF_ADS, false)) {
            sendBroadcast(NorreLorServiceCommunication.createCheckAdsIntent());
            // Clearing the extra means later resumes of the same intent do not send the broadcast
            // again.
            getIntent().putExtra(EXTRA_CHECK_IF_ADS, false);
        }
    }

    private void getReferenceMediaItem() {
        String itemJSON = getIntent().getStringExtra("referenceMediaItem");
        try {
            referenceMediaItem = JPillowObjectsFactory.getPillowObjectFromJson(itemJSON);
        } catch (Exception exception) {
            Toast.makeText(this, getString(R.string.error_getting_media_item), Toast.LENGTH_LONG).show();
            finish();
        }
    }


    @Override
    public void positiveDialogAction(String dialogTag, Object data) {

    }

    @Override
    public void negativeDialogAction(String dialogTag) {

    }

    @Override
    public void onActionBarButtonClicked(int actionId) {
        // ACTION_MENU is the action bar's back button here
        if (actionId == ActionBarView.ACTION_MENU)
            onClickBack();
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    private void onClickBack() {
        // With 3 entries, the name of entry 1 (the one that becomes the top) is shown and the top
        // is popped at once. With 1 entry, the first list is the last screen, so the activity
        // finishes instead of leaving an empty container.
        int backStackSize = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackSize > 1) {
            final FragmentManager.BackStackEntry backStackEntry = getSupportFragmentManager().getBackStackEntryAt(backStackSize - 2);
            actionBarView.setTitle(backStackEntry.getName());
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }

}
