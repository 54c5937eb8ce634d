/*
 * Shows cover images for what is playing and reloads them on a timer. Paths reach setDisplay
 * through display and are loaded into an ImageContainer. The container calls
 * needToRefreshImageInView with each bitmap, which is posted through mHandler onto the cover view.
 * While the fragment is resumed, a runnable reloads the container every five seconds and
 * reschedules itself unless the container holds exactly one image. Live updates from the
 * now-playing session become a URL list (show logo, presenters, album cover, else the main logo)
 * that is redisplayed only when it differs from the current paths.
 */
package pl.elsatec.newradio.fragments.nowplaying.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.People;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.utils.ImageContainer;
import pl.elsatec.newradio.utils.gesture.ChangeTrackGesture;
import pl.elsatec.newradio.utils.image.OnImageChangeListener;

public class NowPlayingImageDisplayFragment extends NowPlayingDisplayFragment implements OnImageChangeListener, NowPlayingSession.NowPlayingListener {

    /**
     * Delay between image reloads in milliseconds, i.e. 5 seconds.
     */
    private static final int SHOW_FOR_TIME = 5000;
    private ImageContainer mImageContainer;
    private Handler mHandler = new Handler();
    private RefreshImageRunnable mRefreshImageRunnable;
    private ImageView mCoverImage;
    private GestureDetectorCompat mDetector;
    private NowPlayingSession mNowPlayingSession;
    private String[] mMainImages;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mImageContainer = new ImageContainer(activity, R.drawable.placeholder_logo);
        mImageContainer.setImageChangeListiner(this);
        mDetector = new GestureDetectorCompat(activity,new ChangeTrackGesture(activity));
        // The activity must implement NowPlayingSessionListener, or this cast throws
        // ClassCastException.
        mNowPlayingSession = ((NowPlayingSession.NowPlayingSessionListener) activity).getNowPlayingSession();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNowPlayingSession = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowPlayingSession.unregisterNowPlayingListener(this);
        // Stops the reload loop while paused; onResume starts it again.
        mHandler.removeCallbacks(mRefreshImageRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRefreshImageRunnable = new RefreshImageRunnable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_now_playing_image_display, container, false);
        mCoverImage = v.findViewById(R.id.now_playing_image_display_cover);
        mCoverImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        mNowPlayingSession.registerNowPlayingListener(this);
        // Starts the reload loop; the first reload comes 5000 ms after resume, not immediately.
        mHandler.postDelayed(mRefreshImageRunnable,SHOW_FOR_TIME);
    }

    @Override
    public void needToRefreshImageInView(final Bitmap bitmap) {
        // The bitmap is set from a runnable posted to mHandler, so the view is touched on the
        // handler's thread rather than the caller's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCoverImage.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void setDisplay(String... paths) {
        // The first paths ever received become the fallback for later calls with an empty array.
        // If those first paths were empty, the fallback is empty too.
        if (mMainImages == null) {
            mMainImages = paths;
        }

        // Before onAttach the container doesn't exist, so the paths are only remembered. onResume
        // from the base class renders them later.
        if (mImageContainer != null) {
            // Old URLs are cleared so that only the new set is loaded.
            mImageContainer.cleanAllUrl();
            String usePath[] = paths;

            if (usePath.length == 0) {
                usePath = mMainImages;
            }

            for (String path : usePath) {
                mImageContainer.addImageUrl(path);
            }

            mImageContainer.loadImage();
        }
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void refreshBecauseNewProduct(Product product, boolean isNewType) {

    }

    @Override
    public void refreshBecauseNewLive(Live live) {
        List<String> listOfImageURL = getImageUrlFromLive(live);

        // A null list means there is no live item, so the current images stay.
        if (listOfImageURL == null) {
            return;
        }

        String[] array = new String[0];
        String[] imageUrls = listOfImageURL.toArray(array);

        // For equal lengths, the images are redisplayed only if some element differs: [a,b]
        // against [a,c] redisplays, while [a,b] against [a,b] does nothing. A different length, or
        // no paths yet, always redisplays.
        if (mPaths != null && mPaths.length == imageUrls.length) {
            for(int i = 0;i < imageUrls.length;i++) {
                if (!mPaths[i].equals(imageUrls[i])) {
                    display(imageUrls);
                    break;
                }
            }
        } else {
            mPaths = imageUrls;
            display(imageUrls);
        }

    }

    @Nullable
    private List<String> getImageUrlFromLive(Live live) {
        List<String> listOfImageURL = new ArrayList<>();
        if (live == null) {
            listOfImageURL = null;
        } else {

            if (live.getShow() != null) {
                if (live.getShow().getLogo() != null) {
                    listOfImageURL.add(live.getShow().getLogo());
                }
                List<People> listOfPresenters = live.getShow().getAnimators();
                for (People presenter : listOfPresenters) {
                    if (presenter.getPicture() != null) {
                        listOfImageURL.add(presenter.getPicture());
                    }
                }
            }
            if (live.getTrack() != null) {
                if (live.getTrack().getAlbum() != null) {
                    if (live.getTrack().getAlbum().getCover() != null) {
                        listOfImageURL.add(live.getTrack().getAlbum().getCover());
                    }
                }
            }

            // The main logo is used only when the live item yielded no image at all.
            if (listOfImageURL.size() == 0) {
                String logo = getMainLogo();
                if (logo != null) {
                    listOfImageURL.add(logo);
                }
            }
        }
        return listOfImageURL;
    }

    private String getMainLogo() {
        // Uses the now-playing product's logo. A chapter without one falls back to its parent
        // podcast's logo.
        String logo = mNowPlayingSession.getNowPlaying().getLogo();
        if (logo == null  &&
                mNowPlayingSession.getNowPlaying() instanceof Chapter &&
                mNowPlayingSession.getNowPlayingParent() != null) {
            logo = ((Podcast) mNowPlayingSession.getParent()).getLogo();
        }
        return logo;
    }

    protected class RefreshImageRunnable implements Runnable {

        @Override
        public void run() {
            mImageContainer.loadImage();
            // Once the container holds exactly one image, the loop stops rescheduling. With zero
            // or several images it keeps reloading every 5000 ms.
            if (mImageContainer.getSize() != 1) {
                mHandler.postDelayed(mRefreshImageRunnable,SHOW_FOR_TIME);
            }
        }
    }
}
