/*
 * A media route controller dialog whose control area is a custom cast player layout, which a
 * mini-player controller fills while the dialog is attached. onCreateMediaControlView inflates the
 * layout and caches its views. onAttachedToWindow registers callbacks that write text, artwork and
 * play/pause state into those cached views, then starts the controller. onDetachedFromWindow stops
 * it in reverse order. The callbacks use the cached views without null checks, so
 * onCreateMediaControlView must have run before the controller reports anything.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteControllerDialog;

import com.belmelio.www.jpillow.model.Live;
import com.norrelor.android.library.miniplayer.InPlayerMiniPlayerController;
import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.MiniPlayerController;
import pl.elsatec.newradio.utils.PlayPauseButtonSetter;
import pl.elsatec.newradio.views.LoadingImageView;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class VLCMediaRouteControllerDialog extends MediaRouteControllerDialog {

    private static final String TAG = "VLCMediaRouteControllerDialog";

    private final Context mContext;

    /**
     * A single controller per dialog, created with the field so it already exists when the attach
     * callbacks are wired to it.
     */
    private InPlayerMiniPlayerController mInPlayerMiniPlayerController = new InPlayerMiniPlayerController();

    private View mControls;
    private RelativeLayout mPlayerContainer;
    private LoadingImageView mPlayPauseButton;
    private JPillowNetworkImageView mArt;

    public VLCMediaRouteControllerDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback target is set before onAttach and onResume below, so the controller has
        // somewhere to report as soon as it starts.
        mInPlayerMiniPlayerController.setMiniplayer(new InPlayerMiniPlayerController.MiniPlayerInterface() {
            @Override
            public Context getContext() {
                return mContext;
            }

            @Override
            public void liveChanged(Live live) {
            }

            @Override
            public void loadDataFromController(MiniPlayerController controller) {

                //update visibility
                mPlayerContainer.setVisibility(View.VISIBLE);

                //update info
                TextView castPlayerDescription = mControls.findViewById(R.id.cast_player_description);
                castPlayerDescription.setText(controller.getText());

                //update picture
                TextView castPlayerDescriptionSmall = mControls.findViewById(R.id.cast_player_description_small);
                controller.setBigImageView(mArt);
                String description = controller.getDescription();
                // A null or empty description hides the small line with GONE instead of showing
                // blank text. Otherwise the HTML in the description is rendered as styled text.
                if (description != null && !description.isEmpty()) {
                    castPlayerDescriptionSmall.setText(
                            Html.fromHtml(description)
                    );
                    castPlayerDescriptionSmall.setVisibility(View.VISIBLE);
                } else {
                    castPlayerDescriptionSmall.setVisibility(View.GONE);
                }

            }

            @Override
            public void musicStatusChanged(MusicStatus musicStatus) {
                PlayPauseButtonSetter.changeAnimatedImageButton(mPlayPauseButton, musicStatus);
                // The listener is rebuilt on every status change because it is created from the
                // status passed in. It acts through the controller's remote controller and tags
                // the play-button event string.
                mPlayPauseButton.setOnClickListener(
                        PlayPauseButtonSetter.createOnClickListener(mInPlayerMiniPlayerController.getRemoteController(), musicStatus, com.norrelor.android.library.R.string.event_play_button)
                );
                mControls.setBackgroundResource(PlayPauseButtonSetter.getBackGroundResources(musicStatus));
                // The button animates only while the status reports that data is loading.
                mPlayPauseButton.setIsAnimation(musicStatus.isLoadingData());
            }
        });
        mInPlayerMiniPlayerController.onAttach();
        mInPlayerMiniPlayerController.onResume();
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        // The layout is inflated with a null parent. Tapping the area outside the play button
        // dismisses the dialog.
        mControls = getLayoutInflater().inflate(R.layout.cast_player, null);
        mControls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPlayerContainer = mControls.findViewById(R.id.cast_player_container);
        mPlayPauseButton = mControls.findViewById(R.id.cast_player_play_pause);
        mArt = mControls.findViewById(R.id.cast_player_art);
        return mControls;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing happens before detaching, the reverse of the onAttach then onResume order used
        // on attach.
        mInPlayerMiniPlayerController.onPause();
        mInPlayerMiniPlayerController.onDetach();
    }
}
