/*
 * Shows podcast playback progress: a bar the user can drag to seek, rewind and fast-forward
 * buttons, and labels for elapsed and end time. An AutoPlayerProgressController does the timing
 * work. The fragment hands it the views in onCreateView, passes on the attach, detach, resume and
 * pause events, and resets it when the product changes. Music status updates come from the now
 * playing session only between onResume and onPause, and each update the controller accepts
 * rewrites the elapsed time text.
 */
package pl.elsatec.newradio.fragments.nowplaying.caption;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.NowPlayingPartFragment;
import pl.elsatec.newradio.utils.AutoPlayerProgressController;
import pl.elsatec.newradio.utils.PlayerProgressController;
import pl.elsatec.newradio.views.PlayerProgressBar;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicstatuscontrol.OnMusicStatusListener;

public class PodcastCaptionFragment extends NowPlayingPartFragment implements OnMusicStatusListener, NowPlayingSession.NowPlayingListener {
    private static final String TAG = Debug.getClassTag(PodcastCaptionFragment.class);

    private PlayerProgressBar mProgressBar;
    private TextView mTime;

    /**
     * Timer text is three zero-padded fields of at least two digits each, so 1 h 5 min 9 s gives
     * "01:05:09". A value of 100 or more prints all of its digits.
     */
    private PlayerProgressController mPlayerProgressController = new AutoPlayerProgressController() {
        @Override
        protected String getTextTimer(long hour, long minute, long second) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
    };
    private ImageButton mSeekP15;
    private ImageButton mSeekM15;

    /**
     * Stores the product in the inherited mLastParent field of the new instance, before the
     * fragment is attached.
     */
    public static NowPlayingPartFragment newInstance(Product nowPlaying) {
        PodcastCaptionFragment podcastCaptionFragment = new PodcastCaptionFragment();
        podcastCaptionFragment.mLastParent = nowPlaying;
        return podcastCaptionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caption_progress_bar, container, false);

        mProgressBar = view.findViewById(R.id.fragment_caption_progress_bar);
        mPlayerProgressController.setProgresBar(mProgressBar);
        mPlayerProgressController.setTimeEnd((TextView) view.findViewById(R.id.fragment_caption_progress_bar_end_text));
        // Only changes made by the user seek. Changes with fromUser false, such as those made from
        // code, are ignored, so setting progress never feeds back into a seek.
        mProgressBar.setOnSeekBarChangeListener(new PlayerProgressBar.OnProgressBarChangeListener() {
            @Override
            public void onProgressChanged(PlayerProgressBar seekbar, int progress, boolean fromUser) {
                if (fromUser) {
                    mPlayerProgressController.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(PlayerProgressBar seekbar) {
            }

            @Override
            public void onStopTrackingTouch(PlayerProgressBar seekbar) {
            }
        });

        mSeekP15 = view.findViewById(R.id.fragment_caption_progress_bar_seek_p15);
        mSeekM15 = view.findViewById(R.id.fragment_caption_progress_bar_seek_m15);
        // Both buttons report the same podcast navigation analytics event after moving playback,
        // so the event does not record which direction was used.
        mSeekM15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerProgressController.rewind();
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_podcast_navigation, getActivity()));
            }
        });
        mSeekP15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayerProgressController.fastForward();
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_podcast_navigation, getActivity()));
            }
        });

        mTime = view.findViewById(R.id.fragment_caption_progress_bar_actual_text);
        return view;
    }

    /**
     * onAttach runs before onCreateView, so the controller gets the activity before it is given
     * any views.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPlayerProgressController.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPlayerProgressController.onDetach();
    }

    @Override
    public void refreshProduct() {
        mPlayerProgressController.reset();
    }

    /**
     * Listeners are registered here and removed in onPause, so callbacks arrive only while the
     * fragment is resumed. Because onResume follows onCreateView, mTime is already set when
     * musicStatusChanged runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        mNowPlayingSession.registerNowPlayingListener(this);
        mNowPlayingSession.registerMusicStatusListener(this);
        mPlayerProgressController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowPlayingSession.unregisterNowPlayingListener(this);
        mNowPlayingSession.unregisterMusicStatusListener(this);
        mPlayerProgressController.onPause();
    }

    @Override
    public void musicStatusChanged(MusicStatus status) {
        // The controller decides whether the status matters. Only when it returns true is the
        // elapsed text rebuilt from status.getTime().
        if (mPlayerProgressController.musicStatusChanged(status)) {
            mTime.setText(mPlayerProgressController.getTimer(status.getTime()));
        }
    }

    @Override
    public void showError(String errorMessage) {
    }

    /**
     * A new product resets the controller just as refreshProduct does, so both paths clear its
     * state the same way.
     */
    @Override
    public void refreshBecauseNewProduct(Product product, boolean isNewType) {
        mPlayerProgressController.reset();
    }

    /**
     * Live metadata changes leave the progress display as it is.
     */
    @Override
    public void refreshBecauseNewLive(Live live) {
    }
}
