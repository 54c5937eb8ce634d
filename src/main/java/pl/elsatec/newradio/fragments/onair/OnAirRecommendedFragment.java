/*
 * Shows the paged list of recommended radios, reusing RadioListFragment's list and player
 * behaviour. It adds selection analytics on item clicks, cover clicks and favourite toggles, and
 * fetches further pages through JPillowManager.getSelectiondRadios.
 */
package pl.elsatec.newradio.fragments.onair;

import android.view.View;
import android.widget.ImageView;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.fragments.RadioListFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.WorldUtils;
import pl.elsatec.newradio.views.SquareImageView;

public class OnAirRecommendedFragment extends RadioListFragment implements MainActivitySelector.TitledElementListner {
    private static final String TAG = OnAirRecommendedFragment.class.getCanonicalName();

    public static OnAirRecommendedFragment newInstance() {
        return new OnAirRecommendedFragment();
    }

    public OnAirRecommendedFragment() {
    }


    @Override
    protected void listViewItemClicked(View view) {
        super.listViewItemClicked(view);
        ReportAnalyticData.reportEvent(
                AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_selection, getActivity()));

    }

    @Override
    protected void getNextPageOfSearchResults() {
        // Pre-increment: with currentResultsPageNo at 1, page 2 is requested and the counter is
        // already 2 when the reply arrives.
        JPillowManager.getInstance().getSelectiondRadios(this, ++currentResultsPageNo);
    }


    @Override
    public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
        super.onCoverClick(mediaItem, clickedCover);
        ReportAnalyticData.reportEvent(
                AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_selection, getActivity()));

    }

    @Override
    protected void toggleFavorite(final ImageView view) {
        super.toggleFavorite(view);
        // Checked after the inherited toggle, so the event is sent only when the view ends up not
        // selected.
        if (!view.isSelected()) {
            ReportAnalyticData.reportEvent(
                    AnalyticsEventFactory.createFirstFavoriteAddedEvent(R.string.event_add_to_favorites_heart, getClickedMedium(), getActivity()));
        }
    }

    @Override
    public String getElementTitleResources() {
        // The recommended title with its first letter changed by changeCapTheFirstLetter.
        return WorldUtils.changeCapTheFirstLetter(getString(R.string.tv_title_recommended));
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_selection);
    }

}
