/*
 * Handles a track change on the player controller. It parses the product JSON into live data and
 * records the stream. When the controller reports that playing can start, it hands off to a
 * subclass, which usually finishes with loadTrackAndPlay. A product whose permalink differs from
 * the one now playing refreshes the live data, parent podcast, description, remote-control next
 * button and lock screen. Selecting the same permalink again leaves all of these untouched.
 */
package pl.zalbeno.vlcservice.trackchange;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.liveresorce.LiveData;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

public abstract class TrackChangeController {

    protected final NorrelorServiceMusicPlayerController mPlayerController;

    public TrackChangeController(NorrelorServiceMusicPlayerController playerController) {
        Check.Argument.isNotNull(playerController,"NorrelorServiceMusicPlayerController");
        mPlayerController=playerController;
    }

    public void loadTrack(String json, PlayerStream stream) {
        // Live data is updated even when playback is not allowed, so the stream is recorded before
        // the permission check.
        initLiveData(json,stream);
        if (mPlayerController.isPossibleToStartPlaying()) {
            everythingIsGoodICanLoadData(stream);
        }
    }

    public void initLiveData(String json, PlayerStream stream) {
        // With a null json only the stream is replaced, and product data from an earlier call
        // stays.
        if(json !=null){
            Product product= JPillowObjectsFactory.parseProduct(json);
            loadFromJson(product, json);
        }
        LiveData liveData=mPlayerController.getLiveData();
        liveData.setStream(stream);
    }

    private void loadFromJson( Product product,String json) {
        LiveData liveData=mPlayerController.getLiveData();

        if (liveData.getNowPlaying()==null || !product.getPermalink().equals(liveData.getNowPlayingPermalink())) {
            liveData.setNewPlaying(product);
            checkIfHasParent(product);
            liveData.setJson(json);
            mPlayerController.onNewProductSelected(product);
            liveData.createDescriptionInterface(mPlayerController);
            mPlayerController.setRemoteControlNextButtonVisible();
            mPlayerController.setLockScreenDescription();
        }
    }

    private void checkIfHasParent(Product currentProduct) {
        boolean checkIfParentDeleted = false;
        LiveData liveData=mPlayerController.getLiveData();
        if (liveData.getNowPlaying() != null && currentProduct.getType().equals("chapter")) {
            checkIfParentDeleted = true;
        }
        // A chapter belonging to the podcast whose JSON is already held keeps that parent. Every
        // other case clears it.
        if (checkIfParentDeleted && liveData.getParentJson() != null && ((Chapter) currentProduct)
                .getPodcastPermalink().equals(liveData.getParentJsonPermalink())) {
            return;
        } else {
            liveData.setParentJson(null);
        }
        // Only chapters fetch their podcast, with the controller passed as the listener for the
        // reply.
        if (checkIfParentDeleted) {
            JPillowManager.getInstance().getPodcast(((Chapter) currentProduct)
                    .getPodcastPermalink(),mPlayerController);
        }
    }

    protected void  loadTrackAndPlay(PlayerStream stream){
        loadTrack(stream);
        startPlaying();
    }

    public void startPlaying() {
        int playerStatus = mPlayerController.getPlayerStatus().getMusicPlayerStatus();
        // Play is sent only from the created or buffering state. A player that is already playing,
        // paused or stopped is left as it is.
        if (playerStatus == MusicPlayer.MUSIC_PLAYER_CREATED || playerStatus == MusicPlayer.MUSIC_PLAYER_BUFFERING) {
            mPlayerController.play();
        }
    }

    protected void loadTrack(PlayerStream stream) {
        // The track is set before the live callback is registered.
        mPlayerController.setTrack(stream);
        mPlayerController.setLiveCallBack();
    }

    protected abstract void everythingIsGoodICanLoadData(PlayerStream stream);
}
