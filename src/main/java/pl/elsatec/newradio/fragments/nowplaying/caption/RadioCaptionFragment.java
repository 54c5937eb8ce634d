/*
 * Shows the artist description of the current live broadcast as a single line of formatted text.
 * The text is rebuilt each time the now playing session reports a new live item, which happens
 * only while the fragment is resumed. Product changes, refresh requests and errors leave the text
 * unchanged.
 */
package pl.elsatec.newradio.fragments.nowplaying.caption;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.library.utils.ArtisDescriptionGenerator;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.NowPlayingPartFragment;

public class RadioCaptionFragment extends NowPlayingPartFragment implements NowPlayingSession.NowPlayingListener {

    private TextView mTrackName;

    /**
     * Sets the inherited mLastProduct field on the new instance before the fragment is attached.
     */
    public static RadioCaptionFragment newInstance(Product nowPlaying) {
        RadioCaptionFragment radioCaptionFragment = new RadioCaptionFragment();
        radioCaptionFragment.mLastProduct = nowPlaying;
        return radioCaptionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caption_buy_track, container, false);
        mTrackName = view.findViewById(R.id.fragment_buy_track_caption_name);
        // A TextView must be selected for a marquee ellipsize, if the layout sets one, to scroll.
        mTrackName.setSelected(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens after onCreateView, so mTrackName already exists when
        // refreshBecauseNewLive is called. It is paired with the removal in onPause.
        mNowPlayingSession.registerNowPlayingListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowPlayingSession.unregisterNowPlayingListener(this);
    }


    @Override
    public void refreshProduct() {
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void refreshBecauseNewProduct(Product product, boolean isNewType) {
    }

    @Override
    public void refreshBecauseNewLive(Live live) {
        // The generator returns HTML with the artist in bold, and Html.fromHtml turns it into
        // styled text. An empty result hides the view with GONE so it takes no layout space. Any
        // non-empty result shows it again.
        String artistName = ArtisDescriptionGenerator.creteBoldArtistDescription(live, getActivity());
        mTrackName.setText(Html.fromHtml(artistName));
        mTrackName.setVisibility(artistName.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
