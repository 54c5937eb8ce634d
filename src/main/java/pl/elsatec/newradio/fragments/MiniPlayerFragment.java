/*
 * Shows a compact player bar whose content is pushed in by an InPlayerMiniPlayerController. On
 * attach the fragment registers itself as the controller's mini-player, and it relays attach,
 * detach, pause and resume to the controller. The controller then calls loadDataFromController,
 * liveChanged and musicStatusChanged, which fill in the logo, texts, heart and play/pause button.
 * Tapping the bar opens the full player through the activity's ShowPlayerListener, unless the
 * controller reports an error. Likes from the heart are only reported to analytics here.
 */
package pl.elsatec.newradio.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.miniplayer.InPlayerMiniPlayerController;
import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.MiniPlayerController;
import pl.elsatec.newradio.utils.PlayPauseButtonSetter;
import pl.elsatec.newradio.views.HearViewWithPopupMenu;
import pl.elsatec.newradio.views.HeartView;
import pl.elsatec.newradio.views.LoadingImageView;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class MiniPlayerFragment extends Fragment implements InPlayerMiniPlayerController.MiniPlayerInterface, HeartView.OnLikeListener
{
    @SuppressWarnings("unused")
    private static final String TAG = Debug.getClassTag(MiniPlayerFragment.class);
    /**
     * One controller per fragment instance, created with the fragment and reused across attach and
     * detach cycles.
     */
    private InPlayerMiniPlayerController mInPlayerMiniPlayerController= new InPlayerMiniPlayerController();

    private HearViewWithPopupMenu mHeartView;
    private LoadingImageView mPlayPauseButton;
    private BaseSubSectionFragment.ShowPlayerListener mShowPlayerListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_mini_player, container, false);
        mHeartView = rootView.findViewById(R.id.fragment_mini_player_state_favorite);
        mPlayPauseButton = rootView.findViewById(R.id.fragment_mini_player_play_pause);
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // While the controller is in error, tapping the bar does nothing: no analytics
                // event is sent and no player opens.
                if (!mInPlayerMiniPlayerController.isError())
                {
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_mini_player,getActivity()));
                    mShowPlayerListener.showPlayer();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Registers this fragment as the controller's target before telling the controller it is
        // attached.
        mInPlayerMiniPlayerController.setMiniplayer(this);
        mInPlayerMiniPlayerController.onAttach();
        // The activity must implement ShowPlayerListener; clicks on the bar rely on this reference
        // being set.
        mShowPlayerListener = (BaseSubSectionFragment.ShowPlayerListener) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // The controller is detached first, then the player listener is cleared.
        mInPlayerMiniPlayerController.onDetach();
        mShowPlayerListener = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mInPlayerMiniPlayerController.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mInPlayerMiniPlayerController.onResume();
        // When the controller cannot play and the bar is on screen, the button is forced into its
        // pause state on every resume.
        if (!mInPlayerMiniPlayerController.isAbleToPlay() && getView().getVisibility() == View.VISIBLE)
        {
            PlayPauseButtonSetter.setStatusPause(mPlayPauseButton);
        }
    }

    @Override
    public Context getContext()
    {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void liveChanged(Live live)
    {
        mHeartView.liveHadChanged(live);
    }

    @Override
    public void loadDataFromController(MiniPlayerController controller)
    {
        View v = getView();
        // The controller may call this when no view exists; the update is then skipped entirely.
        if (v != null)
        {
            // The bar is made visible as soon as data is loaded into it.
            v.setVisibility(View.VISIBLE);

            final JPillowNetworkImageView image = v.findViewById(R.id.fragment_mini_player_logo);
            controller.setImageView(image);
            final TextView textView = v.findViewById(R.id.fragment_mini_player_description);
            textView.setText(controller.getText());
            final TextView descriptionSmallView = v.findViewById(R.id.fragment_mini_player_description_small);
            final String description = controller.getDescription();
            // A null or empty description hides the small text with GONE, so it takes no layout
            // space.
            if (description != null && !description.isEmpty())
            {
                // The description is rendered as HTML markup, not as plain text.
                descriptionSmallView.setText(Html.fromHtml(description));
                descriptionSmallView.setVisibility(View.VISIBLE);
            }
            else
            {
                descriptionSmallView.setVisibility(View.GONE);
            }

            mHeartView.setProduct(controller.getProduct());
            mHeartView.setIsError(controller.getIsError());
            // Makes likes from the heart arrive in onPressLike.
            mHeartView.setOnLikeListener(this);

        }
    }

    @Override
    public void musicStatusChanged(MusicStatus musicStatus)
    {
        // The button image, its click action, the bar background and the loading animation are all
        // derived from the same status.
        PlayPauseButtonSetter.changeAnimatedImageButton(mPlayPauseButton, musicStatus);
        // The click listener is rebuilt on each status change, so the button always acts on the
        // latest status.
        mPlayPauseButton.setOnClickListener(PlayPauseButtonSetter.createOnClickListener(mInPlayerMiniPlayerController.getRemoteController(), musicStatus));
        getView().setBackgroundResource(PlayPauseButtonSetter.getBackGroundResources(musicStatus));
        // The button animates only while the status reports that data is loading.
        mPlayPauseButton.setIsAnimation(musicStatus.isLoadingData());
    }

    @Override
    public void onPressLike(JPillowObject jPillowObject)
    {
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstFavoriteAddedEvent(R.string.event_add_to_favorites_miniplayer, jPillowObject,getActivity()));
    }
}
