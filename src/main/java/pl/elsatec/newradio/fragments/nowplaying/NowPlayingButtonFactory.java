/*
 * Chooses the overflow-menu strategy for the now-playing player buttons from the playing product's
 * type string and, for some types, its parent and the session's live data. Radio products become a
 * station strategy or a track strategy, depending on whether the live data carries a track. A
 * track strategy splits again on whether FavDAO holds the track's permalink. Chapters split on
 * whether their parent is a radio.
 */
package pl.elsatec.newradio.fragments.nowplaying;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Radio;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;
import pl.elsatec.newradio.fragments.nowplaying.button.other.NoneOtherButtonStrategy;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategy;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyChapterDefault;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyChapterFromRadio;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyRadioStation;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyRadioStationTrack;
import pl.elsatec.newradio.fragments.nowplaying.button.other.OtherButtonStrategyRadioStationTrackLiked;

public class NowPlayingButtonFactory {
    public static OtherButtonStrategy createOtherButton(NowPlayingPlayerButtons playerButtons) {

        // With no product there is nothing to act on, so the empty strategy returns before
        // getType, which would otherwise dereference the null product.
        if (playerButtons.getProduct() == null) {
            return new NoneOtherButtonStrategy();
        }

        String type = getType(playerButtons);
        if (type.equals("radio")) {
            return createRadioOtherButton(playerButtons);
        } else if (type.equals("chapter")) {
            return createChapterOtherButton(playerButtons);
        } else if (type.equals("audio_burst") || type.equals("ads")) {
            return new NoneOtherButtonStrategy();
        } else {
            // An unknown type string fails fast here; a null type would already have thrown
            // NullPointerException at the first equals.
            throw new RuntimeException("Not supported type. Type " + type);
        }


    }

    private static OtherButtonStrategy createChapterOtherButton(NowPlayingPlayerButtons playerButtons) {
        // The null check runs first, so a chapter without a parent goes to the default strategy,
        // and only a parent typed "radio" is cast to Radio.
        if (playerButtons.getParent() != null && playerButtons.getParent().getType().equals("radio")) {
            return new OtherButtonStrategyChapterFromRadio((Chapter) playerButtons.getProduct(), (Radio) playerButtons.getParent(), playerButtons);
        } else {
            return new OtherButtonStrategyChapterDefault((Chapter) playerButtons.getProduct(), playerButtons.getParent(), playerButtons);
        }
    }

    private static OtherButtonStrategy createRadioOtherButton(NowPlayingPlayerButtons playerButtons) {
        Live liveData = playerButtons.mNowPlayingSession.getLiveData();
        // A station with no live data, or with live data but no current track, gets the plain
        // station strategy.
        if (liveData == null || liveData.getTrack() == null) {
            return new OtherButtonStrategyRadioStation((Radio) playerButtons.getProduct(), playerButtons.getParent(), playerButtons);
        } else {
            return createRadioTrackStrategy(playerButtons);
        }
    }

    private static OtherButtonStrategy createRadioTrackStrategy(NowPlayingPlayerButtons playerButtons) {
        // Live data is read again from the session; this method is reached only after
        // createRadioOtherButton has seen a non-null track.
        Live liveData = playerButtons.mNowPlayingSession.getLiveData();

        // The liked variant is chosen when the track permalink is stored as a favourite, so the
        // menu reflects the favourite state at creation time.
        if (FavDAO.getInstance().isFav(liveData.getTrack().getPermalink())) {
            return new OtherButtonStrategyRadioStationTrackLiked((Radio) playerButtons.getProduct(), playerButtons.getParent(), liveData.getTrack(), playerButtons);
        } else {
            return new OtherButtonStrategyRadioStationTrack((Radio) playerButtons.getProduct(), playerButtons.getParent(), liveData.getTrack(), playerButtons);
        }
    }

    private static String getType(NowPlayingPlayerButtons playerButtons) {
        return playerButtons.getProduct().getType();
    }

}
