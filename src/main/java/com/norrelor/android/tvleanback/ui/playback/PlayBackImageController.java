/*
 * Shows the now-playing cover in the playback controls row. ImageRefresher chooses the URI and
 * calls onImageUriChange. That URI is loaded with Glide, centre-cropped to 240 by 240 and placed
 * in the controls row, and the row adapter is then told its first item changed so the row redraws.
 * Lifecycle calls go straight to the refresher. setup must run before update, because it gives the
 * refresher its session source and loads the placeholder shown on failure.
 */
package com.norrelor.android.tvleanback.ui.playback;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.ui.PlaybackOverlayFragment;
import com.norrelor.android.tvleanback.ui.playback.image.ImageRefresher;

public class PlayBackImageController extends PlayBackPartController implements RequestListener<Drawable>, ImageRefresher.ImageRefreshListener {
    private static final int CARD_WIDTH = 240;
    private static final int CARD_HEIGHT = 240;
    private PlaybackOverlayFragment.OnStoreSession mOnStoreSession;
    ImageRefresher mImageRefresher  = new ImageRefresher(this);
    private Drawable mDrawable;
    private String mImageUri;

    public PlayBackImageController(PlaybackOverlayFragment fragment) {
        super(fragment);
    }

    @Override
    public void update() {
        mImageRefresher.update();
    }

    @Override
    public void onPause() {
        mImageRefresher.onPause();
    }

    @Override
    public void onResume() {
        mImageRefresher.onResume();

    }

    @Override
    public void setup() {
        // The session source comes from the hosting activity only when that activity implements
        // OnStoreSession; otherwise null is passed on to the refresher.
        if(mOverlayFragment.getActivity() instanceof  PlaybackOverlayFragment.OnStoreSession) {
            mOnStoreSession = (PlaybackOverlayFragment.OnStoreSession) mOverlayFragment.getActivity();
        }
        mDrawable = mOverlayFragment.getResources().getDrawable(R.drawable.placeholder_logo);
        mImageRefresher.setOnStoreSession(mOnStoreSession);
    }
    private void refreshImage(Drawable resource) {
        mOverlayFragment.getPlaybackControlsRow().setImageDrawable(resource);
        ArrayObjectAdapter adapter = mOverlayFragment.getRowAdapter();
        // Only the first position is marked as changed, and an empty adapter gets no notification
        // at all.
        if(adapter.size() > 0) {
            adapter.notifyArrayItemRangeChanged(0, 1);
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        refreshImage(mDrawable);
        // Returning true marks the failure as handled, so Glide does not hand it to the target,
        // and the placeholder is set here instead.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public void onImageUriChange(String uri) {
        mImageUri = uri;
        Glide.with(mOverlayFragment.getActivity())
                .load(uri).centerCrop()
                .error(mDrawable) .listener(this).into(new SimpleTarget<Drawable>(CARD_WIDTH, CARD_HEIGHT) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Loads can overlap when the URI changes each cycle. A result for any URI other
                // than the latest mImageUri is dropped, so an older load cannot replace a newer
                // image.
                if (!TextUtils.equals(uri, mImageUri)) return;
                refreshImage(resource);
            }
        });
    }
}
