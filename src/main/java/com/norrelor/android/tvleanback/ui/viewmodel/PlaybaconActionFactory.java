/*
 * Static helpers that a TV playback screen calls to toggle the favorite state of what is playing,
 * to open a details screen for it, and to send analytics events. Favorites are keyed by the view
 * model's main permalink and checked in FavDAO before anything changes. After a save or a delete,
 * the listener is asked to refresh its favorite display.
 */
package com.norrelor.android.tvleanback.ui.viewmodel;

import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.report.AnalyticEventFactory;
import com.norrelor.android.report.ProvidedEventLabelStrategy;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.ui.InfoActivity;
import com.norrelor.android.tvleanback.ui.PlaybackActivity;
import com.norrelor.android.tvleanback.ui.PodcastDetailsActivity;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.utils.MyApplication;

public class PlaybaconActionFactory {

    /**
     * Toggles the favorite. An existing favorite is deleted and reported as a removal. Otherwise
     * the radio, or the chapter's parent, is saved, and the add is reported.
     */
    public static void onActionFavoriteAction(PlaybackActivityViewModel viewModel,
                                              PlaybackActivityViewModel.PlaybackActivityViewModelListener listener) {
        Product product = listener.getNowPlayingSession().getNowPlaying();
        String parentPermalink = viewModel.getMainPermalink();

        // This is read once, before the save or delete, so both the branch and the later event
        // choice see the state as it was before the toggle.
        boolean isFavRadio = FavDAO.getInstance().isFav(parentPermalink);

        if (isFavRadio) {
            reportEvent(parentPermalink, R.string.event_remove_favorite);
            // A "chapter" is deleted as a podcast favorite, and any other type is deleted as a
            // radio favorite.
            viewModel.getFavoritesManager().deleteFavorite(parentPermalink, product.getType().equals("chapter") ?
                    FavoriteTypes.PODCASTS : FavoriteTypes.RADIOS);
        } else {
            if (product.getType().equals("radio")) {
                viewModel.getFavoritesManager().saveFavoriteRadioOrPodcast(product);
            } else if (product.getType().equals("chapter") && listener.getNowPlayingSession().getParent() != null) {
                viewModel.getFavoritesManager().saveFavoriteRadioOrPodcast(listener.getNowPlayingSession().getParent());
            }
        }

        if (!isFavRadio) {
            reportEvent(parentPermalink, R.string.event_add_favorite);
        }

        listener.refreshFavorite();
    }

    public static void onActionInfo(PlaybackActivity playbackActivity) {
        // Chapters open podcast details built from the parent's string form. Other types report
        // the scheduler event and open the info screen from the now-playing JSON.
        if (playbackActivity.getNowPlayingSession().getNowPlaying().getType().equals("chapter")) {
            PodcastDetailsActivity.start(playbackActivity, Element.fromJson(playbackActivity.getNowPlayingSession().getParent().toString()));
        } else {
            reportEvent(playbackActivity.getNowPlayingSession().getNowPlaying().getPermalink(), R.string.event_scheduler);
            InfoActivity.start(playbackActivity, Element.fromJson(playbackActivity.getNowPlayingSession().getNowPlayingJson()));
        }
    }

    /**
     * The permalink becomes the event label, and the resource id selects the UI element event.
     */
    public static void reportEvent(String permalink, int eventRes) {
        MyApplication.getInstance().getAnalyticAPI().reportEvent(AnalyticEventFactory.Create.uiElemEvent(eventRes
                , new ProvidedEventLabelStrategy(permalink)));
    }
}
