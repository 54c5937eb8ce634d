/*
 * Builds the primary and secondary action rows of the playback overlay's controls row and routes
 * their clicks to the host activity. setup must run first. It takes the activity as the
 * OnActionListener, creates the play/pause and favourite actions it keeps for later, fills and
 * attaches both adapters, and registers itself for clicks. update reads the music status from the
 * activity as OnStoreSession and switches the play/pause and favourite icons. It runs at the end
 * of setup, after each click and on resume.
 */
package com.norrelor.android.tvleanback.ui.playback;

import android.content.Context;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ControlButtonPresenterSelector;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.PlaybackControlsRow;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.ui.PlaybackOverlayFragment;

import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;

/**
 * The actions of the playback controls row: previous, rewind, play/pause, fast forward and next
 * in the primary row; favourite, info and minimize in the secondary row. A click goes to the
 * activity's OnActionListener; update shows the play state and whether the item is a favourite.
 */
public class PlayBackActionController extends PlayBackPartController implements OnActionClickedListener {
    /**
     * Null until setup, and update returns early while it is.
     */
    private OnActionListener mListener;
    /**
     * Kept so that update can change their icons and a click can be matched to them by identity.
     */
    private CustomPlayPauseAction mPlayPauseAction;
    private CustomFavoriteAction mFavoriteAction;
    private ArrayObjectAdapter mPrimaryActionsAdapter;
    private ArrayObjectAdapter mSecondaryActionsAdapter;

    public interface OnActionListener {
        void onActionPlayPause();

        void onActionNext();

        void onActionPrev();

        void onActionFastForward();

        void onActionRewind();

        void onActionFavoriteAction();

        void onActionMinimize();

        void onActionInfo();

        boolean isActualFavorite();
    }

    public PlayBackActionController(PlaybackOverlayFragment fragment) {
        super(fragment);
    }

    @Override
    public void setup() {
        Context context = mOverlayFragment.getActivity();
        // The host activity must implement OnActionListener here, and also
        // PlaybackOverlayFragment.OnStoreSession for update, or the casts throw.
        mListener = (OnActionListener) context;
        mPlayPauseAction = PlayBackActionFactory.createPlayPauseAction(context);
        mFavoriteAction = PlayBackActionFactory.createFavoriteAction(context);

        ControlButtonPresenterSelector presenterSelector = new ControlButtonPresenterSelector();
        mPrimaryActionsAdapter = new ArrayObjectAdapter(presenterSelector);
        // The order of these adds is the on-screen order: previous, rewind, play/pause, fast
        // forward, next.
        mPrimaryActionsAdapter.add(PlayBackActionFactory.createSkipPreviousAction(context));
        mPrimaryActionsAdapter.add(PlayBackActionFactory.createRewindAction(context));
        mPrimaryActionsAdapter.add(mPlayPauseAction);
        mPrimaryActionsAdapter.add(PlayBackActionFactory.createFastForwardAction(context));
        mPrimaryActionsAdapter.add(PlayBackActionFactory.createNextAction(context));
        mSecondaryActionsAdapter = new ArrayObjectAdapter(presenterSelector);
        mSecondaryActionsAdapter.add(mFavoriteAction);
        mSecondaryActionsAdapter.add(PlayBackActionFactory.createInformationAction(context));
        mSecondaryActionsAdapter.add(PlayBackActionFactory.createMinimizedAction(context));

        PlaybackControlsRow row = mOverlayFragment.getPlaybackControlsRow();
        row.setPrimaryActionsAdapter(mPrimaryActionsAdapter);
        row.setSecondaryActionsAdapter(mSecondaryActionsAdapter);
        mOverlayFragment.getPlaybackControlsRowPresenter().setOnActionClickedListener(this);
        update();
    }

    @Override
    public void update() {
        if (mListener == null) {
            return;
        }
        MusicStatus status = ((PlaybackOverlayFragment.OnStoreSession) mListener).getSession().getMusicStatus();
        // A null status counts as not playing and shows the play icon. A playing status shows
        // pause, so the button always offers the opposite state.
        boolean playing = status != null && MusicPlayer.checkIfPlayerIsPlaying(status);
        mPlayPauseAction.setIndex(playing ? CustomPlayPauseAction.PAUSE : CustomPlayPauseAction.PLAY);
        mFavoriteAction.setIndex(mListener.isActualFavorite() ? CustomFavoriteAction.SOLID : CustomFavoriteAction.OUTLINE);
        // The actions' indexes were changed in place, so the whole range of each adapter is marked
        // changed to redraw the buttons: five primary items and three secondary ones.
        mPrimaryActionsAdapter.notifyArrayItemRangeChanged(0, mPrimaryActionsAdapter.size());
        mSecondaryActionsAdapter.notifyArrayItemRangeChanged(0, mSecondaryActionsAdapter.size());
    }

    @Override
    public void onActionClicked(Action action) {
        // The two kept actions are compared by identity, and the rest are matched by their
        // resource ids. An action that matches none calls nothing but still refreshes.
        if (action == mPlayPauseAction) {
            mListener.onActionPlayPause();
        } else if (action == mFavoriteAction) {
            mListener.onActionFavoriteAction();
        } else if (action.getId() == R.id.playback_action_next) {
            mListener.onActionNext();
        } else if (action.getId() == R.id.playback_action_previous) {
            mListener.onActionPrev();
        } else if (action.getId() == R.id.playback_action_forward) {
            mListener.onActionFastForward();
        } else if (action.getId() == R.id.playback_action_rewind) {
            mListener.onActionRewind();
        } else if (action.getId() == R.id.playback_action_minimize) {
            mListener.onActionMinimize();
        } else if (action.getId() == R.id.playback_action_info) {
            mListener.onActionInfo();
        }
        // Refreshes right after the listener acts, so a play or favourite toggle shows at once if
        // the listener has already changed the state.
        update();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        update();
    }

    public static class CustomAction extends Action {
        public CustomAction(Context context, int id, int label, int icon) {
            // The label and icon are resolved here from resource ids, and the second label is
            // null.
            super(id, context.getString(label), null, context.getResources().getDrawable(icon));
        }
    }

    public static class CustomFavoriteAction extends PlaybackControlsRow.ThumbsUpAction {
        public CustomFavoriteAction(Context context) {
            super(context);
        }
    }

    public static class CustomPlayPauseAction extends PlaybackControlsRow.PlayPauseAction {
        public CustomPlayPauseAction(Context context) {
            super(context);
        }
    }
}
