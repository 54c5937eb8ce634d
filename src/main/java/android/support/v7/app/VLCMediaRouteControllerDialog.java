/*
 * A cast controller dialog that replaces the default media controls with a custom mini player
 * view. The view is built in onCreateMediaControlView, and while the dialog is attached to its
 * window an InPlayerMiniPlayerController feeds it track text, artwork and playback status through
 * a MiniPlayerInterface callback. Attaching registers the callback and then calls onAttach and
 * onResume; detaching calls onPause and onDetach in the reverse order. The callbacks write into
 * the views found at inflation, so they assume the control view was created before any data
 * arrives.
 */
package android.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Live;
import com.norrelor.android.library.miniplayer.InPlayerMiniPlayerController;
import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.MiniPlayerController;
import pl.elsatec.newradio.utils.PlayPauseButtonSetter;
import pl.elsatec.newradio.views.LoadingImageView;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class VLCMediaRouteControllerDialog extends MediaRouteControllerDialog {

    private static final String TAG = VLCMediaRouteControllerDialog.class.getSimpleName();

    private JPillowNetworkImageView mArt;
    private LoadingImageView        mPlayPauseButton;
    private View                    mControls;
    private RelativeLayout          mPlayerContainer;
    private InPlayerMiniPlayerController mInPlayerMiniPlayerController = new InPlayerMiniPlayerController();
    /**
     * Kept so the mini player callback can hand out the context the dialog was built with.
     */
    private final     Context       mContext;

    public VLCMediaRouteControllerDialog(final Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public View onCreateMediaControlView(Bundle savedInstanceState) {
        // Inflated with no parent; a click on this view that no child consumes dismisses the
        // dialog.
        mControls = this.getLayoutInflater().inflate(R.layout.cast_player, null);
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
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mInPlayerMiniPlayerController.setMiniplayer(new InPlayerMiniPlayerController.MiniPlayerInterface() {
            @Override
            public android.content.Context getContext() {
                return mContext;
            }

            @Override
            public void loadDataFromController(MiniPlayerController controller) {
                // The player area is shown only once data arrives; the small description line is
                // hidden when the controller gives null or empty text and is otherwise rendered as
                // HTML.
                mPlayerContainer.setVisibility(View.VISIBLE);
                TextView textView = mControls.findViewById(R.id.cast_player_description);
                textView.setText(controller.getText());
                TextView textViewDescription = mControls.findViewById(R.id.cast_player_description_small);
                controller.setBigImageView(mArt);
                String description = controller.getDescription();
                if (description != null && !description.isEmpty()) {
                    textViewDescription.setText(Html.fromHtml(description));
                    textViewDescription.setVisibility(View.VISIBLE);
                } else {
                    textViewDescription.setVisibility(View.GONE);
                }
            }

            @Override
            public void musicStatusChanged(MusicStatus musicStatus) {
                PlayPauseButtonSetter.changeAnimatedImageButton(mPlayPauseButton, musicStatus);
                // The click listener is rebuilt on every status change, so a tap is always built
                // from the latest status and the current remote controller.
                mPlayPauseButton.setOnClickListener(PlayPauseButtonSetter.createOnClickListener(mInPlayerMiniPlayerController.getRemoteController(), musicStatus, com.norrelor.cast.R.string.event_cast_play));
                mControls.setBackgroundResource(PlayPauseButtonSetter.getBackGroundResources(musicStatus));
                // The button animates only while the status reports that data is loading.
                mPlayPauseButton.setIsAnimation(musicStatus.isLoadingData());
            }

            @Override
            public void liveChanged(Live live) {

            }
        });
        mInPlayerMiniPlayerController.onAttach();
        mInPlayerMiniPlayerController.onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        // Pause comes before detach, mirroring the attach-then-resume order used when the dialog
        // is attached.
        super.onDetachedFromWindow();
        mInPlayerMiniPlayerController.onPause();
        mInPlayerMiniPlayerController.onDetach();
    }
}
