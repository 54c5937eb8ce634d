/*
 * Callback contract a screen calls on its host; NowPlayingInfoFragment uses it only when its
 * activity implements it, and calls showObjectInfo from its info button.
 */
package pl.elsatec.newradio.fragments.nowplaying;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.parser.JPillowObject;

public interface IButtonsActionListener {
    void showSimilar( JPillowObject object );
    void showSocialSharing(JPillowObject product, Live live);
    void showAlarms();
    void showTimer();
    void showEpisode(JPillowObject object);
    void showWebSide(JPillowObject object);
    void showObjectInfo(JPillowObject object);
    void showAddToExternalPlayer(int repliesCount, Track track);

}
