/*
 * A text view that shows the name of the product now playing and opens PlaybackActivity on click.
 * Its host drives the lifecycle. onAttach takes the session from the context, which must implement
 * NowPlayingSessionListener. onResume registers the view as a listener and onPause unregisters it,
 * and onDetach drops the session. The view keeps its laid-out visibility until the first product
 * report, then shows that product's name and becomes visible. Live updates and errors change
 * nothing.
 */
package com.norrelor.android.tvleanback.ui.miniplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.tvleanback.ui.PlaybackActivity;

/**
 * Mini player in the title bar of the browse and grid screens: hidden until the screen's now
 * playing session reports a product, then shows its name; a click opens the playback screen.
 */
public class MiniPlayerView extends TextView implements NowPlayingSession.NowPlayingListener {
    private NowPlayingSession mSession;

    public MiniPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaybackActivity.start(getContext());
            }
        });
    }

    public void onAttach() {
        mSession = ((NowPlayingSession.NowPlayingSessionListener) getContext()).getNowPlayingSession();
    }

    public void onResume() {
        // onAttach must run first, because mSession is null before it.
        mSession.registerNowPlayingListener(this);
    }

    public void onPause() {
        mSession.unregisterNowPlayingListener(this);
    }

    public void onDetach() {
        mSession = null;
    }

    public boolean isPartOfFocus(View view) {
        return view == this;
    }

    @Override
    public void refreshBecauseNewProduct(Product nowPlaying, boolean isNowPlayingNewType) {
        setText(nowPlaying.getName());
        setVisibility(VISIBLE);
    }

    @Override
    public void refreshBecauseNewLive(Live liveData) {
    }

    @Override
    public void showError(String errorMsg) {
    }
}
