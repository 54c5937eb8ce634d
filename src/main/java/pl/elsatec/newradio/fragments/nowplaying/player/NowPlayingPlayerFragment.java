/*
 * Hosts the player area: previous and next buttons that call the remote music service, an error
 * text, a cast status text, and a child fragment that displays images. On each resume it registers
 * with the now-playing session, its music status and the cast controller. It then replaces the
 * child display with a new image display seeded with the product's logo, and shows or hides the
 * cast text from the current cast state. onPause removes the registrations. Cast callbacks toggle
 * the cast text, and session errors appear in the error text.
 */
package pl.elsatec.newradio.fragments.nowplaying.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.cast.CastController;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.fragments.nowplaying.NowPlayingPartFragment;
import pl.elsatec.newradio.fragments.nowplaying.display.NowPlayingDisplayFragment;
import pl.elsatec.newradio.fragments.nowplaying.display.NowPlayingImageDisplayFragment;
import pl.elsatec.newradio.utils.cast.CastDescriptionService;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicstatuscontrol.OnMusicStatusListener;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;

public class NowPlayingPlayerFragment extends NowPlayingPartFragment implements OnMusicStatusListener, NowPlayingSession.NowPlayingListener, CastController.CastConnectionListener {

    private static final String TAG = Debug.getClassTag(NowPlayingPlayerFragment.class);
    private ImageButton mNext;
    private ImageButton mPrevious;
    protected NowPlayingDisplayFragment mDisplayFragment;
    protected IRemoteMusicServiceCommunication mRemoteMusicServiceCommunication;
    private CastController.CastControllerListener mCastControllerListener;
    private TextView mErrorText;
    private TextView mCastText;

    public static NowPlayingPlayerFragment newInstance(Product nowPlaying) {
        NowPlayingPlayerFragment nowPlayingPlayerFragment = new NowPlayingPlayerFragment();
        nowPlayingPlayerFragment.mLastProduct = nowPlaying;
        return nowPlayingPlayerFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The remote-service interface is optional, but the cast-listener cast below is not: an
        // activity without CastControllerListener throws ClassCastException.
        if (activity instanceof IRemoteMusicServiceCommunication) {
            mRemoteMusicServiceCommunication = (IRemoteMusicServiceCommunication) activity;
        }
        mCastControllerListener = (CastController.CastControllerListener) activity;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mRemoteMusicServiceCommunication = null;
        mCastControllerListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowPlayingSession.unregisterNowPlayingListener(this);
        mNowPlayingSession.unregisterMusicStatusListener(this);
        mCastControllerListener.getCastController().unregisterCastConnectionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mNowPlayingSession.registerNowPlayingListener(this);
        mNowPlayingSession.registerMusicStatusListener(this);
        mCastControllerListener.getCastController().registerCastConnectionListener(this);
        if (getProduct() != null) {
            // Without a product, no display fragment is created here; refreshProduct creates one
            // later.
            createDisplay();
        }
        if (CastDescriptionService.getCastDescription().isConnected()) {
            showCastInfo();
        } else {
            removeCastInfo();
        }
    }

    private void createDisplay() {
        // Each call replaces the child with a fresh fragment, so image state from the previous
        // display is dropped.
        createNewDisplayFragment();
        // The arrows are shown only when the playlist holds more than one entry; GONE also frees
        // their space.
        int visibility = PlayingDAO.getInstance().getSizeOfPlayList() > 1 ? View.VISIBLE : View.GONE;
        mNext.setVisibility(visibility);
        mPrevious.setVisibility(visibility);
    }

    private void createNewDisplayFragment() {
        mDisplayFragment = new NowPlayingImageDisplayFragment();
        // commit() runs asynchronously, so the child may not be attached yet when display is
        // called next. The child still stores the paths as its fallback and renders them in its
        // own onResume.
        getChildFragmentManager().beginTransaction().replace(R.id.now_playing_display_container,mDisplayFragment).commit();
        display(getMainLogo());
    }

    private String getMainLogo() {
        // Same fallback as the image display: a chapter without its own logo uses its parent
        // podcast's logo.
        String logo = getProduct().getLogo();
        if (logo == null &&
                mNowPlayingSession.getNowPlaying() instanceof Chapter &&
                mNowPlayingSession.getNowPlayingParent() != null) {
            logo = ((Podcast) getParent()).getLogo();
        }
        return logo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_now_playing_player, container, false);
        mNext = v.findViewById(R.id.now_playing_image_display_next);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the service throws RemoteException, the stack trace is printed and the
                    // analytics event below is skipped, since reporting follows the call.
                    mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication().nextTrack();
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_zap_arrow, getActivity()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        mPrevious = v.findViewById(R.id.now_playing_image_display_previous);
        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication().previousTrack();
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_zap_arrow, getActivity()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        mErrorText = v.findViewById(R.id.now_playing_image_display_error);
        mCastText = v.findViewById(R.id.now_playing_display_screen_text);
        return v;
    }


    /**
     * Does nothing until a display fragment exists.
     */
    public void display(String... paths) {
        if (mDisplayFragment != null) {
            mDisplayFragment.display(paths);
        }
    }

    @Override
    public void refreshProduct() {
        // Rebuilds the whole display for the changed product, including arrow visibility.
        createDisplay();
    }

    @Override
    public void musicStatusChanged(MusicStatus musicStatus) {

    }

    @Override
    public void onChromCastDisconnected() {
        removeCastInfo();
    }

    @Override
    public void onChromCastConnected() {
        showCastInfo();
    }

    @Override
    public void onChromCastDeviceDetected() {

    }

    @Override
    public void onChromCastSuspended() {
        removeCastInfo();
    }

    private void showCastInfo() {
        mCastText.setVisibility(View.VISIBLE);
        // The text comes from the shared cast description for the current context.
        mCastText.setText(CastDescriptionService.getCastDescription().getCastDescription(getContext()));
    }

    private void removeCastInfo() {
        // INVISIBLE keeps the text's space, so the layout doesn't jump when casting toggles.
        mCastText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onChromCastRecovered() {
        showCastInfo();
    }

    @Override
    public void refreshBecauseNewProduct(Product product, boolean isNewType) {
        // A product of the same type only updates the stored product and parent. The display isn't
        // rebuilt until the next refreshProduct or resume.
        if (!isNewType) {
            setProduct(product);
            setParent(mNowPlayingSession.getParent());
        }
    }

    @Override
    public void showError(String errorMessage) {
        setErrorMessage(errorMessage);
    }

    @Override
    public void refreshBecauseNewLive(Live live) {

    }

    public void setErrorMessage(String errorMessage) {
        mErrorText.setText(errorMessage);
        // A null message hides the error view; any non-null message, even an empty one, shows it.
        mErrorText.setVisibility(errorMessage == null ? View.GONE : View.VISIBLE);
    }
}
