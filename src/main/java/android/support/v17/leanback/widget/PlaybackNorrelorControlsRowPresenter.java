package android.support.v17.leanback.widget;

import androidx.leanback.widget.PlaybackControlsRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

/**
 * The playback controls row presenter that can give the focus back to the controls row, after
 * the rows below it were reloaded.
 */
public class PlaybackNorrelorControlsRowPresenter extends PlaybackControlsRowPresenter {
    private RowPresenter.ViewHolder mViewHolder;

    public PlaybackNorrelorControlsRowPresenter(Presenter descriptionPresenter) {
        super(descriptionPresenter);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        mViewHolder = vh;
    }

    public void requestFocus() {
        if (mViewHolder != null) {
            mViewHolder.view.requestFocus();
        }
    }
}
