/*
 * Builds the now-playing part fragments from the session's current product. The description and
 * player fragments are created the same way for any product. The caption fragment is chosen by
 * product type, with ad products resolved to the product they wrap.
 */
package pl.elsatec.newradio.fragments.nowplaying.player;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.norrelor.android.library.nowplaying.NowPlayingSession;

import pl.elsatec.newradio.fragments.nowplaying.NowPlayingPartFragment;
import pl.elsatec.newradio.fragments.nowplaying.caption.PodcastCaptionFragment;
import pl.elsatec.newradio.fragments.nowplaying.caption.RadioCaptionFragment;
import pl.elsatec.newradio.fragments.nowplaying.description.MultiLineNowPlayingDesciptionFragment;

public class NowPlayingFragmentFactory {

    public static NowPlayingPartFragment createNowPlayingDescriptionFragment(NowPlayingSession nowPlayingSession) {
        return  MultiLineNowPlayingDesciptionFragment.newInstance(nowPlayingSession.getNowPlaying());
    }
    public static NowPlayingPartFragment createNowPlayingPlayerFragment(NowPlayingSession nowPlayingSession) {
        return NowPlayingPlayerFragment.newInstance(nowPlayingSession.getNowPlaying());
    }

    public static NowPlayingPartFragment createPlayingCaption(NowPlayingSession nowPlayingSession) {
        return createPlayingCaption(nowPlayingSession.getNowPlaying());
    }

    private static NowPlayingPartFragment createPlayingCaption(Product product) {
        NowPlayingPartFragment nowPlayingPartFragment;
        // Type strings must match exactly. "ads" recurses on the wrapped product, so an ad
        // wrapping a radio gets a RadioCaptionFragment. An unknown type throws RuntimeException,
        // including one reached through an ad.
        switch (product.getType()) {
            case "radio":
                nowPlayingPartFragment = RadioCaptionFragment.newInstance(product);
                break;
            case "chapter":
                nowPlayingPartFragment = PodcastCaptionFragment.newInstance(product);
                break;
            case "ads":
                // The cast assumes every product of type "ads" is an AdsProduct.
                nowPlayingPartFragment = createPlayingCaption(((AdsProduct)product).getActualProduct());
                break;
            default:
                throw new RuntimeException("NowPlayingFragmentFactory don't know type. Type is "+product.getType());
        }

        return nowPlayingPartFragment;
    }

}
