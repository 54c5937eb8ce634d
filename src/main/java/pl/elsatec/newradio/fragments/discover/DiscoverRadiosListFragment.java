/*
 * Shows a list of radio stations for a search URL under a title and drives a per-item popup menu.
 * The URL and title are set by newInstance, saved in onSaveInstanceState and restored in onCreate
 * under the keys "searchUrl" and "title". A tap on a row plays the chosen medium, while the popup
 * offers similar media, the station schedule or the station's podcasts, each dispatched in
 * onMenuItemClick.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.fragments.BaseMediaListFragment;

public class DiscoverRadiosListFragment extends BaseMediaListFragment implements MainActivitySelector.TitledElementListner {
    private static final String TAG = DiscoverRadiosListFragment.class.getCanonicalName();
    private String mSearchURL;
    private String mTitle;

    public static DiscoverRadiosListFragment newInstance(String searchUrl, String title) {
        DiscoverRadiosListFragment fragment = new DiscoverRadiosListFragment();
        fragment.mSearchURL = searchUrl;
        fragment.mTitle = title;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, before onActivityCreated, puts the URL and title back after the system
        // recreates the fragment with the no-argument constructor.
        if (savedInstanceState != null) {
            mSearchURL = savedInstanceState.getString("searchUrl");
            mTitle = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        displayProgressView(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchUrl", mSearchURL);
        outState.putString("title", mTitle);
    }

    @Override
    protected void listViewItemClicked(View view) {
        playChosenMedium();
    }

    @Override
    protected void showPopupMenu(View view) {
        // The fragment itself is the click listener, so menu choices land in onMenuItemClick
        // below.
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.radiolist_item_popup_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Starts as handled and flips to false only for ids outside the three cases, so the return
        // tells the popup whether the click was consumed.
        boolean canHandle = true;
        switch (menuItem.getItemId()) {
            case R.id.action_show_similar:
                showSimilarMedia();
                break;
            case R.id.action_show_schedule:
                showChosenStationSchedule();
                break;
            case R.id.action_show_podcasts:
                showChosenStationPodcasts();
                break;
            default:
                canHandle = false;
                break;
        }
        return canHandle;
    }

    @Override
    public String getElementTitleResources() {
        return mTitle;
    }

    @Override
    public String geAnalyticsTag() {
        // The analytics tag embeds the search URL, not the title.
        return getString(R.string.screen_radio_list, mSearchURL);
    }
}
