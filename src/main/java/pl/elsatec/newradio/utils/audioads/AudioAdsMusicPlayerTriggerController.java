/*
 * Fires ad tracking URLs as an audio ad plays, through a chain of state objects that share the
 * controller's current product and executor. setProduct must be called first and resets to the
 * idle state; beginState sends impressions and the start event; checkState is then fed playback
 * status to fire the 25%, 50% and 75% events once each, in order; endState sends the completed
 * event and returns to idle. A state whose event is null is skipped in favour of its successor
 * without sending anything.
 */
package pl.elsatec.newradio.utils.audioads;

import android.content.Context;

import com.belmelio.www.jpillow.model.ads.AdsProduct;

import pl.zalbeno.musicplayer.player.MusicStatus;

public class AudioAdsMusicPlayerTriggerController {
    private static final String TAG = AudioAdsMusicPlayerTriggerController.class.getName();


    private AudioAdsMusicEventState mState;
    private AdsTriggerExecutor mAdsTriggerExecutor;
    private AdsProduct mProduct;

    public AudioAdsMusicPlayerTriggerController(Context context) {
        mAdsTriggerExecutor = new AdsTriggerExecutor(context);
    }

    /**
     * Throws NullPointerException if called before setProduct, as mState is still null.
     */
    public void checkState(MusicStatus musicStatus) {
        mState.checkState(musicStatus);
    }

    public void setProduct(AdsProduct product) {
        this.mProduct = product;
        moveToState(new NonetAudioAdsMusicEventState());
    }

    /**
     * If the completed event is null, moveToState has already passed on to the idle state, so the
     * instanceof check keeps it from firing.
     */
    public void endState() {
        moveToState(new CompletedAudioAdsMusicEventState());
        if (mState instanceof CompletedAudioAdsMusicEventState) {
            mState.triggerAndMove();
        }

    }

    /**
     * Impressions go out even when the start event is null. The start state's triggerAndMove moves
     * on with a null status, which the time states treat as not reached, so they wait for the next
     * checkState.
     */
    public void beginState() {
        triggerImpressions();
        moveToState(new BeginAudioAdsMusicEventState());
        if (mState instanceof BeginAudioAdsMusicEventState) {
            mState.triggerAndMove();
        }
    }

    private void triggerImpressions() {
        if (mProduct.getImpressions() != null){
            mAdsTriggerExecutor.request(mProduct.getImpressions());
        }
    }

    /**
     * Used after a state fires: a supported next state is checked at once against the same status,
     * so one status update can fire several quartiles. With duration 30000 and time 20000, 25%
     * (7500) and 50% (15000) fire in one call, and 75% (22500) waits.
     */
    private void moveToState(AudioAdsMusicEventState audioAdsMusicEventState, MusicStatus musicStatus) {
        this.mState = audioAdsMusicEventState;
        // An unsupported state is skipped with the status-free overload, so the state after it is
        // not checked until the next checkState.
        if (!mState.isSupported()){
            mState.moveToNextState();
        }else {
            mState.checkState(musicStatus);

        }
    }

    private void moveToState(AudioAdsMusicEventState audioAdsMusicEventState) {
        this.mState = audioAdsMusicEventState;
        if (!audioAdsMusicEventState.isSupported()){
            mState.moveToNextState();
        }
    }


    abstract class AudioAdsMusicEventState {
        private void moveToNextState() {

            moveToState(nextState());
        }

        private void moveToNextState(MusicStatus musicStatus) {
            moveToState(nextState(),musicStatus);
        }

        private void checkState(MusicStatus musicStatus){
            if (isStateCompleted(musicStatus)){
                triggerAndMove(musicStatus);
            }
        }


        private void triggerAndMove(MusicStatus musicStatus) {
                trigger();
                moveToNextState(musicStatus);
        }

        protected abstract boolean isStateCompleted(MusicStatus musicStatus);
        protected abstract AudioAdsMusicEventState nextState();
        protected abstract String getEvent();
        /**
         * The idle state returns an empty string, so it counts as supported and the chain stops
         * there instead of asking it for a next state.
         */
        protected boolean isSupported() {

            return getEvent() != null;
        }
        protected void trigger() {
            mAdsTriggerExecutor.request(getEvent());
        }
        public void triggerAndMove() {
            triggerAndMove(null);
        }
    }


    private class BeginAudioAdsMusicEventState extends AudioAdsMusicEventState {

        @Override
        protected boolean isStateCompleted(MusicStatus musicStatus) {
            return true;
        }

        @Override
        protected AudioAdsMusicEventState nextState() {
            return new FirstPartAudioAdsMusicEventState();
        }

        @Override
        protected String getEvent() {
            return mProduct.getAdsProductTracking().getStartEvent();
        }
    }

    private class FirstPartAudioAdsMusicEventState extends TimeStateAdsMusicEventState {
        public FirstPartAudioAdsMusicEventState() {
            super(0.25f);
        }

        @Override
        protected AudioAdsMusicEventState nextState() {
            return new MidPointAudioAdsMusicEventState();
        }

        @Override
        protected String getEvent() {
            return mProduct.getAdsProductTracking().getFirstQuartileEvent();
        }
    }

    private class MidPointAudioAdsMusicEventState extends TimeStateAdsMusicEventState {

        private MidPointAudioAdsMusicEventState() {
            super(0.5f);
        }

        @Override
        protected AudioAdsMusicEventState nextState() {
            return new ThirdPartAudioAdsMusicEventState();
        }

        @Override
        protected String getEvent() {
            return mProduct.getAdsProductTracking().getMidPointdEvent();
        }
    }

    private class ThirdPartAudioAdsMusicEventState extends TimeStateAdsMusicEventState {

        private ThirdPartAudioAdsMusicEventState() {
            super(0.75f);
        }

        @Override
        protected AudioAdsMusicEventState nextState() {
            return new NonetAudioAdsMusicEventState();
        }

        @Override
        protected String getEvent() {
            return mProduct.getAdsProductTracking().getThirPointdEvent();
        }
    }

    private class CompletedAudioAdsMusicEventState extends AudioAdsMusicEventState {

        @Override
        protected boolean isStateCompleted(MusicStatus musicStatus) {
            return true;
        }

        @Override
        protected AudioAdsMusicEventState nextState() {
            return new NonetAudioAdsMusicEventState();
        }

        @Override
        protected String getEvent() {
            return mProduct.getAdsProductTracking().getCompletedEvent();
        }
    }


    private abstract class TimeStateAdsMusicEventState extends AudioAdsMusicEventState {
        private final float mDurationFraction;


        private TimeStateAdsMusicEventState(float durationFraction) {
            this.mDurationFraction = durationFraction;
        }

        @Override
        protected boolean isStateCompleted(MusicStatus musicStatus) {
            // A known, positive duration is required, and time must strictly exceed the fraction:
            // with duration 1000 the first quartile fires at time 251, not at 250.
            return musicStatus != null && musicStatus.getDuration() > 0 && musicStatus.getTime() > musicStatus.getDuration() * mDurationFraction;

        }
    }

    /**
     * Never completes, so checkState does nothing here until beginState or setProduct replaces it.
     */
    private class NonetAudioAdsMusicEventState extends AudioAdsMusicEventState {

        @Override
        protected boolean isStateCompleted(MusicStatus musicStatus) {
            return false;
        }

        @Override
        protected AudioAdsMusicEventState nextState() {
            return null;
        }

        @Override
        protected String getEvent() {
            return "";
        }
    }
}
