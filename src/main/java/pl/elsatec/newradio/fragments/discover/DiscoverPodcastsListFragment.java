/*
 * Shows podcasts for one search URL under a given title. newInstance puts the URL and title
 * straight into fields, and onSaveInstanceState and onCreate carry them across recreation under
 * the keys "searchUrl" and "title". Both the first load in onActivityCreated and each next-page
 * request go through loadPodcasts, which logs the current URL.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.fragments.PodcastListFragment;
import pl.elsatec.newradio.utils.Logs;

public class DiscoverPodcastsListFragment extends PodcastListFragment implements MainActivitySelector.TitledElementListner {
    private static final String TAG = DiscoverPodcastsListFragment.class.getCanonicalName();
    private String mSearchURL;
    private String mTitle;

    public static DiscoverPodcastsListFragment newInstance(String searchUrl, String title) {
        DiscoverPodcastsListFragment fragment = new DiscoverPodcastsListFragment();
        fragment.mSearchURL = searchUrl;
        fragment.mTitle = title;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt by the system comes from the no-argument constructor, so without this
        // restore both fields would be null; the keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mSearchURL = savedInstanceState.getString("searchUrl");
            mTitle = savedInstanceState.getString("title");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPodcasts();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchUrl", mSearchURL);
        outState.putString("title", mTitle);
    }

    @Override
    protected void getNextPageOfSearchResults() {
        loadPodcasts();
    }

    private void loadPodcasts() {
        Logs.d(TAG, mSearchURL);
    }

    @Override
    public String getElementTitleResources() {
        return mTitle;
    }

    @Override
    public String geAnalyticsTag() {
        // The screen tag is the chapters list string formatted with the title.
        return getString(R.string.screen_chapters_list, mTitle);
    }
}
