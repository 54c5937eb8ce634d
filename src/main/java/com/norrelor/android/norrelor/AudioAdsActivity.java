/*
 * Full-screen view for an audio ad currently playing in the music player: a progress bar with a
 * minutes:seconds timer, play/pause, an optional skip button and an optional clickable banner.
 * onCreate binds the views and waits for the banner frame's first layout to learn its size;
 * onStart attaches the progress controller and the mini-player controller, whose callback delivers
 * the current product. The banner loads once both the product and the size are known, whichever
 * comes second calls loadAdImage. The creative-view event is sent once per screen, with that flag
 * kept in the saved state, and the screen closes when playback stops or fails, the product is not
 * an ad, or skip is pressed.
 */
package com.norrelor.android.norrelor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.belmelio.www.jpillow.model.ads.AdsProductImage;
import com.norrelor.android.library.miniplayer.InPlayerMiniPlayerController;

import pl.elsatec.newradio.ads.AdsUtils;
import pl.elsatec.newradio.utils.MiniPlayerController;
import pl.elsatec.newradio.utils.PlayPauseButtonSetter;
import pl.elsatec.newradio.utils.PlayerProgressController;
import pl.elsatec.newradio.utils.audioads.AdsTriggerExecutor;
import pl.elsatec.newradio.utils.audioads.AudioAdsImageUtils;
import pl.elsatec.newradio.utils.image.ImageProviderServer;
import pl.elsatec.newradio.views.LoadingImageView;
import pl.elsatec.newradio.views.PlayerProgressBar;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class AudioAdsActivity extends BaseActivity {

    private static final String TAG = AudioAdsActivity.class.getName();
    /**
     * Bundle key for mWasImpressionSend.
     */
    private static final String WAS_IMPRESSION_SEND = "WAS_IMPRESSION_SEND";

    private ImageView mAdsImage;
    private FrameLayout mAdsImageFrame;
    /**
     * Banner size from AdsUtils; stays 0 until the frame's first layout and is used as the signal
     * that the size is known.
     */
    private int mAdsSize;
    private InPlayerMiniPlayerController mInPlayerMiniPlayerController = new InPlayerMiniPlayerController();
    private ImageProviderServer.ImageProvider mImageProvider;
    private AdsTriggerExecutor mAdsTriggerExecutor;
    private LoadingImageView mPlayPauseButton;

    /**
     * Timer shows only two-digit minute and second and ignores the hour: minute 3, second 7 gives
     * "03:07".
     */
    private PlayerProgressController mPlayerProgressController = new PlayerProgressController() {
        @Override
        protected String getTextTimer(long hour, long minute, long second) {
            return String.format("%02d:%02d", minute, second);
        }
    };

    private ImageView mSkipButton;
    /**
     * Whether the creative-view event has already been sent; restored in onCreate so recreation
     * does not send it again.
     */
    private boolean mWasImpressionSend;
    private AdsProduct adsProduct;

    @Override
    public void onStart() {
        super.onStart();
        mPlayerProgressController.onAttach(this);
        mImageProvider = ImageProviderServer.getProvider();

        mInPlayerMiniPlayerController.setMiniplayer(new InPlayerMiniPlayerController.MiniPlayerInterface() {

            @Override
            public Context getContext() {
                return AudioAdsActivity.this;
            }

            @Override
            public void musicStatusChanged(MusicStatus musicStatus) {
                // The click listener is rebuilt on every status change so that play/pause acts on
                // the current status.
                PlayPauseButtonSetter.changeAnimatedImageButton(mPlayPauseButton, musicStatus);
                mPlayPauseButton.setOnClickListener(PlayPauseButtonSetter.createOnClickListener(mPlayerProgressController.getRemoteMusicServiceCommunication(), musicStatus));
                mPlayerProgressController.musicStatusChanged(musicStatus);

                // A failed player or a stopped one closes the ad screen, since there is no longer
                // an ad to show.
                if (MusicPlayer.checkIfPlayerFailed(musicStatus) || musicStatus.getMusicPlayerStatus() == MusicPlayer.MUSIC_PLAYER_STOPPED){
                    closeAd();
                }
            }

            @Override
            public void liveChanged(Live live) {

            }

            @Override
            public void loadDataFromController(MiniPlayerController miniPlayerController) {
                mPlayerProgressController.reset();

                // Anything other than an AdsProduct, including null, closes the screen.
                if (!(miniPlayerController.getProduct() instanceof AdsProduct)){
                    closeAd();
                    return;
                }

                adsProduct = (AdsProduct) miniPlayerController.getProduct();
                loadSkipText();
                // Without a measured size the banner waits for the layout listener in onCreate to
                // call loadAdImage.
                if (mAdsSize != 0) {
                    loadAdImage();
                }
            }
        });
        mInPlayerMiniPlayerController.onAttach();
    }

    private void closeAd() {
        finish();
    }

    /**
     * A null skip event hides the skip button. Pressing skip sends the skip tracking request,
     * fast-forwards playback and closes the screen.
     */
    private void loadSkipText() {
        final String skip = adsProduct.getAdsProductTracking().getSkipEvent();
        if (skip == null){
            mSkipButton.setVisibility(View.GONE);
            return;
        }
        mSkipButton.setVisibility(View.VISIBLE);
        mSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdsTriggerExecutor.request(skip);
                mPlayerProgressController.fastForward();
                closeAd();
            }
        });

    }

    private void loadAdImage() {
        // Chooses the image matching mAdsSize; with no image or no web URL the method returns
        // before loading anything and no impression is sent.
        final AdsProductImage image = AudioAdsImageUtils.getAdImage(adsProduct.getImageAds(), mAdsSize);
        if (image == null || image.getWebURL() == null){
            return;
        }
        mImageProvider.requestImage(mAdsImage, new ImageProviderServer.ImageSettingListener() {
            @Override
            public String getURL() {
                // The URL goes through the trigger executor's parseUrl each time the provider asks
                // for it.
                return mAdsTriggerExecutor.parseUrl(image.getWebURL());
            }

            @Override
            public int getDefaultResId() {
                return 0;
            }

            @Override
            public int getErrorResId() {
                return 0;
            }

            @Override
            public Context getContext() {
                return AudioAdsActivity.this;
            }
        });

        // Sent only on the first successful image choice, even if loadAdImage runs again for the
        // same screen.
        if (!mWasImpressionSend){
            mAdsTriggerExecutor.request(image.getAdsProductTracking().getCreativeViewEvent());
            mWasImpressionSend = true;
        }

        // Without a click URL the banner keeps no click action.
        if (image.getClickUrl() == null){
            return;
        }

        mAdsImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the click URL with ACTION_VIEW in whatever app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.getClickUrl())));
            }
        });
    }

    /**
     * Both overloads store the impression flag, so either save path keeps it for the recreated
     * activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(WAS_IMPRESSION_SEND, mWasImpressionSend);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putBoolean(WAS_IMPRESSION_SEND, mWasImpressionSend);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    /**
     * Back does nothing, so the screen can only be left by skip, a product change or the end of
     * playback.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_ads);
        PlayerProgressBar progressBar = findViewById(R.id.audio_ads_progress);
        mAdsTriggerExecutor = new AdsTriggerExecutor(this);
        mPlayerProgressController.setProgresBar(progressBar);
        mPlayPauseButton = findViewById(R.id.audio_ads_play_pause_button);
        mPlayerProgressController.setTimeEnd(findViewById(R.id.audio_ads_progress_text));
        mAdsImage = findViewById(R.id.audio_ads_image);
        mAdsImageFrame = findViewById(R.id.audio_ads_image_container);
        mSkipButton = findViewById(R.id.audio_ads_close_image);

        // Measured sizes are 0 before the first layout, so the size is computed in a one-shot
        // layout listener that removes itself on its first call.
        ViewTreeObserver vto = mAdsImageFrame.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAdsImageFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mAdsSize = AdsUtils.getAudioAdsBannerSize(mAdsImageFrame.getMeasuredWidth(), mAdsImageFrame.getMeasuredHeight());
                // Loads the banner now if the product arrived before layout finished.
                if (adsProduct != null) {
                    loadAdImage();
                }
            }
        });
        if (savedInstanceState != null) {
            mWasImpressionSend = savedInstanceState.getBoolean(WAS_IMPRESSION_SEND, false);
        }
    }

    @Override
    public String geAnalyticsTag() {
        return "AudioAd";
    }

    /**
     * Detaches both controllers attached in onStart, so no callbacks reach a stopped activity.
     */
    @Override
    public void onStop() {
        super.onStop();
        mPlayerProgressController.onDetach();
        mInPlayerMiniPlayerController.onDetach();
    }

    /**
     * Pause and resume are forwarded to both controllers in the same order.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPlayerProgressController.onPause();
        mInPlayerMiniPlayerController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayerProgressController.onResume();
        mInPlayerMiniPlayerController.onResume();
    }


}
