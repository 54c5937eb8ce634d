/*
 * Plays an audio ad product and then hands over to the product the ad wraps. Seeking, rewinding
 * and track skipping do nothing, and both fast-forward and the natural end switch to the actual
 * product. A ProgressRefresher is restarted on each new product selection and asks the controller
 * for a status, and each status update goes to the refresher and the trigger controller. The
 * trigger controller gets the AdsProduct when a track change is registered, begins its state when
 * playback starts, and ends it once the actual product is loaded.
 */
package pl.zalbeno.vlcservice.playercontroller;

import android.util.Log;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.ads.AdsProduct;

import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.ProgressRefresher;
import pl.elsatec.newradio.utils.audioads.AudioAdsMusicPlayerTriggerController;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class AudioAdsMusicPlayerControlState extends ProductMusicPlayerControlState {
    private static final String TAG = AudioAdsMusicPlayerControlState.class.getName();

    /**
     * When the refresher wants a new status, it asks the controller to send one.
     */
    private ProgressRefresher mProgressRefresher = new ProgressRefresher() {
        @Override
        protected void requestRefreshMusicStatus() {
            AudioAdsMusicPlayerControlState.this.getMusicPlayerController().requestSendStatus();
        }
    };
    private final AudioAdsMusicPlayerTriggerController mAudioAdsMusicPlayerTriggerController;

    public AudioAdsMusicPlayerControlState(NorrelorServiceMusicPlayerController musicPlayerController) {
        super(musicPlayerController);
        mAudioAdsMusicPlayerTriggerController=new AudioAdsMusicPlayerTriggerController(musicPlayerController.getContext());
    }

    /**
     * Seek, rewind, next and previous are no-ops while an ad plays, so fast-forward is the only
     * early exit.
     */
    @Override
    public void seekTo(int milliseconds) {

    }

    @Override
    public void fastForward() {
        startActualProduct();
    }

    @Override
    public void rewind() {

    }

    @Override
    public void nextTrack() {

    }

    @Override
    public void previousTrack() {

    }

    @Override
    public int getNowPlayingType() {
        // Ads report BUFFERED, the same type as chapters.
        return MusicPlayer.DataStorageListener.BUFFERED;
    }

    @Override
    public void onNewProductSelected() {
        super.onNewProductSelected();
        // Stopping before starting gives each new product a fresh refresh cycle.
        mProgressRefresher.stopRefresh();
        mProgressRefresher.startRefresh();
    }

    @Override
    public void mediaPlayerStartedPlaying() {
        super.mediaPlayerStartedPlaying();
        // After the inherited start handling, any pending start position is applied before the
        // trigger state begins.
        checkIfNeedToSeep();
        mAudioAdsMusicPlayerTriggerController.beginState();
    }

    @Override
    public void onUpdateMusicStatus(MusicStatus status) {
        super.onUpdateMusicStatus(status);
        mProgressRefresher.musicStatusChanged(status);
        mAudioAdsMusicPlayerTriggerController.checkState(status);
    }

    @Override
    public void endReached() {
        super.endReached();
        // Stores the moment the ad finished, as milliseconds from System.currentTimeMillis(),
        // before switching to the actual product.
        MyPref myPref = MyPref.getInstance();
        myPref.setAudioAdsShowTime(System.currentTimeMillis());
        startActualProduct();
    }

    /**
     * The now-playing product must be an AdsProduct. Its actual product's JSON and permalink
     * replace the track data (third argument false), then the refresher stops and the trigger
     * state ends. Both fastForward and endReached use this.
     */
    private void startActualProduct() {
        AdsProduct adsProduct=(AdsProduct)getLiveData().getNowPlaying();
        Product actualProduct = adsProduct.getActualProduct();
        getMusicPlayerController().resetTrackData(actualProduct.getJsonObject().toString(), actualProduct.getPermalink(), false);
        mProgressRefresher.stopRefresh();
        mAudioAdsMusicPlayerTriggerController.endState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProgressRefresher.stopRefresh();
    }

    @Override
    protected void onMediaPlayerStartedPlaying() {
        Log.d(TAG, "onMediaPlayerStartedPlaying() called");
    }

    @Override
    protected void onChangeTrackSpecialRegest(Product product) {
        // The cast requires an AdsProduct, and the trigger controller keeps it for its later
        // checks.
        mAudioAdsMusicPlayerTriggerController.setProduct((AdsProduct)product);
        Log.d(TAG, "onChangeTrackSpecialRegest() called with: product = [" + product + "]");
    }
}
